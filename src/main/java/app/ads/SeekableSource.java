package app.ads;

/** Maps times in the media to byte positions to seek to. */
public interface SeekableSource {
    boolean isSeekable();

    long getDurationUs();

    /** The seek points around timeUs. */
    SeekPoints getSeekPoints(long timeUs);
}
