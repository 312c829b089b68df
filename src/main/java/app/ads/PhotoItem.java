/*
 * A gallery photo with its path, its folder's id and name, and whether it is chosen; it is written
 * to a Parcel and rebuilt from one.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** A gallery photo of the theme photo picker; the chosen ones travel to the cropper in a Bundle. */
public class PhotoItem implements Parcelable {

    public String path;
    public String bucketId;
    public String bucketName;
    public boolean selected;

    public PhotoItem(String path, String bucketId, String bucketName) {
        this.path = path;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would mix the fields up.
     */
    protected PhotoItem(Parcel in) {
        path = in.readString();
        bucketId = in.readString();
        bucketName = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        // The flag goes as a single byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
