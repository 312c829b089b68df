// Stand-in for Android-Image-Cropper's CropImage.ActivityResult (not on Maven Central): the crop result the
// CropImageActivity stand-in returns as "CROP_IMAGE_EXTRA_RESULT".
package app.ads.core.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Carries a crop's uri and error across a Parcel.
 */
public class CropActivityResult extends CropImageView.CropResult implements Parcelable {

    public CropActivityResult(Uri uri, Exception error) {
        super(uri, error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two fields are written, unlike the library, which also parcels the crop
        // geometry.
        dest.writeParcelable(getUri(), flags);
        dest.writeSerializable(getError());
    }

    public static final Creator<CropActivityResult> CREATOR = new Creator<CropActivityResult>() {
        @Override
        public CropActivityResult createFromParcel(Parcel in) {
            return new CropActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable());
        }

        @Override
        public CropActivityResult[] newArray(int size) {
            return new CropActivityResult[size];
        }
    };
}
