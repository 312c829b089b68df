package app.ads;

import android.content.Intent;
import android.widget.ImageView;

import com.seldelix.welike.MagicEffect.M_Effect_MyVideoActivity2;

/** The bottom bar's My Photo icon: opens the saved effect videos (see HomeTouchListener). */
public class PhotoTouchListener extends HomeTouchListener {

    public PhotoTouchListener(SlideshowFragment fragment, ImageView selected, ImageView other1,
                              ImageView other2, ImageView other3) {
        super(fragment, selected, other1, other2, other3);
    }

    @Override
    public void act() {
        fragment.startActivity(new Intent(fragment.getActivity(), M_Effect_MyVideoActivity2.class));
    }
}
