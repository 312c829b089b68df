package com.seldelix.welike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ads.EffectLogger;
import app.ads.EncodeSettings;

import com.seldelix.welike.MagicEffect.M_Effect_MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ContentServer;

/** What the tests share: content server, main looper, fragment host, device stores, ffmpeg, effect editor. */
public class TestSupport {

    /** Starts the content server on its data, waiting while another test run holds its port. */
    public static void startServer() throws Exception {
        startServer(ContentServer.DEFAULT_DATA);
    }

    /** The same, answering from another data folder. */
    public static void startServer(File data) throws Exception {
        for (int i = 0; ; i++) {
            try {
                ContentServer.start(data, ContentServer.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, up to 60 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs the main looper for 100 ms of its clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the activity to start another one; returns that one's Intent. */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hosts the fragment in a plain activity, as the drawer hosts its tabs. */
    public static ActivityController<AppCompatActivity> host(Fragment fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lays the view out this wide and 1920 high, so a list binds the rows that fit. */
    public static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 1920);
    }

    /** No network; returns the connectivity shadow to bring one back. */
    public static ShadowConnectivityManager offline() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.clearAllNetworks();
        cm.setActiveNetworkInfo(null);
        return cm;
    }

    /** The MediaStore stand-in over this test's external storage. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * FileProvider keeps its folder roots per authority for the process; Robolectric gives each test
     * another external storage, so a test that shares through it starts with no roots kept.
     */
    public static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lets the player (MediaPlayer under Robolectric) play this source, of this length. */
    public static void playable(String source, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** A JPEG of this size ("WxH") made by ffmpeg. */
    public static File photo(File dir, String name, String size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=" + size, "-frames:v", "1", file.getPath());
        return file;
    }

    /** Runs ffmpeg (quiet, overwriting) with these arguments; it must succeed. */
    public static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
    }

    /** The values ffprobe reports for the file ("x" between them), of its streams of the given type if any. */
    public static String probe(String file, String entries, String streams) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (streams != null) {
            command.addAll(Arrays.asList("-select_streams", streams));
        }
        command.addAll(Arrays.asList("-show_entries", entries, "-of", "csv=p=0:s=x", file));
        Process process = new ProcessBuilder(command).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return out;
    }

    /** A file's length in seconds, as ffprobe reads it. */
    public static double duration(String file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration", null));
    }

    /**
     * The effect package as M_Effect_DownloadActivity unpacks it (infor.txt, data1/2.txt, video.mp4
     * (2 s, silent, longer than the effect's 1 s), music.mp3, overlay.png), then the editor opened with
     * the extras the effect list sends, a red and a blue photo picked and the preview surface ready.
     */
    public static M_Effect_MainActivity openEditorWithPhotos() throws Exception {
        String link = "test_effect.zip";
        File dir = new File(EffectLogger.getEffectDir(link));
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
                .putExtra("source_link", link).putExtra("icon_link", "icon.png")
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

    /** Writes the text (UTF-8) to the file. */
    public static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
