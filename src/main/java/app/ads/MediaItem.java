package app.ads;

/** One saved video that My Creation lists, read from MediaStore. */
public class MediaItem {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
