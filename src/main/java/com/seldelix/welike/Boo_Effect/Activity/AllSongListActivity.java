/*
 * Lists the audio tracks of the device's media store in a ListView once external storage may be
 * read, and closes when the close image is tapped. onCreate creates songs, fills it through
 * loadSongs and hands that same list to a SongAdapter, so rows added later appear after
 * notifyDataSetChanged. When the permission is missing, loadSongs starts a request with code 123
 * and adds nothing, and onRequestPermissionsResult reloads the list on a grant. songs must exist
 * before loadSongs runs, since rows are appended to it.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import app.ads.AdShowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.ads.shared.core.SongAdapter;
import app.ads.shared.core.SongItem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.seldelix.welike.R;

import java.util.ArrayList;

public class AllSongListActivity extends AppCompatActivity {
    public Cursor cursor;
    public Uri contentUri;
    public ArrayList<SongItem> songs;
    public String songTitle, songPath;
    public ImageView closeImage;
    /**
     * Explains why the permission is needed and requests it with code 123 on the positive button,
     * the code onRequestPermissionsResult handles. rContext must be an Activity, as it is cast to
     * one. Cancelling the dialog requests nothing.
     */
    public void showPermissionDialog(String permissionName, final Context rContext, final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rContext);
        builder.setCancelable(true);
        builder.setTitle("Permission necessary");
        builder.setMessage(permissionName + " permission is necessary");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) rContext, new String[]{permission}, 123);
            }
        });
        builder.create().show();
    }

    /**
     * Returns true only when the list may be queried now. That is on API levels below 23, or when
     * the permission is granted. Otherwise a request is started and false
     * is returned. When the system asks for a rationale, an explanatory dialog is shown first.
     */
    public boolean checkStoragePermission(Context rContext) {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(rContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) rContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionDialog("External storage", rContext, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            ActivityCompat.requestPermissions((Activity) rContext, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 123, used by both request paths in this class, is handled here, and any other
        // code goes to the superclass.
        switch (requestCode) {
            case 123:
                int result;
                // An interrupted request answers with no results, which counts as not granted.
                result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                // Granted now: the list is filled without reopening the screen.
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // songs is still empty here because the denied first call added nothing, so
                    // the reload does not duplicate rows. The adapter set in onCreate is then told
                    // that the list grew.
                    loadSongs();
                    ((android.widget.BaseAdapter) ((ListView) findViewById(R.id.listMusiclibGL)).getAdapter()).notifyDataSetChanged();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_song_list);

        LinearLayout ad_container1 = findViewById(R.id.llBanner);
        AdShowManager.loadAdaptiveBanner(this,ad_container1);

        songs = new ArrayList<>();
        ListView songList = (ListView) findViewById(R.id.listMusiclibGL);
        loadSongs();
        SongAdapter adapter = new SongAdapter(this, songs);
        songList.setAdapter(adapter);
        closeImage = (ImageView) findViewById(R.id.ivClose1GL);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AllSongListActivity.this.finish();
            }
        });
    }

    /**
     * Appends one SongItem per media store row from the title and _data columns, and closes the
     * cursor on every path where one was returned. Rows are added to songs, not swapped in. A null
     * cursor toasts "Something Went Wrong." and an empty one the default no-music message, while a
     * filled one returns before the toast. Without the permission nothing is shown, since a
     * request has just been started.
     */
    public void loadSongs() {
        String message = "No Music Found on SD Card.";
        if (checkStoragePermission(this)) {
            this.contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection, selection and sort order ask for every column of every audio row.
            this.cursor = getContentResolver().query(this.contentUri, null, null, null, null);
            if (this.cursor == null) {
                message = "Something Went Wrong.";
            } else if (this.cursor.moveToFirst()) {
                int titleColumn = this.cursor.getColumnIndex("title");
                int pathColumn = this.cursor.getColumnIndex("_data");
                do {
                    this.songTitle = this.cursor.getString(titleColumn);
                    this.songPath = this.cursor.getString(pathColumn);
                    this.songs.add(new SongItem(this.songTitle, this.songPath));
                } while (this.cursor.moveToNext());
                this.cursor.close();
                return;
            } else {
                this.cursor.close();
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }
}
