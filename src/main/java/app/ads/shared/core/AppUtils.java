package app.ads.shared.core;

import app.ads.ActivityTransitionHelper;
import app.ads.FileHelper;

import java.io.File;

/**
 * Folders of the theme maker: outputDir receives the finished videos (the Boo folder My Creation
 * lists), tempDir its music copy. Both are set by {@link ActivityTransitionHelper#init()}.
 */
public class AppUtils {

    public static File outputDir, tempDir;

    static {
        ActivityTransitionHelper.init();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        FileHelper.deleteFile(file);
    }
}
