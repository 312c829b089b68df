package app.ads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An icon of the Magical tab's bottom bar (Home here; My Photo, Rate and Settings extend it): on
 * release it lights up and dims the other three, then does its job. Home shows the effect list.
 */
public class HomeTouchListener implements View.OnTouchListener {

    public SlideshowFragment fragment;
    public ImageView selected, other1, other2, other3;

    public HomeTouchListener(SlideshowFragment fragment, ImageView selected, ImageView other1,
                             ImageView other2, ImageView other3) {
        this.fragment = fragment;
        this.selected = selected;
        this.other1 = other1;
        this.other2 = other2;
        this.other3 = other3;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selected.setAlpha(1f);
            other1.setAlpha(0.5f);
            other2.setAlpha(0.5f);
            other3.setAlpha(0.5f);
            act();
        }
        return true;
    }

    public void act() {
        fragment.menuOverlay.setVisibility(View.INVISIBLE);
        fragment.gridLayout.setVisibility(View.VISIBLE);
    }
}
