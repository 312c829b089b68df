package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import app.ads.shared.core.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared screen helpers: the folders every maker writes into and My Creation reads,
 * the one static progress dialog, the readers of an effect's infor.txt, liked effects and the
 * open transition.
 *
 * <p>infor.txt holds one "key=value" per line:
 * <pre>
 * photos=3          number of user photos the effect places
 * duration=5000     length of the effect in milliseconds
 * frames=150        number of frames (30 per second)
 * width=720         video width
 * height=1280       video height
 * overlay=0         1 when the effect has an overlay picture (overlay.png)
 * photo1=720x720    width x height of each photo slot, numbered from 1
 * </pre>
 */
public class ActivityTransitionHelper {

    /** The one progress dialog shown while a long task runs; null when none is up. */
    public static Dialog progressDialog;

    /** Folder the lyrical videos are saved into; My Creation lists it. */
    public static String lyricalFolderPath;

    private static boolean pointingFolders;

    static {
        init();
    }

    /**
     * Points every shared folder at the current external storage: the app's own root
     * "MagiclyParticleVideo" (the folder the Mbit screens create) and "Android" for the face maker.
     * Run at app start, so the folders follow the storage of the running process.
     */
    public static void init() {
        if (pointingFolders) {
            return;
        }
        pointingFolders = true;
        File external = Environment.getExternalStorageDirectory();
        File root = new File(external, "MagiclyParticleVideo");
        AdDisplayController.rootDir = root;
        AdDisplayController.workDir = new File(root, ".work");
        AdDisplayController.categoryZipDir = new File(new File(root, ".tempZIP"), AdDisplayController.selectedCategory);
        AdDisplayController.previewDirectory = new File(new File(root, ".tempZIP"), AdDisplayController.folderPath);
        AdDisplayController.magicalFolder = new File(root, "MbitVideo");
        AdDisplayController.booFolder = new File(root, "BooVideo");
        AdDisplayController.cacheDirectory = new File(root, ".cache");
        AdDisplayController.imageCacheDirectory = new File(root, ".cache/images");
        AdDisplayController.imageDirectory = new File(root, ".image");
        AdDisplayController.tempDirectory = new File(root, ".temp");
        lyricalFolderPath = new File(root, "LyricalVideo").getAbsolutePath();
        AppConstants.storageDir = root;
        AppUtils.outputDir = AdDisplayController.booFolder;
        AppUtils.tempDir = AdDisplayController.tempDirectory;
        EffectLogger.basePath = new File(root, "MagicEffect").getAbsolutePath();
        FilePaths.baseDir = new File(external, "Android").getAbsolutePath();
        pointingFolders = false;
    }

    /** Creates the output folders now if storage may already be written, else on the grant. */
    public static void register(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }
    }

    /** Storage may be written: creates the folders the makers save into. */
    public static void onPermissionGranted() {
        AdDisplayController.magicalFolder.mkdirs();
        AdDisplayController.booFolder.mkdirs();
        new File(lyricalFolderPath).mkdirs();
        EffectLogger.prepareDirs();
        new File(FilePaths.baseDir, "output_temp").mkdirs();
    }

    /** Builds a new progress dialog (a spinner), remembers it and returns it unshown. */
    public static Dialog createProgressDialog(Context context, boolean cancelable) {
        dismissProgressDialog();
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        progressDialog = dialog;
        return dialog;
    }

    /** Dismisses the progress dialog, if one is up, and forgets it. */
    public static void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
        }
    }

    /** Plays the open transition after an activity was started from the given one. */
    public static void animateOpen(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** True when the effect with this link was liked (the like button stores it in "likes"). */
    public static boolean isLiked(Context context, String link) {
        SharedPreferences likes = context.getSharedPreferences("likes", Context.MODE_PRIVATE);
        return likes.getBoolean(link, false);
    }

    /**
     * Saves a cropped picture as PNG under the app folder's ".Crop" (which the photo pickers clear)
     * and returns its path.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        File dir = new File(AppConstants.storageDir, ".Crop");
        FileHelper.saveBitmap(bitmap, dir.getPath(), fileName);
        return new File(dir, fileName).getAbsolutePath();
    }

    public static int getPhotoCount(String inforPath) {
        return readInt(inforPath, "photos");
    }

    /** Length of the effect in milliseconds. */
    public static int getDuration(String inforPath) {
        return readInt(inforPath, "duration");
    }

    public static int getFrameCount(String inforPath) {
        return readInt(inforPath, "frames");
    }

    public static int getVideoWidth(String inforPath) {
        return readInt(inforPath, "width");
    }

    public static int getVideoHeight(String inforPath) {
        return readInt(inforPath, "height");
    }

    public static boolean hasOverlay(String inforPath) {
        return readInt(inforPath, "overlay") == 1;
    }

    /** Width of photo slot number (from 1). */
    public static int getPhotoWidth(int number, String inforPath) {
        return photoSize(number, inforPath, 0);
    }

    /** Height of photo slot number (from 1). */
    public static int getPhotoHeight(int number, String inforPath) {
        return photoSize(number, inforPath, 1);
    }

    private static int photoSize(int number, String inforPath, int part) {
        String size = read(inforPath).get("photo" + number);
        if (size == null) {
            return 0;
        }
        return Integer.parseInt(size.split("x")[part].trim());
    }

    private static int readInt(String inforPath, String key) {
        String value = read(inforPath).get(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    private static Map<String, String> read(String inforPath) {
        Map<String, String> values = new HashMap<>();
        String text = FileHelper.readText(inforPath);
        if (text != null) {
            for (String line : text.split("\n")) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
        }
        return values;
    }
}
