/*
 * Turns an extracted template archive and a chosen face image into a video. The archive is
 * extracted with a 7z command, and about a second later the template's infor.txt is read to size
 * the preview and build an FFmpeg filter graph that overlays the face on the template's theme.mp4
 * at each listed keyframe. The graph is written to cmd.txt and the argument list goes to
 * runEncodeChain, either straight from setupPreview or through VideoEncodeTask when the first
 * keyframe line has at most five fields. FFmpeg completion and progress callbacks do not touch
 * views themselves: they add Callables to the static pendingCalls queue, which drainRunnable
 * empties every 250 ms once onResume has started it. On success the output plays in a loop and can
 * be sent through a share intent, while paths and the encoding flag are shared through the static
 * fields of ZipPaths.
 */
package com.seldelix.welike.FaceEdit;

import io.reactivex.Observable;
import app.ads.ZipPaths;
import app.ads.FilePaths;
import app.ads.EncodeCallback;
import app.ads.FileHelper;
import app.ads.FfmpegRunner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.ads.ProgressInfo;
import app.ads.ProgressCallback;
import app.ads.AdShowManager;
import app.ads.ResultObserver;
import app.ads.ExtractTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.arthenica.mobileffmpeg.Config;
import com.seldelix.welike.Mbit.magicactivity.MbitDrawerActivity;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Face_new_CreateActivity extends Activity implements View.OnClickListener {
    /**
     * Work handed over from FFmpeg callback threads. The concurrent queue lets those threads add
     * items while drainRunnable polls, so view changes from those callbacks happen only when a
     * drained Callable runs.
     */
    public static final Queue<Callable<Object>> pendingCalls;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that first loads
     * this class, and the drain loop runs on that thread.
     */
    public static final Handler uiHandler = new Handler();
    public static final Runnable drainRunnable;
    /**
     * Set in onCreate with width as the shorter side, so both values stay portrait-oriented even
     * when the activity starts in landscape. They are static, so the most recently created
     * instance sets them.
     */
    public static int screenWidth, screenHeight;
    public FrameLayout overlayLayout;
    public ProgressInfo statistics;
    public TextView progressText;
    public LinearLayout dialogLayout, mainLayout;
    /**
     * Set true only inside the drained success Callable. The completion callback resets it to
     * false first, so a run with a nonzero return code leaves it false.
     */
    public boolean encodeDone = false;
    public VideoView previewView;
    /**
     * outputPath is the mp4 written by the current encode and is deleted by onDestroy while
     * encoding is still flagged. workDir is the template folder name joined to itself and passed
     * to FilePaths.subDir to locate infor.txt and theme.mp4.
     */
    public String outputPath, workDir;
    /**
     * Preview height derived from the template's aspect ratio in setupPreview.
     */
    public int previewHeight = 0;
    /**
     * outputFile is assigned only after the last encode succeeds, so both share actions depend on
     * a finished video. tempDir is the extraction target created in onCreate.
     */
    public File outputFile, tempDir;

    static {
        pendingCalls = new ConcurrentLinkedQueue<Callable<Object>>();

        // Runs the queued callbacks on the main thread every 250 ms
        drainRunnable = new Runnable() {
            public void run() {
                while (true) {
                    // Empties the whole queue in one pass; poll returns null once the queue is
                    // empty, and that ends the pass.
                    Callable<Object> call = pendingCalls.poll();
                    if (call == null) break;
                    try {
                        // Exceptions from a callback are dropped, so one failing Callable stops
                        // neither the rest of the pass nor the polling loop.
                        call.call();
                    } catch (Exception e) {
                    }
                }
                // Re-posting itself keeps the loop alive after the first post from onResume. This
                // class has no removeCallbacks call, so the loop keeps running for as long as the
                // handler's thread runs.
                uiHandler.postDelayed(this, 250);
            }
        };
    }

    // ## PUBLIC ###########################

    /*
    If exchange faces is switched on in AC Mask Component
    we search for a sub.png file in the AC Package and
    apply that instead of the original
    */

    public final String resolveMaskedFace(String facePath, String imgName) {

        // Only do stuff if exchange faces is switched on in AC Mask Component
        // Reads the last line of infor.txt as space-separated fields: 0 is the video size, 1 the
        // default face size, 3 the exchange switch, 4 and 5 the overlay offsets and 6 the frame
        // rate.
        String path = FilePaths.subDir(workDir);
        String inforPath = path + "/infor.txt";
        String inforString = FileHelper.readText(inforPath);
        String[] lines = inforString.split("\n");
        // Only the last line of infor.txt is the settings line; every earlier line is a keyframe.
        String acLine = lines[lines.length - 1];
        String[] acLines = acLine.split(" ");
        // With three or fewer fields there is no exchange switch, so the face path is returned
        // unchanged. Field 3 is parsed outside the try below, so a non-numeric value throws to the
        // caller instead of falling back to facePath.
        if (acLines.length <= 3) return facePath;


        // face exchange switch on or off
        int exchangeSwitch = Integer.parseInt(acLines[3]);
        if (exchangeSwitch != 0) {
            // The mask image is looked up under the extraction folder, inside a folder named after
            // the template nested twice. When it is missing, the face is used unchanged.
            String filePath = FilePaths.baseDir + "/.tempfold" + "/" + imgName + "/" + imgName + "/sub.png";


            if (FileHelper.exists(filePath)) {
                try {
                    // Read out x,y params
                    int overlayOffsetX = Integer.parseInt(acLines[4]);
                    int overlayOffsetY = Integer.parseInt(acLines[5]);


                    // Face and mask are decoded with the same 640 argument, then
                    // FileHelper.overlayBitmap combines them using the offsets from fields 4 and 5
                    // and the switch value from field 3.
                    Bitmap img = FileHelper.decodeScaled(facePath, 640);
                    Bitmap mark = FileHelper.decodeScaled(FilePaths.baseDir + "/.tempfold" + "/" + imgName + "/" + imgName + "/sub.png", 640);
                    Bitmap markedImg = FileHelper.overlayBitmap(img, mark, overlayOffsetX, overlayOffsetY, exchangeSwitch);
                    Log.d("qpqpqp Face_Masker", FilePaths.outputDir());

                    // The output folder is deleted and recreated before saving, so only the newly
                    // masked face remains in it. The saved file keeps the face's original file
                    // name, and the returned path uses that name.
                    FileHelper.deleteFile(new File(FilePaths.outputDir()));
                    FilePaths.createOutputDir();
                    FileHelper.saveBitmap(markedImg, FilePaths.outputDir(), new File(facePath).getName());
                    return FilePaths.outputDir() + '/' + new File(facePath).getName();
                } catch (Exception exc) {
                    // A failure while reading offsets, decoding or saving falls back to the
                    // unmasked face. The method therefore returns its input or a new path, and it
                    // returns null only when facePath is null.
                    return facePath;
                }
            }
        }

        return facePath;
    }

    // ## SHARING #########################

    @SuppressLint("ShowToast")
    public void shareToApp(String packageName, String appName) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputFile);
        } else {
            uri = Uri.fromFile(outputFile);
        }
        int app_installed = 0;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        try {
            PackageManager pm = getPackageManager();
            // getPackageInfo throws NameNotFoundException when the target package is not
            // installed; that case leaves the flag at 0 and shows the install toast.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = 1;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = 0;
        }
        if (app_installed != 0) {
            // Restricting the intent to one package makes the chooser list only that app's
            // matching activities.
            shareIntent.setPackage(packageName);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the template's infor.txt to choose the preview height and then, for type_create 1,
     * builds the face-overlay FFmpeg command and starts encoding. Its only caller is the delayed
     * runnable in onCreate, which calls it once infor.txt exists.
     */
    public void setupPreview() {
        // Must be set before any FilePaths.subDir(workDir) call, whether here, in
        // resolveMaskedFace or in VideoEncodeTask.
        workDir = ZipPaths.folderName + "/" + ZipPaths.folderName;
        String inforPath = FilePaths.subDir(workDir) + "/infor.txt";
        String inforString = FileHelper.readText(inforPath);
        float ratio = 0;
        String type_create = "1";
        try {

            String inforPathcreate = FilePaths.subDir(workDir) + "/infor.txt";
            String inforStringcreate = FileHelper.readText(inforPathcreate);

            // A line containing type_create sets the template type from its second field. Without
            // such a line, or if reading fails, the type stays "1".
            String[] lines = inforStringcreate.split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("type_create")) {
                    String[] fields = lines[i].split(" ");
                    type_create = fields[1];
                    break;
                }
            }
        } catch (Exception e) {
        }
        try {
            // The settings line starts with the video size as WIDTHxHEIGHT; for example,
            // "720x1280" gives a ratio of 720 / 1280 = 0.5625.
            if (type_create.equals("1") && inforString != null) {
                String[] lines = inforString.split("\n");
                String acLine = lines[lines.length - 1];
                String[] acLines = acLine.split(" ");
                String videoSize = acLines[0];
                String[] sizeParts = videoSize.split("x");
                ratio = Float.parseFloat(sizeParts[0]) / Float.parseFloat(sizeParts[1]);

                // The size_video entry replaces the ratio read above
                if (!type_create.equals("2")) {
                    String sizeVideo;
                    String inforpathsize = FilePaths.subDir(workDir) + "/infor.txt";

                    sizeVideo = null;
                    try {
                        String inforStringsize = FileHelper.readText(inforpathsize);
                        String[] linesize = inforStringsize.split("\n");
                        for (int i = 0; i < linesize.length; i++) {
                            if (linesize[i].contains("size_video")) {
                                String[] fields = linesize[i].split(" ");
                                sizeVideo = fields[1];
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }

                    // If no size_video line was found, sizeVideo is still null here; the split
                    // then throws and the outer catch sets the ratio to 1.
                    String[] sizeVideoParts = sizeVideo.split("x");
                    ratio = Float.parseFloat(sizeVideoParts[0]) / Float.parseFloat(sizeVideoParts[1]);
                }
            }
            else
            {
                // Any type other than "1", or an infor.txt that could not be read, gives a square
                // ratio of 1.
                ratio = 1;
            }
        } catch (Exception exc) {
            ratio = 1;

        }

        // Width divided by ratio gives the height: a 1080 screen width with "1280x720" gives 1080
        // / 1.778, about 607. A portrait source (ratio below 1) is capped to a square of the
        // screen width instead of growing taller.
        previewHeight = (int) (Face_new_CreateActivity.screenWidth / ratio);
        if (ratio < 1) {
            previewHeight = Face_new_CreateActivity.screenWidth;
        }

        // Tapping the preview hides overlayLayout and clears its animation when that layout is
        // set.
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (overlayLayout != null) {
                    // Just hide the view.
                    overlayLayout.setVisibility(View.INVISIBLE);

                    // Remove the animation.
                    overlayLayout.clearAnimation();
                }
            }
        });

        // Type 3 keeps the sizing and click handler but starts no encode. Types other than 1 and 3
        // show a toast, and those other than 2 also close the screen.
        if (type_create.equals("3")) return;

        if (!type_create.equals("1")) {
            Toast.makeText(this, "Can not download video...", Toast.LENGTH_SHORT).show();
            if (!type_create.equals("2")) {
                finish();
            }
            return;
        }




        ArrayList<String[]> commandArgs = new ArrayList<String[]>();
        String path = FilePaths.subDir(workDir);
        Log.e("XXX", "Main path--" + path);
        // infor.txt is read again. If it is missing now, the whole template folder is deleted, so
        // the template must be fetched again as the toast asks.
        inforString = FileHelper.readText(path + "/infor.txt");

        if (inforString == null) {
            FileHelper.deleteFile(new File(path));
            Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String[] lines = inforString.split("\n");

        String backgroundPath = path + "/theme.mp4";
        // imgName is the last folder name of the template path; it names the mask folder and the
        // output file.
        String imgName = new File(path).getName();

        String facePath = ZipPaths.facePath;
        if (facePath == null || !FileHelper.exists(facePath)) {
            ZipPaths.facePath = ZipPaths.originalFacePath;
            Log.d("qpqpqpqpqaaaa", ZipPaths.facePath);
        }

        // See if the face we should use has been overridden by an AC mask
        String overrideFace = resolveMaskedFace(ZipPaths.originalFacePath, imgName);
        // Because resolveMaskedFace returns null only for a null input, the branch below runs only
        // when ZipPaths.originalFacePath is null.
        ZipPaths.facePath = overrideFace;

        if (overrideFace == null) {
            ZipPaths.faceName = "";
            if (FileHelper.exists(ZipPaths.facePath)) {
                overrideFace = ZipPaths.facePath;

            } else {

                overrideFace = ZipPaths.defaultFacePath;
                ZipPaths.facePath = overrideFace;

            }

            // When no face path can be found, encoding is not started and the user is asked to
            // pick a face again.
            if (overrideFace == null) {
                Toast.makeText(this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        facePath = overrideFace;
        String idName = new File(facePath).getName().replace(".png", "_");
        // The millisecond timestamp makes each run's output name unique, for example
        // output_temp/vid_<millis>_<template>.mp4 under FilePaths.baseDir.
        String uniqueStr = "vid_" + System.currentTimeMillis() + "_";
        String outputFolder = FilePaths.baseDir + "/output_temp" + "/" + uniqueStr;
        outputPath = outputFolder + imgName + ".mp4";
        if (FileHelper.exists(outputPath)) {
            new File(outputPath).delete();
        }
        FilePaths.createOutputDir();




        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int) (Face_new_CreateActivity.screenWidth * 0.20), (int) (Face_new_CreateActivity.screenWidth * 0.20));
        param1.gravity = Gravity.CENTER;
        param1.topMargin = (int) (Face_new_CreateActivity.screenHeight * 0.02);



        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams((int) (Face_new_CreateActivity.screenWidth * 0.80), (int) (previewHeight * 0.70));
        param3.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // Set before the command is built. It is cleared when the last encode finishes or an
        // encode fails, and onDestroy uses it to decide whether to delete a half-written output.
        ZipPaths.isEncoding = true;

        String command = "";

        // Field 6 of the settings line is the frame rate; keyframe frame numbers are divided by it
        // to get seconds.
        String frameRate = lines[lines.length - 1].split(" ")[6];
        try {
            // An FFmpeg option placed before an -i applies to the next input, so -r sets the rate
            // at which the still face image is read.
            command = "-i " + backgroundPath + " -r " + frameRate;
            // If the first keyframe line has five or fewer fields, encoding goes to
            // VideoEncodeTask, whose graph adds timestamp resets and per-keyframe rotation. The
            // code below handles only longer lines.
            if (lines[0].split(" ").length <= 5) {
                new VideoEncodeTask(backgroundPath).execute();
                return;
            }

            Log.d("qpqpqpqpcmd", overrideFace);

            // The filter graph is read from cmd.txt, so it never passes through the space split
            // below. Input and output paths still must not contain spaces.
            command += " -i " + overrideFace + " -filter_complex_script ";
            String size = lines[lines.length - 1].split(" ")[0];
            String faceSizeStr = lines[lines.length - 1].split(" ")[1];
            // Field 1 of the settings line is the default face size as a percent of 640; "30"
            // gives 30 * 640 / 100 = 192.
            float faceSize = Float.parseFloat(faceSizeStr) * 640 / 100;
            // The graph starts from a blank nullsrc canvas of the video size, labelled base, plus
            // the background input scaled to that size and labelled upper0.
            String comandString = "nullsrc=size=" + size + "[base];" + "[0:v]scale=" + size + "[upper0];";
            ArrayList<Float> sizeList = new ArrayList<Float>();
            // Each keyframe line i becomes its own scaled copy of the face, labelled upper(i+1).
            // sizeList keeps those sizes in the same order so the positioning loop can centre each
            // copy.
            for (int i = 0; i < lines.length - 1; i++) {


                String[] split = lines[i].split(" ");
                if (split.length > 3) {
                    float keyframeSize = Float.parseFloat(split[3]);
                    // A size field of 0 falls back to the settings-line default scaled by 640/100,
                    // while a nonzero field is passed to scale unchanged.
                    if (keyframeSize == 0) {
                        faceSizeStr = lines[lines.length - 1].split(" ")[1];
                        keyframeSize = Float.parseFloat(faceSizeStr) * 640 / 100;
                        comandString += "[1:v]scale=" + keyframeSize + ":" + keyframeSize + "[upper" + (i + 1) + "];";
                    } else {
                        comandString += "[1:v]scale=" + keyframeSize + ":" + keyframeSize + "[upper" + (i + 1) + "];";
                    }
                    sizeList.add(keyframeSize);
                } else {
                    // A line with three or fewer fields (frame, x, y) uses the default face size.
                    comandString += "[1:v]scale=" + faceSize + ":" + faceSize + "[upper" + (i + 1) + "];";
                    sizeList.add(faceSize);
                }
            }

            // shortest=1 ends this overlay when its shorter input ends. nullsrc has no end, so the
            // background video sets the output length.
            comandString += "[base][upper0]overlay=shortest=1:x=0:y=0";

            // Each keyframe shows the face from its frame time to the next frame's time. For frame
            // 45 at 15 fps, begin is 3.0; if the next line is frame 46 the window ends at about
            // 3.067, otherwise begin and end are both 3.0.
            for (int i = 0; i < lines.length - 1; i++) {
                String startString = lines[i].split(" ")[0];
                float begin = Float.parseFloat(startString) / Integer.parseInt(frameRate);
                float end = Float.parseFloat(startString) / Integer.parseInt(frameRate);
                if ((i + 1) < lines.length - 1) {
                    String endString = lines[i + 1].split(" ")[0];
                    if (Integer.parseInt(endString) == (Integer.parseInt(startString) + 1)) {
                        end = (Float.parseFloat(endString) / Integer.parseInt(frameRate));

                    }
                }
                String xString = lines[i].split(" ")[1];
                String yString = lines[i].split(" ")[2];
                float x = Float.parseFloat(xString);
                float y = Float.parseFloat(yString);
                // Keyframe x and y mark the face centre: with x = 320 and a size of 192, the
                // overlay's left edge is 320 - 96 = 224.
                float halfSize = sizeList.get(i) / 2;
                xString = "" + (x - halfSize);
                yString = "" + (y - halfSize);

                // Each overlay's output is labelled tmp(i) and becomes the base for the next one,
                // so faces are layered in keyframe order. The last overlay has no output label and
                // becomes the graph's output.
                comandString += "[tmp" + (i) + "];[tmp" + (i) + "][upper" + (i + 1) + "]overlay=shortest=0:enable='between(t," + begin + "," + end + ")':x=" + xString + ":y=" + yString;
            }
            // The graph file must exist before FFmpeg starts, because the command only names its
            // path.
            FileHelper.writeText(comandString, FilePaths.commandDir(), "cmd.txt");
            command += FilePaths.commandDir() + "/cmd.txt";


            // crf 20 with the ultrafast preset and zerolatency tune favours speed, and -c:a copy
            // passes the background's audio through without re-encoding.
            command += " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast " + outputPath;

            // The whole command becomes the single entry in commandArgs, so runEncodeChain has one
            // step to run.
            String[] commandBufered = command.split(" ");
            commandArgs.add(commandBufered);
        } catch (Exception exc) {
            // A malformed keyframe or settings field ends up here and stops the method before any
            // encode starts.
            Toast.makeText(this, "Can't download", Toast.LENGTH_SHORT).show();
            return;
        }

        runEncodeChain(0, commandArgs, outputPath);
    }

    public void registerStatisticsCallback() {

        // Config.statisticsCallbackFunction is one global slot, so each registration replaces the
        // previous one; onResume registers again each time the screen returns.
        Config.statisticsCallbackFunction = new ProgressCallback() {

            @Override
            public void onProgress(final ProgressInfo newStatistics) {

                Callable<Object> uiCall = new Callable<Object>() {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        statistics = newStatistics;
                        logStatistics();
                        return null;
                    }
                };


                // Progress is queued rather than applied here, so the statistics field is written
                // only when drainRunnable runs this Callable.
                pendingCalls.add(uiCall);
            }
        };
    }

    public void logStatistics() {

        if (statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }

        int frameNumber = this.statistics.videoFrameNumber;

        // A frame number of 0 means no video frame has been counted yet, so only later reports are
        // logged.
        if (frameNumber > 0) {
            Log.d("BackGround", "0111 -----" + this.statistics.videoFrameNumber);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.face_edit_activity_create);
        Log.d("BackGround", "onCrete");
        Face_new_CreateActivity.screenWidth = getResources().getDisplayMetrics().widthPixels;
        Face_new_CreateActivity.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The swap makes screenWidth the shorter side: a 1920 x 1080 landscape display stores
        // width 1080 and height 1920.
        if (Face_new_CreateActivity.screenWidth > Face_new_CreateActivity.screenHeight) {
            int temp = Face_new_CreateActivity.screenWidth;
            Face_new_CreateActivity.screenWidth = Face_new_CreateActivity.screenHeight;
            Face_new_CreateActivity.screenHeight = temp;
        }

        LinearLayout popBox = (LinearLayout) findViewById(R.id.popbox);
        dialogLayout = (LinearLayout) findViewById(R.id.myDialog);
        mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
        previewView = (VideoView) findViewById(R.id.videoview1);


        findViewById(R.id.backy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




        // native ad //

        LinearLayout nativeLayout = (LinearLayout) findViewById(R.id.llNative);
        AdShowManager.loadFacebookNative(Face_new_CreateActivity.this, nativeLayout);
        // progress bar show//
        dialogLayout.setVisibility(View.VISIBLE);
        // The progress dialog stays visible and the main layout hidden until the last encode
        // succeeds and swaps them back.
        mainLayout.setVisibility(View.GONE);


        // extract file after setup view //

        tempDir = new File(Environment.getExternalStorageDirectory() + "/Android/.tempfold");
        tempDir.mkdirs();
        // 7z x extracts with folder paths into the -o directory, and -aoa overwrites existing
        // files without prompting, so a repeat run replaces an earlier extraction.
        String cmd = String.format("7z x '%s' '-o%s' -aoa", ZipPaths.zipPath, tempDir.getPath());

        ExtractTask extractTask = new ExtractTask(this, cmd);
        // Extraction runs on an io thread, and its result is delivered to ResultObserver on the
        // main thread.
        Observable.fromCallable(extractTask).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver(Face_new_CreateActivity.this));

        // setupPreview is triggered by a fixed one-second delay, not by the extraction result. If
        // infor.txt does not exist yet at that moment, nothing in this class calls setupPreview
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("BackGroundssfsf", "onCrete");
                workDir = ZipPaths.folderName + "/" + ZipPaths.folderName;

                String path = FilePaths.subDir(workDir);
                String inforPath = path + "/infor.txt";
                String inforString = FileHelper.readText(inforPath);
                if (FileHelper.exists(path + "/infor.txt")) {

                    setupPreview();
                }
            }
        }, 1000);


        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        AdShowManager.loadAdaptiveBanner(Face_new_CreateActivity.this, bannerLayout);

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("BackGround", "OnResume");
        onVideoTabActivated();

        // Starts the 250 ms drain loop; each resume posts it again.
        uiHandler.postDelayed(drainRunnable, 250);
    }

    /**
     * Runs commandArgs[index] through FFmpeg asynchronously. The completion callback queues work
     * for the drain loop, which on success shows the result after the last command and then calls
     * runEncodeChain with the next index.
     */
    public final void runEncodeChain(final int index, final ArrayList<String[]> commandArgs, final String outputFile) {
        try {
            final int next = index + 1;

            String command = "";
            for (String arg : commandArgs.get(next - 1)) {
                command += arg;
            }


            Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.",
                    FfmpegRunner.executeAsync(commandArgs.get(next - 1), new EncodeCallback() {
                        @Override
                        public void onComplete(long executionId, final int returnCode) {
                            // Reset in the callback itself so it stays false until the queued
                            // Callable confirms a zero return code.
                            encodeDone = false;
                            Config.printLastCommandOutput(Log.INFO);


                            Callable<Object> act = new Callable<Object>() {
                                public Object call() {
                                    String s;
                                    // A return code of 0 marks a successful FFmpeg run; any other
                                    // value skips playback and logs the code.
                                    if (returnCode == 0) {

                                        try {
                                            encodeDone = true;
                                            // next equals the list size only after the last
                                            // command, so the dialog swap and playback happen once
                                            // per chain.
                                            if (next == commandArgs.size()) {
                                                ZipPaths.isEncoding = false;


                                                dialogLayout.setVisibility(View.GONE);
                                                mainLayout.setVisibility(View.VISIBLE);


                                                if (encodeDone) {
                                                    try {
                                                        previewView.setVideoPath(outputFile);
                                                        Face_new_CreateActivity.this.outputFile = new File(outputFile);
                                                        // Playback starts from the prepared listener because
                                                        // the VideoView cannot start before the file is
                                                        // prepared; looping keeps the video repeating.
                                                        previewView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                            @Override
                                                            public final void onPrepared(MediaPlayer mp) {
                                                                previewView.start();
                                                                mp.setLooping(true);
                                                            }
                                                        });
                                                    } catch (Exception exc) {
                                                        Toast.makeText(Face_new_CreateActivity.this, "Cant Play video", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    FileHelper.deleteFile(new File(outputFile));
                                                    Toast.makeText(Face_new_CreateActivity.this, "Can not make video", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            runEncodeChain(next, commandArgs, outputFile);
                                            return null;
                                        } catch (Exception exc) {
                                            s = String.format(exc.getMessage());
                                        }
                                    } else {
                                        // A failed run clears the encoding flag, so onDestroy does
                                        // not delete outputPath for it.
                                        ZipPaths.isEncoding = false;

                                        encodeDone = false;
                                        s = String.format("Encode failed with rc=%d.", returnCode);
                                    }

                                    Log.d("BackGround", s);

                                    return null;
                                }
                            };


                            // Queued rather than run here, so the view changes happen on the drain
                            // loop's thread.
                            pendingCalls.add(act);
                        }
                    })));
        } catch (Exception exc) {

            Log.e("BackGround", exc.toString());
        }
    }

    public void onVideoTabActivated() {
        Log.d("BackGround", "Video Tab Activated");

        registerStatisticsCallback();

    }

    @Override
    public void onBackPressed() {
        // Back always opens the drawer screen and closes this one, even during an encode;
        // onDestroy then removes an unfinished output.
        Intent go = new Intent(Face_new_CreateActivity.this, MbitDrawerActivity.class);
        startActivity(go);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFb:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgWhatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.imgInsta:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgShare:
            case R.id.imgShareAll:
                // Sends the same stream and text as shareToApp but without a package check, so the
                // chooser lists every app that accepts video/mp4.
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputFile);
                } else {
                    uri = Uri.fromFile(outputFile);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {

            // Only the output of an unfinished encode is removed. Exceptions are ignored so that
            // super.onDestroy is still reached.
            if (ZipPaths.isEncoding) {
                ZipPaths.isEncoding = false;

                Log.d("qpqpqp destroyyy", outputPath);
                FileHelper.deleteFile(new File(outputPath));

            }

        } catch (Exception exc) {
        }
        super.onDestroy();


    }

    /**
     * Builds the command for templates whose first keyframe line is short. doInBackground reads
     * infor.txt and resolves the masked face off the main thread, then onPostExecute writes the
     * filter graph and starts runEncodeChain on the main thread.
     */
    public class VideoEncodeTask extends AsyncTask<Void, Integer, Void> {
        public ArrayList<String[]> commandArgs = new ArrayList<String[]>();
        public String[] lines;
        public String command;
        /**
         * Default used only until field 6 of the settings line replaces it.
         */
        public String frameRate = "15";
        public String inputPath;
        /**
         * Cleared when doInBackground throws; onPostExecute then shows an error instead of reading
         * lines.
         */
        public boolean ready = true;

        public VideoEncodeTask(String inputPath) {
            this.inputPath = inputPath;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                ready = true;
                String path = FilePaths.subDir(workDir);
                String inforString = FileHelper.readText(path + "/infor.txt");
                lines = inforString.split("\n");
                for (String line : lines) {
                    Log.e("XXX", "doInBackground: " + line);
                }

                // Passes the current ZipPaths.facePath, not the original face path that
                // setupPreview passes.
                String faceToAdd = resolveMaskedFace(ZipPaths.facePath, new File(path).getName());

                Log.d("qpqpqpqpm21419a", faceToAdd);
                Log.d("qpqpqpqpm21419add", ZipPaths.facePath);


                frameRate = lines[lines.length - 1].split(" ")[6];
                // As in setupPreview, -r before the second -i sets the rate of the face input.
                command = "-i " + inputPath + " -r " + frameRate;

                command += " -i " + faceToAdd;
            } catch (Exception exc) {
                ready = false;
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressText.setText("create photo.." + progress[0] + "%");
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (ready) {
                String size = lines[lines.length - 1].split(" ")[0];
                String faceSizeStr = lines[lines.length - 1].split(" ")[1];
                // Same default size as setupPreview, a percent of 640, so "25" becomes 160.
                float faceSize = Float.parseFloat(faceSizeStr) * 640 / 100;

                Log.d("qpqpqp", FilePaths.commandDir());

                FileHelper.deleteFile(new File(FilePaths.commandDir()));
                FilePaths.createOutputDir();

                command += " -filter_complex_script ";
                ArrayList<Float> sizeList = new ArrayList<Float>();
                // setpts=PTS-STARTPTS restarts each input's timestamps at zero before scaling, so
                // the between(t,...) windows below are measured from the start of the background.
                String comandString = "nullsrc=size=" + size + "[base];" + "[0:v]setpts=PTS-STARTPTS,scale=" + size + "[upper0];";

                for (int i = 0; i < lines.length - 1; i++) {

                    String[] split = lines[i].split(" ");
                    String rotate = "";
                    // A line with more than four fields carries its own size in field 3; shorter
                    // lines use the default size.
                    if (split.length > 4) {
                        float keyframeSize = Float.parseFloat(split[3]);
                        // A size of 0 means the default size from the settings line, as in
                        // setupPreview, so every keyframe has its size and face label.
                        if (keyframeSize == 0) {
                            split[3] = faceSizeStr;
                        }
                        keyframeSize = Float.parseFloat(split[3]);
                        // Here the size field is always a percent of 640, so 50 becomes 320.
                        keyframeSize = keyframeSize * 640 / 100;
                        for (String s : split) {
                            Log.e("XXX", "onPostExecute: " + s);
                        }
                        Log.e("XXX", "onPostExecute: " + split.length);

                        // Only a line of exactly five fields gets rotation. Field 4 is in degrees
                        // and is converted to radians, so "30" becomes 30*PI/180; c=none draws no
                        // fill, and rotw(0)/roth(0) enlarge the frame to fit the turned face.
                        if (split.length <= 5) {
                            rotate = ",rotate=" + split[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
                        }
                        Log.e("XXX rotateeeee", "onPostExecute: " + rotate);

                        comandString += "[1:v]setpts=PTS-STARTPTS,scale=" + keyframeSize + ":" + keyframeSize + rotate + "[upper" + (i + 1) + "];";
                        sizeList.add(keyframeSize);
                    } else {
                        comandString += "[1:v]setpts=PTS-STARTPTS,scale=" + faceSize + ":" + faceSize + "[upper" + (i + 1) + "];";
                        sizeList.add(faceSize);
                    }


                }

                comandString += "[base][upper0]overlay=shortest=1:x=0:y=0";

                // Same timing and centring as setupPreview: a keyframe is visible from its frame
                // time until the next consecutive frame, and x and y mark the face centre.
                for (int i = 0; i < lines.length - 1; i++) {
                    String startString = lines[i].split(" ")[0];
                    float begin = Float.parseFloat(startString) / Integer.parseInt(frameRate);
                    float end = Float.parseFloat(startString) / Integer.parseInt(frameRate);
                    if ((i + 1) < lines.length - 1) {
                        String endString = lines[i + 1].split(" ")[0];
                        if (Integer.parseInt(endString) == (Integer.parseInt(startString) + 1)) {
                            end = (Float.parseFloat(endString) / Integer.parseInt(frameRate));

                        }
                    }
                    String xString = lines[i].split(" ")[1];
                    String yString = lines[i].split(" ")[2];
                    float x = Float.parseFloat(xString);
                    float y = Float.parseFloat(yString);
                    float halfSize = sizeList.get(i) / 2;
                    xString = "" + (x - halfSize);
                    yString = "" + (y - halfSize);

                    comandString += "[tmp" + (i) + "];[tmp" + (i) + "][upper" + (i + 1) + "]overlay=shortest=0:enable='between(t," + begin + "," + end + ")':x=" + xString + ":y=" + yString;
                }
                FileHelper.writeText(comandString, FilePaths.commandDir(), "cmd.txt");
                command += FilePaths.commandDir() + "/cmd.txt";

                // Uses the same options as setupPreview plus -b 5000k, and the whole command is
                // again a single runEncodeChain step.
                command += " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast -b 5000k " + outputPath;
                String[] commandBufered = command.split(" ");

                commandArgs.add(commandBufered);
                runEncodeChain(0, commandArgs, outputPath);
            } else {
                // Reached when reading infor.txt or resolving the face failed in doInBackground;
                // no encode is started.
                Toast.makeText(Face_new_CreateActivity.this, "Cannot make video", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
