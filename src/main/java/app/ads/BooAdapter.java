package app.ads;

import android.app.Activity;

import java.util.ArrayList;

/** My Creation's grid of the saved Boo theme videos. */
public class BooAdapter extends MagicalAdapter {

    public BooAdapter(Activity activity, ArrayList<MediaItem> items) {
        super(activity, items);
    }
}
