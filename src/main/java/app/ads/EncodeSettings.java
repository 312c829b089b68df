package app.ads;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The magic effect being edited, read from its infor.txt, with the user's photos: what the
 * editor, the photo picker, the music screens and the save screen share.
 */
public class EncodeSettings {

    /** The effect's link (see EffectLogger). */
    public static String sourceLink;

    public static int photoCount, frameCount, videoWidth, videoHeight;

    /** Length of the effect in milliseconds. */
    public static int duration;

    /** The chosen music, and the preview video made from the effect and that music. */
    public static String musicPath, videoPath;

    /** The user's photos (paths and pictures), one per photo slot. */
    public static ArrayList<String> photoPaths = new ArrayList<>();
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /** For each photo, its place on every frame (a list of FrameState, read from data[i].txt). */
    public static ArrayList<ArrayList<?>> photoFrames = new ArrayList<>();

    /** Forgets the effect, its photos and its music. */
    public static void reset() {
        sourceLink = null;
        musicPath = null;
        videoPath = null;
        photoCount = 0;
        frameCount = 0;
        videoWidth = 0;
        videoHeight = 0;
        duration = 0;
        photoPaths.clear();
        bitmaps.clear();
        photoFrames.clear();
    }
}
