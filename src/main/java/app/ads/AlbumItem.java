package app.ads;

/** One album (MediaStore image bucket) of the effect photo picker: its name and cover picture. */
public class AlbumItem {

    public String name;
    /** Path of the album's cover picture. */
    public String path;
    /** The folder's photos (the theme photo picker). */
    public java.util.ArrayList<PhotoItem> photos = new java.util.ArrayList<>();

    public AlbumItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
