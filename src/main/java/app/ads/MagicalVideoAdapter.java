package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.seldelix.welike.MagicEffect.M_Effect_SaveActivityMediaEncoder;

import java.util.ArrayList;

/** My Creation's grid of the saved effect videos; a tap opens one in the effect save screen, as My Videos does. */
public class MagicalVideoAdapter extends MagicalAdapter {

    public MagicalVideoAdapter(Activity activity, ArrayList<MediaItem> items) {
        super(activity, items);
    }

    @Override
    public void open(String path) {
        Intent intent = new Intent(activity, M_Effect_SaveActivityMediaEncoder.class);
        intent.putExtra("KEY_LINK_VIDEO", path);
        activity.startActivity(intent);
    }
}
