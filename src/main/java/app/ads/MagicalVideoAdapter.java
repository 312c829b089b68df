package app.ads;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** My Creation's grid of the saved effect videos; a tap opens one in the effect save screen, as My Videos does. */
public class MagicalVideoAdapter extends MagicalAdapter {

    public MagicalVideoAdapter(Activity activity, ArrayList<MediaItem> items) {
        super(activity, items);
    }

    @Override
    public void open(String path) {
        // Named, not linked: My Creation does not pull the whole editor into its build.
        Intent intent = new Intent().setClassName(activity, "com.seldelix.welike.MagicEffect.M_Effect_SaveActivityMediaEncoder");
        intent.putExtra("KEY_LINK_VIDEO", path);
        activity.startActivity(intent);
    }
}
