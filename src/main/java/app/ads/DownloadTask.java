/*
 * Progress flows from fetch through publishProgress to onProgressUpdate on the UI thread, and
 * onPostExecute ends the screen either way. doInBackground fetches the zip, clears the effect
 * folder and unpacks into it, and the zip is deleted afterwards whether the work succeeded or not.
 * A cancel only takes effect between read chunks or after unpacking, and either way the result is
 * false.
 */
package app.ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

/**
 * The download screen's work: fetches an effect's zip (server path "Magi/video/" + link) into
 * savedPath, showing the percentage, unpacks it into EffectLogger.getEffectDir(link) (infor.txt,
 * data/, video.mp4, ...), then returns RESULT_OK and closes the screen. A failed download closes
 * it with RESULT_CANCELED. cancelRequested stops the work.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public Activity activity;
    public ProgressBar progressBar;
    public TextView percentText;
    public String savedPath, link;
    /**
     * Volatile because cancelRequested is set from the UI thread while the background thread reads
     * it; finished becomes true only on success.
     */
    public volatile boolean finished, cancelRequested;

    public DownloadTask(Activity activity, ProgressBar progressBar, TextView percentText, String savedPath, String link) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.savedPath = savedPath;
        this.link = link;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File zip = new File(savedPath);
        try {
            // The lambda reads cancelRequested afresh on each chunk, so a cancel set mid-download
            // is seen.
            if (!fetch(M_Effect_AppConst.GetBASEURL() + "Magi/video/" + link, zip, () -> cancelRequested, this::publishProgress)) {
                return false;
            }
            File dir = new File(EffectLogger.getEffectDir(link));
            // The old folder is removed first so no leftover files from an earlier unpack mix with
            // the new ones.
            EffectViewFactory.deleteRecursive(dir);
            // A cancel that arrives during unpacking still makes the result false.
            return ExtractTask.unzip(zip, dir) && !cancelRequested;
        } finally {
            // Runs on every path, including a failed fetch or an exception from unpacking, so no
            // zip is left behind.
            zip.delete();
        }
    }

    /** Copies url into file, telling the percentage done; false on a non-2xx answer, a failure or once canceled. */
    static boolean fetch(String url, File file, BooleanSupplier canceled, IntConsumer percent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Integer division keeps only the hundreds digit: 200 to 299 give 2 and go on, while
            // 304 gives 3 and is refused.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // When the server sends no length this is -1, and no percentage is published.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled.getAsBoolean()) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // done is a long so done * 100 cannot overflow: 4,096,000 of 8,192,000
                        // bytes gives 50.
                        percent.accept((int) (done * 100 / length));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any network or file error ends as false rather than leaving the task through an
            // exception.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
        percentText.setText(values[0] + "%");
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            finished = true;
            activity.setResult(Activity.RESULT_OK);
        } else {
            // Failure and cancel share this path; no result is set, so the caller sees the
            // activity's default RESULT_CANCELED.
            Toast.makeText(activity, "Can't download this effect", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
