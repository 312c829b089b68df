package com.seldelix.welike.MagicEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import app.ads.ActivityTransitionHelper;
import app.ads.EffectLogger;
import app.ads.EncodeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** J15: with an effect in place, two photos and a music file, the editor's preview mp4 is made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class M_Effect_MainActivityTest {

    static final String LINK = "test_effect.zip";

    @Test
    public void previewIsTheEffectCutToItsLengthWithItsMusicThenTheChosenOne() throws Exception {
        M_Effect_MainActivity editor = openEditorWithPhotos();
        String preview = EffectLogger.getWorkDir() + "/add_audio.mp4";
        assertEquals(preview, editor.encodedVideoPath);
        assertEquals("mp3", probe(preview, "stream=codec_name", "a"));
        assertEquals(1.0, Double.parseDouble(probe(preview, "format=duration", null)), 0.15);
        assertNull(ActivityTransitionHelper.progressDialog);

        String song = EffectLogger.basePath + "/music_trim_temp/new_trim_audio.aac";
        ffmpeg("-f", "lavfi", "-i", "sine=f=880:d=2", song);
        editor.onActivityResult(304, Activity.RESULT_OK,
                new Intent().putExtra("new_music", song).putExtra("name_music", "new_trim_audio.aac"));
        String withSong = EffectLogger.getWorkDir() + "/new_audio.mp4";
        waitFor(() -> withSong.equals(editor.encodedVideoPath));
        assertEquals("aac", probe(withSong, "stream=codec_name", "a"));
        assertEquals(1.0, Double.parseDouble(probe(withSong, "format=duration", null)), 0.15);
        assertEquals("new_trim_audio.aac", editor.musicNameView.getText().toString());
    }

    /**
     * The effect package as M_Effect_DownloadActivity unpacks it (infor.txt, data1/2.txt, video.mp4
     * (2 s, silent, longer than the effect's 1 s), music.mp3, overlay.png), then the editor opened with
     * the extras the effect list sends, a red and a blue photo picked and the preview surface ready.
     */
    static M_Effect_MainActivity openEditorWithPhotos() throws Exception {
        ActivityTransitionHelper.init();
        File dir = new File(EffectLogger.getEffectDir(LINK));
        new File(dir, "data").mkdirs();
        new File(EffectLogger.basePath, "music_trim_temp").mkdirs();
        write(new File(dir, "infor.txt"), "photos=2\nduration=1000\nframes=30\nwidth=180\nheight=320\n"
                + "overlay=1\nphoto1=100x100\nphoto2=150x100\n");
        StringBuilder data1 = new StringBuilder(), data2 = new StringBuilder();
        for (int f = 0; f < 30; f++) {
            data1.append(f).append(" 50.0 ").append(50 + 2 * f).append(".0 100.0 0.0\n");
            data2.append(f).append(" 40.0 120.0 240.0 0.0 100.0\n");
        }
        write(new File(dir, "data1.txt"), data1.toString());
        write(new File(dir, "data2.txt"), data2.toString());
        ffmpeg("-f", "lavfi", "-i", "color=c=green:s=180x320:r=30:d=2", "-pix_fmt", "yuv420p", dir + "/video.mp4");
        ffmpeg("-f", "lavfi", "-i", "sine=f=440:d=1.5", dir + "/music.mp3");
        ffmpeg("-f", "lavfi", "-i", "color=c=white:s=180x20", "-vf", "format=rgba,pad=180:320:0:0:color=black@0",
                "-frames:v", "1", dir + "/overlay.png");
        String red = EffectLogger.basePath + "/red.png", blue = EffectLogger.basePath + "/blue.png";
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=100x100", "-frames:v", "1", red);
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=150x100", "-frames:v", "1", blue);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), M_Effect_MainActivity.class)
                .putExtra("source_link", LINK).putExtra("icon_link", "icon.png")
                .putExtra("name", "Test effect").putExtra("music", "Test music");
        M_Effect_MainActivity editor = Robolectric.buildActivity(M_Effect_MainActivity.class, intent).setup().get();
        waitFor(() -> editor.textureView != null);
        assertEquals(2, EncodeSettings.photoFrames.size());

        // what M_Effect_GalleryActivityMEffect hands back for two picked photos
        EncodeSettings.photoPaths.clear();
        EncodeSettings.bitmaps.clear();
        for (String photo : new String[]{red, blue}) {
            EncodeSettings.photoPaths.add(photo);
            try (FileInputStream in = new FileInputStream(photo)) {
                EncodeSettings.bitmaps.add(BitmapFactory.decodeStream(in));
            }
        }
        editor.onActivityResult(256, Activity.RESULT_OK, new Intent());
        editor.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        waitFor(() -> editor.encodedVideoPath != null);
        return editor;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.call());
    }

    static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** One value ffprobe reports for the file (of its streams of the given type, if any). */
    static String probe(String file, String entries, String streams) throws Exception {
        ProcessBuilder pb = streams == null
                ? new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file)
                : new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entries,
                "-of", "csv=p=0", file);
        Process process = pb.start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return out;
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
