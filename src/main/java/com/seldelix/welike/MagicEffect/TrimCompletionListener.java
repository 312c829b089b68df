/*
 * Receives the result of one asynchronous FFmpeg run started by runFfmpegCommand. It keeps the
 * activity, the index of the next command, the command list and the output path for the follow-up
 * task.
 */
package com.seldelix.welike.MagicEffect;

import app.ads.EncodeCallback;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TrimCompletionListener implements EncodeCallback {
    public final M_Effect_ListMusicActivity activity;
    public final int stepIndex;
    public final ArrayList commands;
    public final String outputPath;
    public TrimCompletionListener(
            M_Effect_ListMusicActivity activity,
            int stepIndex, ArrayList commands,String outputPath) {
        this.activity = activity;
        this.stepIndex = stepIndex;
        this.commands = commands;
        this.outputPath = outputPath;
    }

    /**
     * Queues a no-op and then a TrimResultTask, in that order, so the activity's poller handles
     * the result on the main thread.
     */
    @Override
    public void onComplete(long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);

        activity.enqueueNoOp();
        Callable<Object> task = new TrimResultTask(this, returnCode);
        // queue the result for the main-thread poller
        M_Effect_ListMusicActivity.pendingTasks.add(task);
    }
}
