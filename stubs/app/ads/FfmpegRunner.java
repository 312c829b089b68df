// Stand-in for mobile-ffmpeg's FFmpeg (not on Maven Central; its native library cannot run here):
// runs Debian's /usr/bin/ffmpeg with the caller's arguments on a worker thread, feeds
// Config.statisticsCallbackFunction from ffmpeg's progress lines and reports the exit code to the
// EncodeCallback.
package app.ads;

import com.arthenica.mobileffmpeg.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FfmpegRunner {

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final int RETURN_CODE_CANCEL = 255;

    private static final AtomicLong executionIds = new AtomicLong(1);
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ffmpeg");
        thread.setDaemon(true);
        return thread;
    });

    // A progress line: "frame=  30 fps=... time=00:00:01.00 ..." or, for audio only, "size= 12kB time=...".
    private static final Pattern STATS_LINE = Pattern.compile("^(frame=|L?size=)");
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private FfmpegRunner() {
    }

    /**
     * Starts ffmpeg with the given arguments (without the program name) and returns at once with
     * the run's execution id; the callback gets that id and the exit code when ffmpeg ends.
     */
    public static long executeAsync(String[] arguments, final EncodeCallback callback) {
        final long executionId = executionIds.getAndIncrement();
        final List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        Collections.addAll(command, arguments);
        executor.execute(() -> callback.onComplete(executionId, run(command)));
        return executionId;
    }

    private static int run(List<String> command) {
        StringBuilder output = new StringBuilder();
        Process process = null;
        try {
            // No console: stdin is /dev/null, so ffmpeg refuses to overwrite an existing output.
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // readLine also splits at the '\r' ffmpeg ends its progress lines with.
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                if (STATS_LINE.matcher(line).find()) {
                    reportStatistics(line);
                }
            }
            return process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return RETURN_CODE_CANCEL;
        } catch (IOException e) {
            output.append(e).append('\n');
            return 1;
        } finally {
            Config.lastCommandOutput = output.toString();
        }
    }

    private static void reportStatistics(String line) {
        int frame = 0;
        int time = 0;
        Matcher m = FRAME.matcher(line);
        if (m.find()) {
            frame = Integer.parseInt(m.group(1));
        }
        m = TIME.matcher(line);
        if (m.find()) {
            String fraction = (m.group(5) + "00").substring(0, 3);
            long ms = ((Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 60
                    + Long.parseLong(m.group(4))) * 1000 + Integer.parseInt(fraction);
            time = (int) (m.group(1).isEmpty() ? ms : -ms);
        }
        ProgressInfo statistics = new ProgressInfo(time, frame);
        ProgressCallback callback = Config.statisticsCallbackFunction;
        if (callback != null) {
            try {
                callback.onProgress(statistics);
            } catch (Exception e) {
                // Like mobile-ffmpeg, an exception from the statistics callback does not stop the run.
            }
        }
    }
}
