package com.seldelix.welike.MagicEffect;

import app.ads.ActivityTransitionHelper;
import app.ads.EncodeSettings;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Handles one step's result on the handler's thread. Any nonzero ffmpeg return code stops the
 * chain and dismisses the dialog. After the last step it dismisses the dialog and
 * plays the output.
 */
public class ExecuteResultTask implements Callable<Object> {

    public final FfmpegExecuteCallback callback;

    public final int returnCode;

    public ExecuteResultTask(
            FfmpegExecuteCallback callback,int returnCode){

        this.callback=callback;
        this.returnCode=returnCode;
    }

    @SuppressLint("WrongConstant")
    @Override
    public Object call() {

        if (returnCode!= 0) {
            Log.d("BackGround",String.format("Encode failed with rc=%d.", returnCode));
            ActivityTransitionHelper.dismissProgressDialog();
        } else {
            Log.d("BackGround","Encode completed successfully; playing video.");


            if (callback.stepIndex == callback.commands.size()) {

                ActivityTransitionHelper.dismissProgressDialog();
                callback.activity.encodedVideoPath = callback.outputPath;
                EncodeSettings.videoPath=callback.activity.encodedVideoPath;
                callback.activity.playVideo(callback.activity.encodedVideoPath);
            }
            // Runs the next command or, once stepIndex equals size, ends the chain through
            // runFfmpegCommands' catch.
            callback.activity.runFfmpegCommands(
                    callback.stepIndex,
                    callback.commands,
                    callback.outputPath);
        }


        return null;
    }


}
