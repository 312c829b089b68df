package app.ads;

/**
 * One face template of the server's face list (face/list): a JSON object
 * {"name": ..., "thumb": thumbnail URL, "url": template URL without ".zip"}.
 */
public class FaceItem {

    private String name;
    private String thumb;
    private String url;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    /** The template's URL; the zip is at this URL + ".zip". */
    public String getUrl() {
        return url;
    }
}
