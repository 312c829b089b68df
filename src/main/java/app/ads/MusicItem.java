package app.ads;

/**
 * One song of the music list: a local file (path is the file) or an online song (path is its
 * path on the server, under Magi/music/).
 */
public class MusicItem {

    public String name, path, duration, author;

    public MusicItem(String name, String path, String duration, String author, String icon) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.author = author;
    }
}
