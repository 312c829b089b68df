// Stand-in for Android-Image-Cropper's CropImageOptions (not on Maven Central): the crop settings passed to
// the CropImageActivity stand-in as "CROP_IMAGE_EXTRA_OPTIONS".
package app.ads.core.util;

import android.os.Parcel;
import android.os.Parcelable;

public class CropOptions implements Parcelable {

    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /** True: the frame keeps aspectRatioX:aspectRatioY; false: the whole image is taken. */
    public boolean fixAspectRatio;

    public CropOptions() {
    }

    /** Throws IllegalArgumentException for a ratio value of 0 or less. */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            CropOptions options = new CropOptions();
            options.aspectRatioX = in.readInt();
            options.aspectRatioY = in.readInt();
            options.fixAspectRatio = in.readByte() != 0;
            return options;
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
