package app.ads;

import android.widget.ImageView;

/** The bottom bar's Rate icon: opens the app's store page (see HomeTouchListener). */
public class RateTouchListener extends HomeTouchListener {

    public RateTouchListener(SlideshowFragment fragment, ImageView selected, ImageView other1,
                             ImageView other2, ImageView other3) {
        super(fragment, selected, other1, other2, other3);
    }

    @Override
    public void act() {
        ReviewClickListener.openStorePage(fragment);
    }
}
