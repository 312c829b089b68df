/*
 * Plays an effect's preview video in a looping player and lets the user either share the finished
 * video or fetch the effect's zip to build their own. Sharing first looks for the video under
 * Downloads/MagicalVideo and otherwise opens a download dialog. The create button looks for the
 * unpacked effect folder and otherwise opens the same dialog. The shareRequested and saveRequested
 * flags, set by each click before showDownloadDialog runs, decide whether the dialog starts
 * DownloadVideoTask or DownloadZipTask, and they also steer cancelDownload and how the video task
 * finishes. Both tasks publish percent strings that animateProgress turns into bar values; after
 * unzipping, the zip task counts img_ files and, in mode 1, opens BooMakerActivity.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import lib.common.shared.core.DefaultBandwidthMeter;
import lib.common.shared.core.DefaultDataSourceFactory;
import lib.common.shared.core.DefaultTrackSelector;
import lib.common.shared.core.ExoPlaybackException;
import lib.common.shared.core.ExoPlayer;
import lib.common.shared.core.ExtractorMediaSource;
import lib.common.shared.core.ExtractorsFactory;
import app.ads.shared.core.HomePressListener;
import app.ads.shared.core.HomeKeyWatcher;
import androidx.appcompat.app.AppCompatActivity;
import lib.common.shared.core.Player;
import lib.common.shared.core.PlaybackParameters;
import lib.common.shared.core.ExoPlayerFactory;
import app.ads.AdDisplayController;
import app.ads.AppConstants;
import app.ads.AdShowManager;
import lib.common.shared.core.Timeline;
import lib.common.shared.core.TrackGroupArray;
import lib.common.shared.core.TrackSelection;
import lib.common.shared.core.TrackSelectionArray;
import lib.common.shared.core.DownloadDialogRunnable;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BooPreviewActivity extends AppCompatActivity {
    /**
     * Address of the preview video, read from the application's image path; it feeds the player,
     * the video download and the name of the shared file.
     */
    public String videoUrl = "";
    public RelativeLayout loaderLayout;
    public MbitMyApplication app;
    public SimpleExoPlayerView playerView;
    public ExoPlayer player;
    public TextView statusText;
    public TextView progressText;
    public ProgressBar progressBar;
    public Dialog downloadDialog;
    /**
     * Becomes true only after a downloaded zip has been unpacked.
     */
    public boolean zipReady;
    /**
     * Effect folder computed by the create click; cancelDownload deletes it and the zip task lists
     * it for img_ files, so it stays null until that click has run.
     */
    public File videoDir = null;
    /**
     * Together with saveRequested, chooses the video download over the zip download in
     * showDownloadDialog and selects the video branch of cancelDownload; the share click sets it
     * true and the create click clears both flags.
     */
    public boolean shareRequested = false;
    public boolean saveRequested = false;
    public String videoFileName = "";
    /**
     * The Downloads/MagicalVideo folder, set only once DownloadVideoTask starts writing; it is
     * null before then.
     */
    public File downloadDir;
    public DownloadZipTask zipTask;
    public DownloadVideoTask videoTask;
    /**
     * Set after a zip is unpacked, pointing at background_video.mp4 inside videoDir; it is static,
     * so it outlives this screen.
     */
    public static Uri backgroundVideoUri;
    /**
     * Expected byte sizes from the application, used as the denominators of the download
     * percentages; a zero size makes the percent division throw, and the task then reports
     * failure.
     */
    public int zipLength, videoLength;
    /**
     * Number of img_ files found by the last create click; it is static and reset to 0 before each
     * count.
     */
    public static int imageCount =0;

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mbit_preview_activity);

        // Exceptions in this setup block are ignored, so any field assigned after the failing step
        // stays unset.
        try {
            AdShowManager.fetchRemoteConfig();
            AdShowManager.loadAdaptiveBanner(BooPreviewActivity.this, (LinearLayout) findViewById(R.id.llBanner));


            HomeKeyWatcher mHomeWatcher = new HomeKeyWatcher(this);
            // Pressing Home stops a running download through cancelDownload before the screen
            // closes, so no task keeps writing after finish.
            mHomeWatcher.listener = new HomePressListener() {
                @Override
                public void onHomePressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    cancelDownload();

                    finish();
                }

                @Override
                public void onHomeLongPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            mHomeWatcher.receiver = mHomeWatcher.new HomeKeyReceiver();
            mHomeWatcher.startWatching();

            loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);

            app = MbitMyApplication.instance;
            // The preview address and both expected sizes are read once here; later clicks and
            // tasks reuse these values.
            videoUrl = app.getImagePath();
            playerView = findViewById(R.id.exoPlayer1);
            videoLength = app.getVideoSize();
            zipLength = app.getZipSize();
            Log.e("VideoSize", " " + videoLength);
            ImageView imgCreateVideoActivity = findViewById(R.id.btnCreateVideo);
            TextView txtCatName = findViewById(R.id.txtCatName);
        } catch (Exception ignored) {
        }
        try {
            // Builds a player for videoUrl with a bandwidth-aware track selector and an extractor
            // media source; any exception during setup is swallowed by the surrounding catch.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            TrackSelection.Factory videoTrackSelectionFactory =
                    new TrackSelection.Factory(bandwidthMeter);

            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            Uri uri = Uri.parse(videoUrl);
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new ExtractorsFactory();

            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
                    dataSourceFactory, extractorsFactory, null, null);

            playerView.setPlayer(player);

            player.prepare(videoSource);
            player.setPlayWhenReady(true);
            // Playback starts at 1 ms rather than 0, and because playWhenReady is already true it
            // begins as soon as buffering ends.
            player.seekTo(1L);

            // Only state changes are acted on; every other callback is empty.
            Player.EventListener eventListener = new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }


                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onSeekProcessed() {

                }


                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {

                        case Player.STATE_BUFFERING:
                            // The loader overlay shows while the player buffers and hides again on
                            // STATE_READY.
                            loaderLayout.setVisibility(View.VISIBLE);
                            break;

                        case Player.STATE_ENDED: // restart from the beginning
                            Log.i("EventListenerState", "Playback ended!");
                            // Setting playWhenReady again together with the seek keeps the loop
                            // running after each end.
                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            break;

                        case Player.STATE_READY:
                            loaderLayout.setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            };
            player.addListener(eventListener);

        } catch (Exception ignored) {
        }

        // Plays the bounce animation and finishes at once; finish does not wait for the animation
        // to end.
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(BooPreviewActivity.this, R.anim.bouncetouch));
            finish();
        });


        // Clears saveRequested so that, if a download is needed, showDownloadDialog picks
        // DownloadVideoTask and that task shares the file when it finishes.
        findViewById(R.id.imgSharemagic).setOnClickListener(v -> {
            shareRequested = true;
            saveRequested = false;
            videoFileName = AdDisplayController.getVideoFileName(videoUrl);
            // A video already in Downloads/MagicalVideo is shared without downloading again;
            // otherwise the dialog downloads it first.
            if (isVideoDownloaded(videoFileName)) {
                String videoPath = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                File file = new File(videoPath, videoFileName);
                if (file.exists()) {
                    shareVideo(file);
                }
            } else
                showDownloadDialog();
        });

        // Hands off to DownloadDialogRunnable after a 500 ms delay.
        findViewById(R.id.btnDownloadVideo).setOnClickListener(
                v -> new Handler().postDelayed(new DownloadDialogRunnable(BooPreviewActivity.this), 500L));


        findViewById(R.id.btnCreateVideo).setOnClickListener(  v -> {
            try {
                // Both flags are cleared so that a dialog opened from here starts DownloadZipTask
                // and cancelDownload takes its zip branch.
                shareRequested = false;
                saveRequested = false;
                URL url = null;
                // A malformed zip path leaves url null; the calls on it further down then throw,
                // and the outer catch ends the click silently.
                try {
                    url = new URL(app.getZipPath());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // On the main thread the system may refuse the connection with a runtime exception;
                // like a failed connection, that does not stop the click.
                try {
                    URLConnection connection = url.openConnection();
                    connection.connect();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }

                // The folder is base path + selected folder + zip name without .zip; for a zip
                // path ending in /fx.zip this gives .../<selected>/fx.
                StringBuilder folderPath = new StringBuilder();
                folderPath.append(AdDisplayController.getBasePath(BooPreviewActivity.this));

                folderPath.append(app.getSelectedFolder());
                folderPath.append(File.separator);
                folderPath.append(getFileName(url).replace(".zip", ""));


                // In mode 1 the name is appended a second time, giving .../<selected>/fx/fx.
                if (AdDisplayController.mode == 1) {
                    folderPath.append(File.separator);
                    folderPath.append(getFileName(url).replace(".zip", ""));
                }

                // The root folder is stored in the application before the existence check, so it
                // is set even when a download is still needed.
                app.setRootFolder(folderPath.toString());
                videoDir = new File(folderPath.toString());

                // A missing folder means the effect has not been unpacked yet, so the zip download
                // dialog opens and the click stops here; the maker screen is then opened later by
                // the zip task.
                if (!(new File(folderPath.toString()).exists())) {
                    if (!(shareRequested && saveRequested)) {
                        showDownloadDialog();
                    }
                    return;
                }
                // Counts the entries whose names start with img_; for example, img_1.png,
                // img_2.png and mask.png give 2.
                File[] files = new File(videoDir + "/").listFiles();
                imageCount = 0;
                for (File file : files) {
                    if (file.getName().startsWith("img_")) {
                        imageCount++;
                    }
                }
                if (AdDisplayController.mode == 1) {
                    app.setImageCount(imageCount);
                }

                Uri.parse(videoDir + "/background_video.mp4");
                // Only mode 1 opens BooMakerActivity and closes this screen; in other modes the
                // click ends here.
                if (AdDisplayController.mode == 1) {
                    startActivity(new Intent(BooPreviewActivity.this, BooMakerActivity.class));
                    finish();
                }

            } catch (Exception e) {
            }
        });
    }

    /**
     * Returns the last segment of the URL's path: for the path /files/fx.zip the result is fx.zip.
     * A path with no slash is returned whole, because lastIndexOf gives -1 and substring then
     * starts at 0.
     */
    public static String getFileName(URL extUrl) {
        String path = extUrl.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }



    /**
     * Downloads the effect zip into MbitMyApplication.zipFolder, then unpacks it into the
     * effect folder and opens the maker screen in mode 1. Progress is sent as percent strings.
     */
    public class DownloadZipTask extends AsyncTask {

        /**
         * Set from the first parameter in doInBackground and reused in onPostExecute to rebuild
         * the zip and folder names; it is null if parsing failed.
         */
        public URL zipUrl;
        public final BooPreviewActivity activity;

        DownloadZipTask(BooPreviewActivity activity) {
            this.activity = activity;
        }

        /**
         * Resets the dialog's progress views on cancellation; progressText and progressBar are the
         * views bound by showDownloadDialog.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            this.cancel(true);
        }

        /**
         * Runs on the calling thread inside execute, which is why showDownloadDialog binds
         * statusText before it starts the task.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                activity.statusText.setText(activity.getResources().getString(R.string.str8));
            } catch (Exception ignored) {
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                int downloadedSizeTotal = 0;
                // params must be a String array whose first element is the zip address, as passed
                // by showDownloadDialog.
                zipUrl = new URL(((String[]) params)[0]);
                URLConnection connection = zipUrl.openConnection();
                connection.connect();

                // Progress is measured against the size reported by the application, not a length
                // from the connection.
                int totalSize = zipLength;

                InputStream input = new BufferedInputStream(zipUrl.openStream(), 8192);
                // Output stream
                File zipFile = new File(MbitMyApplication.zipFolder + "/" + getFileName(zipUrl));
                // An earlier zip of the same name is removed so the new bytes are not mixed with
                // old ones.
                if (zipFile.isFile())
                    zipFile.delete();
                File folder = new File(MbitMyApplication.zipFolder + "/" + getFileName(zipUrl).replace(".zip", ""));
                if (folder.isDirectory())
                    folder.delete();
                // Walks three levels up from the target folder and creates the missing levels
                // before the output stream is opened.
                File parentDir = folder.getParentFile().getParentFile().getParentFile();
                if (!parentDir.exists()) {
                    if (parentDir.mkdirs() && folder.getParentFile().getParentFile().mkdir() && folder.getParentFile().mkdir())
                        folder.createNewFile();
                } else {
                    if (!folder.exists())
                        folder.createNewFile();
                }
                OutputStream output = new FileOutputStream(zipFile);

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                // Each 1024-byte chunk updates the percent: with totalSize 4096 and 2048 bytes
                // read so far, 2048*100/4096 publishes 50. The multiplication is done on a long,
                // so large files do not overflow before the division.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    downloadedSizeTotal = (int) (total * 100 / totalSize);
                    this.publishProgress(new String[]{downloadedSizeTotal + ""});

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Every failure ends here, including a zero totalSize.
                Log.e("Error: ", e.getMessage());
                // The result is a message on failure and null on success.
                return "Something went wrong";
            }

            return null;
        }

        /**
         * Shows the percent text and animates the bar; each value arrives as a one-element String
         * array.
         */
        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            Log.v("DownloadZip", "Progress: " + ((String[]) values)[0]);
            runOnUiThread(() -> {
                progressText.setText(((String[]) values)[0] + " %");
                animateProgress(progressBar, Integer.parseInt(((String[]) values)[0]));
            });
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                Log.v("DownloadZip", "onPostExecute");
                // A failed download is neither unpacked nor handed to the maker screen.
                if (result != null) {
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Rebuilds the downloaded zip's path from zipUrl, and the target folder from the
                // same base, selected folder and name rule the create click uses, without the mode
                // 1 nesting.
                String zipPath = MbitMyApplication.zipFolder + "/" + getFileName(zipUrl);

                StringBuilder folderPath = new StringBuilder();

                folderPath.append(AdDisplayController.getBasePath(activity));

                folderPath.append(app.getSelectedFolder());
                folderPath.append(File.separator);
                folderPath.append(getFileName(zipUrl).replace(".zip", ""));



                if (!new File(folderPath.toString()).exists()) {
                    new File(folderPath.toString()).mkdirs();
                }

                // A trailing separator is added because unzip joins the destination to entry names
                // by plain concatenation; the zip is deleted afterwards and the result of that
                // delete is logged.
                unzip(zipPath, folderPath.append(File.separator).toString());
                Log.d("DELETED ", " " + (new File(zipPath)).delete());
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                zipReady = true;

                // Counts img_ files in videoDir, the folder computed by the create click, which in
                // mode 1 is one level below the unzip target.
                File[] files = new File(videoDir + "/").listFiles();
                int bgIndex = 0;
                for (File file : files) {
                    if (file.getName().startsWith("img_")) {
                        bgIndex++;
                    }
                }

                if (AdDisplayController.mode == 1) {
                    app.setImageCount(bgIndex);
                }
                backgroundVideoUri = Uri.parse(videoDir + "/background_video.mp4");
                if (AdDisplayController.mode == 1) {
                    // Unlike the create click, this start leaves the preview screen open.
                    activity.startActivity(new Intent(activity, BooMakerActivity.class));
                }

            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Extracts every entry of the zip at zipFilePath under destDirectory, which must end with a
     * separator. Directory entries become folders, and file entries are written by extractFile.
     * Any exception, including the SecurityException below, is logged and stops extraction,
     * leaving entries already written in place.
     */
    public static void unzip(String zipFilePath, String destDirectory) {
        try {
            File destDir = new File(destDirectory);
            if (!destDir.isDirectory()) {
                destDir.mkdirs();
            }
            ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry entry = zipIn.getNextEntry();
            // iterates over entries in the zip file
            while (entry != null) {
                // Entry names are joined to the destination by concatenation, so fx/img_1.png
                // under /data/x/ becomes /data/x/fx/img_1.png.
                String filePath = destDirectory + entry.getName();
                if (!entry.isDirectory()) {
                    // if the entry is a file, extracts it
                    new File(filePath).getCanonicalPath();
                    // A file entry whose canonical path falls outside the destination, such as one
                    // named ../a.png, aborts the whole extraction.
                    if (!new File(filePath).getCanonicalPath().startsWith(new File(destDirectory).getCanonicalPath())) {
                        throw new SecurityException("Unsecured unzipping");
                    }
                    // FileOutputStream needs the parent folder to exist already; here it is
                    // created only by a directory entry listed earlier in the archive.
                    extractFile(zipIn, filePath);
                } else {
                    // if the entry is a directory, make the directory
                    File dir = new File(filePath);
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                }
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
            zipIn.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(ex));
        }
    }

    /**
     * Extracts a zip entry (file entry)
     */
    private static void extractFile(ZipInputStream zipIn, String filePath) throws IOException
    {
        // Overwrites any existing file; read returns -1 at the end of the current entry, not at
        // the end of the whole archive.
        FileOutputStream fos = new FileOutputStream(filePath, false);
        byte[] bytesIn = new byte[1024];
        int read = 0;
        while ((read = zipIn.read(bytesIn)) != -1) {
            fos.write(bytesIn, 0, read);
        }
        zipIn.closeEntry();
        fos.close();
    }

    /**
     * Downloads videoUrl into Downloads/MagicalVideo under the name from getVideoFileName, then
     * shares it or reports success depending on the request flags. Returns an empty string on
     * success and a message on failure.
     */
    public class DownloadVideoTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {

            try {
                URL url = new URL(((String[]) params)[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int totalSize = videoLength;

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream

                videoFileName = AdDisplayController.getVideoFileName(videoUrl);
                // mkdir creates only the last level of the path, so it depends on the public
                // Downloads folder already existing.
                String originalPath = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";

                downloadDir = new File(originalPath);
                if (!downloadDir.exists()) {
                    downloadDir.mkdir();
                }
                OutputStream output = new FileOutputStream(new File(downloadDir, videoFileName));

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress(new String[]{((int) (total * 100 / totalSize)) + ""});

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            }
            // An empty string marks success; onPostExecute compares the result against it.
            return "";
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Log.v("DownloadVideo", "Progress: " + ((String[]) values)[0]);
            runOnUiThread(() -> {
                // Percents above 100, reached when more bytes arrive than videoLength predicted,
                // are not shown; for example, 1200 bytes of an expected 1000 would give 120.
                if (Integer.parseInt((((String[]) values)[0])) <= 100) {
                    progressText.setText(((String[]) values)[0] + " %");
                    animateProgress(progressBar, Integer.parseInt(((String[]) values)[0]));
                }
            });

        }

        @Override
        public void onPostExecute(Object result) {
            Log.v("DownloadVideo", "onPostExecute");
            if (downloadDialog != null)
                downloadDialog.dismiss();
            // A failed download leaves no partial file to be shared now or found again later.
            if (!"".equals(result)) {
                if (downloadDir != null) {
                    new File(downloadDir, videoFileName).delete();
                }
                Toast.makeText(BooPreviewActivity.this, (String) result, Toast.LENGTH_SHORT).show();
                return;
            }

            // Sharing takes priority over saving; saveRequested alone only shows a toast.
            if (shareRequested) {
                File file = new File(downloadDir, videoFileName);
                shareVideo(file);
            } else if (saveRequested)
                Toast.makeText(BooPreviewActivity.this, "Download Successfully", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            this.cancel(true);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * The player is released only here; pause and resume just toggle playWhenReady, so the
     * playback position is kept between them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("StatusActivity", "onDestroy");
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("StatusActivity", "onPause");
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("StatusActivity", "onStop");
    }


    //Animate progress bar
    public final void animateProgress(ProgressBar progressBar, int progress) {
        // The bar runs from 0 to 10000, so a percent is scaled by 100: 37 animates from the
        // current value to 3700 over 500 ms, slowing toward the end.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress * 100);
        animation.setDuration(500L);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

    }

    //Cancel download if clicked
    public final void cancelDownload() {
        // With neither flag set, the download in flight is the zip, so that task is cancelled and
        // the effect folder is removed.
        if (!shareRequested && !saveRequested) {
            if (zipTask != null && !zipTask.isCancelled()) {
                zipTask.cancel(true);
            }
            if (videoDir != null && videoDir.exists()) {
                // File.delete removes a directory only when it is empty.
                videoDir.delete();
                AppConstants.notifyMediaScanner(BooPreviewActivity.this, videoDir.getAbsolutePath());
            }
            if (progressText != null) {
                progressText.setText("0");
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        } else {
            // Only a download still running is stopped and its partial file removed; a video that
            // finished downloading, or was already there, stays. Without a dialog (the video was
            // already there) there is nothing to reset.
            if (videoTask != null && !videoTask.isCancelled() && videoTask.cancel(true)) {
                File file = new File(downloadDir, videoFileName);
                if (file.exists()) {
                    file.delete();
                    AppConstants.notifyMediaScanner(BooPreviewActivity.this, file.getAbsolutePath());
                }
            }
            if (progressText != null) {
                progressText.setText("0");
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    }

    //Show the download dialog and start the download
    public final void showDownloadDialog() {
        try {
            // Each call creates a new dialog in the field, and progressText, statusText and
            // progressBar are then rebound to that dialog's views.
            downloadDialog = new Dialog(BooPreviewActivity.this);
            downloadDialog.setContentView(R.layout.mbit_dialog_video_download);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            downloadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                downloadDialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                downloadDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back presses and outside touches do not close the dialog, so the Cancel text is the
            // only way out, through cancelDownload.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);

            TextView txtVideoName = downloadDialog.findViewById(R.id.txtVideoName);
            TextView txtCancel = downloadDialog.findViewById(R.id.txtCancel);

            AdShowManager.loadAdaptiveBanner(BooPreviewActivity.this, (LinearLayout) downloadDialog.findViewById(R.id.llBanner));

            txtVideoName.setText(app.getThemeName());
            progressText = downloadDialog.findViewById(R.id.txtProgress);
            statusText = downloadDialog.findViewById(R.id.txtWait);
            progressBar = downloadDialog.findViewById(R.id.progressBarDownload);
            progressBar.setMax(10000); // progress is kept as percent * 100 for a smooth animation
            progressBar.setProgress(0);
            // The progress views are bound before execute because onPreExecute runs synchronously
            // inside execute and uses statusText.
            if (shareRequested || saveRequested) {
                videoTask = new DownloadVideoTask();
                videoTask.execute(new String[]{videoUrl});
            } else {
                zipTask = new DownloadZipTask(BooPreviewActivity.this);
                zipTask.execute(new String[]{app.getZipPath()});
            }
            txtCancel.setOnClickListener(v -> {
                cancelDownload();
            });
            downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Share video
    public final void shareVideo(File fileWithinMyDir) {
        Uri fileWithinMyDirUri = null;
        // From Android N a file Uri passed to another app throws FileUriExposedException, so a
        // content Uri comes from the FileProvider whose authority is the package name plus
        // .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileWithinMyDirUri = FileProvider.getUriForFile(BooPreviewActivity.this, getPackageName() + ".fileprovider", fileWithinMyDir);
        } else {
            fileWithinMyDirUri = Uri.fromFile(fileWithinMyDir);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/mp4");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileWithinMyDirUri);
        // The text extra adds this package's store listing beside the shared video.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : "
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share Video"));
    }

    /**
     * Returns true only when Downloads/MagicalVideo exists and holds an entry whose name equals
     * fileName exactly; a missing folder gives false.
     */
    public boolean isVideoDownloaded(String fileName) {
        String videoPath = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
        File file = new File(videoPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.getName().equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
