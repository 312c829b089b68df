// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper, not on
// Maven Central): the crop view of the CropImageActivity stand-in, framing as the ImageCropView stand-in
// does, and the crop result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class CropImageView extends ImageCropView {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The outcome of a crop: the saved image's Uri (c), or the error (d). */
    public static class CropResult {

        public final Uri c;
        public final Exception d;

        public CropResult(Uri uri, Exception error) {
            this.c = uri;
            this.d = error;
        }
    }
}
