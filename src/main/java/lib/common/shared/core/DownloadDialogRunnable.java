package lib.common.shared.core;

import android.widget.Toast;

import app.ads.AdDisplayController;

import com.seldelix.welike.Boo_Effect.Activity.BooPreviewActivity;

/**
 * The preview's Save button, run a moment after the tap: asks for the preview video to be saved in
 * Downloads/MagicalVideo, or says it is there already.
 */
public class DownloadDialogRunnable implements Runnable {
    private final BooPreviewActivity activity;

    public DownloadDialogRunnable(BooPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveRequested = true;
        activity.shareRequested = false;
        activity.videoFileName = AdDisplayController.getVideoFileName(activity.videoUrl);
        if (activity.isVideoDownloaded(activity.videoFileName)) {
            Toast.makeText(activity, "Already downloaded", Toast.LENGTH_SHORT).show();
        } else {
            activity.showDownloadDialog();
        }
    }
}
