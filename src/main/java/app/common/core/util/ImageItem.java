package app.common.core.util;

/** A picture from the device's gallery, and as one of the user's chosen photos. */
public class ImageItem {

    public String path;
    public String bucketName;
    /** How many times it is in the chosen list. */
    public int refCount;
}
