package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * Downloads an online song into its cache file (EffectLogger.toCachePath of its server path)
 * behind the given progress dialog, then dismisses the dialog; finished tells whether the song
 * arrived. Setting canceled stops the download.
 */
public class MusicDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public ProgressDialog dialog;
    public String url, path;
    public volatile boolean finished, canceled;

    public MusicDownloadTask(Context context, ProgressDialog dialog, String url, String path) {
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
        try {
            return DownloadTask.fetch(url, part, () -> canceled, this::publishProgress) && part.renameTo(target);
        } finally {
            part.delete();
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
