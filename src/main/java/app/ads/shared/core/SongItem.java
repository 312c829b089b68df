package app.ads.shared.core;

/** A song of the device's music (MediaStore audio): its title and file. */
public class SongItem {

    public String title;
    public String path;

    public SongItem(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
