/*
 * Lists the .mp4 and .gif files found in the Music_Magic folder under EffectLogger.basePath, shown
 * in a vertical RecyclerView below a white title bar. onCreate builds the title bar and the list
 * once. Each onResume clears the lists and starts a VideoScanTask, whose onPostExecute sorts the
 * paths, builds videos with ad placeholders mixed in, and calls refreshList. The adapter is bound
 * to horizontalList, which only refreshList fills, by copying videos on the UI thread. openVideo
 * opens an .mp4 entry in M_Effect_SaveActivityMediaEncoder.
 */
package com.seldelix.welike.MagicEffect;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.EffectItem;
import app.ads.EffectItemAdapter;
import app.ads.EffectLogger;
import app.ads.EffectViewFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class M_Effect_MyVideoActivity2 extends AppCompatActivity {

    /**
     * Shared by all instances and overwritten by each onCreate; after onCreate, screenWidth is the
     * shorter side, and every layout size here is a fraction of these two values.
     */
    public static int screenWidth;
    public static int screenHeight;

    public FrameLayout layout_root, layout_title;
    public EffectItemAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Backing list of the adapter, written only by refreshList, so the RecyclerView never sees
     * videos half rebuilt.
     */
    public ArrayList<EffectItem> horizontalList = new ArrayList<>();
    /**
     * Working list built in onPostExecute, in reverse path order, with "ad" placeholder items
     * mixed in.
     */
    public ArrayList<EffectItem> videos = new ArrayList<>();
    public ArrayList<File> tempFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // A light status bar draws dark icons, so they stay visible on the white bar colour
            // set next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#ffffff"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.myvideo_layout);
        // On API 26 exactly, the orientation is left as it is; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Swaps the two values so width is the shorter side even when created in landscape, e.g.
        // 1920x1080 becomes 1080x1920.
        if (screenWidth > screenHeight) {
            int wb = screenWidth;
            screenWidth = screenHeight;
            screenHeight = wb;
        }
        tempFiles.clear();
        layout_root = (FrameLayout) findViewById(R.id.layout_root);
        layout_title = EffectViewFactory.createFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.06));
        layout_title.setBackgroundColor(Color.parseColor("#ffffff"));
        layout_root.addView(layout_title);

        // Order matters: setupTitleBar adds its views into layout_title, so it must run after
        // layout_title is created and added.
        setupTitleBar();
        setupRecyclerView();
        layout_root.setBackgroundColor(Color.WHITE);
        layout_root.setBackgroundColor(Color.parseColor("#141426"));
    }


    public void setupRecyclerView() {

        recyclerView = new RecyclerView(this);
        // The height is the screen minus the 6% title bar and topMargin pushes the list below it,
        // e.g. 1920 - 115.2 truncates to 1804 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight - screenHeight * 0.06));
        params.gravity = (Gravity.CENTER | Gravity.TOP);
        params.topMargin = (int) (screenHeight * 0.06);
        recyclerView.setLayoutParams(params);
        layout_root.addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds horizontalList, not videos, so scan results reach the screen only
        // through refreshList.
        adapter = new EffectItemAdapter(this, horizontalList);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rescans from scratch, so files saved while this screen was in the
        // background appear on return.
        if (tempFiles != null) tempFiles.clear();
        if (horizontalList != null) horizontalList.clear();
        if (videos != null) videos.clear();
        String folderPath = EffectLogger.basePath + "/Music_Magic";
        // The folder is created first so listFiles finds a directory; if it still can't be listed,
        // the scan sees null and treats it as empty.
        EffectViewFactory.createDirectory(folderPath);
        File file = new File(folderPath);
        VideoScanTask scanTask = new VideoScanTask(file);
        scanTask.execute(new File[0]);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public class VideoScanTask extends AsyncTask {
        public File f;
        /**
         * Filled in doInBackground and read in onPostExecute; each task owns its own list.
         */
        public ArrayList<String> videoList = new ArrayList<>();

        public VideoScanTask(File f) {
            this.f = f;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            File[] subFile = f.listFiles();
            // listFiles returns null when f is not a readable directory, so the list stays empty
            // and onPostExecute shows the toast.
            if (subFile != null) {
                if (subFile.length > 0) {
                    for (int j = 0; j < subFile.length; j++) {
                        // This is a substring test, so a name containing .mp4 or .gif anywhere
                        // matches, not only as the extension.
                        if (subFile[j].getName().contains(".mp4") || subFile[j].getName().contains(".gif")) {
                            videoList.add(subFile[j].getPath());
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            File file = (File) values[0];
            tempFiles.add(0, file);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (videoList.size() == 0) {
                Toast.makeText(M_Effect_MyVideoActivity2.this, "No Video Create", Toast.LENGTH_SHORT).show();
            }
            // Plain string sort of full paths; because each item below is inserted at index 0, the
            // screen shows them reversed, e.g. a, b, c shows as c, b, a.
            Collections.sort(videoList);
            // Cleared again here, so a scan still running from an earlier resume adds no copies.
            videos.clear();
            for (int i = 0; i < videoList.size(); i++) {
                // ad placeholder at index 2 and at every 7th index past 8
                if (i == 2 || (i % 7 == 0 && i > 8)) {
                    // Trace with paths a to d: after i = 1 the list is b, a; at i = 2 the ad goes
                    // first and then c, giving c, ad, b, a. Later ad slots fall at i = 14, 21, 28
                    // and so on.
                    videos.add(0, new EffectItem("ad", "ad"));
                }

                videos.add(0, new EffectItem(videoList.get(i), videoList.get(i), "", "", "", "", "", "", ""));

            }
            refreshList();
        }

    }

    /**
     * Finishes the activity no matter which view is passed in.
     */
    public void closeScreen(View v) {
        v.getId();


        finish();


    }


    /**
     * Only entries whose value contains .mp4 open; .gif entries do nothing. A position out of
     * range throws inside the try and ends in the toast instead of a crash.
     */
    public void openVideo(int position) {
        try {
            if (videos.get(position).value.contains(".mp4")) {
                Intent linkVideo = new Intent(M_Effect_MyVideoActivity2.this, M_Effect_SaveActivityMediaEncoder.class);
                linkVideo.putExtra("KEY_LINK_VIDEO", videos.get(position).value);
                startActivity(linkVideo);
            }
        } catch (Exception ignored) {

            Toast.makeText(M_Effect_MyVideoActivity2.this, "Can't open video ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks a view tree and clears background callbacks and ImageView drawables, then child views.
     * AdapterView subtrees are neither recursed into nor emptied, because AdapterView does not
     * support removeAllViews.
     */
    public void unbindDrawables(View view) {
        if (view == null) return;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    public void refreshList() {
        // Posted to the UI thread, where the adapter must be notified; any exception is swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    horizontalList.clear();
                    // The list is copied rather than shared, so later edits to videos stay off
                    // screen until the next refresh.
                    horizontalList.addAll(videos);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });
    }

    public void setupTitleBar() {
        // The back icon is a square 4.5% of the screen height wide, placed 3% of the width from
        // the left of the title bar.
        final ImageView backIcon = EffectViewFactory.createImageView(this, (int) (screenWidth * 0.03), (int) (screenHeight * 0.0), (int) (screenHeight * 0.045), (int) (screenHeight * 0.045));
        backIcon.setBackgroundResource(R.drawable.back_change);
        layout_title.addView(backIcon);
        final TextView textView_title = EffectViewFactory.createTextView(this, (int) (screenWidth * 0.0), (int) (screenHeight * 0.0), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView_title.setTextColor(Color.parseColor("#282828"));
        textView_title.setText("MY VIDEO");
        layout_title.addView(textView_title);
        // Returning true consumes every event, so DOWN and UP both arrive here: DOWN highlights
        // the icon, and UP resets the colour and closes the screen.
        backIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backIcon.setBackgroundColor(Color.parseColor("#e6f131"));
                        break;

                    case MotionEvent.ACTION_UP:
                        backIcon.setBackgroundColor(Color.parseColor("#ffffff"));

                        finish();
                }
                return true;
            }
        });
        // The title works as a second back control, with the same DOWN and UP handling.
        textView_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textView_title.setTextColor(Color.parseColor("#e6f131"));
                        break;

                    case MotionEvent.ACTION_UP:
                        textView_title.setTextColor(Color.parseColor("#ffffff"));

                        finish();
                }
                return true;
            }
        });
    }


}
