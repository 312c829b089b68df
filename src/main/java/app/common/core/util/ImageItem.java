package app.common.core.util;

/** A picture from the device's gallery, and as one of the user's chosen photos. */
public class ImageItem {

    public String path;
    public String bucketName;
    /** How many times it is in the chosen list. */
    public int refCount;

    /** Its MediaStore id and whether it is picked (the effect photo picker). */
    public long id;
    public boolean selected;

    public ImageItem() {
    }

    public ImageItem(long id, String name, String path, boolean selected) {
        this.id = id;
        this.path = path;
        this.selected = selected;
    }
}
