/*
 * Refreshes a picker screen after its choice changes. The Clear button and the folder, photo and
 * chosen listeners call onItemClick, which ignores the position it is given.
 */
package app.internal.core.common;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

/** After a tap in a photo picker's lists: redraws its folder, photo and chosen lists and its count. */
public class PhotoClickListener {

    public final Activity host;

    public PhotoClickListener(Activity host) {
        this.host = host;
    }

    public void onItemClick(int position) {
        for (int id : new int[]{R.id.recycleFolderLeft, R.id.recycleFolderRight, R.id.recycleChoose}) {
            RecyclerView list = host.findViewById(id);
            // Screens that lack one of these lists, or whose list has no adapter yet, are skipped
            // rather than failing.
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
        TextView total = host.findViewById(R.id.txtTotal);
        if (total != null) {
            total.setText(String.valueOf(MbitMyApplication.instance.getItems().size()));
        }
    }
}
