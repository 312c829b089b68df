package app.ads.shared.core;

/** A song set as a video's music. */
public class MusicTrack {

    public String path;
}
