package app.ads;

/** The face template being made and the face picture put into it. */
public class ZipPaths {

    /** The downloaded template zip, and its name (the folder it unpacks into). */
    public static String zipPath, folderName;

    /** The face picture used (maybe masked), the one the user chose, and the fallback. */
    public static String facePath, originalFacePath, defaultFacePath;

    public static String faceName;

    /** True while the face video is being encoded; the screen deletes a half-made file. */
    public static boolean isEncoding;
}
