/*
 * Drives one theme video from start to finish under Robolectric. The test stands in for the
 * preview screen: it downloads the hearts theme zip from the local content server and unpacks it.
 * It then walks the maker, the photo picker and the cropper in turn, handing each screen's Intent
 * and result on by hand. Create runs ffmpeg, and the test checks the mp4's folder, size and length
 * before opening the share screen on it. The theme's root folder and image count go through
 * MbitMyApplication.instance, so they must be set before the maker is built.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.duration;
import static com.seldelix.welike.TestSupport.freshFileProvider;
import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.mediaStore;
import static com.seldelix.welike.TestSupport.photo;
import static com.seldelix.welike.TestSupport.probe;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ActivityTransitionHelper;
import app.ads.AdDisplayController;
import app.ads.ProgressInfo;

import com.arthenica.mobileffmpeg.Config;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.Mbit.magicactivity.Mbit_ActivityShare;
import com.seldelix.welike.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/**
 * A theme from the content server with two photo slots: the photos are picked and cropped,
 * ffmpeg makes the mp4 in the Boo folder, and the share screen opens on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BooMakerActivityTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the server started inside the test never outlives
        // it.
        ContentServer.stop();
    }

    @Test
    public void makesTheThemeVideoFromTwoPhotosAndSharesIt() throws Exception {
        startServer();
        mediaStore();
        freshFileProvider();
        // The storage permission is granted on the shadow application, then reported straight to
        // ActivityTransitionHelper instead of through a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityTransitionHelper.onPermissionGranted();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Two photos of opposite shapes, 800x400 and 300x500, in the Camera folder.
        photo(camera, "wide.jpg", "800x400");
        photo(camera, "tall.jpg", "300x500");

        // What BooPreviewActivity leaves after downloading and unpacking the theme zip (mode 1).
        MbitMyApplication app = MbitMyApplication.instance;
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hearts.zip");
        // Fetched from the content server started above; this fails if the server is not running.
        try (InputStream in = new URL("http://127.0.0.1:8765/themes/zips/hearts.zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String folder = AdDisplayController.getBasePath(RuntimeEnvironment.getApplication()) + "Love/hearts";
        BooPreviewActivity.unzip(zip.getPath(), folder + File.separator);
        // The zip unpacks into a hearts folder of its own, so the theme root lies one level below
        // the unzip target.
        app.setRootFolder(folder + "/hearts");
        // Two slots, which the maker reports as the number of images it needs.
        app.setImageCount(2);

        BooMakerActivity maker = Robolectric.buildActivity(BooMakerActivity.class).setup().get();
        // The adapter is set later than setup, so the test polls until it exists before reading
        // the screen.
        waitFor(() -> maker.photoAdapter != null);
        assertEquals(maker.tempAudioFile.getAbsolutePath(), app.musicTrack.path);
        assertEquals("This requires 2 images", ((TextView) maker.findViewById(R.id.txtTotals)).getText().toString());
        RecyclerView slots = maker.findViewById(R.id.recyclePhotos);
        // Tapping the second slot opens the picker; its Intent is kept so the picker's result can
        // be handed back to the maker.
        slots.getChildAt(1).performClick();
        Intent pick = shadowOf(maker).getNextStartedActivity();
        // By the time the picker is opened, the maker has recorded a screen width of 64.
        assertEquals(64, app.getScreenWidth());

        BooSelectPhotosActivity picker = Robolectric.buildActivity(BooSelectPhotosActivity.class, pick).setup().get();
        idle();
        ((RecyclerView) picker.albumFragment.getView()).getChildAt(0).performClick();
        idle();
        RecyclerView photos = (RecyclerView) picker.photoFragment.getView();
        photos.getChildAt(0).performClick();
        photos.getChildAt(1).performClick();
        picker.findViewById(R.id.rl_done).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();

        BooActivityCrop cropper = Robolectric.buildActivity(BooActivityCrop.class, crop).setup().get();
        // Done is pressed twice, once per chosen photo, before the cropper's result is read.
        cropper.findViewById(R.id.rl_CropDone).performClick();
        cropper.findViewById(R.id.rl_CropDone).performClick();
        // Robolectric does not pass results between activities it built separately, so each result
        // is forwarded by hand: cropper to picker, then picker to maker.
        shadowOf(picker).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(maker).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Both cropped photos reach the maker as two paths.
        assertEquals(2, maker.photoPaths.size());

        maker.findViewById(R.id.imgCreateVideo).performClick();
        // A progress report from the encoder is taken without an exception.
        Config.statisticsCallbackFunction.onProgress(new ProgressInfo(1000, 20));
        // Waits until the maker starts its next activity, which carries the finished video.
        Intent share = waitForStart(maker);
        assertEquals(Mbit_ActivityShare.class.getName(), share.getComponent().getClassName());
        // The share screen gets the video's path as EXTRA_TEXT.
        File video = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AdDisplayController.booFolder, video.getParentFile());
        // The first video stream is 160x160, and the video runs 2 s give or take 0.15 s.
        assertEquals("160x160", probe(video.getPath(), "stream=width,height", "v:0"));
        assertEquals(2.0, duration(video.getPath()), 0.15);

        Mbit_ActivityShare shareScreen = Robolectric.buildActivity(Mbit_ActivityShare.class, share).setup().get();
        // The share screen names the video by its file name.
        assertEquals(video.getName(), ((TextView) shareScreen.findViewById(R.id.txtVideoName)).getText().toString());
        shareScreen.findViewById(R.id.imgShare).performClick();
        // Share starts a chooser that wraps an ACTION_SEND Intent; that Intent's stream Uri ends
        // in the video's file name.
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertTrue(stream.toString().endsWith(video.getName()));
        // Back finishes the share screen.
        shareScreen.findViewById(R.id.imgBack).performClick();
        assertTrue(shareScreen.isFinishing());
    }
}
