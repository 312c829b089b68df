package app.internal.core.common;

import android.app.Activity;
import android.view.View;

import app.ads.PhotoActionListener;

/** A photo picker's Clear button: empties the chosen list and redraws the lists. */
public class ClearClickListener implements View.OnClickListener {

    private final PhotoClickListener refresh;

    public ClearClickListener(Activity host) {
        refresh = new PhotoClickListener(host);
    }

    @Override
    public void onClick(View view) {
        ((PhotoActionListener) refresh.host).clearSelection();
        refresh.onItemClick(-1);
    }
}
