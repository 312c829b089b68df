/*
 * Shows an effect preview screen with photo slots, a music row and a live preview where the chosen
 * photos are placed over a template video. onCreate builds the header and scroll layout, then
 * either opens a download screen (request 288) or runs MediaLoadTask, which fills the static
 * EncodeSettings from infor.txt and data<i>.txt files and ends by creating the MediaPlayer and
 * TextureView. When the texture becomes available, a trim command and a music mux command are
 * chained through runFfmpegCommands and FfmpegExecuteCallback, whose results come back through the
 * static pendingCalls queue. On each texture update, every photo view is placed, scaled, rotated
 * and faded from the FrameState of the current 30 fps frame, with a per-frame decoration image
 * drawn on top.
 */
package com.seldelix.welike.MagicEffect;

import app.ads.core.util.CropOptions;
import app.ads.SlideshowFragment;
import com.bumptech.glide.load.engine.GlideException;
import app.ads.EffectLogger;
import app.ads.core.util.FrameState;
import app.ads.EffectViewFactory;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.load.DataSource;
import app.ads.FfmpegRunner;
import app.ads.EncodeSettings;
import app.ads.ProgressInfo;
import app.ads.ProgressCallback;
import com.bumptech.glide.request.BaseRequestOptions;
import app.ads.AdShowManager;
import com.bumptech.glide.Glide;
import app.ads.ActivityTransitionHelper;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ads.core.util.CropActivityResult;
import com.bumptech.glide.RequestBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Registers itself as the TextureView listener in setupVideoPreview, so the texture callbacks
 * below both start the FFmpeg work and drive the per-frame photo layout.
 */
public class M_Effect_MainActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {


    public FrameLayout headerLayout;
    public FrameLayout rootLayout;
    public MediaPlayer mediaPlayer;

    /**
     * Wraps the TextureView's texture; null until onSurfaceTextureAvailable, and checked before
     * any music rebuild or playback.
     */
    public  Surface surface ;
    public TextureView textureView;


    /**
     * Top-most preview view, showing the decoration image for the current frame; resetFrameView
     * replaces it with a new view.
     */
    public  ImageView frameImage;


    public ImageView overlayImage;

    /**
     * Black container holding the TextureView, the photo views, the optional overlay and
     * frameImage.
     */
    public FrameLayout previewLayout;




    /**
     * Overlay bitmap loaded by MediaLoadTask when infor.txt reports an overlay;
     * onSurfaceTextureUpdated copies it into overlayImage on each handled frame once both exist.
     */
    public Bitmap thumbnail;
    /**
     * Scratch reference reassigned on each texture update to the FrameState list of the photo
     * being placed; it carries nothing between frames.
     */
    public ArrayList<FrameState> frameData;

    /**
     * Base size of the photo being placed, fitted to the preview box by its slot's aspect ratio
     * before the per-frame scale percentage is applied; recomputed for every photo on every
     * update.
     */
    public int frameWidth;
    public int frameHeight;

    public FrameLayout pictureRow, musicRow;

    public TextView musicNameView;

    /**
     * Index of the thumbnail last tapped; the crop result (request 203) writes the new path into
     * photoPaths and the new bitmap into bitmaps at this index, so it must still name that slot
     * when the crop screen returns.
     */
    public int selectedIndex;

    public TextView selectPhotosText;



    public String musicName;

    public String encodedVideoPath;

    /**
     * Gate for the per-frame layout in onSurfaceTextureUpdated: cleared in onPause and at the
     * start of playVideo, set again when the player prepares, completes or is restarted in
     * onResume.
     */
    public  boolean playbackReady = false;

    /**
     * Track picked in the music list (request 304); when that file does not exist it is replaced
     * with the effect's default track, and either value is copied into EncodeSettings.musicPath.
     */
    public String newMusicPath;

    public String sourceLink;


    /**
     * Latest FFmpeg progress report, written only from a task drained out of pendingCalls and read
     * by logStatistics.
     */
    public ProgressInfo statsInfo;

    public FrameLayout contentLayer;

    public FrameLayout.LayoutParams frameParams;
    public ImageView deleteButton;
    /**
     * Chooses the branch in onSurfaceTextureAvailable: false rebuilds with
     * EncodeSettings.musicPath into add_audio.mp4, true rebuilds with newMusicPath into
     * new_audio.mp4. Set when music is picked, cleared at the end of that method.
     */
    public boolean musicChanged = false;
    /**
     * Display size captured in onCreate; nearly every view size here is a fraction of screenWidth,
     * so these must be set before buildHeader and buildMainLayout run.
     */
    public  static int screenWidth = 0;
    public  static int screenHeight= 0;

    /**
     * Lock-free queue, so FFmpeg and progress callbacks can add tasks from their own threads while
     * queueRunner polls it; static, so queued tasks are not tied to one activity instance.
     */
    public static final Queue<Callable<Object>> pendingCalls = new ConcurrentLinkedQueue<>();


    /**
     * Built with the no-argument constructor when the class is first loaded, so it posts to the
     * Looper of the thread that loaded the class.
     */
    public static final Handler mainHandler = new Handler();


    /**
     * Drains every queued callable, then reposts itself every 250 ms. An exception in one task is
     * swallowed so the rest of the queue still runs. onResume removes it before posting it, so
     * one repeating chain runs.
     */
    public final static Runnable queueRunner =new Runnable () {
        @Override
        public void run() {
            Callable<Object> pendingCall;
            do {
                pendingCall = pendingCalls.poll();
                if (pendingCall != null) {
                    try {
                        pendingCall.call();
                    } catch (Exception e) {

                    }
                }
            } while (pendingCall != null);
            mainHandler.postDelayed(this, 250);
        }
    };

    /**
     * Static flag set in onPause and read in onResume, where true recreates the frame image and
     * restarts the player from the beginning before the flag is cleared.
     */
    public static boolean paused = false;

    public LinearLayout scrollContent;

    public LinearLayout thumbnailStrip;
    /**
     * Adds one square cell to the strip and loads the photo path into a smaller thumbnail inside
     * it; tapping the thumbnail opens the crop screen with the aspect ratio of that photo slot
     * from infor.txt.
     */
    public  void addPhotoThumbnail(LinearLayout parent, String uri, int index){
        RequestOptions options = new RequestOptions();

        // Cell side from screen width: for screenWidth 1080, 1080 * 0.97 = 1047.6, * 150 / 720 =
        // 218.25, * 0.85 = 185.5, cast to 185; the thumbnail below uses 0.65 instead and gets 141.
        int widthTotal=(int) ((double)screenWidth*0.97 * (double)150 /(double)720*0.85);

        FrameLayout frame = new FrameLayout(this);
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(widthTotal, widthTotal);
        params.leftMargin = 0;
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        frame.setLayoutParams(params);

        int width=(int) ((double)screenWidth*0.97 * (double)150 /(double)720*0.65);

        ImageView thumbView = EffectViewFactory.createThumbnailView(this, 0, 0, width, width);
        RequestBuilder drawable =Glide.with(this).asDrawable();
            drawable.load(uri);
            drawable.apply(options).into(thumbView);
            frame.addView(thumbView);
        parent.addView(frame);

        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured when the thumbnail is built, so it names the photoPaths entry
                // this view shows even when the strip was built in reverse order.
                selectedIndex = index;

                // Photo slots in infor.txt are numbered from 1, hence selectedIndex + 1; the
                // slot's width and height become the crop aspect ratio.
                int width =ActivityTransitionHelper.getPhotoWidth(selectedIndex+1, EffectLogger.getEffectDir(sourceLink) + "/infor.txt");
                int height =ActivityTransitionHelper.getPhotoHeight(selectedIndex+1, EffectLogger.getEffectDir(sourceLink) + "/infor.txt");
                startEditImage(M_Effect_MainActivity.this, width, height, Uri.fromFile(new File(uri)));

            }
        });


    }

    /**
     * Opens the cropper with the aspect ratio locked to width:height; its answer comes back
     * through onActivityResult as request 203.
     */
    void  startEditImage(Activity activity, int width, int height, Uri imageUri) {
        CropOptions option = new CropOptions();
        option.aspectRatioX=width;
        option.aspectRatioY=height;
        option.fixAspectRatio=true;

                option.validate();


        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source URI and options travel inside one bundle under these extra keys; the crop
        // result is read back under CROP_IMAGE_EXTRA_RESULT in onActivityResult.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", option);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * Installs the progress callback in Config.statisticsCallbackFunction. Each event queues a task
     * that stores the info and logs it on the handler's thread through pendingCalls.
     */
    public void registerStatisticsCallback()
    {
        Config.statisticsCallbackFunction = new ProgressCallback() {
            @Override
            public void onProgress(final ProgressInfo info) {
                Callable<Object> statTask = new Callable<Object>() {
                    @Override
                    public Object call() {

                        Log.d("BackGround","call Activated");
                        statsInfo = info;
                        logStatistics();


                        return null;
                    }
                };

                // The callback only queues a task, so statsInfo is assigned and logged on the
                // thread that drains pendingCalls rather than on the thread reporting progress.
                pendingCalls.add(statTask);
            }
        };

    }

    /**
     * Queues a callable that does nothing and returns null; FfmpegExecuteCallback adds one before
     * its result task on every completed command.
     */
    public void queueEmptyTask() {
        Callable<Object> noopTask = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };

        pendingCalls.add(noopTask);
    }

    /**
     * Runs once the background load has filled EncodeSettings: creates the player and a
     * TextureView sized to the video's aspect ratio, and adds the view so its surface callback can
     * start the FFmpeg work.
     */
    public void setupVideoPreview()
    {

        // Rewritten here because photoCount is known only after MediaLoadTask has read infor.txt.
        selectPhotosText.setText("Please select "+ EncodeSettings.photoCount+" photos");

        mediaPlayer = new MediaPlayer();

        textureView= new TextureView(this);


        // orientation is 1 when wider than tall, 0 when square, -1 when taller. With videoHeight 0
        // the float division gives Infinity, which yields 1 and a height of 0, or NaN when the
        // width is also 0, which yields -1 and a width of 0.
        float scale = (float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight;
        int orientation;

        if (scale > 1.0f) {
            orientation = 1;
        } else if (scale == 1.0f) {
            orientation = 0;
        } else {
            orientation = -1;
        }
        // Fits the video into a box whose long side is 97% of screen width: for 720x1280 on a
        // 1080-wide screen the scale is 0.5625 and the view is 589 x 1047; for 1280x720 it is 1047
        // x 589.
        textureView.setLayoutParams(orientation < 0 ? new FrameLayout.LayoutParams((int) ((((double) screenWidth) * 0.97d) * ((double) scale)), (int) (((double) screenWidth) * 0.97d)) : new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.97d) / ((double) scale))));

        previewLayout.addView(textureView);

        // previewLayout is resized to the same box as the TextureView, replacing the 80% sizing
        // from buildMainLayout; with no height known it falls back to a 9:16 box, 589 x 1047 on a
        // 1080-wide screen.
        if (EncodeSettings.videoHeight == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((((double) screenWidth) * 0.97d * 9.0d) / 16.0d), (int) (((double) screenWidth) * 0.97d));
            layoutParams.gravity = Gravity.CENTER;
            previewLayout.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = orientation < 0 ? new FrameLayout.LayoutParams((int) ((((double) screenWidth) * 0.97d) * ((double) scale)), (int) (((double) screenWidth) * 0.97d)) : new FrameLayout.LayoutParams(
                    (int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.97d) / ((double) scale)));
            layoutParams.gravity = Gravity.CENTER;
            previewLayout.setLayoutParams(layoutParams);
        }


        // The listener is set last, after the view is in the hierarchy; onSurfaceTextureAvailable
        // fires once the view is attached and its texture is ready.
        textureView.setSurfaceTextureListener(this);


    }

/**
 * Builds the scrolling body under the header: the photo row, the music row with its delete and
 * arrow icons, the make button and the preview frame, all inside contentLayer, with loadingLayout
 * stacked below it.
 */
@SuppressLint("WrongConstant")
    public void buildMainLayout()
    {
        // The scroll area starts 8% down and fills the other 92%, matching the header height in
        // buildHeader; on a 2000-pixel-tall screen that is a 160 top margin and 1840 height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int)((double) screenHeight-((double) screenHeight*0.08)));
        params.topMargin = (int) ((double)screenHeight*0.08);
        scrollView= new ScrollView(this);
        scrollView.setLayoutParams(params);

        rootLayout.addView(scrollView);

        scrollContent=new LinearLayout(this);

        scrollContent.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView.addView(scrollContent);

        scrollContent.setOrientation(LinearLayout.VERTICAL);



        FrameLayout.LayoutParams iParams= new FrameLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams iParams2 = new FrameLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        iParams2.gravity= Gravity.TOP;
        contentLayer = new FrameLayout(this);
        loadingLayout = new FrameLayout(this);

        contentLayer.setLayoutParams(iParams);
        loadingLayout.setLayoutParams(iParams);

        scrollContent.addView(contentLayer);
        scrollContent.addView(loadingLayout);

        // Shared Glide options for the icons below: centre-cropped, high priority.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        options.priority(Priority.HIGH);


        Log.e("witdhScreen","01"+screenWidth);
        pictureRow =EffectViewFactory.createFrameLayout(this, 0,(int)(screenWidth*0.81),screenWidth,(int) (screenHeight*0.0+0.95*screenWidth*100.0/550.0)) ;

        Log.e("witdhScreen0222","--"+ (int) ((double)screenWidth*0.01*0.01/1500)+screenWidth);
        Log.e("witdhScreen03333","--"+ (int) ((double)screenWidth*0.9));
        contentLayer.addView(pictureRow);


        Log.e("witdhScreen","02"+screenWidth);
        musicRow= EffectViewFactory.createFrameLayout(this ,0,(int)(screenWidth*0.98),screenWidth,(int) (screenHeight*0.0+(double)screenWidth*0.9*100.0/720.0)) ;

        contentLayer.addView(musicRow);


        // Camera icon side is 1080 * 0.97 * 150 / 720 * 0.35 = 76 on a 1080-wide screen; the same
        // expression with 0.25 sizes the music icon at 54.
        int  x=(int) ((double)screenWidth*0.97 * (double)150 /(double)720*0.35);
        ImageView cameraIcon =EffectViewFactory.createImageView( this, (int)((double)screenWidth*0.02),(int)((double)screenWidth*0.00), x, x);
        pictureRow.addView(cameraIcon);

        // Each icon load is skipped while the activity is finishing.
        if (!isFinishing()) {
            Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/picture_icon.png")).apply(options).into(cameraIcon);
        }

        int y=(int) ((double)screenWidth*0.97 * (double)150 /(double)720*0.25);
        ImageView musicIcon =EffectViewFactory.createImageView( this, (int)((double)screenWidth*0.02),(int)((double)screenWidth*0.00), y, y);
        musicRow.addView(musicIcon);


        if (!isFinishing()) {
            Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/music_icon.png")).apply(options).into(musicIcon);
        }

        // Placed right of the row icon: its offset is the camera icon side plus 5% of screen
        // width.
        musicNameView= EffectViewFactory.createTextView(getApplicationContext(), (int)((double)screenWidth*0.97 * (double)150 /(double)720*0.35) + (int)((double)screenWidth*0.05),(int)((double)SlideshowFragment.screenHeight*0), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EffectViewFactory.setTextAppearance( musicNameView, this, android.R.style.TextAppearance_Small);
        musicNameView.setText("Replace music");
        musicNameView.setTextColor(Color.parseColor("#282828"));
        musicRow.addView(musicNameView);

        musicRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the music_trim_temp folder before the list opens; the chosen track comes
                // back as request 304.
                EffectLogger.prepareDirs();
                String path = EffectLogger.basePath +"/music_trim_temp";
                EffectViewFactory.deleteRecursive(new File(path));
                startActivityForResult(new Intent(M_Effect_MainActivity.this, M_Effect_ListMusicActivity.class), 304);

            }
        });


        // next
        int n=(int) ((double)screenWidth*0.97 * (double)150 /(double)720*0.25);
        // Arrow icon pinned to the right edge of the music row, vertically centred.
        ImageView nextIcon =new ImageView( this);
        FrameLayout.LayoutParams nParams= new FrameLayout.LayoutParams(n, n);
        nParams.rightMargin = (int)((double)screenWidth*0.02);
        nParams.topMargin = (int)((double)screenWidth*0.0);
        nParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        nextIcon.setLayoutParams(nParams);
        musicRow.addView(nextIcon);

        if (!isFinishing()) {
            Glide.with(this).load(Uri.parse("file:///android_asset/icon/music_next.png")).apply(options).into(nextIcon);
        }


        // delete
        int m=(int) ((double)screenWidth*0.97 * (double)150 /(double)720*0.4);
        // Delete icon sits 13% of screen width from the right, left of the arrow; it stays hidden
        // until a picked track has been applied.
        ImageView deleteIcon =new ImageView(this);
        FrameLayout.LayoutParams mParams= new FrameLayout.LayoutParams(m, m);
        mParams.rightMargin = (int)((double)screenWidth*0.13);
        mParams.topMargin = (int)((double)screenWidth*0.0);
        mParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        deleteIcon.setLayoutParams(mParams);

        deleteButton = deleteIcon;
        musicRow.addView(deleteButton);

        if (!isFinishing()) {
            Glide.with(this).load(Uri.parse("file:///android_asset/icon/delete_icon.png")).apply(options).into(deleteButton);
        }

        deleteButton.setVisibility(View.GONE);



        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the effect's default track: the label is reset, the work folder
                // emptied, and the source trimmed and re-muxed with the default music into
                // add_audio.mp4.
                deleteButton.setVisibility(View.GONE);
                musicNameView.setText("Replace music");
                // ffmpeg (run without -y) writes only new files: the earlier outputs go first.
                deleteRecursive(new File(EffectLogger.getWorkDir()));

                String source = EffectLogger.getSourceVideoPath();
                String outPutPath = EffectLogger.getOutputPath("trim_audio.mp4");
                String destination = EffectLogger.getOutputPath("add_audio.mp4");
                String audioFile = EffectLogger.getDefaultMusicPath(EncodeSettings.sourceLink);
                // Duration is kept in milliseconds and divided by 1000 as a float, so 15000 ms
                // gives -t 15.0; -c copy trims by copying streams without re-encoding.
                String  cmd1 = "-ss 0:0:0 -i "+source+" -t "+EncodeSettings.duration/(float)1000+" -c copy "+ outPutPath;
                // The mux step copies streams, ends at the shorter input and is written as an
                // array, so each path is passed as one argument as it stands.
                String[]   cmd2={"-i", outPutPath, "-i", audioFile, "-codec", "copy", "-shortest", "-s", EncodeSettings.videoWidth + "x" + EncodeSettings.videoHeight, destination};

                // The trim line is split on single spaces to form its argument array.
                String[] trimArgs = cmd1.split(" ");

                ArrayList<String[]> list = new ArrayList<>();
                list.add(trimArgs);
                list.add(cmd2);
                if(!isFinishing())
                ActivityTransitionHelper.createProgressDialog(M_Effect_MainActivity.this,false).show();

                // Starts at command 0; each completion callback carries the next index, so the
                // trim runs before the mux that reads its output.
                runFfmpegCommands(0,list,destination);


            }
        });

        HorizontalScrollView horizontalScrollView= new  HorizontalScrollView( this);
        // Strip viewport: 85% of screen width on the right of the photo row, one row high, 1080 *
        // 0.95 * 150 / 720 = 213 on a 1080-wide screen.
        FrameLayout.LayoutParams sParams= new FrameLayout.LayoutParams((int)((double)screenWidth*0.85),(int) ((double)screenWidth*0.95*150.0/720.0));
        sParams.gravity = Gravity.RIGHT;
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setLayoutParams(sParams);
        pictureRow.addView(horizontalScrollView);

        // Rebuilt from scratch after each gallery or crop result; thumbnails are appended left to
        // right in call order.
        thumbnailStrip = new LinearLayout(this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        thumbnailStrip.setLayoutParams(params1);
        horizontalScrollView.addView(thumbnailStrip);


        // Vertical offset of the make row: screen width plus twice (int)(width * 0.33 * 150 /
        // 720), so 1080 + 2 * 74 = 1228 on a 1080-wide screen.
        int h = (screenWidth+2* ((int) (((double)screenWidth)*0.33*150/720)));
        makeLayout = EffectViewFactory.createFrameLayout(this,0,h,screenWidth,(int) (screenHeight*0.0+(double)screenWidth*0.97*150.0/720.0));
        contentLayer.addView(makeLayout);




        // Same placement as the music label; setupVideoPreview rewrites its count, and it is
        // hidden once thumbnails are shown.
        selectPhotosText= EffectViewFactory.createTextView(getApplicationContext(),
                (int)((double)screenWidth*0.97 * (double)150 /(double)720*0.35) + (int)((double)screenWidth*0.05),
                (int)((double)SlideshowFragment.screenHeight*0),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EffectViewFactory.setTextAppearance( selectPhotosText, this, android.R.style.TextAppearance_Small);
        selectPhotosText.setText("Please select "+ EncodeSettings.photoCount+" photos");
        selectPhotosText.setTextColor(Color.parseColor("#282828"));
        pictureRow.addView(selectPhotosText);


        selectPhotosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // This label and the camera icon both open the gallery capped at photoCount picks;
                // the answer arrives as request 256.
                Intent intent =new Intent(M_Effect_MainActivity.this, M_Effect_GalleryActivityMEffect.class);
                intent.putExtra("limit_number",EncodeSettings.photoCount);
                startActivityForResult(intent, 256);





            }
        });
        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(M_Effect_MainActivity.this, M_Effect_GalleryActivityMEffect.class);
                intent.putExtra("limit_number",EncodeSettings.photoCount);
                startActivityForResult(intent, 256);

            }
        });

        //xulianh
        int  makeTop=-(int)((double)screenHeight*0.01);
        double  makeWidth=(double)screenWidth*0.97;
        ImageView makeButton = new ImageView(this);
        FrameLayout.LayoutParams makeParams= new FrameLayout.LayoutParams((int) makeWidth,(int) (makeWidth*150.0/720.0));
        makeParams.leftMargin = 0;
        // makeTop is minus 1% of screen height, pulling the button up inside its row; the button
        // is 97% of screen width with a 150:720 height ratio.
        makeParams.topMargin = makeTop;
        makeParams.gravity = Gravity.CENTER;
        makeButton.setLayoutParams(makeParams);

        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_making.png")).apply(options).into(makeButton);
        makeLayout.addView(makeButton);


        makeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Encoding needs at least one photo path; with none, only a toast is shown.
                if(EncodeSettings.photoPaths.size()==0)
                {
                    Toast.makeText(M_Effect_MainActivity.this,"Please select photos",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Hands off to the save screen with encode set, closes this screen, then shows
                    // an interstitial.
                    Intent intent = new Intent(M_Effect_MainActivity.this, M_Effect_SaveActivityMediaEncoder.class);
                    intent.putExtra("KEY_LINK_VIDEO",encodedVideoPath);
                    intent.putExtra("encode", true);
                    startActivity(intent);
                    finish();
                    AdShowManager.showInterstitial();
                }

            }
        });

        // add video preview

        int z=(int)((double)screenWidth*0.8);
        // White square 80% of screen width that holds previewLayout; setupVideoPreview later
        // resizes previewLayout to the 97% box.
        FrameLayout frameVideoPreview = EffectViewFactory.createFrameLayout(this,0 , 0,z,z);
        frameVideoPreview.setBackgroundColor(getResources().getColor(R.color.white));
        contentLayer.addView(frameVideoPreview);

        // Initial preview at 80% width by aspect ratio: for 720x1280 on a 1080-wide screen, 486 x
        // 864; with height 0 the 9:16 fallback is also 486 x 864.
        if (EncodeSettings.videoHeight != 0) {
            float scale = (float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight;
            if (scale < 1.0f) {
                previewLayout = EffectViewFactory.createPreviewLayout(this,0,0,(int) ((((double) screenWidth) * 0.8d) * ((double) scale)),  (int) (((double) screenWidth) * 0.8d));
            } else {
                previewLayout = EffectViewFactory.createPreviewLayout(this,0,0,(int) (((double) screenWidth) * 0.8d),  (int) ((((double) screenWidth) * 0.8d) / ((double) scale)));
            }
        } else {
            previewLayout = EffectViewFactory.createPreviewLayout(this,0,0,(int) ((((double) screenWidth) * 0.8d * 9.0d) / 16.0d),  (int) (((double) screenWidth) * 0.8d));
        }
        previewLayout.setBackgroundColor(Color.BLACK);

        frameVideoPreview.addView(previewLayout);



    }

    public FrameLayout makeLayout;

    /**
     * Called from the queued statistics task; logs the frame number only once the report's time is
     * positive.
     */
    public void logStatistics() {

        if (statsInfo == null) {

            Log.d("BackGround","statistics Activated null");
            return;
        }

        if (statsInfo.time > 0) {
            Log.d("BackGround","0111 -----"+statsInfo.videoFrameNumber);

        }
    }
    /**
     * Deletes depth-first and stops at the first child that fails, returning false. Returns true
     * only when every entry and the target itself were removed; a missing path returns false from
     * delete. Any exception, such as a null directory listing, leads to one last delete attempt
     * and false.
     */
    public static boolean deleteRecursive(File file){
        try
        {
            if(file.isDirectory())
                for(String child : file.list())
                    if(!deleteRecursive(new File(file,child)))
                        return false;
            return file.delete();
        }
        catch (Exception ex)
        {
            file.delete();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Music pick: the list screen returns the file path under new_music and the display name
       // under name_music.
       if(requestCode==304)
       {

           if (resultCode == RESULT_OK) {
               newMusicPath = data.getStringExtra("new_music");
               String name = data.getStringExtra("name_music");
               // Names longer than 20 characters keep 19 and gain "..", so a 26-letter name
               // becomes 21 characters.
               if(name.length()>20)
               {
                   name =name.substring(0,19)+"..";
               }
               musicNameView.setText(name);
               musicChanged =true;


               // The rebuild runs now only if the preview surface exists; otherwise musicChanged
               // stays true and onSurfaceTextureAvailable takes its new-music branch when the
               // surface appears.
               if(surface!=null)
               {
                   if(mediaPlayer != null) {
                       mediaPlayer.stop();
                   }

                   deleteButton.setVisibility(View.VISIBLE);

                   // Order matters: frameImage is recreated, the work folder is emptied before the
                   // new outputs are written, and photo views are added before texture updates
                   // position them.
                   resetFrameView();
           String destination = EffectLogger.getOutputPath("new_audio.mp4");
           deleteRecursive(new File(EffectLogger.getWorkDir()));

           addFrameViews();

           String source = EffectLogger.getSourceVideoPath();
           String outPutPath = EffectLogger.getOutputPath("trim_audio.mp4");
           musicChanged  = true ;
           // The assignment inside the test stores newMusicPath in EncodeSettings.musicPath first;
           // a missing file then switches both to the default track.
           if(!EffectViewFactory.fileExists(EncodeSettings.musicPath=newMusicPath))
           {
               newMusicPath=EffectLogger.getDefaultMusicPath(EncodeSettings.sourceLink);
               EncodeSettings.musicPath=newMusicPath;
           }
           else
           {


               String nm =name;
               if(nm.length()>20)
               {
                   nm =nm.substring(0,19)+"..";
               }
               musicNameView.setText(nm);

           }

           // Same trim and copying mux as the delete handler, but with the picked track and the
           // output new_audio.mp4.
           String  cmd1 = "-ss 0:0:0 -i "+source+" -t "+EncodeSettings.duration/(float)1000+" -c copy "+ outPutPath;
           String[]   cmd2={"-i", outPutPath, "-i", newMusicPath, "-codec", "copy", "-shortest", "-s", EncodeSettings.videoWidth + "x" + EncodeSettings.videoHeight, destination};

           String[] trimArgs = cmd1.split(" ");

           ArrayList<String[]> list = new ArrayList<>();
           list.add(trimArgs);
           list.add(cmd2);
           if(!isFinishing())
           ActivityTransitionHelper.createProgressDialog(M_Effect_MainActivity.this,false).show();

           runFfmpegCommands(0,list,destination);
               }


           }


       }

        // Crop result: the parcel is read whenever data is present, and on RESULT_OK its URI
        // replaces the selected photo.
        if (requestCode == 203 ) {
            Exception error;
            CropImageView.CropResult result = null;
            if (data != null) {
                result = (CropActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == RESULT_OK) {

                // result is null when data was null, so this path relies on the crop screen
                // returning data along with RESULT_OK.
                final Uri uri = result.getUri();

                M_Effect_MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The strip is rebuilt in forward order with fresh indices, so each
                            // thumbnail maps to its photoPaths entry.
                            thumbnailStrip.removeAllViews();
                            selectPhotosText.setVisibility(View.INVISIBLE);

                            EncodeSettings.photoPaths.set(selectedIndex,uri.getPath());

                            for(int i =0 ;i< EncodeSettings.photoPaths.size();i++)
                            {
                                addPhotoThumbnail(thumbnailStrip, EncodeSettings.photoPaths.get(i),i);

                            }


                            // The bitmap loads asynchronously at its original size; when ready,
                            // the listener stores it in bitmaps at selectedIndex, and returning
                            // false lets Glide finish the request as usual.
                            RequestBuilder<Bitmap> drawable =Glide.with(M_Effect_MainActivity.this).asBitmap();
                            drawable.load(uri.getPath());
                            RequestListener listener = new
                                    RequestListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model,
                                                         Target target, DataSource dataSource,
                                                         boolean isFirstResource) {

                                            Bitmap bitmap = (Bitmap) resource;
                                            EncodeSettings.bitmaps.set(selectedIndex,bitmap);

                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model,
                                                         Target target, boolean isFirstResource) {

                                            return false;
                                        }
                                    };
                            drawable.listener(listener);
                            drawable.submit();

                        } catch (Exception ex) {
                            ex.getMessage();

                        }

                    }
                });



            } else if (resultCode == 204) {
                error = result.getError();
            }

        }


        // Gallery result: the strip is rebuilt from EncodeSettings.photoPaths walking from the
        // last index down, so thumbnails appear in reverse order while each keeps its true index
        // for cropping.
        if(requestCode == 256) {

            if (resultCode == RESULT_OK) {

                thumbnailStrip.removeAllViews();
                selectPhotosText.setVisibility(View.INVISIBLE);

                for(int i =EncodeSettings.photoPaths.size()-1 ;i>=0;i--)
                {
                    addPhotoThumbnail(thumbnailStrip, EncodeSettings.photoPaths.get(i),i);
                    ActivityTransitionHelper.getPhotoWidth(i+1, EffectLogger.getEffectDir(EncodeSettings.sourceLink) + "/infor.txt");
                    ActivityTransitionHelper.getPhotoHeight(i+1, EffectLogger.getEffectDir(EncodeSettings.sourceLink) + "/infor.txt");

                }


            }
        }

        // Download result: the effect loads only if infor.txt now exists; result code 0
        // (RESULT_CANCELED) closes this screen.
        if(requestCode==288)
        {
            if (resultCode == RESULT_OK) {
                if (EffectViewFactory.fileExists(EffectLogger.getEffectDir(sourceLink) + "/infor.txt")) {

                    EncodeSettings.reset();
                    new MediaLoadTask(sourceLink).execute();
                }
            }

            if (resultCode == 0) {
                finish();
            }
        }

    }

    /**
     * Runs one command of a chain asynchronously; the callback receives stepIndex + 1 with the
     * same list and output path. Any exception is swallowed, so an index past the end, such as 2
     * for a two-command list, runs nothing and ends the chain.
     */
    public void runFfmpegCommands(int stepIndex, final ArrayList<String[]> commands, final String outputPath) {
       int currentIndex= stepIndex;

        try {
            String[] cmd =commands.get(currentIndex);
            String scmd="";

            for(String s:cmd)
            {
                scmd= scmd+ s;
            }
            FfmpegExecuteCallback callback =
                   new FfmpegExecuteCallback(this,stepIndex + 1, commands,outputPath);



            FfmpegRunner.executeAsync(commands.get(currentIndex), callback);


        } catch (Exception ex)
        {



        }

    }

    /**
     * Plays a file on the preview surface and does nothing while no surface exists. prepare() is
     * synchronous, and the completion listener starts the player again, so the video loops.
     */
    public void playVideo(String path) {
        if (surface != null) {
            try {
                playbackReady = false;
                mediaPlayer.reset();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playbackReady = true;

                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        playbackReady = true;
                    }
                });
            } catch (Exception e)
            {

            }
        }


    }
    /**
     * Header strip 8% of screen height with a back arrow and two centred labels; the lower label
     * shows the music extra from the starting intent, or a default title when that extra is null
     * or empty.
     */
    public void buildHeader()
    {

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        options.priority(Priority.HIGH);
        headerLayout = EffectViewFactory.createFrameLayout(this,0, 0, screenWidth,(int) ((double)screenHeight*0.08));
        rootLayout.addView(headerLayout);
        headerLayout.setBackgroundColor(Color.WHITE);


        // Back icon inset 4% of screen width and sized 3% of screen height on both sides.
        int x=(int) ((double)screenWidth*0.04);
        int y=(int) ((double)screenHeight*0.03);

        ImageView backIcon =EffectViewFactory.createImageView(this, x,(int)((double)screenHeight*0.0), y, y);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).apply(options).into(backIcon);
        headerLayout.addView(backIcon);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        TextView musicTitle =new TextView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) ((double)screenHeight*0.01);
        musicTitle.setLayoutParams(params);
        musicTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        musicTitle.setTypeface(musicTitle.getTypeface(), Typeface.NORMAL);
        musicTitle.setTextColor(Color.parseColor("#808080"));
        headerLayout.addView(musicTitle);
        musicTitle.setText("Music by");


        TextView musicNameLabel =new TextView(this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params1.bottomMargin = (int) ((double)screenHeight*0.01);
        musicNameLabel.setLayoutParams(params1);
        EffectViewFactory.setTextAppearance( musicNameLabel, this, android.R.style.TextAppearance_Small);
        musicNameLabel.setTypeface(musicNameLabel.getTypeface(), Typeface.BOLD);
        musicNameLabel.setTextColor(Color.parseColor("#282828"));
        headerLayout.addView(musicNameLabel);

        musicName=getIntent().getStringExtra("music");
        if(musicName!=null  && !musicName.equals(""))
        {

            musicNameLabel.setText(musicName);
        }
        else
        {
            musicNameLabel.setText("Magic Slideshow");
        }


    }

    public ScrollView scrollView;

    public ArrayList<ImageView> frameViews = new ArrayList<>();

    public FrameLayout loadingLayout;
    /**
     * Screen size is read before the header and body are built; the effect then loads at once when
     * infor.txt exists, or after the download screen returns as request 288.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Status bar styling is wrapped so a failure there does not stop setup.
        try {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.m_effect_activity_main);
        // Portrait is forced on every API level except 26 (Android 8.0).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        rootLayout= findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColor(Color.WHITE);
        buildHeader();
        Intent i = getIntent();
        sourceLink = i.getStringExtra("source_link");
        String name = i.getStringExtra("name");
        String linkIcon = i.getStringExtra("icon_link");

        String outPutPat = EffectLogger.getEffectDir(sourceLink) + "/video.mp4";

        buildMainLayout();

        if (!EffectViewFactory.fileExists(EffectLogger.getEffectDir(sourceLink) + "/infor.txt")) {
            Intent intent = new Intent(M_Effect_MainActivity.this, M_Effect_DownloadActivity.class);
            intent.putExtra("linkvideo",sourceLink);
            intent.putExtra("linkicon",linkIcon);

            startActivityForResult(intent, 288);


        } else {
            EncodeSettings.reset();
            MediaLoadTask mediaTask =new MediaLoadTask(sourceLink);
            mediaTask.execute();


            // A bottom layout 10% of screen height goes into loadingLayout, below contentLayer.
            FrameLayout layout=  EffectViewFactory.createBottomLayout(this,0,0,screenWidth,(int)(screenHeight*0.1f));
            loadingLayout.addView(layout);
        }
    }


    /**
     * Installs the statistics callback again; onResume calls this every time, so each resume
     * replaces the callback stored in Config.
     */
    public void activateVideoTab()
    {
        Log.d("BackGround", "Video Tab Activated");

            registerStatisticsCallback();

    }
    @Override
    public void onPause() {



        // Paused rather than stopped, so onResume can seek to 0 and start without preparing again.
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
       }

         playbackReady = false;
         paused = true;

        Log.d("Pause",""+paused);

        super.onPause();
    }



    @Override
    public void onResume() {

        mainHandler.removeCallbacks(queueRunner);
        mainHandler.postDelayed(queueRunner, 250);

        try {

            Log.d("Pause",""+paused);

            // After a pause, frameImage is recreated and playback restarts from 0 with
            // playbackReady set; the flag is cleared afterwards.
            if (paused) {
            resetFrameView();


            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }

            playbackReady = true;
        }

        paused = false;

        } catch (Exception ex)
        {
            ex.getMessage();
        }
        activateVideoTab();
        
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The surface is detached before release, and the field is nulled so later callbacks that
        // test for null leave the player alone.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
           mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called once the TextureView's texture is ready: wraps it in a Surface, rebuilds the photo
     * views and starts the two-step FFmpeg chain, with musicChanged choosing between the current
     * music and a track picked while no surface existed.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);

        resetFrameView();

        if(!musicChanged) {

           // The work folder is emptied before the new outputs are written into it.
           deleteRecursive(new File(EffectLogger.getWorkDir()));


            addFrameViews();

            String source = EffectLogger.getSourceVideoPath();
            String destination = EffectLogger.getOutputPath("add_audio.mp4");
            String outPutPath = EffectLogger.getOutputPath("trim_audio.mp4");
            String audioFile = EncodeSettings.musicPath;
            // A missing music file switches to the default track and leaves the label as it is; an
            // existing one shows its file name, cut to 19 characters plus ".." when longer than
            // 20.
            if(!EffectViewFactory.fileExists(audioFile))
            {
                audioFile=EffectLogger.getDefaultMusicPath(EncodeSettings.sourceLink);
                EncodeSettings.musicPath=audioFile;
            }
            else
            {
                File file = new File(audioFile);
                String path =file.getName();
                if(path.length()>20)
                {
                    path =path.substring(0,19)+"..";
                }
                musicNameView.setText(path);
            }


            // This chain uses -to instead of -t; with input starting at 0 both stop at the same
            // time, 12.0 seconds for a 12000 ms duration. The mux line here is one string split on
            // spaces like the trim line.
            String  cmd1 = "-ss 0 -i "+source+" -to "+EncodeSettings.duration/(float)1000+" -c copy "+ outPutPath;
            String  cmd2 = "-i "+ outPutPath+" -i "+audioFile +" -codec copy -shortest -s " + EncodeSettings.videoWidth + "x" + EncodeSettings.videoHeight + " " + destination;

            String[] trimArgs = cmd1.split(" ");
            String[] muxArgs = cmd2.split(" ");

            ArrayList<String[]> list = new ArrayList<>();
            list.add(trimArgs);
            list.add(muxArgs);
            if(!isFinishing())
            ActivityTransitionHelper.createProgressDialog(this,false).show();

            runFfmpegCommands(0,list,destination);


        }
        else
        {

            // New-music branch, matching the 304 handler: the player stops, delete becomes
            // visible, and the output goes to new_audio.mp4.
            if(mediaPlayer != null) {
                mediaPlayer.stop();
            }

            deleteButton.setVisibility(View.VISIBLE);

            String destination = EffectLogger.getOutputPath("new_audio.mp4");
            deleteRecursive(new File(EffectLogger.getWorkDir()));

            addFrameViews();

            String source = EffectLogger.getSourceVideoPath();
            String outPutPath = EffectLogger.getOutputPath("trim_audio.mp4");
            musicChanged  = true ;
            if(!EffectViewFactory.fileExists(EncodeSettings.musicPath=newMusicPath))
            {
                newMusicPath=EffectLogger.getDefaultMusicPath(EncodeSettings.sourceLink);
                EncodeSettings.musicPath=newMusicPath;
            }
            else
            {
                File file = new File(newMusicPath);
                String f =file.getName();
                if(f.length()>20)
                {
                    f =f.substring(0,19)+"..";
                }
                musicNameView.setText(f);

            }

            String  cmd1 = "-ss 0:0:0 -i "+source+" -t "+EncodeSettings.duration/(float)1000+" -c copy "+ outPutPath;
            String[]   cmd2={"-i", outPutPath, "-i", newMusicPath, "-codec", "copy", "-shortest", "-s", EncodeSettings.videoWidth + "x" + EncodeSettings.videoHeight, destination};

            String[] trimArgs = cmd1.split(" ");

            ArrayList<String[]> list = new ArrayList<>();
            list.add(trimArgs);
            list.add(cmd2);
            if(!isFinishing())
            ActivityTransitionHelper.createProgressDialog(M_Effect_MainActivity.this,false).show();

            runFfmpegCommands(0,list,destination);


        }

        // Cleared so the next available surface takes the current-music branch.
        musicChanged = false;

    }

    /**
     * Adds one zero-sized, centred ImageView per photo slot; onSurfaceTextureUpdated later gives
     * each its size and margins. Views join frameViews in slot order, so index i matches
     * photoFrames and bitmaps at i. Child order sets drawing order: photos first, then the
     * overlay, then frameImage on top.
     */
    public void addFrameViews() {
        for(int i = 0; i< EncodeSettings.photoCount; i++){
            ImageView imgView = new ImageView(this);
            FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(0,0);
            params.gravity = Gravity.CENTER;
            imgView.setLayoutParams(params);
            // A slot gets a bitmap here only if one was loaded; a failed placeholder load leaves
            // bitmaps shorter than photoCount.
            if(i< EncodeSettings.bitmaps.size())
                imgView.setImageBitmap(EncodeSettings.bitmaps.get(i));
            previewLayout.addView(imgView);
            frameViews.add(imgView);
        }


        frameImage =new ImageView ( this);

        float scale = (float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight;

        int orientation;
        if (scale > 1.0f) {
            orientation = 1;
        } else if (scale == 1.0f) {
            orientation = 0;
        } else {
            orientation = -1;
        }

        FrameLayout.LayoutParams layoutParams;
        if (orientation < 0) {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (((double) screenWidth) * 0.97d * ((double) scale)),
                    (int) (((double) screenWidth) * 0.97d));
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (((double) screenWidth) * 0.97d),
                    (int) ((((double) screenWidth) * 0.97d) / ((double) scale)));
        }
        layoutParams.gravity = Gravity.CENTER;
        frameImage.setLayoutParams(layoutParams);

        // The overlay view exists only when infor.txt reports one; its bitmap is set on each
        // handled frame from thumbnail.
        if (ActivityTransitionHelper.hasOverlay(EffectLogger.getEffectDir(sourceLink) + "/infor.txt")) {
            overlayImage=new ImageView(this);
            FrameLayout.LayoutParams params;
            if (orientation < 0) {
                params = new FrameLayout.LayoutParams(
                        (int) (((double) screenWidth) * 0.97d * ((double) scale)),
                        (int) (((double) screenWidth) * 0.97d));
            } else {
                params = new FrameLayout.LayoutParams(
                        (int) (((double) screenWidth) * 0.97d),
                        (int) ((((double) screenWidth) * 0.97d) / ((double) scale)));
            }
            params.gravity = Gravity.CENTER;
            overlayImage.setLayoutParams(  params);
            previewLayout.addView(overlayImage);
        }
        previewLayout.addView(frameImage);
    }

    /**
     * Swaps frameImage for a new view in the same 97% box; ratios below 1 are fitted by height,
     * others by width, so a 1080x1080 video gives 1047 x 1047 on a 1080-wide screen.
     */
    public void resetFrameView()
    {
        previewLayout.removeView(frameImage);
        frameImage =new ImageView ( this);

        float f = (float) EncodeSettings.videoWidth / (float) EncodeSettings.videoHeight;
        FrameLayout.LayoutParams params;
        if (f < 1.0f) {
            params = new FrameLayout.LayoutParams(
                    (int) ((((double) screenWidth) * 0.97d) * ((double) f)),
                    (int) (((double) screenWidth) * 0.97d));
        } else {
            params = new FrameLayout.LayoutParams(
                    (int) (((double) screenWidth) * 0.97d),
                    (int) ((((double) screenWidth) * 0.97d) / ((double) f)));
        }
        params.gravity = Gravity.CENTER;
        frameImage.setLayoutParams(  params);
        previewLayout.addView(frameImage);

    }

    /**
     * Returning false leaves releasing the SurfaceTexture to this code rather than to the
     * TextureView.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Runs for each new video frame. Only while the player is playing and playbackReady is set, it
     * maps playback time to a frame index, lays out every photo view from its FrameState at that
     * index, then refreshes the overlay and the frame's decoration image.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        Log.d("xx","load");

        if(mediaPlayer!=null) {
            if (mediaPlayer.isPlaying()) {
                if(playbackReady) {

                    // Milliseconds to a frame number at 30 frames per second: 2500 ms gives 2500 *
                    // 30 / 1000 = 75; indices at or past frameCount are skipped.
                    int position = (int) (((((long) mediaPlayer.getCurrentPosition()) * 30L) / 1000));


                    if (position >= 0 && position < EncodeSettings.frameCount) {
                        if (playbackReady) {

                            for (int i = 0; i < frameViews.size(); i++) {
                                try {

                                    // Any failure for one photo, such as a missing list, frame or
                                    // bitmap, skips that photo for this frame and moves to the
                                    // next.
                                    frameData = (ArrayList<FrameState>) EncodeSettings.photoFrames.get(i);

                                    FrameState frame = frameData.get(position);

                                    // x and y are stored in video pixels and become fractions of
                                    // the video size, so 360 in a 720-wide video is 0.5.
                                    float px = frame.x / (float) EncodeSettings.videoWidth;
                                    float py = frame.y / (float) EncodeSettings.videoHeight;


                                    float rotation = frame.rotation;
                                    // scale and alpha are percentages; an alpha of -1 leaves the
                                    // view's alpha as it was.
                                    float size = frame.scale;
                                    float alpha = frame.alpha;


                                    int widthSize = ActivityTransitionHelper.getPhotoWidth(i + 1, EffectLogger.getEffectDir(sourceLink) + "/infor.txt");
                                    int heightSize = ActivityTransitionHelper.getPhotoHeight(i + 1, EffectLogger.getEffectDir(sourceLink) + "/infor.txt");

                                    float ratio = ((float) widthSize / (float) heightSize);

                                    float videoRatio = ((float) EncodeSettings.videoWidth) / ((float) EncodeSettings.videoHeight);

                                    int  x = 0;
                                    int  y = 0;
                                    // x and y form the preview box: 1047 x 589 for a 1280x720
                                    // video on a 1080-wide screen, 589 x 1047 for 720x1280.
                                    if (videoRatio > 1.0f) {
                                        y = (int) ((((double) screenWidth) * 0.97d) / ((double) videoRatio));

                                            x = (int) (((double) screenWidth) * 0.97d);
                                    } else {
                                        x = (int) (((double) screenWidth) * 0.97d * ((double) videoRatio));
                                        y = (int) (((double) screenWidth) * 0.97d);

                                    }
                                    // The photo fits the short side of the box by its slot ratio:
                                    // in a 589 x 1047 box a 600x800 slot (ratio 0.75) gets 589 x
                                    // 785.
                                    if (x < y) {
                                        frameWidth = x;
                                        frameHeight = (int) (frameWidth / ratio);
                                    } else {
                                        frameHeight = y;
                                        frameWidth = (int) (frameHeight * ratio);
                                    }


                                    if (EncodeSettings.videoWidth > EncodeSettings.videoHeight) {
                                        // The size is scaled by the percentage and the view
                                        // centred on its point: with 589 x 785, scale 50 and px
                                        // 0.5, the view is 294 x 392 and its left margin is
                                        // (int)(294.5 - 147) = 147.
                                        frameParams = new FrameLayout.LayoutParams((int) (frameWidth * size / 100), (int) (frameHeight * size / 100));
                                        frameParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        frameParams.leftMargin = (int) (x * px - (int) (frameWidth * size / 100) / 2);
                                        frameParams.topMargin = (int) (y * py - (int) (frameHeight * size / 100) / 2);
                                        this.frameViews.get(i).setRotation(rotation);
                                        this.frameViews.get(i).setLayoutParams(frameParams);

                                        // The bitmap is cleared and set again from bitmaps on
                                        // every handled frame.
                                        this.frameViews.get(i).setImageBitmap(null);
                                        this.frameViews.get(i).setImageBitmap(EncodeSettings.bitmaps.get(i));
                                        if (alpha != -1.0f) {
                                            this.frameViews.get(i).setAlpha(alpha / 100.0f);
                                        }
                                    } else {
                                        frameParams = new FrameLayout.LayoutParams((int) (frameWidth * size / 100), (int) (frameHeight * size / 100));

                                        frameParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        frameParams.leftMargin = (int) (x * px - (int) (frameWidth * size / 100) / 2);
                                        frameParams.topMargin = (int) (y * py - (int) (frameHeight * size / 100) / 2);
                                        this.frameViews.get(i).setRotation(rotation);
                                        this.frameViews.get(i).setLayoutParams(frameParams);

                                        this.frameViews.get(i).setImageBitmap(null);
                                        this.frameViews.get(i).setImageBitmap(EncodeSettings.bitmaps.get(i));
                                        if (alpha != -1.0f) {

                                            frameViews.get(i).setAlpha(alpha / 100.0f);
                                        }

                                    }

                                } catch (Exception e)
                                {
                                    continue;
                                }

                            }
                            try {

                                if (overlayImage != null && thumbnail != null) {

                                    overlayImage.setImageBitmap(thumbnail);

                                }
                                // Decoration image for this frame: data/d<position>.png is tried
                                // first, then .jpg, decoded from disk on each update into
                                // frameImage; if neither exists, the previous image stays.
                                if (EffectViewFactory.fileExists(EffectLogger.getEffectDir(sourceLink) + "/data/d" + position + ".png")) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    Bitmap bitmap = BitmapFactory.decodeFile(EffectLogger.getEffectDir(sourceLink) + "/data/d" + position + ".png", options);
                                    if (frameImage != null) {
                                        frameImage.setImageBitmap(null);
                                        frameImage.destroyDrawingCache();
                                        frameImage.setImageBitmap(bitmap);

                                    }
                                } else if (EffectViewFactory.fileExists(EffectLogger.getEffectDir(sourceLink) + "/data/d" + position + ".jpg")) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    Bitmap bitmap = BitmapFactory.decodeFile(EffectLogger.getEffectDir(sourceLink) + "/data/d" + position + ".jpg", options);
                                    if (frameImage != null) {
                                        frameImage.setImageBitmap(null);
                                        frameImage.destroyDrawingCache();
                                        frameImage.setImageBitmap(bitmap);
                                    }
                                }
                            }
                            catch (Exception e)
                            {

                            }

                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }

    }
    /**
     * Loads an effect off the UI thread: reads photo count, duration, frame count and video size
     * from infor.txt into EncodeSettings, loads a placeholder bitmap per slot, parses each slot's
     * frame file and the optional overlay, then builds the video preview.
     */
    public class MediaLoadTask extends AsyncTask<Void,Void,Void> {

        public String sourcePath;

        public MediaLoadTask(String sourcePath) {
            this.sourcePath = sourcePath;
        }



        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Options for the placeholder loads: disk cache for all data and no transformation.
            BaseRequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.dontTransform();

            String outPutPath = Environment.getExternalStorageDirectory().getPath();

            // load photos

            int length = ActivityTransitionHelper.getPhotoCount(EffectLogger.getEffectDir(sourcePath) + "/infor.txt");

            // Settings are written first because the loops below use the photo count and slot
            // sizes, and the preview reads them afterwards.
            EncodeSettings.sourceLink=sourcePath;

            EncodeSettings.photoCount =length;
            EncodeSettings.duration =ActivityTransitionHelper.getDuration(EffectLogger.getEffectDir(sourcePath) + "/infor.txt");
            EncodeSettings.frameCount =ActivityTransitionHelper.getFrameCount(EffectLogger.getEffectDir(sourcePath) + "/infor.txt");
            EncodeSettings.videoWidth = ActivityTransitionHelper.getVideoWidth(EffectLogger.getEffectDir(sourcePath) + "/infor.txt");
            EncodeSettings.videoHeight =  ActivityTransitionHelper.getVideoHeight(EffectLogger.getEffectDir(sourcePath) + "/infor.txt");


            int  sampleIndex = 0;
            // Placeholders cycle through six sample images: with 8 slots they are d1 to d6, then
            // d1 and d2.
            for (int i = 1; i <= length; i++) {
                Bitmap tempImage = null;

                sampleIndex ++;
                if(sampleIndex>6)
                    sampleIndex = 1;

                try {
                    // Sample images are copied out of the image_ex assets folder when the current
                    // one is missing.
                    if (!EffectViewFactory.fileExists(EffectLogger.getSampleImageDir()+ "/d" + sampleIndex + ".jpg")) {

                        EffectViewFactory.copyAssets(M_Effect_MainActivity.this, getAssets(), "image_ex", EffectLogger.getSampleImageDir());
                    }
                    int w = ActivityTransitionHelper.getPhotoWidth(i, EffectLogger.getEffectDir(sourcePath) + "/infor.txt");
                    int h = ActivityTransitionHelper.getPhotoHeight(i, EffectLogger.getEffectDir(sourcePath) + "/infor.txt");

                    RequestBuilder<Bitmap> bitmapRequest = Glide.with(M_Effect_MainActivity.this).asBitmap();
                    bitmapRequest.load(EffectLogger.getSampleImageDir() + "/d" + sampleIndex + ".jpg");
                    // The blocking get() runs on the background thread and asks for the slot's
                    // width and height from infor.txt; a failed load adds nothing, so later
                    // bitmaps sit one index lower.
                    tempImage = bitmapRequest.apply(options).submit(w,h).get();
                    if (tempImage != null)
                        EncodeSettings.bitmaps.add(tempImage);
                } catch (Exception e) {
                    e.getMessage();
                }


            }

            for (int i =1;i<=length;i++)
            {

                // Each slot i has a data<i>.txt file; if one cannot be read the task returns at
                // once, leaving later slots and the overlay unloaded, and onPostExecute still
                // builds the preview.
                String dataS = EffectViewFactory.readFile((EffectLogger.getEffectDir(sourcePath) + "/data" + i + ".txt"));
                if (dataS == null) {

                    return null;
                }
                String[] lines = dataS.split("\n");

                ArrayList<FrameState> frameData = new ArrayList<>();

                for (int j = 0; j < lines.length; j++) {
                    // One line per frame, with fields split on single spaces: field 0 is not read,
                    // fields 1 to 4 go to FrameState's constructor in order, and a sixth field is
                    // passed as alpha. The line "0 100 360 640 0 80" gives 100, 360, 640, 0 and
                    // alpha 80, and line j is the state used at frame index j.
                    String[] fields = lines[j].split(" ");
                    //Add data for each point
                    float beta = Float.parseFloat(fields[1]);
                    float px = Float.parseFloat(fields[2]);
                    float py = Float.parseFloat(fields[3]);
                    float angle = Float.parseFloat(fields[4]);
                    FrameState o;
                    if (fields.length > 5) {
                        float alpha = Float.parseFloat(fields[5]);
                        o = new FrameState(beta, px, py, angle, alpha);
                    } else {
                        o = new FrameState(beta, px, py, angle);
                    }

                    frameData.add(o);


                    Log.d("xxxxx"+j, beta+" "+px+" "+py);

                }

                // Lists are appended in slot order, so photoFrames index i - 1 belongs to slot i
                // and to frameViews at that index.
                EncodeSettings.photoFrames.add(frameData);

            }

            //Load overlay background
            try {
                if (ActivityTransitionHelper.hasOverlay(EffectLogger.getEffectDir(sourcePath) + "/infor.txt")) {
                    RequestBuilder<Bitmap> bitmapRequest = Glide.with(M_Effect_MainActivity.this).asBitmap();
                    bitmapRequest.load(EffectLogger.getOverlayPath(sourcePath));
                    // The overlay is loaded at its original size and kept in thumbnail for the
                    // per-frame overlay view.
                    thumbnail = bitmapRequest.submit().get();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, where the player and preview views are created.
            setupVideoPreview();
        }
    }
}
