package com.seldelix.welike.MagicEffect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Handles one FFmpeg result on the main thread. Return code 0 after the last command closes the
 * progress dialog and returns the output path. A nonzero code logs, closes the dialog and ends the
 * chain.
 */
public class TrimResultTask
        implements Callable<Object> {
    public final TrimCompletionListener listener;
    public final int returnCode;
    public TrimResultTask(
                TrimCompletionListener listener,
                int returnCode) {
        this.listener = listener;
        this.returnCode = returnCode;
    }
    @SuppressLint("WrongConstant")
    @Override
    public Object call() {
        if (returnCode == 0) {
            if (listener.stepIndex == listener.commands.size()) {
                ProgressDialog dialog = listener.activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    listener.activity.progressDialog.dismiss();
                }
                // Cleared so later code finds no dialog.
                listener.activity.progressDialog = null;
                listener.activity.returnSelectedMusic(listener.outputPath);
            }
                // Run the next command.
            listener.activity.runFfmpegCommand(
                        listener.stepIndex,
                        listener.commands,
                        listener.outputPath);
            }
        else {
                // Encode failed. Stop the processing.
            Log.d("BackGround", String.format("Encode failed with rc=%d.", returnCode));
            if (listener.activity.progressDialog != null) {
                listener.activity.progressDialog.dismiss();
            }
        }
        return null;
    }
}
