package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File and picture helpers of the face maker (and of the effect screens' file checks). */
public class FileHelper {

    /** The whole text of a file, or null when it cannot be read. */
    public static String readText(String path) {
        if (!exists(path)) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes text into dir/name, creating dir. */
    public static void writeText(String text, String dir, String name) {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** False for null or a path with nothing at it. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The picture at path, scaled so that its longer side is size pixels. */
    public static Bitmap decodeScaled(String path, int size) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A copy of image with mark drawn over it at (x, y). The face maker passes its "exchange"
     * switch as mode; any value other than 0 lays the mark on.
     */
    public static Bitmap overlayBitmap(Bitmap image, Bitmap mark, int x, int y, int mode) {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        if (mode != 0) {
            new Canvas(result).drawBitmap(mark, x, y, null);
        }
        return result;
    }

    /** Saves a picture as PNG into dir/name, creating dir. */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
