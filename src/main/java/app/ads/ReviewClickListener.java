/*
 * Opens the app's store page on a tap; openStorePage is shared with the bottom bar's Rate icon.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The menu's Review App button: opens the app's store page. */
public class ReviewClickListener implements View.OnClickListener {

    public SlideshowFragment fragment;

    public ReviewClickListener(SlideshowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        openStorePage(fragment);
    }

    /**
     * Builds the store link from the host activity's package name, so the fragment must be
     * attached when this runs.
     */
    static void openStorePage(SlideshowFragment fragment) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName())));
    }
}
