// Stand-in for Android-Image-Cropper's CropImageActivity (not on Maven Central). Intent extra
// "CROP_IMAGE_EXTRA_BUNDLE": a Bundle with "CROP_IMAGE_EXTRA_SOURCE" (image Uri) and
// "CROP_IMAGE_EXTRA_OPTIONS" (app.ads.core.util.CropOptions). "Crop" saves the framed part as a JPEG in the
// cache folder and returns RESULT_OK; an error returns 204; both carry "CROP_IMAGE_EXTRA_RESULT"
// (app.ads.core.util.CropActivityResult). Back returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ads.core.util.CropActivityResult;
import app.ads.core.util.CropOptions;

public class CropImageActivity extends Activity {

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this, null);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // A single Crop button replaces the library's options menu, so this stub offers no rotate
        // or flip.
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(v -> crop());
        root.addView(cropButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        try {
            Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
            Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            // Only fixAspectRatio, aspectRatioX and aspectRatioY are read from the options here;
            // the library's activity also applies options such as the output Uri, compress format
            // and quality, which this stub ignores.
            CropOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
            Bitmap image = decode(source);
            if (image == null) {
                throw new IOException("Cannot decode the image " + source);
            }
            cropImageView.setImageBitmap(image);
            if (options != null && options.fixAspectRatio) {
                cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
            } else {
                cropImageView.setAspectRatio(0, 0);
            }
        } catch (Exception e) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    /** Reads the image, scaled down by powers of 2 to at most 2048 px a side. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Saves the framed part to a new cache file and returns its Uri. */
    private void crop() {
        try {
            // The crop runs at once on the main thread in this stub, whereas the library crops in
            // a background task.
            Bitmap cropped = cropImageView.getCroppedImage();
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(RESULT_OK, Uri.fromFile(file), null);
        } catch (Exception e) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropActivityResult(uri, error));
        setResult(resultCode, data);
        finish();
    }
}
