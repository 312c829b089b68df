/*
 * Reads the video path once from the starting intent and plays it in a looping VideoView that
 * pauses and resumes with the screen. It shares the video as a content URI from the app's
 * FileProvider, either to a fixed app or through a chooser.
 */
package com.seldelix.welike.Mbit.magicactivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.seldelix.welike.R;

import java.io.File;

/**
 * Shows a made video (path in EXTRA_TEXT; the theme maker opens it with "backFromGallery" false),
 * plays it in a loop and shares it to WhatsApp, Instagram, Facebook or any app.
 */
public class Mbit_ActivityShare extends AppCompatActivity {

    public String videoPath;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbit_activity_share);
        // The extra must be present, because new File below throws NullPointerException on a null
        // path.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        ((TextView) findViewById(R.id.txtVideoName)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.videoShare);
        videoView.setVideoPath(videoPath);
        // Looping is switched on in the prepared callback, which is where the underlying player is
        // handed over.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        videoView.start();
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.imgWhatsapp).setOnClickListener(v -> share("com.whatsapp"));
        findViewById(R.id.imgInsta).setOnClickListener(v -> share("com.instagram.android"));
        findViewById(R.id.imgFb).setOnClickListener(v -> share("com.facebook.katana"));
        findViewById(R.id.imgShare).setOnClickListener(v -> share(null));
    }

    /** Sends the video to the app of this package, or through the chooser when it is null. */
    public void share(String packageName) {
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. The file must lie in a path that provider shares.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName == null) {
            startActivity(Intent.createChooser(intent, "Share video via"));
            return;
        }
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "The app is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts playback again whenever the screen returns to the foreground, including right
        // after onCreate.
        videoView.start();
    }
}
