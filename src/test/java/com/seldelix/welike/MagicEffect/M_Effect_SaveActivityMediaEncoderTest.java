/*
 * Each test opens the editor with photos, and make taps its make control, runs the save screen it
 * starts, and waits on the static isCreatingVideo flag. The first test reads where the preview
 * shows each photo at one frame and maps that to video pixels. It then decodes the same frame of
 * the saved video to check colours, and goes on to the audio, the MediaStore entry, sharing
 * through a FileProvider, and deleting. The other tests cover an intro clip joined in front and a
 * broken intro or input that must fail and release the screen.
 */
package com.seldelix.welike.MagicEffect;

import static com.seldelix.welike.TestSupport.duration;
import static com.seldelix.welike.TestSupport.ffmpeg;
import static com.seldelix.welike.TestSupport.freshFileProvider;
import static com.seldelix.welike.TestSupport.mediaStore;
import static com.seldelix.welike.TestSupport.openEditorWithPhotos;
import static com.seldelix.welike.TestSupport.playable;
import static com.seldelix.welike.TestSupport.probe;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.ActivityTransitionHelper;
import app.ads.EffectLogger;
import app.ads.EncodeSettings;
import app.ads.ProgressInfo;

import com.arthenica.mobileffmpeg.Config;
import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Make writes the video with the photos where the preview shows them and the music; share and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class M_Effect_SaveActivityMediaEncoderTest {

    @Test
    public void makeSavesTheVideoAsPreviewedThenSharesAndDeletesIt() throws Exception {
        mediaStore();
        freshFileProvider();
        // The preview file is registered as a 1000 ms playable source so the editor's media player
        // can seek in it.
        playable(EffectLogger.getWorkDir() + "/add_audio.mp4", 1000);
        M_Effect_MainActivity editor = openEditorWithPhotos();

        // the preview on one frame: where it shows each photo, in video pixels
        editor.mediaPlayer.start();
        editor.mediaPlayer.seekTo(500);
        shadowOf(Looper.getMainLooper()).idle();
        editor.playbackReady = true;
        // The preview runs at 30 fps, so a position of 500 ms gives frame 500 * 30 / 1000 = 15.
        // The decoded video is sampled at that frame index.
        int frame = editor.mediaPlayer.getCurrentPosition() * 30 / 1000;
        // A texture update with playbackReady set lays the photo views out for the current frame,
        // so centre reads those positions.
        editor.onSurfaceTextureUpdated(null);
        int[] red = centre(editor, 0), blue = centre(editor, 1);

        Save save = make(editor);
        Config.statisticsCallbackFunction.onProgress(new ProgressInfo(500, 15)); // an ffmpeg progress report is taken
        String video = save.activity.videoPath;
        assertTrue(video, video.startsWith(EffectLogger.basePath + "/Music_Magic/"));
        // Photo 0 must appear red and photo 1 blue at their preview centres.
        assertColour(0xFF0000, pixel(video, frame, red[0], red[1]));
        assertColour(0x0000FF, pixel(video, frame, blue[0], blue[1]));
        // A fixed point near the bottom-right corner of the 180 x 320 frame is expected to be
        // green.
        assertColour(0x008000, pixel(video, frame, 170, 310));
        assertEquals("mp3", probe(video, "stream=codec_name", "a"));
        assertEquals(Uri.fromFile(new File(video)).toString(), shadowOf(save.activity.videoView).getVideoURIString());
        // The saved file must be in MediaStore, found by its _data path, under the title "Magic
        // Music".
        try (Cursor c = save.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title"}, "_data = ?", new String[]{video}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Magic Music", c.getString(0));
        }

        save.bar.getChildAt(0).performClick(); // Facebook
        Intent chooser = shadowOf(save.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.seldelix.welike.fileprovider", shared.getAuthority());
        // The shared content Uri must serve exactly the saved file's byte count.
        assertEquals(new File(video).length(), save.activity.getContentResolver().openFileDescriptor(shared, "r").getStatSize());

        // Once the Instagram package is installed, the second share button sends straight to it.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(save.activity.getPackageManager()).installPackage(instagram);
        save.bar.getChildAt(1).performClick();
        send = shadowOf(save.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());

        save.bar.getChildAt(3).performClick(); // delete, then OK in the dialog
        // The dialog's OK control is the fourth child of its root layout, fired with a bare
        // ACTION_UP.
        FrameLayout dialog = ShadowDialog.getLatestDialog().findViewById(com.seldelix.welike.R.id.layout_root_dialog);
        dialog.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(new File(video).exists());
        assertTrue(save.activity.isFinishing());
    }

    @Test
    public void withAnIntroTheJoinedVideoIsShown() throws Exception {
        mediaStore();
        M_Effect_MainActivity editor = openEditorWithPhotos();
        // A 1 s yellow 180 x 320 clip with mp3 audio serves as intro_h.mp4. Joined with the 1 s
        // effect video, it should give a final.mp4 of about 2 s.
        ffmpeg("-f", "lavfi", "-i", "color=c=yellow:s=180x320:r=30:d=1", "-f", "lavfi", "-i", "sine=d=1",
                "-shortest", "-c:a", "libmp3lame", "-pix_fmt", "yuv420p", EffectLogger.basePath + "/intro_h.mp4");

        Save save = make(editor);
        waitFor(() -> save.activity.videoPath.endsWith("final.mp4"));
        assertEquals(2.0, duration(save.activity.videoPath), 0.2);
        // No toast means the join reported no failure.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.fromFile(new File(save.activity.videoPath)).toString(), shadowOf(save.activity.videoView).getVideoURIString());
    }

    @Test
    public void aFailedJoinOrEncodeSaysSoAndFreesTheScreen() throws Exception {
        mediaStore();
        M_Effect_MainActivity editor = openEditorWithPhotos();
        // An intro_h.mp4 holding text makes the join fail.
        write(new File(EffectLogger.basePath + "/intro_h.mp4"), "not a video");
        Save save = make(editor);
        waitFor(() -> "Can not make video".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must clear the shared progress dialog as well as show the toast.
        assertNull(ActivityTransitionHelper.progressDialog);

        File broken = new File(EffectLogger.basePath, "broken.mp4");
        write(broken, "not a video");
        // The save screen started with encode on a broken input must clear isCreatingVideo and
        // still close on back.
        M_Effect_SaveActivityMediaEncoder failed = Robolectric.buildActivity(M_Effect_SaveActivityMediaEncoder.class,
                new Intent().putExtra("KEY_LINK_VIDEO", broken.getPath()).putExtra("encode", true)).setup().get();
        waitFor(() -> !M_Effect_AppConst.isCreatingVideo);
        failed.onBackPressed();
        assertTrue(failed.isFinishing());
    }

    /**
     * Holds a save screen and its share bar. In the bar, child 0 is the first share button, child
     * 1 sends to Instagram, and child 3 deletes.
     */
    static class Save {
        M_Effect_SaveActivityMediaEncoder activity;
        ViewGroup bar;
    }

    /** Taps the editor's "making" picture and runs the save screen it starts until the encode is done. */
    private static Save make(M_Effect_MainActivity editor) throws Exception {
        // The first child of makeLayout is the "making" picture that starts the save screen.
        editor.makeLayout.getChildAt(0).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(M_Effect_SaveActivityMediaEncoder.class.getName(), intent.getComponent().getClassName());
        Save save = new Save();
        save.activity = Robolectric.buildActivity(M_Effect_SaveActivityMediaEncoder.class, intent).setup().get();
        // isCreatingVideo is static and cleared when the encode ends, so it is polled rather than
        // checked once.
        waitFor(() -> !M_Effect_AppConst.isCreatingVideo);
        // The share bar is the second child of videoContainer.
        save.bar = (ViewGroup) save.activity.videoContainer.getChildAt(1);
        return save;
    }

    /** Centre of the preview's view of photo i, in video pixels. */
    private static int[] centre(M_Effect_MainActivity editor, int i) {
        // Each centre is scaled from preview-layout pixels to video pixels. For example, a 360 px
        // wide preview over a 180 px video halves x, so a centre at 100 becomes 50.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) editor.frameViews.get(i).getLayoutParams();
        ViewGroup.LayoutParams box = editor.previewLayout.getLayoutParams();
        return new int[]{(p.leftMargin + p.width / 2) * EncodeSettings.videoWidth / box.width,
                (p.topMargin + p.height / 2) * EncodeSettings.videoHeight / box.height};
    }

    /** The RGB colour of pixel (x, y) of the given frame of the video, as ffmpeg decodes it. */
    private static int pixel(String video, int frame, int x, int y) throws Exception {
        File raw = File.createTempFile("frame", ".rgb");
        // select=eq(n,frame) keeps only that frame, and the comma is escaped for the filter
        // parser. It is written as one raw rgb24 image, 3 bytes per pixel.
        ffmpeg("-i", video, "-vf", "select=eq(n\\," + frame + ")", "-frames:v", "1", "-f", "rawvideo",
                "-pix_fmt", "rgb24", raw.getPath());
        byte[] rgb = Files.readAllBytes(raw.toPath());
        raw.delete();
        int at = (y * 180 + x) * 3; // the effect is 180 x 320
        // The bytes are masked to undo sign extension and packed as 0xRRGGBB.
        return (rgb[at] & 0xFF) << 16 | (rgb[at + 1] & 0xFF) << 8 | (rgb[at + 2] & 0xFF);
    }

    private static void assertColour(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red separately. Each channel may differ by up
        // to 59 to allow for lossy encoding, so 0xE01010 passes for 0xFF0000 with gaps of 31, 16
        // and 16.
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = expected >> shift & 0xFF, a = actual >> shift & 0xFF;
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), Math.abs(e - a) < 60);
        }
    }
}
