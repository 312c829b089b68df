package com.seldelix.welike.MagicEffect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.ContentServer;

/** What the effect screens' tests share: the content server, waiting on the app's threads, ffprobe. */
public class EffectTestSupport {

    /** Starts the content server, waiting while another test run holds its port. */
    public static void startServer() throws Exception {
        startServer(new File("stubs/server/data"));
    }

    /** The same, answering from another data folder. */
    public static void startServer(File data) throws Exception {
        for (int i = 0; ; i++) {
            try {
                ContentServer.start(data, 8765);
                return;
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.call());
    }

    /** A file's length in seconds, as ffprobe reads it. */
    public static double duration(String file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return Double.parseDouble(out);
    }
}
