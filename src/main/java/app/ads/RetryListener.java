package app.ads;

import android.view.View;

/** The "No internet! Press to load again" strip: loads the effect list again. */
public class RetryListener implements View.OnClickListener {

    public SlideshowFragment fragment;

    public RetryListener(SlideshowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSlideshowData();
    }
}
