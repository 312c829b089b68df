/*
 * Exercises the Face tab fragment against the local content server. The first test follows one
 * template from Apply through the zip download, the choose screen's image pick and the create
 * screen's ffmpeg encode to the share Intent, checking pixels of the result. The second builds a
 * template zip by hand to check what size 0 gives. The rest cover a missing zip, a fragment
 * removed mid-download and a stopped server. Templates reach the create screen through the static
 * fields of ZipPaths, and the zip, the .tempfold unpack folder and output_temp all lie in external
 * storage's Android folder.
 */
package com.seldelix.welike.FaceEdit;

import static com.seldelix.welike.TestSupport.duration;
import static com.seldelix.welike.TestSupport.ffmpeg;
import static com.seldelix.welike.TestSupport.freshFileProvider;
import static com.seldelix.welike.TestSupport.host;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.photo;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FaceItem;
import app.ads.ProgressInfo;
import app.ads.ZipPaths;
import com.arthenica.mobileffmpeg.Config;
import com.google.gson.Gson;
import com.seldelix.welike.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The Face tab (hosted as the drawer hosts it) through download, photo choice, ffmpeg and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Face_new_AllVideoFragmentTest {

    /**
     * External storage's Android folder, where the downloaded zips, the unpacked templates and the
     * encoded videos are found.
     */
    private File androidDir;

    @Before
    public void setUp() throws Exception {
        // A device's external storage always has its Android folder.
        androidDir = new File(Environment.getExternalStorageDirectory(), "Android");
        androidDir.mkdirs();
        // Started for every test; serverDownShowsRetryPanel stops it again before hosting its
        // fragment.
        startServer();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void templateDownloadedPhotoChosenVideoMadeAndShared() throws Exception {
        freshFileProvider();
        Face_new_AllVideoFragment fragment = new Face_new_AllVideoFragment();
        host(fragment);
        final RecyclerView list = fragment.getView().findViewById(R.id.recycleVideo);
        // The server lists two templates, and the test waits until both are in the adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Smile", Face_new_AllVideoFragment.faceList.get(0).getName());

        // Apply on the first template: the zip is downloaded, then the choose screen opens.
        layout(list, 1080);
        // Apply on the first template, Smile.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnapply).performClick();
        Activity host = fragment.getActivity();
        Intent choose = waitForStart(host);
        assertEquals(Face_new_ChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The zip is saved in the Android folder under the template's lowercase name, and
        // ZipPaths.zipPath points at it; the size check rules out an empty or near-empty file.
        assertEquals(new File(androidDir, "smile.zip").getPath(), ZipPaths.zipPath);
        assertTrue(new File(ZipPaths.zipPath).length() > 1000);

        // The choose screen asks for an image and hands the chosen photo to the create screen.
        Face_new_ChooseActivity chooser = Robolectric.buildActivity(Face_new_ChooseActivity.class, choose).setup().get();
        // As soon as it is created, the choose screen starts an ACTION_GET_CONTENT pick for a
        // result.
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File me = photo(Environment.getExternalStorageDirectory(), "me.jpg", "200x240");
        // The picked image comes back as a file Uri, and the choose screen then starts the create
        // screen.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(me)));
        Intent create = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Face_new_CreateActivity.class.getName(), create.getComponent().getClassName());

        // The create screen unzips the template and makes the video with ffmpeg.
        Face_new_CreateActivity maker = Robolectric.buildActivity(Face_new_CreateActivity.class, create).setup().get();
        // Blocks until the template is unpacked under .tempfold/smile/smile and exactly one video
        // sits in output_temp.
        File video = encoded(maker, "smile");
        assertEquals("mp4", Face_new_ChooseActivity.getExtension(video.getPath()));
        assertEquals(2.0, duration(video.getPath()), 0.1);
        // At 1 s (keyframe 15 of 15 fps) the face is centred at 120,119 and gone from keyframe 0's 60,130.
        assertColour(pixel(me, 0, 100, 120), pixel(video, 1.0, 120, 119));
        // Where the face stood at keyframe 0, the video at 1 s matches the template's own
        // theme.mp4 at the same time and point.
        assertColour(pixel(new File(androidDir, ".tempfold/smile/smile/theme.mp4"), 1.0, 60, 130), pixel(video, 1.0, 60, 130));

        // ffmpeg's progress reports reach the screen.
        Config.statisticsCallbackFunction.onProgress(new ProgressInfo(1000, 15));
        // The frame number from the report ends up in the screen's statistics; the test polls
        // until it reads 15.
        waitFor(() -> maker.statistics.videoFrameNumber == 15);

        maker.findViewById(R.id.imgShareAll).performClick();
        // Share All starts a chooser; the wrapped Intent is an ACTION_SEND of video/mp4 with a
        // stream Uri.
        Intent share = shadowOf(maker).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fiveFieldTemplateTakesDefaultSizeForSizeZero() throws Exception {
        // Keyframes "frame x y size rotation" go through VideoEncodeTask; size 0 is the default 25 (160 px).
        File theme = new File(androidDir, "theme.mp4");
        // A solid blue 240x320 video, 2 s long at 15 fps, which makes 30 frames.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=240x320:r=15:d=2", "-pix_fmt", "yuv420p", theme.getPath());
        StringBuilder infor = new StringBuilder();
        // One keyframe line per frame, all at 120,160 with rotation 0: frames 0 to 14 have size 0
        // and frames 15 to 29 have size 10.
        for (int f = 0; f < 30; f++) {
            infor.append(f).append(" 120 160 ").append(f < 15 ? 0 : 10).append(" 0\n");
        }
        infor.append("240x320 25 0 0 0 0 15");
        ZipPaths.zipPath = new File(androidDir, "zero.zip").getPath();
        // Entries go under zero/zero/, the same two-level layout that encoded looks for under
        // .tempfold.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ZipPaths.zipPath))) {
            zip.putNextEntry(new ZipEntry("zero/zero/infor.txt"));
            zip.write(infor.toString().getBytes());
            zip.putNextEntry(new ZipEntry("zero/zero/theme.mp4"));
            zip.write(Files.readAllBytes(theme.toPath()));
        }
        ZipPaths.folderName = "zero";
        // Both face paths name one red 100x100 picture, which the next line makes.
        ZipPaths.originalFacePath = ZipPaths.facePath = new File(androidDir, "red.png").getPath();
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=100x100", "-frames:v", "1", ZipPaths.facePath);

        // Built without an Intent: everything the create screen needs is already in ZipPaths.
        File video = encoded(Robolectric.buildActivity(Face_new_CreateActivity.class).setup().get(), "zero");
        // With the face centred on 120,160, a 160 px face at 0.5 s (frame 7) reaches down to
        // y=240, so y=230 is red. A 64 px face at 1.5 s (frame 22) reaches only y=192, so the same
        // point shows the blue background.
        assertColour(0xFF0000, pixel(video, 0.5, 120, 230)); // 160 px face
        assertColour(0x0000FF, pixel(video, 1.5, 120, 230)); // 64 px face
        // At 1.5 s the smaller face still covers its centre point.
        assertColour(0xFF0000, pixel(video, 1.5, 120, 160));
    }

    @Test
    public void failedOrLeftDownloadOpensNothing() throws Exception {
        Face_new_AllVideoFragment fragment = new Face_new_AllVideoFragment();
        // The controller is kept so the host activity can be reached after the fragment is
        // removed.
        ActivityController<AppCompatActivity> host = host(fragment);
        final RecyclerView list = fragment.getView().findViewById(R.id.recycleVideo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list, 1080);

        // A template whose zip the server does not have: a message, and no choose screen.
        Face_new_AllVideoFragment.faceList.set(0, new Gson().fromJson("{\"url\": \"http://127.0.0.1:8765/face/zip/gone\"}", FaceItem.class));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnapply).performClick();
        // The Intent and toast are checked only after the loading dialog has closed, that is, once
        // the download has ended.
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        assertEquals("Can't download", ShadowToast.getTextOfLatestToast());

        // The user switches tabs while the template downloads: the download ends without its screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnapply).performClick();
        // commitNow removes the fragment at once, while the second download is still running.
        host.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsRetryPanel() throws Exception {
        // Stopped before the fragment is hosted, so its first fetch fails.
        ContentServer.stop();
        Face_new_AllVideoFragment fragment = new Face_new_AllVideoFragment();
        host(fragment);
        // The panel appears only after the failed fetch returns, hence the wait.
        waitFor(() -> fragment.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.retryButton.getVisibility());
    }

    /** Waits for the create screen to unpack the template and make its video; returns the video. */
    private File encoded(Face_new_CreateActivity maker, String name) throws Exception {
        // The template's infor.txt under .tempfold/name/name marks that the zip has been unpacked.
        final File infor = new File(androidDir, ".tempfold/" + name + "/" + name + "/infor.txt");
        // Polls up to 600 times at 50 ms each, 30 s in all.
        for (int i = 0; i < 600 && !infor.exists(); i++) {
            Thread.sleep(50); // real time only: the screen looks for infor.txt once, 1 s after onCreate
        }
        assertTrue(new File(infor.getParentFile(), "theme.mp4").exists());
        Thread.sleep(200);
        // After a short real-time pause, one second of main-looper time covers the screen's
        // delayed check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        final File out = new File(androidDir, "output_temp");
        // Done when ZipPaths.isEncoding is false and output_temp holds exactly one file, which is
        // returned.
        waitFor(() -> !ZipPaths.isEncoding && out.list() != null && out.list().length == 1);
        // The main layout is visible once the video has been made.
        assertEquals(View.VISIBLE, maker.findViewById(R.id.mainlayout).getVisibility());
        return out.listFiles()[0];
    }

    /** The colour (0xRRGGBB) of one pixel of the video (or picture) at this time, as ffmpeg decodes it. */
    private int pixel(File video, double time, int x, int y) throws Exception {
        File raw = new File(androidDir, "pixel.rgb");
        // With -ss after -i, ffmpeg decodes up to the given time. The crop keeps the single pixel
        // at x,y, and rawvideo writes its three rgb24 bytes.
        ffmpeg("-i", video.getPath(), "-ss", "" + time, "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", raw.getPath());
        byte[] b = Files.readAllBytes(raw.toPath());
        // Packs the bytes as 0xRRGGBB; & 255 undoes Java's signed bytes, so 0xC8, 0x10, 0x05 give
        // 0xC81005 and not a negative int.
        return (b[0] & 255) << 16 | (b[1] & 255) << 8 | (b[2] & 255);
    }

    /** The colours match within what the video's compression changes. */
    private static void assertColour(int expected, int actual) {
        // Compares blue, green and red in turn (shifts 0, 8 and 16); each must differ by less than
        // 64. So 0xFF0000 matches 0xD02010 (off by 47, 32 and 16) but not 0xB00000 (red off by
        // 79).
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual),
                    Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 64);
        }
    }
}
