package app.ads;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs the face maker's 7-Zip command line "7z x '<archive>' '-o<folder>' -aoa" on a zip: unpacks
 * the archive into the folder with its own folders, overwriting what is there. Returns 7-Zip's
 * exit code: 0 done, 2 failed.
 */
public class ExtractTask implements Callable<Integer> {

    private static final Pattern QUOTED = Pattern.compile("'([^']*)'");

    private final String command;

    public ExtractTask(Activity activity, String command) {
        this.command = command;
    }

    @Override
    public Integer call() {
        List<String> args = new ArrayList<>();
        Matcher m = QUOTED.matcher(command);
        while (m.find()) {
            args.add(m.group(1));
        }
        if (args.size() < 2 || !args.get(1).startsWith("-o")) {
            return 2;
        }
        return unzip(new File(args.get(0)), new File(args.get(1).substring(2))) ? 0 : 2;
    }

    /** Unpacks the zip into the folder with its own folders, overwriting what is there; false on failure. */
    public static boolean unzip(File archive, File target) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().contains("..")) {
                    continue;
                }
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
