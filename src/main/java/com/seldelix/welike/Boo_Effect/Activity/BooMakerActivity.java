/*
 * Previews a template video in a looping player and collects one photo per slot. It then builds an
 * FFmpeg argument list from a JSON config plus the chosen photo paths, runs it asynchronously, and
 * opens the share screen when the run succeeds. onCreate copies the bundled tune to a temp file
 * and starts LoadSystemLogTask, which loads the config and, on the UI thread, builds the slot
 * list. Photos come back through onActivityResult or through the finishedSelection flag checked in
 * onResume. The create button drives startEncoding, then buildFfmpegArgs, then executeFfmpeg.
 * FFmpeg statistics and completion work is added to mainThreadTasks, a queue drained every 250 ms
 * by a static poller that onResume posts and onDestroy removes.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import lib.common.shared.core.TrackSelection;
import app.ads.shared.core.AppUtils;
import app.ads.AppConstants;
import lib.common.shared.core.DefaultBandwidthMeter;
import app.ads.EncodeCallback;
import app.ads.ProgressInfo;
import app.ads.ProgressCallback;
import app.ads.FfmpegRunner;
import app.ads.shared.core.HomeKeyWatcher;
import app.ads.shared.core.HomePressListener;
import lib.common.shared.core.DefaultDataSourceFactory;
import app.common.core.util.ImageItem;
import lib.common.shared.core.ExtractorsFactory;
import lib.common.shared.core.Player;
import lib.common.shared.core.Timeline;
import app.ads.shared.core.MusicTrack;
import lib.common.shared.core.ExoPlaybackException;
import lib.common.shared.core.PlaybackParameters;
import lib.common.shared.core.PlayerListenerDefaults;
import app.ads.shared.core.ScreenExitHelper;
import lib.common.shared.core.TrackGroupArray;
import lib.common.shared.core.TrackSelectionArray;
import lib.common.shared.core.ExtractorMediaSource;
import lib.common.shared.core.ExoPlayer;
import lib.common.shared.core.DefaultTrackSelector;
import lib.common.shared.core.ExoPlayerFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.Mbit.magicactivity.Mbit_ActivityShare;
import com.seldelix.welike.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooMakerActivity extends Activity {
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * initializes the class; both the poller and every queued task run on that thread.
     */
    public static final Handler mainHandler = new Handler();
    public static final Runnable taskPoller;
    /**
     * A concurrent queue, so FFmpeg callbacks can add tasks while the poller drains it. Tasks wait
     * here, even across activity instances, until the poller next runs.
     */
    public static final Queue<Callable<Object>> mainThreadTasks = new ConcurrentLinkedQueue<>();

    static {
        // Drains the queued tasks on the main thread every 250 ms.
        taskPoller = new Runnable() {
            // Polls until the queue is empty, so tasks added in one burst all run in the same
            // pass. Each task's exception is swallowed, so one failing task neither blocks later
            // ones nor stops the poller from rescheduling itself.
            public void run() {
                Callable<Object> task;
                do {
                    task = mainThreadTasks.poll();
                    if (task != null) {
                        try {
                            task.call();
                        } catch (Exception exception) {
                        }
                    }
                } while (task != null);
                // Reposting itself keeps the loop alive until onDestroy calls removeCallbacks.
                mainHandler.postDelayed(this, 250);
            }
        };
    }

    /**
     * Loads the config in the background and sizes the slot lists. onPostExecute must finish
     * before the recycler, the adapter and the slot counts exist.
     */
    public class LoadSystemLogTask extends AsyncTask {
        public final BooMakerActivity activity;

        public LoadSystemLogTask(BooMakerActivity activity) {
            this.activity = activity;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objects) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.app.getRootFolder());
                sb.append("/system_log.json");
                // Assigns the enclosing activity's config. If the file can't be read, readTextFile
                // returns "", the JSONObject constructor throws, the exception is logged, and
                // config stays null.
                config = new JSONObject(BooMakerActivity.readTextFile(sb.toString()));
                StringBuilder logLine = new StringBuilder();
                logLine.append("jsonObject");
                logLine.append(activity.config + "");
                System.out.println(logLine.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int i = 0;
            try {
                // When config is null or has no array "d", the exception is swallowed here and
                // only the placeholder loop below still runs.
                JSONArray jSONArray = config.getJSONArray("d");
                if (jSONArray.length() > 0) {
                    // The second entry of "d" goes through expandTemplate and is parsed as an int;
                    // for example, an entry "15" gives targetCount 15.
                    activity.targetCount = Integer.parseInt(activity.expandTemplate(jSONArray.getString(1)));
                }
            } catch (Exception unused2) {
            }
            // Adds one empty placeholder per image the app reports; a count of 5 gives five ""
            // entries in photoPaths.
            while (i < app.getImageCount()) {
                photoPaths.add("");
                i++;
            }
            return null;
        }

        /**
         * Runs on the UI thread. It mirrors the photoPaths count into photoSlots, which the
         * adapter displays, and into selectedPhotos, whose "" entries make the create button
         * refuse to start.
         */
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            int i = 0;
            for (int slot = 0; slot < photoPaths.size(); slot++) {
                photoSlots.add("");
            }
            setupRecycler();
            while (i < activity.photoPaths.size()) {
                selectedPhotos.add("");
                i++;
            }
        }
    }

    /**
     * Concatenates the file's lines with their line breaks dropped, which leaves JSON text
     * parseable. Any Throwable is logged and turned into "", so callers get a value but must cope
     * with an empty string.
     */
    public static String readTextFile(String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    fileInputStream.close();
                    return sb.toString();
                }
                sb.append(readLine);
            }
        } catch (Throwable th) {
            Log.e("FileException>>>>", Log.getStackTraceString(th));
            return "";
        }
    }

    /**
     * Dismissal is queued rather than done directly, because the FFmpeg completion callback calls
     * this. If no create dialog was ever built, the task does nothing.
     */
    public void hideProgress() {
        Log.e("BackGround", "hide progress");
        mainThreadTasks.add(new Callable<Object>() {
            public Object call() {
                if (createVideoDialog != null) {
                    createVideoDialog.dismiss();
                }
                return null;
            }
        });
    }

    // Replaces the placeholders of the template with FFmpeg option and filter names.
    public String expandTemplate(String str) {
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade")
                .replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade")
                .replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    /**
     * Installs a single global FFmpeg statistics callback. onResume calls this through
     * onVideoTabActivated, so each resume replaces the previous callback. Each report is handed to
     * the main thread, where it is stored and rendered.
     */
    public void enableStatisticsCallback() {
        Log.e("BackGround", "enableStatisticsCallback Enter");
        Config.statisticsCallbackFunction = new ProgressCallback() {
            public void onProgress(final ProgressInfo encodeStatistics) {
                Log.e("BackGround", "enableStatisticsCallback apply");
                mainThreadTasks.add(new Callable<Object>() {
                    public Object call() {
                        Log.e("BackGround", "enableStatisticsCallback Activated");
                        statistics = encodeStatistics;
                        updateProgressText();
                        return null;
                    }
                });
            }
        };
    }

    /**
     * Shows nothing until a report with positive time arrives.
     */
    public void updateProgressText() {
        if (statistics == null) {
            Log.e("BackGround", "statistics Activated null");
        } else if (statistics.time > 0) {
            // The percentage is videoFrameNumber / 100 * 10, truncated to int; for example, frame
            // 450 gives 450 / 100 = 4.5, times 10 = 45, so "45%" is shown. progressText exists by
            // then, because showCreateVideoDialog assigns it in the same main-thread pass that
            // starts the run, before any queued update can execute.
            progressText.setText("" + ((int) ((((float) statistics.videoFrameNumber) / 100.0f) * 10.0f)) + "%");
            Log.e("BackGround", "------>" + ((int) ((((float) statistics.videoFrameNumber) / 100.0f) * 10.0f)) + "%");
        }
    }

    /**
     * Photo paths in slot order. buildFfmpegArgs reads index i for config images entry i, so this
     * list must have at least as many entries as that array.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Placeholder list the adapter is first built on; it holds one "" per slot.
     */
    public ArrayList<String> photoSlots = new ArrayList<>();
    /**
     * Checked by the create button. A "" entry marks a slot that still needs a photo.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    public AlertDialog progressDialog;
    public RecyclerView recyclePhotos;
    public PhotoAdapter photoAdapter;
    /**
     * Parsed from the second entry of config array "d" when the config loads.
     */
    public int targetCount;
    /**
     * Index of the first unfilled slot, found on a create click. It is set only while null, and
     * selectImageAt clears it.
     */
    public Integer firstEmptyIndex;
    /**
     * Assigned by startEncoding before the arguments are built. It is the last FFmpeg argument and
     * the path handed to the share screen.
     */
    public String outputPath;
    public String sourceUri = "";
    public File tempAudioFile;
    /**
     * Null until LoadSystemLogTask parses the file. buildFfmpegArgs and selectImageAt read its
     * "images", "initial_inputs", "a", "b", "c" and "d" entries.
     */
    public JSONObject config;
    public ExoPlayer player;
    public SimpleExoPlayerView playerView;
    public RelativeLayout loaderLayout;
    public MbitMyApplication app;
    /**
     * Set to this in onCreate, so nested callbacks have a Context for the media scan and the share
     * intent.
     */
    public Activity hostActivity;
    /**
     * Built on each showCreateVideoDialog call; hideProgress dismisses whichever dialog was built
     * last.
     */
    public AlertDialog createVideoDialog;
    public TextView progressText;
    public HomeKeyWatcher homeKeyWatcher;
    public TextView totalsText;
    /**
     * Latest FFmpeg statistics report. resetEncoder sets it back to null before each run.
     */
    public ProgressInfo statistics;

    /**
     * Request code 303 matches the one sent by selectImageAt. The adapter is switched to
     * selectedPhotos, so the original slot list is no longer shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 303) {
            photoPaths.clear();
            selectedPhotos.clear();
            // Both lists are rebuilt from the picker's item list in its order, so photoPaths index
            // i becomes the i-th picked image.
            ArrayList<ImageItem> items = app.getItems();
            for (int i = 0; i < items.size(); i++) {
                photoPaths.add(items.get(i).path);
                Log.d("cccccc", "for " + items.get(i).path);
                selectedPhotos.add(items.get(i).path);
            }
            // The adapter now holds the selectedPhotos reference itself, so later changes to that
            // list show after the next notify.
            photoAdapter.photoPaths = selectedPhotos;
            photoAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the UI pieces in order: dialogs, the home-key watcher, the looping preview player,
     * the create button and the temp audio file. Starting the config load comes last, and the
     * photo list exists only once that load finishes.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_magic_mv_maker);
        Log.e("testactivity", "BooMakerActivity");
        hostActivity = this;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBanne);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.progress_dialog_layout, null);
        builder.setView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.progressDialogText);
        // Built non-cancelable, so neither the back key nor an outside touch can dismiss it.
        progressDialog = builder.create();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        homeKeyWatcher = new HomeKeyWatcher(this);
        try {
            HomeKeyWatcher watcher = this.homeKeyWatcher;
            // A home press finishes the activity; a long press only logs. Any exception during
            // this setup is logged and the watcher is left as it stands.
            watcher.listener = new HomePressListener() {
                public void onHomePressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    finish();
                }

                public void onHomeLongPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            // The receiver is stored on the watcher so that onDestroy can unregister it.
            watcher.receiver = watcher.new HomeKeyReceiver();
            homeKeyWatcher.startWatching();
        } catch (Exception e) {
            Log.d("Background", e.getStackTrace() + "");
            e.getMessage();
        }
        CardView cardView = (CardView) findViewById(R.id.videoCardViews);
        totalsText = (TextView) findViewById(R.id.txtTotals);
        TextView catNameText = (TextView) findViewById(R.id.txtCatName);
        loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);
        // app must be assigned before it is used for the audio flag, the preview path and the
        // later setMusic call.
        app = MbitMyApplication.instance;
        // With this false, buildFfmpegArgs adds no "-i" for the temp audio file unless something
        // else sets the flag.
        app.addAudioInput = false;
        sourceUri = app.getPreviewVideoPath();
        playerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer1);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScreenExitHelper.onScreenExit(BooMakerActivity.this);
                finish();
            }
        });
        // If player setup throws, the exception is swallowed and player may stay null; onPause and
        // onDestroy check for that.
        try {
            DefaultBandwidthMeter bandwidthEstimator = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(new TrackSelection.Factory(bandwidthEstimator)));
            Uri parse = Uri.parse(sourceUri);
            DefaultDataSourceFactory sourceFactory = new DefaultDataSourceFactory("exoplayer_video");
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(parse, sourceFactory, new ExtractorsFactory(), null, null);
            playerView.setPlayer(player);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // Playback starts 1 ms into the video.
            player.seekTo(1L);
            player.addListener(new Player.EventListener() {
                public void onPositionDiscontinuity(int i) {
                }

                public void onPlaybackParametersChanged(PlaybackParameters playbackParams) {
                }

                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                public void onLoadingChanged(boolean z) {
                }

                public void onRepeatModeChanged(int i) {
                    PlayerListenerDefaults.onRepeatModeChanged(this, i);
                }

                public void onShuffleModeEnabledChanged(boolean z) {
                    PlayerListenerDefaults.onShuffleModeEnabledChanged(this, z);
                }

                public void onPlayerError(ExoPlaybackException playbackError) {
                }

                public void onIsPlayingChanged(boolean z) {
                }

                public void onPlaybackSuppressionReasonChanged(int i) {
                }

                public void onSeekProcessed() {
                }

                // Buffering shows the loader and ready hides it; ended seeks to 0 and resumes,
                // so the preview loops. Other states change nothing.
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState != Player.STATE_BUFFERING) {
                        if (playbackState != Player.STATE_READY) {
                            if (playbackState == Player.STATE_ENDED) {
                                Log.i("EventListenerState", "Playback ended!");
                                player.seekTo(0L);
                                player.setPlayWhenReady(true);
                                return;
                            }
                            return;
                        }
                    }
                    // Reached only for the buffering or ready states, so the loader shows only
                    // while buffering.
                    loaderLayout.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                }

                public void onTimelineChanged(Timeline timeline, Object obj, int i) {
                }

                public void onTimelineChanged(Timeline timeline, int i) {
                    PlayerListenerDefaults.onTimelineChanged(this, timeline, i);
                }
            });
        } catch (Exception unused) {
        }
        ImageView imageView = (ImageView) findViewById(R.id.imgCreateVideo);
        AppConstants.styleDoneButton(this, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Every slot is scanned. Encoding starts only when no entry is the "" placeholder;
                // with zero slots the loop never runs and encoding starts straight away.
                boolean allSelected = true;
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (selectedPhotos.get(i) == "") {
                        allSelected = false;
                        // With slots ["a", "", ""], firstEmptyIndex becomes 1, and the later empty
                        // slot does not overwrite it.
                        if (firstEmptyIndex == null) {
                            firstEmptyIndex = i;
                        }
                    }
                }
                if (allSelected) {
                    try {
                        startEncoding();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Shown whenever at least one slot is still empty.
                Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
            }
        });
        // Copies the raw tune into temp.mp3 under AppUtils.tempDir in 1 KB chunks, deleting any
        // earlier copy first. The end of the stream registers the file with app as the current
        // music; any failure is swallowed.
        try {
            AppUtils.tempDir.mkdirs();
            // tempAudioFile is set even when the copy that follows fails, and buildFfmpegArgs uses
            // this path if the audio flag is on.
            tempAudioFile = new File(AppUtils.tempDir, "temp.mp3");
            if (tempAudioFile.exists()) {
                AppUtils.delete(tempAudioFile);
            }
            InputStream openRawResource = getResources().openRawResource(R.raw.mytune);
            FileOutputStream fileOutputStream = new FileOutputStream(tempAudioFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = openRawResource.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.close();
                    openRawResource.close();
                    MusicTrack musicTrack = new MusicTrack();
                    musicTrack.path = this.tempAudioFile.getAbsolutePath();
                    this.app.setMusic(musicTrack);
                    break;
                }
            }
        } catch (Exception unused2) {
        }
        // Started last, so the slot list and the "This requires" text appear only after the config
        // has loaded.
        new LoadSystemLogTask(this).execute(new Object[0]);
    }

    /**
     * Releases the player, stops the shared poller and unregisters the home receiver. Tasks still
     * queued stay in the static queue until a later onResume posts the poller again.
     */
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        mainHandler.removeCallbacks(taskPoller);
        HomeKeyWatcher watcher = this.homeKeyWatcher;
        HomeKeyWatcher.HomeKeyReceiver homeKeyReceiver = watcher.receiver;
        if (homeKeyReceiver != null) {
            watcher.context.unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Builds a horizontal list over photoSlots. With four slots, the totals text reads "This
     * requires 4 images". It runs from onPostExecute, so it is on the UI thread.
     */
    public void setupRecycler() {
        recyclePhotos = (RecyclerView) findViewById(R.id.recyclePhotos);
        recyclePhotos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.photoAdapter = new PhotoAdapter(this, this.photoSlots);
        recyclePhotos.setAdapter(this.photoAdapter);
        StringBuilder sb = new StringBuilder();
        sb.append("This requires ");
        sb.append(photoSlots.size());
        sb.append(" images");
        totalsText.setText(sb.toString());
    }

    /**
     * Before the picker opens, stores images[i]'s "w" and "h" as the app's screen width and
     * height. A JSON error is logged and the picker still opens. A null config throws a
     * NullPointerException, which escapes to the adapter's click handler, so the picker does not
     * open.
     */
    public void selectImageAt(int i) {
        try {
            JSONObject jSONObject = this.config.getJSONArray("images").getJSONObject(i);
            this.app.setScreenWidth(Integer.parseInt(jSONObject.getString("w")));
            this.app.setScreenHeight(Integer.parseInt(jSONObject.getString("h")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 303 is the one onActivityResult checks.
        startActivityForResult(new Intent(this, BooSelectPhotosActivity.class), 303);
        this.firstEmptyIndex = null;
    }

    /**
     * Uses outputPath as the video path; any exception here is swallowed.
     */
    public void executeFfmpeg(String[] args) {
        try {
            executeFfmpegBinary(args, this.outputPath);
        } catch (Exception unused) {
        }
    }

    /**
     * Clears the earlier statistics, then starts the run through FfmpegRunner.executeAsync and
     * logs the execution id it returns. The completion work is queued, so dialog dismissal,
     * navigation and finish happen when the poller runs.
     */
    public void executeFfmpegBinary(final String[] args, final String videoPath) {
        Log.e("BackGround", new StringBuilder().append("execFFmpegBinary Array ----->").append(Arrays.toString(args)).toString());
        Log.e("BackGround", "execFFmpegBinary String ----->" + videoPath);
        try {
            resetEncoder();
            Log.e("BackGround", String.format("Async FFmpeg process started with executionId %d.", FfmpegRunner.executeAsync(args, new EncodeCallback() {
                @Override
                public void onComplete(long executionId, final int returnCode) {
                    Log.e("BackGround", "exicute FFmpeg");
                    Config.printLastCommandOutput(4);
                    hideProgress();
                    mainThreadTasks.add(new Callable<Object>() {
                        public Object call() {
                            String queueEntry;
                            Log.e("BackGround", "Object Call");
                            // Return code 0 means success: the output is scanned into the media
                            // store, the share screen opens with outputPath as its text extra and
                            // backFromGallery false, and this activity finishes. Any other code
                            // only logs; for example, 1 gives "Encode failed with rc=1."
                            if (returnCode == 0) {
                                try {
                                    Log.e("BackGround", "Encode completed successfully; playing video.");
                                    MediaScannerConnection.scanFile(hostActivity, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });
                                    System.gc();
                                    Intent intent = new Intent(hostActivity, Mbit_ActivityShare.class);
                                    intent.putExtra("android.intent.extra.TEXT", outputPath);
                                    intent.putExtra("backFromGallery", false);
                                    // Starts the share screen in a new task and clears the
                                    // activities above it when it is already in the stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                } catch (Exception e) {
                                    queueEntry = String.format(e.getMessage());
                                }
                            } else {
                                queueEntry = String.format("Encode failed with rc=%d.", returnCode);
                            }
                            Log.e("BackGround", queueEntry);
                            return null;
                        }
                    });
                }
            })));
        } catch (Exception e) {
            Log.e("BackGround", e.toString());
        }
    }

    /**
     * With statistics null, updateProgressText shows nothing until the fresh run reports.
     */
    public void resetEncoder() {
        statistics = null;
        Config.resetStatistics();
    }

    public void showDialog() {
        Log.e("BackGround", "Dialog Show");
        showCreateVideoDialog();
    }

    /**
     * Creates a new, non-cancelable dialog with a transparent window that starts at "0%". It
     * assigns progressText and createVideoDialog, which updateProgressText and hideProgress use
     * later. Any failure is logged and no dialog appears.
     */
    public void showCreateVideoDialog() {
        try {
            Log.e("BackGround", "Dialog Passs");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyCustomTheme);
            View inflate = getLayoutInflater().inflate(R.layout.mbit_dialog_createvideo, null);
            builder.setView(inflate);
            progressText = (TextView) inflate.findViewById(R.id.txtProgress);
            TextView textView = (TextView) inflate.findViewById(R.id.txtWait);
            progressText.setText("0%");
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llBanner);
            createVideoDialog = builder.create();
            createVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            createVideoDialog.setCancelable(false);
            createVideoDialog.setCanceledOnTouchOutside(false);
            if (!createVideoDialog.isShowing()) {
                createVideoDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the arguments in a fixed order. For each "images" entry it adds the prefix, then
     * photoPaths[i], then the postfix. For each "initial_inputs" entry it adds the prefix, then
     * the root folder plus name, then the postfix. Next come the optional temp-audio input, then
     * arrays "a", "b", "c" and "d" after expandTemplate, and finally the bitrate and output path.
     * For example, prefix ["-i"] with photo "/p/1.jpg" adds "-i", "/p/1.jpg".
     */
    public void buildFfmpegArgs() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = this.config.getJSONArray("images");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                JSONArray jSONArray2 = jSONObject.getJSONArray("prefix");
                if (jSONArray2.length() > 0) {
                    for (int k = 0; k < jSONArray2.length(); k++) {
                        arrayList.add(jSONArray2.getString(k));
                    }
                }
                // photoPaths is read by the same index as the images array. With fewer photos than
                // images this throws, the catch below logs it, and no further arguments are added.
                arrayList.add(photoPaths.get(i));
                JSONArray jSONArray3 = jSONObject.getJSONArray("postfix");
                if (jSONArray3.length() > 0) {
                    for (int k = 0; k < jSONArray3.length(); k++) {
                        arrayList.add(jSONArray3.getString(k));
                    }
                }
            }
            JSONArray jSONArray4 = this.config.getJSONArray("initial_inputs");
            for (int i = 0; i < jSONArray4.length(); i++) {
                JSONObject jSONObject2 = jSONArray4.getJSONObject(i);
                JSONArray jSONArray5 = jSONObject2.getJSONArray("prefix");
                if (jSONArray5.length() > 0) {
                    for (int k = 0; k < jSONArray5.length(); k++) {
                        arrayList.add(jSONArray5.getString(k));
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("" + app.getRootFolder());
                sb.append(File.separator);
                sb.append(jSONObject2.getString("name"));
                System.out.println("jSONObject2= " + sb.toString());
                arrayList.add(sb.toString());
                JSONArray jSONArray6 = jSONObject2.getJSONArray("postfix");
                if (jSONArray6.length() > 0) {
                    for (int k = 0; k < jSONArray6.length(); k++) {
                        arrayList.add(jSONArray6.getString(k));
                    }
                }
            }
            if (app.addAudioInput) {
                arrayList.add("-i");
                arrayList.add(tempAudioFile.getAbsolutePath());
            }
            // Only these four arrays go through expandTemplate; images and initial_inputs entries
            // are added exactly as stored.
            JSONArray jSONArray7 = this.config.getJSONArray("a");
            if (jSONArray7.length() > 0) {
                for (int i = 0; i < jSONArray7.length(); i++) {
                    arrayList.add(expandTemplate(jSONArray7.getString(i)));
                }
            }
            JSONArray jSONArray8 = this.config.getJSONArray("b");
            if (jSONArray8.length() > 0) {
                for (int i = 0; i < jSONArray8.length(); i++) {
                    arrayList.add(expandTemplate(jSONArray8.getString(i)));
                }
            }
            JSONArray jSONArray9 = this.config.getJSONArray("c");
            if (jSONArray9.length() > 0) {
                for (int i = 0; i < jSONArray9.length(); i++) {
                    arrayList.add(expandTemplate(jSONArray9.getString(i)));
                    // The entry after index 3 is skipped.
                    if (i == 3) {
                        i++;
                    }
                }
            }
            JSONArray jSONArray10 = this.config.getJSONArray("d");
            if (jSONArray10.length() > 0) {
                for (int i = 0; i < jSONArray10.length(); i++) {
                    arrayList.add(expandTemplate(jSONArray10.getString(i)));
                    // Each pass parses the second entry of "d" as an int. A "d" array with a
                    // single entry, or a second entry that is not an integer, throws and ends
                    // argument building here.
                    Integer.parseInt(expandTemplate(jSONArray10.getString(1)));
                }
            }
            // The bitrate pair and the output path always close the list when building completes.
            arrayList.add("-b");
            arrayList.add("5 000k");
            arrayList.add(this.outputPath);
            Log.e("BackGround", ">>>>>>>" + arrayList.size());
        } catch (Exception e) {
            Log.d("BackGround errorr ", e.getMessage());
            System.out.println(e);
            e.printStackTrace();
        }
        // Runs outside the try, so whatever list was built, whether complete or partial, is
        // executed. The progress dialog is created right after the run starts.
        executeFfmpeg(arrayList.toArray(new String[arrayList.size()]));
        showDialog();
    }

    /**
     * outputPath must be set here before buildFfmpegArgs, which appends it as the last argument.
     * Any exception is printed.
     */
    public void startEncoding() {
        try {
            this.outputPath = new File(AppUtils.outputDir, buildVideoFileName()).getAbsolutePath();
            StringBuilder sb = new StringBuilder();
            sb.append(">>>>>>>");
            sb.append(this.outputPath);
            Log.e("VPath", sb.toString());
            buildFfmpegArgs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locale.ENGLISH keeps the month abbreviation in English on every device. The name has
     * one-second resolution, so two runs in the same second get the same file name.
     */
    public final String buildVideoFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append("video_");
        sb.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        sb.append(".mp4");
        return sb.toString();
    }

    /**
     * Called from every onResume, so the statistics callback is reinstalled each time the screen
     * returns.
     */
    public void onVideoTabActivated() {
        Log.e("BackGround", "Video Tab Activated");
        enableStatisticsCallback();
    }

    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Restarts the poller each time the screen resumes. If the picker set its static
     * finishedSelection flag, the flag is cleared first and both lists are rebuilt from the app's
     * items, the same way onActivityResult does it. Because the flag is cleared before the
     * rebuild, a failure here (for example, the adapter not built yet) is logged and not retried.
     */
    public void onResume() {
        super.onResume();
        mainHandler.postDelayed(taskPoller, 250);
        try {
            if (BooSelectPhotosActivity.finishedSelection) {
                BooSelectPhotosActivity.finishedSelection = false;
                this.photoPaths.clear();
                this.selectedPhotos.clear();
                ArrayList<ImageItem> items = this.app.getItems();
                for (int i = 0; i < items.size(); i++) {
                    this.photoPaths.add(items.get(i).path);
                    this.selectedPhotos.add(items.get(i).path);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("arrayListSelectedPhotos -->");
                sb.append(items.size());
                Log.e("BackGround", sb.toString());
                this.photoAdapter.photoPaths = this.selectedPhotos;
                this.photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onVideoTabActivated();
    }

    /**
     * Only pauses playback; the player is released in onDestroy.
     */
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Shows one row per path and shares the list it was given. A tap on any row clears the app
     * cache and opens the picker for that row's index.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public CardView selectCard;
            public ImageView thumbnail;

            public PhotoViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.selectImg);
                this.selectCard = (CardView) view.findViewById(R.id.cvselectImg);
                ImageView imgSelectThumb = (ImageView) view.findViewById(R.id.imgSelectThumb);
            }
        }

        /**
         * Replaced by the list passed to the constructor, and later by selectedPhotos.
         */
        public ArrayList<String> photoPaths = new ArrayList<>();

        /**
         * The context argument is not kept; only the list reference is stored.
         */
        public PhotoAdapter(Context context, ArrayList<String> arrayList) {
            this.photoPaths = arrayList;
            Log.e("ArraySize", "" + this.photoPaths.size());
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lyrical_choose_photo_item, viewGroup, false));
        }

        /**
         * An empty path hides both the thumbnail and its card; otherwise the file is decoded at
         * full size.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            if (!photoPaths.get(i).equals("")) {
                ((PhotoViewHolder) holder).thumbnail.setImageBitmap(BitmapFactory.decodeFile(photoPaths.get(i), new BitmapFactory.Options()));
                ((PhotoViewHolder) holder).thumbnail.setVisibility(View.VISIBLE);
                ((PhotoViewHolder) holder).selectCard.setVisibility(View.VISIBLE);
            } else {
                ((PhotoViewHolder) holder).thumbnail.setVisibility(View.GONE);
                ((PhotoViewHolder) holder).selectCard.setVisibility(View.GONE);
            }
            ((PhotoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        app.clearCache();
                        selectImageAt(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * A null list counts as zero rows.
         */
        public int getItemCount() {
            return this.photoPaths != null ? this.photoPaths.size() : 0;
        }
    }
}
