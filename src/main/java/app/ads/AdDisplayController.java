package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldelix.welike.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * State of the theme screens (Mbit and Boo): their folders, the chosen category, the "new" badges
 * and the preview mode, and the interstitial shown after every few taps on the home screen.
 * The folders are set by {@link ActivityTransitionHelper#init()}.
 */
public class AdDisplayController {

    /** Taps on the home screen between two interstitials. */
    public static final int CLICKS_PER_AD = 5;

    /** Format of the dates the server sends ("created_at") and of the saved date. */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);

    /** Ids of the trending items shown with a "new" badge. */
    public static ArrayList<Integer> newItemIds = new ArrayList<>();

    /** The Mbit category chosen last; also the name of its folders. */
    public static String selectedCategory = "Trending";

    /** Name of the folder the Boo themes are unpacked into. */
    public static String folderPath = "Boo";

    /** 1 when the preview was opened to make a video: its Create button opens the maker. */
    public static int mode;

    public static File rootDir, workDir, categoryZipDir, previewDirectory, magicalFolder, booFolder,
            cacheDirectory, imageCacheDirectory, imageDirectory, tempDirectory;

    private static int clickCount;

    /** Counts a tap; every CLICKS_PER_AD-th tap shows the interstitial. */
    public static void onViewClicked(Activity activity, View view) {
        clickCount++;
        if (clickCount >= CLICKS_PER_AD) {
            clickCount = 0;
            AdShowManager.showInterstitial();
        }
    }

    /** Starts counting taps anew. */
    public static void reset() {
        clickCount = 0;
    }

    /** The file name at the end of a video URL. */
    public static String getVideoFileName(String videoUrl) {
        return videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
    }

    /** Folder (ending in a separator) that holds the unpacked themes, one folder per category. */
    public static String getBasePath(Context context) {
        File base = new File(context.getFilesDir(), context.getString(R.string.zip_directory));
        return base.getAbsolutePath() + File.separator;
    }

    static {
        ActivityTransitionHelper.init();
    }
}
