package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an online song into its cache file (EffectLogger.toCachePath of its server path)
 * behind the given progress dialog, then dismisses the dialog; finished tells whether the song
 * arrived. Setting canceled stops the download.
 */
public class MusicDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public Context context;
    public ProgressDialog dialog;
    public String url, path;
    public volatile boolean finished, canceled;

    public MusicDownloadTask(Context context, ProgressDialog dialog, String url, String path) {
        this.context = context;
        this.dialog = dialog;
        this.url = url;
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File target = new File(EffectLogger.toCachePath(path));
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            return false;
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        finished = ok;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
