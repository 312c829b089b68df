/*
 * Shows a download screen for one effect. onCreate measures the display, builds a scrolling column
 * whose content_frame receives a white header, an effect image and a progress bar, and then starts
 * a DownloadTask for the intent's "linkvideo" URL. screenWidth and screenHeight are set in
 * onCreate before any view is built, and every size here is a fraction of them, so buildHeader and
 * startDownload depend on that order. buildHeader also creates tvProcess, which startDownload
 * hands to the task together with the progress bar. While the task's finished flag is false, back
 * navigation opens a confirm dialog whose OK button cancels the task and closes the activity, and
 * onDestroy cancels an unfinished task as well.
 */
package com.seldelix.welike.MagicEffect;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.DownloadTask;
import app.ads.EffectLogger;
import app.ads.EffectViewFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldelix.welike.R;

public class M_Effect_DownloadActivity extends AppCompatActivity {

    /**
     * Root frame from the inflated layout; it holds the scroll view, which holds scrollContent, a
     * vertical LinearLayout whose first child is content_frame and whose second is footerFrame.
     */
    public FrameLayout main_content;
    public ScrollView scrollView;
    public LinearLayout scrollContent;
    public FrameLayout content_frame;
    public FrameLayout footerFrame;

    /**
     * Static, so the values written by the latest onCreate are shared by every instance; they hold
     * the display size with the width forced to the shorter side, and every layout size in this
     * class is a fraction of them.
     */
    public static int screenWidth =0;
    public static int screenHeight = 0;
    /**
     * Read from the "linkvideo" extra in startDownload and passed to the task as its source URL.
     */
    public String videoUrl;
    //=================================================
    //==========HEADER
    public void buildHeader(){
        // The header strip is full width and a tenth of the height, so 1080x1920 gives 1080x192;
        // the progress bar in startDownload uses the same 0.1 offset, so it sits directly below
        // this strip.
        FrameLayout headerLayout = EffectViewFactory.createFrameLayout(this, 0, 0,(int)(screenWidth*(1.0)), (int)((screenHeight*0.1)));
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        content_frame.addView(headerLayout);
        {
            ImageView iv_icon_back = new ImageView(this);
            // The back icon is a square of 4.5% of the screen height with a left margin of a
            // thirtieth of the width: 1920 tall gives 86 px and 1080 wide gives 36 px.
            Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_back2.png")).into(iv_icon_back);
            android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(screenHeight*(0.045)),  (int)(screenHeight*(0.045)) );
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            lp.leftMargin = (screenWidth) / 30 ;
            iv_icon_back.setLayoutParams(lp);
            // Tapping the icon only has an effect while the download is running; once finished is
            // true the tap does nothing.
            iv_icon_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(downloadTask.finished == false) {
                        showCancelDialog();
                    }
                }
            });
            headerLayout.addView(iv_icon_back);
        }

        {
            int margin_left = (int)(screenWidth*(0.0));
            int margin_top = 0;

            TextView tvTitle = new TextView(this);
            android.widget.FrameLayout.LayoutParams proT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            proT.leftMargin = margin_left;
            proT.topMargin = margin_top;
            proT.gravity = Gravity.CENTER;
            tvTitle.setLayoutParams(proT);
            applyTextAppearance(tvTitle, M_Effect_DownloadActivity.this, android.R.style.TextAppearance_Medium);
            tvTitle.setTextColor(Color.parseColor("#282828"));
            tvTitle.setText("Downloading");
            headerLayout.addView(tvTitle);
        }

        {
            int margin_right = (int)(screenWidth*(0.04));
            int margin_top = 0;

            // tvProcess is assigned here, so buildHeader must run before startDownload passes this
            // label to the DownloadTask; it starts at "0%" to match the bar's initial progress.
            tvProcess = new TextView(this);
            android.widget.FrameLayout.LayoutParams proT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            proT.rightMargin = margin_right;
            proT.topMargin = margin_top;
            proT.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            tvProcess.setLayoutParams(proT);
            applyTextAppearance(tvProcess, M_Effect_DownloadActivity.this, android.R.style.TextAppearance_Small);
            tvProcess.setTextColor(Color.BLUE);
            tvProcess.setText("0%");
            headerLayout.addView(tvProcess);
        }
    }
    /**
     * Percent label in the header; null until buildHeader runs.
     */
    public TextView tvProcess;

    //=================================================
    //==========DIALOG
    //when download is not finished => click back to show dialog and confirm to cancel task
    //=================================================
    @Override
    public void onBackPressed() {
        // The default back handling is never called, so back never closes the screen by itself:
        // while the download runs it opens the confirm dialog, and after that it is ignored.
        if(downloadTask.finished == false) {
            showCancelDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Any other way of closing the screen still stops a running task with the same pair the
        // dialog's OK button uses, cancelRequested plus cancel(true); after OK this runs again
        // with finished still false, so the pair is applied a second time.
        if(downloadTask.finished == false)
        {
            downloadTask.finished = false;
            downloadTask.cancelRequested = true;
            downloadTask.cancel(true);
        }

        super.onDestroy();
    }


    //==========METHOD
    public void applyTextAppearance(TextView textView, Context context, int appearance) {
        // Below API 23 only the deprecated overload that takes a Context exists; from API 23 on,
        // the single-argument form uses the view's own context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //noinspection deprecation
            textView.setTextAppearance(context, appearance);
        } else {
            textView.setTextAppearance(appearance);
        }
    }

    /**
     * Null until startDownload runs at the end of onCreate; the back handlers and onDestroy read
     * its finished flag.
     */
    public DownloadTask downloadTask;
    //=====================================================
    //method => get videoUrl => show a progress bar => start the download task.
    //=====================================================
    public void startDownload()
    {
        videoUrl = getIntent().getStringExtra("linkvideo");

        // The local target path is derived from the URL by EffectLogger, the same helper that
        // gives the effect's folder in onCreate.
        String savedPath = EffectLogger.getSavedPath(videoUrl);

        LayoutInflater inflater = getLayoutInflater();
        // The bar is inflated without a parent, so its XML layout params are dropped and replaced
        // by the full-width params set below.
        ProgressBar progress = (ProgressBar) inflater.inflate(R.layout.nouse_processbar_layout, null);

        android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth,  ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = (int)(screenHeight*(0.1));
        progress.setLayoutParams(lp);
        content_frame.addView(progress);

        // The range 0 to 100 matches the percent text in tvProcess; both views go to the task,
        // which is started as soon as it is built.
        progress.setMax(100);
        progress.setProgress(0);

        downloadTask = new DownloadTask(M_Effect_DownloadActivity.this, progress,tvProcess,savedPath,videoUrl);
        downloadTask.execute();
    }

    public void showCancelDialog(){
        final Dialog dialog = new Dialog(this);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.m_effect_custom_show_music);
        Window window = dialog.getWindow();
        // The dialog is 90% of the screen width and a third of that tall: 1080 wide gives 972x324
        // px.
        window.setLayout((int)(screenWidth*(0.9)),  (int)((screenWidth*(0.9))/(1.0*3)) );

        // The same sizes are kept as finals for the child layouts built below.
        final int frame_dialog_with = (int)(screenWidth*(0.9));
        final int frame_dialog_height =  (int)( (screenWidth*(0.9))/(1.0*3));

        FrameLayout layout_root_dialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);

        FrameLayout.LayoutParams proFrame = new FrameLayout.LayoutParams(frame_dialog_with,frame_dialog_height );
        layout_root_dialog.setBackgroundColor(Color.parseColor("#ffffff"));

        //====TITLE======
        FrameLayout frame_dialog_title = new FrameLayout(this);
        // The title strip is the top fifth of the dialog, 64 px at 324 tall; the question text is
        // added to the root rather than to this strip and is centered at the top over it.
        FrameLayout.LayoutParams pro_frame_dialog_title = new FrameLayout.LayoutParams(frame_dialog_with, (int) ((1.0*frame_dialog_height)*(0.2)));
        pro_frame_dialog_title.gravity = Gravity.TOP;
        frame_dialog_title.setLayoutParams(pro_frame_dialog_title);
        frame_dialog_title.setBackgroundColor(Color.parseColor("#ece8ed"));
        layout_root_dialog.addView(frame_dialog_title);
        {
            //SHOW QUESTION TEXT
            TextView tv_title_dialog_yes_no = new TextView(this);

            pro_frame_dialog_title = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            pro_frame_dialog_title.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            tv_title_dialog_yes_no.setLayoutParams(pro_frame_dialog_title);
            tv_title_dialog_yes_no.setText("Cancel download now?");
            tv_title_dialog_yes_no.setTextColor(Color.parseColor("#484747"));
            tv_title_dialog_yes_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            layout_root_dialog.addView(tv_title_dialog_yes_no);
        }

        //====CANCEL========
        FrameLayout frame_no = new FrameLayout(this);
        // Each button covers half the width and 40% of the height, 486x129 at 972x324; the gravity
        // set after setLayoutParams still applies because it changes the same params object before
        // addView.
        pro_frame_dialog_title = new FrameLayout.LayoutParams(frame_dialog_with/(2), (int) (1.0*frame_dialog_height*(0.4)));
        frame_no.setLayoutParams(pro_frame_dialog_title);
        pro_frame_dialog_title.gravity = Gravity.LEFT|Gravity.BOTTOM;
        layout_root_dialog.addView(frame_no);


        // The icon is 23% of the dialog height, 74 px at 324.
        ImageView img_cancel = EffectViewFactory.createImageView(this,0,0, (int) (1.0*frame_dialog_height*(0.23)), (int) (1.0*frame_dialog_height*(0.23)) );
        img_cancel.setBackgroundResource(R.drawable.icon_cancel);
        frame_no.addView(img_cancel);
        //=====LISTENER======
        frame_no.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes ACTION_DOWN, which is what lets the
                // frame receive the later ACTION_UP; DOWN tints the frame as a pressed state, and
                // UP restores white and closes the dialog, leaving the download running.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        frame_no.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP:
                        frame_no.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        break;
                }
                return true;
            }

        });

        //====OK========
        FrameLayout frame_ok = new FrameLayout(this);
        pro_frame_dialog_title = new FrameLayout.LayoutParams(frame_dialog_with/(2), (int) (1.0*frame_dialog_height*(0.4)));
        frame_ok.setLayoutParams(pro_frame_dialog_title);
        pro_frame_dialog_title.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        layout_root_dialog.addView(frame_ok);
        {
            // centerCrop and high priority are requested on this options object, which is then
            // applied to the OK icon's load; the cancel icon uses a drawable background instead.
            BaseRequestOptions<RequestOptions> imageOptions = null;

            imageOptions = new RequestOptions();
            imageOptions.centerCrop();
            imageOptions.priority(Priority.HIGH);
            ImageView img_yes = EffectViewFactory.createImageView(this, 0, 0, (int) (1.0 * frame_dialog_height * (0.23)), (int) (1.0 * frame_dialog_height * (0.23)));

            Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(imageOptions).into(img_yes);
            frame_ok.addView(img_yes);

            //=====LISTENER======
            frame_ok.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            frame_ok.setBackgroundColor(Color.parseColor("#faedfc"));
                            break;
                        case MotionEvent.ACTION_UP:
                            frame_ok.setBackgroundColor(Color.parseColor("#ffffff"));

                            // Confirm: the dialog closes, the task gets cancelRequested plus
                            // cancel(true), and finish() closes the activity; finished is left
                            // false, so onDestroy repeats the cancel.
                            dialog.dismiss();

                            downloadTask.finished = false;
                            downloadTask.cancelRequested = true;
                            downloadTask.cancel(true);
                            finish();
                            break;
                    }
                    return true;
                }

            });
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown on the UI thread only if the activity is not finishing, so
                // no dialog is opened over a closing screen.
                if ((!(M_Effect_DownloadActivity.this instanceof Activity)) || (M_Effect_DownloadActivity.this != null && !M_Effect_DownloadActivity.this.isFinishing())) {
                    dialog.show();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            int sdk = Build.VERSION.SDK_INT;
            Window window = this.getWindow();

            if (sdk >= Build.VERSION_CODES.M) {
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds. The light status bar flag (API 23 on) gives dark icons that stay
                // visible on the white bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.m_effect_activity_met1);
        // Portrait is requested on every API level except 26 (O); on that level no orientation is
        // requested here.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Display display =getWindowManager().getDefaultDisplay();
        // These deprecated getters report the size in the current rotation, which the swap below
        // normalizes.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // portrait layout: width is always the shorter side
        int width = screenWidth;
        int height = screenHeight;
        // Example: 1920x1080 reported in landscape becomes screenWidth 1080 and screenHeight 1920.
        if (width > height) {
            screenHeight = width;
            screenWidth = height;
        }


        //Level0
        main_content = (FrameLayout)findViewById(R.id.main_content);
        main_content.setBackgroundColor(Color.parseColor("#ffffff"));
        //===================
        FrameLayout.LayoutParams scrollParams = null;
        // The scroll view fills exactly one normalized screen; its content may grow taller and
        // scroll.
        scrollParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(scrollParams);
        main_content.addView(scrollView);
        //================
        {
            //------------------------
            scrollParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollContent = new LinearLayout(this);
            scrollContent.setLayoutParams(scrollParams);
            scrollView.addView(scrollContent);
            // content_frame comes first and footerFrame below it; the header, effect image and
            // progress bar all overlap inside content_frame and are positioned by their top
            // margins of 0, 12% and 10% of the height.
            scrollContent.setOrientation(LinearLayout.VERTICAL);

            //----------------

            {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.TOP;
                content_frame = new FrameLayout(this);
                footerFrame = new FrameLayout(this);

                content_frame.setLayoutParams(lp);
                footerFrame.setLayoutParams(lp);
                scrollContent.addView(content_frame);
                scrollContent.addView(footerFrame);
            }



            //----------------

        }


        // Must come after content_frame exists and before startDownload, which needs tvProcess.
        buildHeader();


        String linkIc = getIntent().getStringExtra("linkicon");
        String linkvideo = getIntent().getStringExtra("linkvideo");
        // The icon is looked for in the effect's folder, derived from the video link and joined
        // with the "linkicon" name.
        String iconPath = EffectLogger.getEffectDir(linkvideo) +"/"+linkIc;
        boolean iconOnDevice = EffectViewFactory.fileExists(iconPath);

        // Both branches build the same view: full width, 1.5 times the screen width tall (1620 px
        // at 1080 wide), and 12% of the height from the top; they differ only in the Glide source,
        // a URL from EffectLogger or the local file path.
        if(!iconOnDevice) {
            //========ICON NOT ON DEVICE => LOAD FROM ITS LINK
            String linkIcon = EffectLogger.getImageUrl(linkvideo,linkIc);

            ImageView imv_logo = null;
            imv_logo = new ImageView(this);
            FrameLayout.LayoutParams pro = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int) (screenWidth*1.5));
            pro.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            pro.topMargin = (int) (screenHeight*(0.12));
            imv_logo.setLayoutParams(pro);
            content_frame.addView(imv_logo);

            Glide.with(this).load(linkIcon).into(imv_logo);

        }else {
            //============

            ImageView imv_logo = new ImageView(this);
            FrameLayout.LayoutParams pro = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int) (screenWidth*1.5));
            pro.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            pro.topMargin = (int) (screenHeight*(0.12));
            imv_logo.setLayoutParams(pro);
            content_frame.addView(imv_logo);

            Glide.with(this).load(Uri.parse(iconPath)).into(imv_logo);
        }

        // Runs last so that the header label and content_frame it uses already exist.
        startDownload();
    }

    @Override
    public void onResume() {
        // No code in this class stops or restarts the task on pause or resume; only the dialog and
        // onDestroy cancel it.
        super.onResume();
    }
}
