package app.ads;

import java.io.File;

/**
 * Folders of the face maker, under external storage's "Android" folder: the unpacked face
 * templates (".tempfold"), the finished videos ("output_temp", which My Creation lists), the
 * masked face and the filter script. baseDir is set by {@link ActivityTransitionHelper#init()}.
 */
public class FilePaths {

    public static String baseDir;

    static {
        ActivityTransitionHelper.init();
    }

    /** A folder of the unpacked templates. */
    public static String subDir(String name) {
        return baseDir + "/.tempfold/" + name;
    }

    /** Where the masked face is saved. */
    public static String outputDir() {
        return baseDir + "/.face_temp";
    }

    /** Where the ffmpeg filter script (cmd.txt) is written. */
    public static String commandDir() {
        return baseDir + "/.face_cmd";
    }

    /** Creates the face maker's working folders and the folder of its finished videos. */
    public static void createOutputDir() {
        new File(outputDir()).mkdirs();
        new File(commandDir()).mkdirs();
        new File(baseDir, "output_temp").mkdirs();
    }
}
