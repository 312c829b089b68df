package app.ads;

import android.view.View;
import android.widget.ImageView;

/** The bottom bar's Settings icon: shows the menu (privacy policy, review) over the list. */
public class SettingTouchListener extends HomeTouchListener {

    public SettingTouchListener(SlideshowFragment fragment, ImageView selected, ImageView other1,
                                ImageView other2, ImageView other3) {
        super(fragment, selected, other1, other2, other3);
    }

    @Override
    public void act() {
        fragment.menuOverlay.setVisibility(View.VISIBLE);
    }
}
