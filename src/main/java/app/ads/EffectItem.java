package app.ads;

/**
 * One card of the effect lists: a server effect (its link, icon and counts) or a saved video
 * (its path); value "ad" or "color" marks an ad or colour placeholder.
 */
public class EffectItem {

    /** The effect's link, or the saved video's path, or "ad" / "color". */
    public String value;
    /** The effect's icon, or the saved video's name. */
    public String name;
    public String extra, tag, viewCount, likeCount, music;

    public EffectItem(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public EffectItem(String value, String name, String lock, String extra, String tag,
                      String viewCount, String size, String likeCount, String music) {
        this.value = value;
        this.name = name;
        this.extra = extra;
        this.tag = tag;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.music = music;
    }
}
