/*
 * Shows a video in a square preview with a row of share and delete buttons; in encode mode it
 * first re-encodes the file named in the intent behind a progress ring, may join an intro clip
 * with FFmpeg, and then loops the result. The boolean extra "encode" picks which setup path
 * onCreate runs. Background callbacks (FFmpeg statistics and command completions) never touch
 * views directly: they put tasks on a static queue, and a handler runnable that reposts itself
 * drains that queue. The static busy flag in M_Effect_AppConst is set before encoding starts and
 * cleared when the encoder reports its result and again when the join chain's last command
 * succeeds; the share, delete and back controls check it. videoPath starts as the intent's file
 * and is replaced by the encoded or joined output, which the share and delete actions then use.
 */
package com.seldelix.welike.MagicEffect;

import app.ads.ActivityTransitionHelper;
import app.ads.EffectLogger;
import app.ads.EffectViewFactory;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.EncodeCallback;
import app.ads.EncodeListener;
import app.ads.EncodeSettings;
import app.ads.EncodeTask;
import app.ads.FfmpegRunner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import app.ads.ProgressCallback;
import app.ads.ProgressInfo;
import app.ads.ProgressView;
import com.bumptech.glide.request.BaseRequestOptions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.arthenica.mobileffmpeg.Config;
import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;
import com.seldelix.welike.Mbit.magicactivity.MbitDrawerActivity;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Most of this activity's views are built in code and added under the layout_root frame of
 * R.layout.m_effect_save_activity. Every instance shares the static screen size, the callback
 * queue, the handler and the poller.
 */
public class M_Effect_SaveActivityMediaEncoder extends AppCompatActivity {

    /**
     * Set from the default display in onCreate and used by most size calculations below. Because
     * the fields are static, all instances share them and they keep their last values.
     */
    public static int screenHeight, screenWidth;
    /**
     * Root frame from the XML layout. The header bar and the scroll view are added to it, and
     * onDestroy unbinds drawables from it downward.
     */
    public FrameLayout rootLayout;

    /**
     * Second child of the vertical content layout, below videoContainer. No code in this class
     * adds children to it.
     */
    public FrameLayout footerContainer;
    /**
     * Starts as the KEY_LINK_VIDEO extra and is later replaced by the encoded or joined output.
     * The share buttons, the delete dialog and setupVideoPlayback's error handler all act on its
     * current value.
     */
    public String videoPath; //video path
    public VideoView videoView;
    public int videoHeight;
    /**
     * Both fields take the static screenWidth when the instance is constructed, and that value is
     * 0 before any instance has run onCreate. The setup methods overwrite them from the file's
     * metadata, or fall back to screenWidth.
     */
    public int videoWidth = videoHeight = screenWidth;
    public ScrollView scrollView;
    /**
     * Vertical LinearLayout inside scrollView that holds videoContainer above footerContainer, so
     * content taller than the area below the header can scroll.
     */
    public LinearLayout contentLayout;
    /**
     * Holds the black video frame and the rounded share bar. The bar is placed by its own top
     * offset just below the frame.
     */
    public FrameLayout videoContainer;

    /**
     * Thread-safe queue that background callbacks fill and queuePoller empties. It is static, so
     * tasks from any instance land here, and each task holds a reference to the activity that
     * created it.
     */
    public static final Queue<Callable<Object>> callbackQueue = new ConcurrentLinkedQueue<>();
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first initialises this class; queuePoller runs on that thread.
     */
    public static final Handler mainHandler = new Handler();
    // Drains the queued callbacks on the main thread every 250 ms.
    public static final Runnable queuePoller = new Runnable() {
        @Override
        public void run() {
            Callable<Object> runnable;
            // Keeps polling until the queue is empty, so a burst of queued tasks is handled in one
            // pass rather than one task per 250 ms tick.
            do {
                runnable = callbackQueue.poll();
                if (runnable != null) {
                    try {
                        // Any exception from a task is swallowed, so the loop goes on to the next
                        // entry and the repost below still happens.
                        runnable.call();
                    } catch (Exception e) {
                    }
                }
            }
            while (runnable != null);
            // The poller reposts itself every time it runs, so polling continues after the activity
            // is gone.
            mainHandler.postDelayed(this, 250);
        }
    };

    /**
     * Stores a statistics callback in Config's static field and replaces any earlier one. It runs
     * on every onResume through onVideoTabActivated, so the callback refers to the most recently
     * resumed instance.
     */
    public void setupFfmpegCallback() {
        Config.statisticsCallbackFunction = new ProgressCallback() {

            @Override
            public void onProgress(final ProgressInfo info) {
                // The callback does not touch the activity itself. It wraps the update in a task
                // for callbackQueue, so progressInfo is written and read on the thread where
                // queuePoller runs.
                Callable<Object> task = new Callable<Object>() {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        // Each task overwrites the previous statistics. Tasks run in queue order,
                        // so after a drain pass the newest report is the one stored.
                        M_Effect_SaveActivityMediaEncoder.this.progressInfo = info;
                        updateEncodeProgress();
                        return null;
                    }
                };
                // The queue is unbounded, and each statistics report adds one task.
                callbackQueue.add(task);
            }
        };
    }

    /**
     * Latest FFmpeg statistics. It is null before the first callback and after cancelEncoding
     * clears it.
     */
    public ProgressInfo progressInfo;

    /**
     * Reads progressInfo and returns early when it is null. When the reported time is above zero
     * it logs the current video frame number. It changes no view.
     */
    public void updateEncodeProgress() {
        if (progressInfo == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        if (progressInfo.time > 0) {
            float progressValue = progressInfo.videoFrameNumber / 100.0F * 10.0F;
            Log.e("progressvelue", "0111 -----" + progressInfo.videoFrameNumber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules the poller (once) and installs the progress callback again.
        mainHandler.removeCallbacks(queuePoller);
        mainHandler.postDelayed(queuePoller, 250);
        // Installs the statistics callback again, so Config's static callback points at this
        // instance after each resume.
        onVideoTabActivated();
    }

    /**
     * Black square frame created by either setup method. The VideoView is its child, and in encode
     * mode so is the progress ring.
     */
    public FrameLayout videoFrame;
    /**
     * Encode target that EffectLogger.outputFile gives for tempvideo.mp4. It becomes the first
     * input of the intro join, or the file played when there is no intro.
     */
    public String outputPath;
    /**
     * Set only by a successful onFinish. The last step of the join chain plays its output only
     * when this is true.
     */
    public boolean encodeSucceeded;

    /**
     * Requires videoFrame, which setupEncodedPreview creates, so this must run after it. The
     * progress ring is a square of 35% of the screen width, centred on the video frame.
     */
    public void startVideoEncode() {
        final ProgressView progressView = new ProgressView(M_Effect_SaveActivityMediaEncoder.this);
        // On a 1080-pixel-wide screen the ring is (int)(1080 * 0.35) = 378 pixels square.
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.35), (int) (screenWidth * 0.35));
        progressLayoutParams.gravity = Gravity.CENTER;
        progressView.setLayoutParams(progressLayoutParams);
        videoFrame.addView(progressView);
        progressView.setProgressColor(Color.parseColor("#0f80f5"));

        progressView.setBackgroundColor(Color.parseColor("#afc9f5"));

        // The scale runs from 0 to 100 and is shown with a % suffix and no prefix.
        progressView.setMaxValue(100f);
        progressView.setProgress(0);
        progressView.setSuffix("%");
        // Integer division: a 1080-pixel screen gives 7-pixel strokes and, four lines below, a
        // text size of 1080 / 25 = 43.
        progressView.setStrokeWidth(screenWidth / 140);
        progressView.setBackgroundWidth(screenWidth / 140);
        progressView.setPrefix("");
        progressView.setTextColor(Color.WHITE);
        progressView.setTextSize(screenWidth / 25);
        // prepareDirs runs before any EffectLogger path is requested for the encode output.
        EffectLogger.prepareDirs();

        outputPath = EffectLogger.outputFile("tempvideo.mp4");
        int height = EncodeSettings.videoHeight;
        int width = EncodeSettings.videoWidth;
        // The bit rate scales with the pixel count at 30 per pixel. A 720 x 1280 target gives 720
        // * 1280 * 30 = 27,648,000.
        int bitRate = height * width * 30;
        // Snapshots of the fields, passed to EncodeTask at the end. Later reassignments of
        // videoPath or outputPath do not affect this run.
        final String sourcePath = videoPath;
        final String targetPath = outputPath;
        EncodeListener listener = new EncodeListener() {

            public void onStart() {
                Log.e("M_Effect_VideoSlimmer", "onStart: ");
                progressView.setVisibility(View.VISIBLE);
                // onStart clears isEncoding, and onDestroy runs its cleanup only while that flag
                // is false.
                isEncoding = false;
            }
            // The busy flag is cleared first, so the share, delete and back controls respond
            // again; a failed encode says so.
            public void onFinish(boolean isSuccess) {
                Log.e("M_Effect_VideoSlimmer", "onFinish: ");
                if (isSuccess) {
                    encodeSucceeded = true;
                    M_Effect_AppConst.isCreatingVideo = false;
                    // The ring is hidden, not removed, so it stays a child of videoFrame.
                    if (progressView != null) {
                        progressView.setVisibility(View.INVISIBLE);
                    }
                    // The work directory is deleted, and prepareDirs runs again before the join
                    // paths below are requested.
                    EffectViewFactory.deleteRecursive(new File(EffectLogger.getWorkDir()));
                    EffectLogger.prepareDirs();
                    String outputFile = EffectLogger.getOutputPath("join_temp.mp4");
                    // The join target is the path EffectLogger.outputFile returns for final.mp4.
                    outputFile = EffectLogger.outputFile("final.mp4");
                    // The intro clip is looked for as intro_h.mp4 directly under
                    // EffectLogger.basePath.
                    String introFile = EffectLogger.basePath + "/intro_h.mp4";
                    if (EffectViewFactory.fileExists(introFile)) {
                        //Joins intro file with encoded video
                        concatenateVideos(outputPath, introFile, outputFile);
                    } else {
                        // With no intro, the encoded file becomes the current video, so the share
                        // and delete controls act on it. Playback restarts on completion, which
                        // loops the clip.
                        videoPath = outputPath;
                        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                videoView.start();
                            }
                        });
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                videoView.start();
                            }
                        });
                        // Registers the encoded file with MediaStore by its absolute path. A
                        // failure there gives a null Uri and has no other effect.
                        Uri uri = insertVideoIntoMediaStore(new File(videoPath));
                    }
                } else {
                    // On failure videoPath still names the source file, so the share and delete
                    // controls then act on the original.
                    M_Effect_AppConst.isCreatingVideo = false;
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // EncodeTask receives the source, target, width, height and bit rate in that order. The
        // listener above reports back to this activity.
        new EncodeTask(this, listener).execute(sourcePath, targetPath, width, height, bitRate);
    }

    /**
     * Read only in onDestroy, where it decides whether the player and view cleanup runs.
     */
    public boolean isEncoding = false;

    /**
     * Adds a MediaStore video row with a fixed title, the MP4 MIME type and the file's absolute
     * path in the DATA column, and returns the new row's Uri. Any exception from the resolver is
     * caught and turned into null.
     */
    public Uri insertVideoIntoMediaStore(File video) {
        try {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Video.Media.TITLE, "Magic Music");
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATA, video.getAbsolutePath());
            return this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Adds a task that does nothing, which queuePoller drains like any other entry.
     * runFfmpegCommandChain queues one ahead of each completion task.
     */
    public void queueNoOpTask() {
        final Callable<Object> noop = new Callable<Object>() {
            public Object call() {
                return null;
            }
        };

        callbackQueue.add(noop);
    }

    /**
     * Walks the view tree depth first from view. It detaches each background drawable's callback
     * and clears ImageView images. For a ViewGroup that is not an AdapterView, it recurses into
     * each child and then removes the children. A null view does nothing.
     */
    public void unbindDrawables(View view) {
        int i;
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            // AdapterView subclasses are skipped because they do not support removeAllViews.
            if ((view instanceof ViewGroup) && !(view instanceof AdapterView)) {
                i = 0;
                while (true) {
                    // Children are visited before the group is emptied; removing them first would
                    // leave the loop nothing to reach.
                    if (i >= ((ViewGroup) view).getChildCount()) {
                        break;
                    }
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                    i++;
                }
                if (!(view instanceof AbsSpinner)) {
                    if (!(view instanceof AbsListView)) {
                        ((ViewGroup) view).removeAllViews();
                    }
                }
            }
        }
    }

    /**
     * Builds the preview frame and sizes its VideoView from the source file's own dimensions. The
     * frame is a square of 97% of the screen width at the top of videoContainer, and the view
     * keeps the video's aspect ratio inside it. onCreate must have set videoPath, the screen size
     * and videoContainer first.
     */
    public void setupPreviewPlayer() {
        videoWidth = videoHeight = screenWidth;
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoPath);
            String x = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String y = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing metadata value makes parseInt throw, and the catch falls back to a square
            // of screenWidth. An unreadable file ends in the same fallback.
            videoWidth = Integer.parseInt(x);
            videoHeight = Integer.parseInt(y);
        } catch (Exception e) {
            videoWidth = videoHeight = screenWidth;
        }

        // Evaluates to 0 for any screen height, since the percentage is zero.
        int topMargin = (int) (screenHeight * (0 / 100.0));
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams((int) (screenWidth * .97), (int) (screenWidth * .97));
        frameParam.leftMargin = 0;
        frameParam.topMargin = topMargin;
        frameParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        videoFrame = new FrameLayout(this);
        videoFrame.setLayoutParams(frameParam);
        videoFrame.setBackgroundColor(Color.parseColor("#000000"));
        // videoFrame is added first, so it lies above the share bar that the share-bar methods add
        // later.
        videoContainer.addView(videoFrame);


        // Portrait case: a 720 x 1280 file on a 1080-wide screen has a ratio of 0.5625, so the
        // view is (int)(1047.6 * 0.5625) = 589 wide and 1047 tall. A 1920 x 1080 file has a ratio
        // of about 1.78 and gets 1047 x 589. A square file takes the else branch and fills the
        // frame.
        if ((float) videoWidth / (float) videoHeight < 1) {
            videoView = EffectViewFactory.createVideoView(this, 0, 0, (int)(screenWidth * .97*(((float) videoWidth / (float) videoHeight))), (int)(screenWidth * .97));
        } else {
            videoView = EffectViewFactory.createVideoView(this, 0, 0,  (int) (screenWidth * .97), (int)(screenWidth * .97/ (((float) videoWidth / (float) videoHeight))));
        }
        videoFrame.addView(videoView);

        // The file check runs after the views are added. finish does not return early, so onCreate
        // goes on to build the share bar and set up playback before the screen closes.
        if (!EffectViewFactory.fileExists(videoPath)) {
            Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds the same frame as setupPreviewPlayer, but the VideoView's shape comes from the
     * EncodeSettings width and height, the values later passed to EncodeTask, and not from the
     * source metadata read just below.
     */
    public void setupEncodedPreview() {
        videoWidth = videoHeight = screenWidth;
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoPath);
            String x = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String y = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoWidth = Integer.parseInt(x);
            videoHeight = Integer.parseInt(y);
        } catch (Exception e) {
            videoWidth = videoHeight = screenWidth;
        }

        int topMargin = (int) (screenHeight * (0 / 100.0));
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams((int) (screenWidth * .97), (int) (screenWidth * .97));
        frameParam.leftMargin = 0;
        frameParam.topMargin = topMargin;
        frameParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        videoFrame = new FrameLayout(this);
        videoFrame.setLayoutParams(frameParam);
        videoFrame.setBackgroundColor(Color.parseColor("#000000"));
        videoContainer.addView(videoFrame);
        // A 720 x 1280 target on a 1080-wide screen gives a view 589 wide and 1047 tall. No video
        // is set on the view until the encode finishes.
        if ((float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight < 1) {
            videoView = EffectViewFactory.createVideoView(this, 0, 0, (int) (screenWidth * .97 * (((float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight))), (int) (screenWidth * .97));
        } else {
            videoView = EffectViewFactory.createVideoView(this, 0, 0, (int) (screenWidth * .97), (int) (screenWidth * .97 / (((float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight))));
        }
        videoFrame.addView(videoView);

        if (!EffectViewFactory.fileExists(videoPath)) {
            Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Clears the stored statistics and resets FFmpeg's counters, so updateEncodeProgress sees null
     * until the next callback. runFfmpegCommandChain calls it before each command, so values from
     * the previous command do not carry over.
     */
    public void cancelEncoding() {
        progressInfo = null;
        Config.resetStatistics();
    }

    @Override
    public void onBackPressed() {
        // While the busy flag is set, back opens MbitDrawerActivity on top of this screen instead
        // of closing it. This activity is not finished in that case.
        if (!M_Effect_AppConst.isCreatingVideo) {
            super.onBackPressed();
        } else {
            // Outside the busy state, the default back behaviour applies.
            Intent d = new Intent(this, MbitDrawerActivity.class);
            startActivity(d);
        }
    }

    /**
     * Runs the commands in cmds one at a time; each command starts only after the previous one has
     * returned 0. The completion callback does not act directly: it queues a task, so the result
     * is handled where queuePoller runs. After the last command, input is deleted and output is
     * played, but only when encodeSucceeded is true.
     */
    public void runFfmpegCommandChain(final int index, final ArrayList<String[]> cmds, final String input, final String output) {
        final int nextIndex = index + 1;
        try {
            String commands = "";
            for (String cmd : cmds.get(index)) {
                commands += cmd;
            }
            final String[] cmd = cmds.get(index);
            cancelEncoding();

            FfmpegRunner.executeAsync(cmd, new EncodeCallback() {
                @Override
                public void onComplete(long executionId, int returnCode) {
                    // Prints FFmpeg's output for the finished command at INFO level.
                    Config.printLastCommandOutput(Log.INFO);
                    queueNoOpTask();
                    Callable<Object> aggregator = new Callable<Object>() {
                        public Object call() {
                            // Trace with three commands: index 0 returning 0 queues the call for
                            // index 1, and index 1 queues index 2. When index 2 finishes,
                            // nextIndex is 3, equal to the list size, so the final step below
                            // runs.
                            if (returnCode == 0) {
                                if (nextIndex == cmds.size()) {
                                    // Final step: the busy flag is cleared and the progress dialog
                                    // from concatenateVideos is dismissed before the result is
                                    // shown.
                                    M_Effect_AppConst.isCreatingVideo = false;
                                    ActivityTransitionHelper.dismissProgressDialog();
                                    EffectLogger.prepareDirs();
                                    if (encodeSucceeded) {
                                        // input is the encoded temp file that concatenateVideos
                                        // passed in. It is removed once the whole chain has
                                        // succeeded, and the joined file becomes videoPath and
                                        // plays in a loop.
                                        EffectViewFactory.deleteRecursive(new File(input));
                                        videoPath = output;
                                        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
                                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            public void onPrepared(MediaPlayer mediaPlayer) {
                                                videoView.start();
                                            }
                                        });
                                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                videoView.start();
                                            }
                                        });
                                    } else {
                                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // This call is also made after the last command. There nextIndex equals
                                // the list size, so cmds.get in that call throws, and its catch
                                // ends the chain without running anything.
                                runFfmpegCommandChain(nextIndex, cmds, input, output);
                            } else {
                                // A nonzero return code ends the chain: no further command is
                                // queued, the dialog is dismissed and a toast reports the failure.
                                Log.d("BackGround", String.format("Encode failed with rc=%d.", returnCode));
                                ActivityTransitionHelper.dismissProgressDialog();
                                Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    };
                    // The completion task is added after the no-op task, so it runs in the same
                    // drain pass as that task or in a later one.
                    callbackQueue.add(aggregator);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the file through an ACTION_SEND intent limited to com.instagram.android with
     * setPackage and wrapped in a chooser. FileProvider exposes the file under the authority in
     * R.string.file_provider_authority, so the path must lie inside that provider's configured
     * roots. Exceptions from building the Uri or starting the activity reach the caller.
     */
    public void shareVideo(String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
        shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(M_Effect_SaveActivityMediaEncoder.this, getString(R.string.file_provider_authority), new File(link)));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Joins input1 and then input2 into output without re-encoding, in three FFmpeg steps. Each
     * input is remuxed into an MPEG-TS file with the h264_mp4toannexb bitstream filter, so both
     * inputs need H.264 video. The concat protocol then joins the two TS files with stream copy.
     */
    public void concatenateVideos(final String input1, final String input2, final String output) {
        // The dialog is shown only while the activity is not finishing. runFfmpegCommandChain
        // dismisses it at the end of the chain or on a failed command.
        if (!isFinishing()) {
            ActivityTransitionHelper.createProgressDialog(this, false).show();
        }
        String tempFile1 = EffectLogger.getOutputPath("tab1.ts");
        String tempFile2 = EffectLogger.getOutputPath("tab2.ts");
        final String cmd1 = "-i " + input1 + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + tempFile1;
        final String cmd2 = "-i " + input2 + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + tempFile2;
        // The concat input joins the two TS paths with a |, in input1, input2 order, so the
        // encoded clip comes before the intro.
        final String cmd3 = "-i concat:" + tempFile1 + "|" + tempFile2 + " -codec copy " + output;
        // The command strings are split on single spaces, so no path may contain a space. Each
        // token without a space, including the whole concat argument, becomes one FFmpeg argument.
        final String[] cmdAr1 = cmd1.split(" ");
        final String[] cmdAr2 = cmd2.split(" ");
        final String[] cmdAr3 = cmd3.split(" ");
        ArrayList<String[]> commands = new ArrayList<>();
        commands.add(cmdAr1);
        commands.add(cmdAr2);
        commands.add(cmdAr3);

        // input1 is passed as the chain's input, so it is the file deleted after the last command
        // succeeds.
        runFfmpegCommandChain(0, commands, input1, output);
    }

    /**
     * getPackageInfo throws when the package is not installed, and any exception here is reported
     * as false.
     */
    public boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the rounded bar under the video frame with four icons: a general share chooser, an
     * Instagram share, a second general chooser and delete. Each handler checks the busy flag
     * first and only shows a wait toast while it is set.
     */
    public void addPreviewShareBar() {
        // The bar starts 2% of the screen height below the frame's bottom edge. On a 1080 x 1920
        // screen it sits (int)(38.4 + 1047) = 1085 pixels from the top and is 1047 wide and 230
        // tall.
        FrameLayout parent = EffectViewFactory.createRoundedLayout(this, 0, (int) (screenHeight * .02 + (int) (screenWidth * .97)), (int) (screenWidth * .97), (int) (screenHeight * .12));
        parent.setBackgroundResource(R.drawable.corner_yellow);
        videoContainer.addView(parent);

        ImageView imv1 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_facebook.png")).into(imv1);
        // Each icon is a square 8% of the screen height, 153 pixels on a 1920-tall screen. The
        // left two are offset 5% and 30% of the width from the left edge, and the right two the
        // same amounts from the right.
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        param1.leftMargin = (int) (screenWidth * .05);
        imv1.setLayoutParams(param1);
        imv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                        // The current videoPath is shared, so after an encode this is the new
                        // file. A failure from FileProvider or the chooser is caught and logged.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(M_Effect_SaveActivityMediaEncoder.this, getString(R.string.file_provider_authority), new File(videoPath)));
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        Log.d("xxx", e.getMessage());
                    }
                }
            }
        });
        parent.addView(imv1);

        ImageView imv2 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_insta.png")).into(imv2);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        param2.leftMargin = (int) (screenWidth * .3);
        imv2.setLayoutParams(param2);
        imv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    // shareVideo targets Instagram's package, so the app must be installed;
                    // otherwise a warning dialog with a single OK button is shown.
                    if (isPackageInstalled("com.instagram.android")) {
                        shareVideo(videoPath);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(M_Effect_SaveActivityMediaEncoder.this);
                        builder.setTitle("Warning");
                        builder.setMessage("Instagram App not found");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
        parent.addView(imv2);

        ImageView imv3 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_more_share.png")).into(imv3);
        FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param3.rightMargin = (int) (screenWidth * .3);
        imv3.setLayoutParams(param3);
        imv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(M_Effect_SaveActivityMediaEncoder.this, getString(R.string.file_provider_authority), new File(videoPath)));
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        Log.d("xxx", e.getMessage());
                    }
                }
            }
        });
        parent.addView(imv3);

        ImageView imv4 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_delete_video.png")).into(imv4);
        FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param4.rightMargin = (int) (screenWidth * .05);
        imv4.setLayoutParams(param4);
        imv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    // Deletion goes through a confirmation dialog, and the file is removed only
                    // from that dialog's OK button.
                    showDeleteDialog();
                }
            }
        });
        parent.addView(imv4);

    }

    /**
     * Builds the same bar, icons and handlers as addPreviewShareBar, for encode mode. While the
     * encode runs, the busy flag blocks each action. Afterwards videoPath names the encoded or
     * joined file, so the share and delete actions act on it.
     */
    public void addEncodingShareBar() {
        FrameLayout parent = EffectViewFactory.createRoundedLayout(this, 0, (int) (screenHeight * .02 + (int) (screenWidth * .97)), (int) (screenWidth * .97), (int) (screenHeight * .12));
        parent.setBackgroundResource(R.drawable.corner_yellow);
        videoContainer.addView(parent);

        ImageView imv1 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_facebook.png")).into(imv1);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        param1.leftMargin = (int) (screenWidth * .05);
        imv1.setLayoutParams(param1);
        imv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(M_Effect_SaveActivityMediaEncoder.this, getString(R.string.file_provider_authority), new File(videoPath)));
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        Log.d("xxx", e.getMessage());
                    }
                }
            }
        });
        parent.addView(imv1);

        ImageView imv2 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_insta.png")).into(imv2);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        param2.leftMargin = (int) (screenWidth * .3);
        imv2.setLayoutParams(param2);
        imv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    if (isPackageInstalled("com.instagram.android")) {
                        // Shares the current videoPath. After a successful encode this is the new
                        // file, not the intent's source.
                        shareVideo(videoPath);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(M_Effect_SaveActivityMediaEncoder.this);
                        builder.setTitle("Warning");
                        builder.setMessage("Instagram App not found");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
        parent.addView(imv2);

        ImageView imv3 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_more_share.png")).into(imv3);
        FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param3.rightMargin = (int) (screenWidth * .3);
        imv3.setLayoutParams(param3);
        imv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(M_Effect_SaveActivityMediaEncoder.this, getString(R.string.file_provider_authority), new File(videoPath)));
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        Log.d("xxx", e.getMessage());
                    }
                }
            }
        });
        parent.addView(imv3);

        ImageView imv4 = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/menu_new/icon_delete_video.png")).into(imv4);
        FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams((int) (screenHeight * .08), (int) (screenHeight * .08));
        param4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param4.rightMargin = (int) (screenWidth * .05);
        imv4.setLayoutParams(param4);
        imv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    // After a successful encode, deleting removes the new file at videoPath and
                    // leaves the intent's source file in place.
                    showDeleteDialog();
                }
            }
        });
        parent.addView(imv4);

    }

    /**
     * Adds a white bar, 6% of the screen height tall, at the top of rootLayout. This matches the
     * top margin onCreate gives the scroll view. The bar holds a back icon and a centred title.
     */
    public void addHeaderBar() {
        FrameLayout headerBar = EffectViewFactory.createFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight * .06));
        headerBar.setBackgroundColor(Color.parseColor("#ffffff"));
        rootLayout.addView(headerBar);

        ImageView backButton = new ImageView(M_Effect_SaveActivityMediaEncoder.this);
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(backButton);
        // The back icon is a square 3% of the screen height with a left margin of a fortieth of
        // the width: 57 and 27 pixels on a 1080 x 1920 screen.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) (screenHeight * .03), (int) (screenHeight * .03));
        param.gravity = Gravity.CENTER_VERTICAL;
        param.leftMargin = screenWidth / 40;
        backButton.setLayoutParams(param);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While busy, this back icon is refused with a toast. Otherwise finish closes the
                // screen, unlike system back, which opens MbitDrawerActivity in the busy state.
                if (M_Effect_AppConst.isCreatingVideo) {
                    Toast.makeText(M_Effect_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
        headerBar.addView(backButton);

        TextView txtHeader = new TextView(M_Effect_SaveActivityMediaEncoder.this);
        txtHeader.setText("Preview & Share");
        // The setTextAppearance overload that takes a context is used below API 23, where the
        // single-argument form does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            txtHeader.setTextAppearance(M_Effect_SaveActivityMediaEncoder.this, android.R.style.TextAppearance_Medium);
        } else {
            txtHeader.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
        txtHeader.setTextColor(Color.parseColor("#282828"));
        FrameLayout.LayoutParams headerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParam.gravity = Gravity.CENTER;
        txtHeader.setLayoutParams(headerParam);
        headerBar.addView(txtHeader);
        txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * Plays videoPath in a loop: playback starts when prepared and restarts on completion. It
     * needs the videoView built by setupPreviewPlayer or setupEncodedPreview.
     */
    public void setupVideoPlayback() {
        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
            {
                // A playback error deletes the file at videoPath and closes the screen. Returning
                // false leaves VideoView to carry on with its own error handling.
                EffectViewFactory.deleteRecursive(new File(videoPath));
                finish();
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                videoView.start();
            }
        });
    }

    /**
     * Builds the screen: status bar styling, the portrait lock, the screen size, then the header,
     * the scroll area and one of two setup paths chosen by the encode extra. Without the
     * KEY_LINK_VIDEO extra the activity finishes before any of its own views are added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar calls are wrapped in a try, so a failure there is printed and the layout
        // is still built.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.setStatusBarColor(Color.parseColor("#ffffff"));
        } catch (Exception error) {
            error.printStackTrace();
        }
        setContentView(R.layout.m_effect_save_activity);
        // Orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        Display display = getWindowManager().getDefaultDisplay();
        // The static size fields are written here, before any layout code below reads them.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        videoPath = getIntent().getStringExtra("KEY_LINK_VIDEO");
        if (videoPath == null) {
            finish();
            return;
        }

        // The scroll area fills the height below the header. On a 1920-tall screen the header is
        // (int)115.2 = 115 pixels, so the scroll view is 1805 tall with a 115-pixel top margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight - (int) (screenHeight * .06));
        params.gravity = Gravity.TOP;
        params.topMargin = (int) (screenHeight * .06);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(params);
        rootLayout.addView(scrollView);
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ScrollView accepts a single direct child, so all content goes into contentLayout.
        scrollView.addView(contentLayout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoContainer = new FrameLayout(this);
        footerContainer = new FrameLayout(this);
        videoContainer.setLayoutParams(params2);
        footerContainer.setLayoutParams(params2);
        contentLayout.addView(videoContainer);
        contentLayout.addView(footerContainer);

        // The header is added after the scroll view, so it draws above it within rootLayout.
        addHeaderBar();
        // The "encode" extra selects the mode. The busy flag is set before encoding starts, so the
        // controls are already blocked while it runs. The preview setup must come first, because
        // startVideoEncode adds its ring to videoFrame.
        if (getIntent().getBooleanExtra("encode", false)) {
            // Encode mode sizes the view for the target dimensions and plays nothing until the
            // encoder reports back.
            setupEncodedPreview();
            addEncodingShareBar();
            M_Effect_AppConst.isCreatingVideo = true;
            startVideoEncode();
        } else {
            // Preview mode sizes the view from the source and starts looping the intent's file
            // straight away.
            setupPreviewPlayer();
            addPreviewShareBar();
            M_Effect_AppConst.isCreatingVideo = false;
            setupVideoPlayback();
        }
    }

    /**
     * Shows a confirmation dialog laid out in code inside the root frame of the
     * m_effect_custom_show_music layout. It measures 90% of the screen width by a third of that,
     * 972 x 324 on a 1080-wide screen. A grey band fills the top 20%, and the cancel and OK
     * buttons split the bottom 40% into halves.
     */
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(M_Effect_SaveActivityMediaEncoder.this);
        dialog.setContentView(R.layout.m_effect_custom_show_music);
        dialog.getWindow().setLayout((int) (screenWidth * .9), (int) ((screenWidth * .9) / 3));
        final int dialogWidth = (int) (screenWidth * .9);
        final int dialogHeight = (int) ((screenWidth * .9) / 3);
        FrameLayout dialogLayout = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
        dialogLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout topDialog = new FrameLayout(M_Effect_SaveActivityMediaEncoder.this);
        FrameLayout.LayoutParams topDialogParam = new FrameLayout.LayoutParams(dialogWidth, (int) (dialogHeight * .2));
        topDialogParam.gravity = Gravity.TOP;
        topDialog.setLayoutParams(topDialogParam);
        topDialog.setBackgroundColor(Color.parseColor("#ece8ed"));
        dialogLayout.addView(topDialog);

        TextView title = new TextView(M_Effect_SaveActivityMediaEncoder.this);
        FrameLayout.LayoutParams titleLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        title.setLayoutParams(titleLayoutParam);
        title.setText("Are you sure delete this video?");
        title.setTextColor(Color.parseColor("#484747"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        dialogLayout.addView(title);

        final FrameLayout cancelButton = new FrameLayout(M_Effect_SaveActivityMediaEncoder.this);
        FrameLayout.LayoutParams cancelParam = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (dialogHeight * .4));
        cancelParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
        cancelButton.setLayoutParams(cancelParam);
        dialogLayout.addView(cancelButton);

        // The icons are squares 23% of the dialog height, 74 pixels for a 324-pixel dialog.
        ImageView cancelIcon = EffectViewFactory.createImageView(M_Effect_SaveActivityMediaEncoder.this, 0, 0, (int) (dialogHeight * .23), (int) (dialogHeight * .23));
        cancelIcon.setBackgroundResource(R.drawable.icon_cancel);
        cancelButton.addView(cancelIcon);
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are handled by hand: ACTION_DOWN tints the button, and ACTION_UP
                // restores white and performs the action. Returning true keeps the whole gesture
                // on this view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelButton.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelButton.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        break;
                }
                return true;
            }
        });

        final FrameLayout okButton = new FrameLayout(M_Effect_SaveActivityMediaEncoder.this);
        FrameLayout.LayoutParams okParam = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (dialogHeight * .4));
        okParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        okButton.setLayoutParams(okParam);
        dialogLayout.addView(okButton);

        ImageView okIcon = EffectViewFactory.createImageView(M_Effect_SaveActivityMediaEncoder.this, 0, 0, (int) (dialogHeight * .23), (int) (dialogHeight * .23));
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        options.priority(Priority.HIGH);
        // The OK icon is loaded from assets through Glide with centre crop and high priority; the
        // cancel icon is a drawable resource.
        Glide.with(M_Effect_SaveActivityMediaEncoder.this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(options).into(okIcon);

        okButton.addView(okIcon);
        okButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        okButton.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP:
                        okButton.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        // The file at videoPath is deleted and the busy flag is cleared before
                        // finish closes the screen.
                        EffectViewFactory.deleteRecursive(new File(videoPath));
                        M_Effect_AppConst.isCreatingVideo = false;
                        finish();
                        break;
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Called from onResume. It logs and installs the FFmpeg statistics callback again.
     */
    public void onVideoTabActivated() {
        Log.d("BackGround", "Video Tab Activated");
        setupFfmpegCallback();
    }


    /**
     * Releases the player and views only while isEncoding is false. Any exception in that cleanup
     * is swallowed, and super.onDestroy runs in finally, as the platform requires.
     */
    @Override
    public void onDestroy() {
        try {
            if (!isEncoding) {
                ActivityTransitionHelper.dismissProgressDialog();
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                // Unbinding from rootLayout clears drawables and removes children across the tree
                // built in onCreate.
                unbindDrawables(rootLayout);
            }

        } catch (Exception error) {

        } finally {
            super.onDestroy();
        }

    }
}
