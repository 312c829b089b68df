/*
 * Shows the application's chosen items through ThumbAdapter, each captioned with a cross. A tap
 * first removes that item from the application, then lets removeListener refresh the picker.
 */
package app.internal.core.common;

import android.app.Activity;

import app.ads.ThumbAdapter;
import app.common.core.util.ImageItem;

import com.seldelix.welike.Mbit.MbitMyApplication;

/** The chosen photos (the application's items); a tap takes one out. */
public class ChosenAdapter extends ThumbAdapter {

    public ChosenClickListener removeListener;
    /** Whether the chosen-photos panel is open. */
    public boolean expanded;
    /**
     * Reads MbitMyApplication.instance once, when the adapter is created, so the application
     * instance must already exist by then.
     */
    private final MbitMyApplication app = MbitMyApplication.instance;

    public ChosenAdapter(Activity activity) {
    }

    @Override
    public int getItemCount() {
        return app.getItems().size();
    }

    @Override
    protected String path(int position) {
        return ((ImageItem) app.getItems().get(position)).path;
    }

    @Override
    protected String caption(int position) {
        return "\u2715";
    }

    @Override
    protected void onItemClick(int position) {
        app.removeItem(position);
        if (removeListener != null) {
            removeListener.onItemClick(position);
        }
    }
}
