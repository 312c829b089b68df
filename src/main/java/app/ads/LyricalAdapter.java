package app.ads;

import android.app.Activity;

import java.util.ArrayList;

/** My Creation's grid of the saved lyrical videos. */
public class LyricalAdapter extends MagicalAdapter {

    public LyricalAdapter(Activity activity, ArrayList<MediaItem> items) {
        super(activity, items);
    }
}
