package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/** Helpers of the photo pickers and croppers. storageDir is set by {@link ActivityTransitionHelper#init()}. */
public class AppConstants {

    /** The app's folder; the croppers keep their pictures in its ".Crop". */
    public static File storageDir;

    static {
        ActivityTransitionHelper.init();
    }

    /**
     * Tells the media scanner that a file was added, changed or removed, so the gallery and
     * My Creation follow.
     */
    public static void notifyMediaScanner(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** Makes a done button pulse, so the user sees where to go on. */
    public static void styleDoneButton(Activity activity, ImageView button) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        button.startAnimation(pulse);
    }

    /** Sets the app's text font (assets/fonts/fontsub.ttf) on a counter text. */
    public static void styleTotalText(Activity activity, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fontsub.ttf"));
    }

    /** Closes the loading dialog shown while an ad is fetched. */
    public static void dismissLoading() {
        ActivityTransitionHelper.dismissProgressDialog();
    }
}
