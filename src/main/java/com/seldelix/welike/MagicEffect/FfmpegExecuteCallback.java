/*
 * Receives the end of one asynchronous FFmpeg run and hands it back to M_Effect_MainActivity
 * through the static pendingCalls queue, which queueRunner drains on the handler's thread. The
 * fields keep the command list, the output path and, as set by runFfmpegCommands, the index of the
 * next command.
 */
package com.seldelix.welike.MagicEffect;

import app.ads.EncodeCallback;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FfmpegExecuteCallback implements EncodeCallback {

    public final M_Effect_MainActivity activity;

    public final int stepIndex;

    public final ArrayList commands;

    public final String outputPath;

    public FfmpegExecuteCallback(
            M_Effect_MainActivity activity,
            int stepIndex,
            ArrayList commands,
            String outputPath
    ){
        this.activity = activity;
        this.stepIndex = stepIndex;
        this.commands = commands;
        this.outputPath = outputPath;
    }

    @Override
    public void onComplete(long id, int rc) {

        Config.printLastCommandOutput(Log.INFO);

        activity.queueEmptyTask();


        // The result task gets this callback and the return code, so the code that drains the
        // queue sees which chain and step just ended.
        Callable<Object> task= new ExecuteResultTask(this,rc);
        M_Effect_MainActivity.pendingCalls.add(task);


    }



}
