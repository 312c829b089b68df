package app.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the views of the screens laid out in code, each sized (w, h) inside a FrameLayout and
 * placed by the margins (x, y) from the side its name tells (top left unless named otherwise),
 * and the file helpers those screens use.
 */
public class EffectViewFactory {

    private static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
    private static final int TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;
    private static final int TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private static final int BOTTOM_LEFT = Gravity.BOTTOM | Gravity.LEFT;
    private static final int BOTTOM_RIGHT = Gravity.BOTTOM | Gravity.RIGHT;
    private static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public static FrameLayout createFrameLayout(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, TOP_LEFT);
    }

    /** A layer over the screen that takes the touches falling on it. */
    public static FrameLayout createOverlay(Context context, int x, int y, int w, int h) {
        FrameLayout overlay = place(new FrameLayout(context), x, y, w, h, TOP_LEFT);
        overlay.setClickable(true);
        return overlay;
    }

    /** A white panel with rounded corners. */
    public static FrameLayout createRoundedLayout(Context context, int x, int y, int w, int h) {
        FrameLayout layout = place(new FrameLayout(context), x, y, w, h, TOP_CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        background.setCornerRadius(Math.min(w, h) / 8f);
        layout.setBackground(background);
        return layout;
    }

    public static FrameLayout createPreviewLayout(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, TOP_CENTER);
    }

    public static FrameLayout createCenterCell(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, Gravity.CENTER);
    }

    public static FrameLayout createRightCell(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, TOP_RIGHT);
    }

    public static FrameLayout createBottomCell(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, BOTTOM_CENTER);
    }

    public static FrameLayout createBottomLayout(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, BOTTOM_LEFT);
    }

    public static ImageView createImageView(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, TOP_LEFT);
    }

    public static ImageView createThumbnailView(Context context, int x, int y, int w, int h) {
        ImageView thumbnail = place(new ImageView(context), x, y, w, h, TOP_LEFT);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return thumbnail;
    }

    public static ImageView createThirdEmotion(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, TOP_RIGHT);
    }

    public static ImageView createFourthEmotion(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, BOTTOM_LEFT);
    }

    public static ImageView createFifthEmotion(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, BOTTOM_RIGHT);
    }

    public static TextView createTextView(Context context, int x, int y, int w, int h) {
        return place(new TextView(context), x, y, w, h, TOP_LEFT);
    }

    public static VideoView createVideoView(Context context, int x, int y, int w, int h) {
        return place(new VideoView(context), x, y, w, h, TOP_CENTER);
    }

    public static void setTextAppearance(TextView textView, Context context, int style) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, style);
        } else {
            textView.setTextAppearance(style);
        }
    }

    private static <V extends View> V place(V view, int x, int y, int w, int h, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = gravity;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            params.rightMargin = x;
        } else {
            params.leftMargin = x;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            params.bottomMargin = y;
        } else {
            params.topMargin = y;
        }
        view.setLayoutParams(params);
        return view;
    }

    /** False for null or a path with nothing at it. */
    public static boolean fileExists(String path) {
        return FileHelper.exists(path);
    }

    /** The whole text of a file, or null when it cannot be read. */
    public static String readFile(String path) {
        return FileHelper.readText(path);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteRecursive(File file) {
        FileHelper.deleteFile(file);
    }

    /** Deletes what a folder holds and keeps the folder. */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileHelper.deleteFile(file);
            }
        }
    }

    /** Creates a folder with its parents. */
    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    /** Copies the files of an asset folder into a folder on the device. */
    public static void copyAssets(Context context, AssetManager assets, String assetDir, String destDir) {
        new File(destDir).mkdirs();
        try {
            String[] names = assets.list(assetDir);
            if (names == null) {
                return;
            }
            for (String name : names) {
                try (InputStream in = assets.open(assetDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(destDir, name))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file behind a picked content or file Uri, or null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    /** A prefix that makes a new file name unique. */
    public static String uniquePrefix() {
        return System.currentTimeMillis() + "_";
    }
}
