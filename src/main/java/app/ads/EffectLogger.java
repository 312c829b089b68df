package app.ads;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;

import java.io.File;

/**
 * Where the magic effects live: the server addresses of their list, icons and online music, and
 * the folders on the device. An effect's "link" is its zip's name on the server (under
 * "Magi/video/"); it is unpacked into {@link #getEffectDir}, which then holds infor.txt,
 * data1.txt.., data/d0.png.., video.mp4, music.mp3, overlay.png and the icon.
 * The base folder is set by {@link ActivityTransitionHelper#init()}.
 */
public class EffectLogger {

    /** Root folder of the effects; the saved videos go into basePath + "/Music_Magic". */
    public static String basePath;

    static {
        ActivityTransitionHelper.init();
    }

    /** Creates the base folder and the folder the saved videos go into. */
    public static void prepareDirs() {
        new File(basePath, "Music_Magic").mkdirs();
    }

    /** The effect list; it takes the parameter "style" by POST. */
    public static String getServerUrl() {
        return M_Effect_AppConst.GetBASEURL() + "magic/slideshow";
    }

    /** The online music list. */
    public static String onlineMusicUrl() {
        return M_Effect_AppConst.GetBASEURL() + "magic/music_online";
    }

    /** Address of an effect's icon on the server. */
    public static String getImageUrl(String link, String icon) {
        return M_Effect_AppConst.GetBASEURL() + "Magi/video/" + effectName(link) + "/" + icon;
    }

    /** Folder an effect is unpacked into. */
    public static String getEffectDir(String link) {
        return basePath + "/effects/" + effectName(link);
    }

    /** Where an effect's zip is downloaded to. */
    public static String getSavedPath(String link) {
        File dir = new File(basePath, "zip_temp");
        dir.mkdirs();
        return new File(dir, new File(link).getName()).getAbsolutePath();
    }

    /** The effect video of the effect being edited. */
    public static String getSourceVideoPath() {
        return getEffectDir(EncodeSettings.sourceLink) + "/video.mp4";
    }

    public static String getDefaultMusicPath(String link) {
        return getEffectDir(link) + "/music.mp3";
    }

    public static String getOverlayPath(String link) {
        return getEffectDir(link) + "/overlay.png";
    }

    /** Folder of the editor's intermediate files. */
    public static String getWorkDir() {
        return basePath + "/work_temp";
    }

    /** A file in the work folder, which is created if missing. */
    public static String getOutputPath(String name) {
        new File(getWorkDir()).mkdirs();
        return getWorkDir() + "/" + name;
    }

    /** A new file in the saved-videos folder; the name starts with the time, so it is unique. */
    public static String outputFile(String name) {
        prepareDirs();
        return basePath + "/Music_Magic/Magic_" + System.currentTimeMillis() + "_" + name;
    }

    /** The sample pictures (asset folder image_ex) shown before the user picks photos. */
    public static String getSampleImageDir() {
        return basePath + "/image_ex";
    }

    /** The sample videos (asset folder video_ex). */
    public static String getVideoExampleDir() {
        return basePath + "/video_ex";
    }

    /** Where a downloaded online song (its server path) is kept. */
    public static String toCachePath(String path) {
        File dir = new File(basePath, "music_online");
        dir.mkdirs();
        return new File(dir, new File(path).getName()).getAbsolutePath();
    }

    private static String effectName(String link) {
        String name = new File(link).getName();
        return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }
}
