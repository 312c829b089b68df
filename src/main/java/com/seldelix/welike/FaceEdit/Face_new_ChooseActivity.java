package com.seldelix.welike.FaceEdit;

import app.ads.FileHelper;
import app.ads.ZipPaths;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;

/**
 * Between the face template list and the create screen: asks for the user's face photo (a plain
 * image pick), saves it as a PNG, makes it the face of the downloaded template (ZipPaths) and
 * opens Face_new_CreateActivity. Cancel returns to the list.
 */
public class Face_new_ChooseActivity extends Activity {

    public static final int PICK_FACE = 501;

    /** The extension of a file path without its dot ("mp4" for "/a/b.mp4"); "" when it has none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot <= path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_FACE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FACE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap face = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                face = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                face = null;
            }
            if (face != null) {
                File dir = new File(getFilesDir(), "face");
                FileHelper.saveBitmap(face, dir.getPath(), "face.png");
                ZipPaths.originalFacePath = new File(dir, "face.png").getPath();
                ZipPaths.facePath = ZipPaths.originalFacePath;
                startActivity(new Intent(this, Face_new_CreateActivity.class));
            } else {
                Toast.makeText(this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
