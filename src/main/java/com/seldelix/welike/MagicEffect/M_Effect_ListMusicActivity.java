/*
 * Lists audio tracks for the user to pick, either from the device's media store or from an online
 * JSON feed, and also lets the user browse for any audio file. Two AsyncTask loaders fill the
 * shared static musicItems list one item at a time through publishProgress. A loader adds its item
 * only while it is still the current musicLoader, so switching tabs drops results from the loader
 * that was replaced. A picked file goes to a trim screen, and that screen's result drives
 * trimAndAddAudio, which builds one FFmpeg command and runs it asynchronously with a
 * TrimCompletionListener. FFmpeg statistics and completion callbacks are queued in pendingTasks,
 * and taskPoller runs them on the main thread every 250 ms from onResume until onDestroy.
 */
package com.seldelix.welike.MagicEffect;

import androidx.recyclerview.widget.DefaultItemAnimator;
import app.ads.SlideshowFragment;
import app.ads.MusicListAdapter;
import app.ads.EffectLogger;
import app.ads.EffectViewFactory;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.FfmpegRunner;
import app.ads.EncodeSettings;
import app.ads.ProgressDrawable;
import app.ads.MusicItem;
import app.ads.HttpApiClient;
import app.ads.ProgressInfo;
import app.ads.ProgressCallback;
import com.bumptech.glide.Glide;
import app.ads.ActivityTransitionHelper;
import app.ads.StringUtils;
import app.ads.SpinnerView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M_Effect_ListMusicActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the default display. panelWidth equals displayWidth and sets the width
     * of the title, browse and list panels.
     */
    public static int displayWidth,displayHeight,panelWidth;
    public RecyclerView musicList;
    public FrameLayout rootFrame,titleBar,tabBar, browseContainer,listContainer;
    public LinearLayout contentLayout;
    public CardView cardView;
    /**
     * Request code for the system audio chooser. It must differ from 16, which onActivityResult
     * uses for the trim screen.
     */
    public int pickAudioRequestCode = 3;
    public ProgressDialog progressDialog;
    /**
     * Static list shared by both loaders and the adapter. Every reload clears it first, so only
     * one source (local or online) is listed at a time. Rows are added on the main thread, and
     * only by the loader of the tab shown (musicLoader).
     */
    public static ArrayList<MusicItem> musicItems = new ArrayList<>();
    /**
     * The loader started last. Each loader compares itself with this reference before adding an
     * item, so an older loader that is still running adds nothing.
     */
    public AsyncTask musicLoader;
    public  MusicListAdapter musicAdapter;
    public ProgressInfo progressInfo;
    /**
     * A concurrent queue, so callbacks can add tasks from any thread while taskPoller drains it on
     * the main thread. It is static so TrimCompletionListener can add to it directly.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Name returned by the trim screen, which returnSelectedMusic passes back as name_music. It
     * stays empty until a trim result arrives.
     */
    public String selectedMusicName="";

    public M_Effect_ListMusicActivity() {
        new ArrayList<MusicItem>();
        new Handler();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Status bar styling sits in a try block, so a failure there only prints a stack trace and
        // the screen is still built.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_list_music);

        // Portrait is requested on every API level except 26 (O).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        panelWidth=displayWidth;
        displayHeight = display.getHeight();
        rootFrame = findViewById(R.id.layoutRoot);
        rootFrame.setBackgroundColor(Color.WHITE);

        // The vertical contentLayout stacks its children in the order they are added: title bar,
        // tab card, browse bar, then list. Each child is sized by its weight.
        contentLayout =new LinearLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootFrame.addView(contentLayout);

        LinearLayout.LayoutParams titleBarParams=new LinearLayout.LayoutParams(panelWidth,LinearLayout.LayoutParams.MATCH_PARENT,0.9f);
        titleBar= new FrameLayout(this);
        titleBar.setLayoutParams(titleBarParams);
        contentLayout.addView(titleBar);
        cardView =new CardView(this);
        cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.92f));
        contentLayout.addView(cardView);
        cardView.setElevation(0);
        LinearLayout.LayoutParams browserParams=new LinearLayout.LayoutParams(panelWidth,LinearLayout.LayoutParams.MATCH_PARENT,0.94f);
        browseContainer= new FrameLayout(this);
        browseContainer.setLayoutParams(browserParams);
        contentLayout.addView(browseContainer);
        FrameLayout relativeSearch = EffectViewFactory.createFrameLayout(this, 0, 0, (int) (panelWidth*0.92), FrameLayout.LayoutParams.MATCH_PARENT);
        browseContainer.addView(relativeSearch);
        LinearLayout.LayoutParams musicListContainerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.24f);
        listContainer=new FrameLayout(this);
        listContainer.setLayoutParams(musicListContainerParams);
        contentLayout.addView(listContainer);
        // The order matters. initTabs adds views to cardView, and initMusicList adds views to
        // browseContainer and listContainer, so those containers must already exist. initMusicList
        // also creates musicAdapter, which the tab listeners use.
        initTitleBar();
        initTabs();
        initMusicList();
        SpinnerView progressBar= new SpinnerView(this);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams((int)(SlideshowFragment.screenWidth*0.15), (int)(SlideshowFragment.screenWidth*0.15));
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setIndeterminateDrawable(new ProgressDrawable());
        progressBar.setLayoutParams(progressBarParams);
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after each return from the chooser or the trim screen. Removing the
        // callback first keeps only one poller chain; without it, two chains would drain the queue
        // in parallel.
        mainHandler.removeCallbacks(taskPoller);
        mainHandler.postDelayed(taskPoller,250);
        activateTab();
    }
    public void initTitleBar(){
        // Icon size and left margin scale with screen width. On a 1080 px screen the icon is 48 px
        // and the margin is 75 px.
        int iconSize =(int)(displayWidth*0.045);
        ImageView back_bt =new ImageView(this);
        FrameLayout.LayoutParams btn_backLP=new FrameLayout.LayoutParams(iconSize,iconSize);
        btn_backLP.leftMargin =(int)(displayWidth*0.07);
        btn_backLP.topMargin =(int)(displayWidth*0.0);
        btn_backLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
        back_bt.setLayoutParams(btn_backLP);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(back_bt);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back_bt);
        TextView tvTitle = EffectViewFactory.createTextView(getApplicationContext(),
                (int) (displayWidth * 0.0),
                0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setText("Select Music");
        titleBar.addView(tvTitle);
    }
    public void initTabs(){
        // The tab bar is split into two half-width frames. Each tab card is 45% of the panel width
        // and 6% of the screen height, and the RIGHT and LEFT gravities push the two cards toward
        // the centre.
        tabBar=EffectViewFactory.createFrameLayout(this, 0, (int)(displayHeight*0.00), panelWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        cardView.addView(tabBar);
        FrameLayout leftLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lefLayoutParam =new FrameLayout.LayoutParams(panelWidth/2,FrameLayout.LayoutParams.MATCH_PARENT);
        lefLayoutParam.gravity =Gravity.LEFT;
        leftLayout.setLayoutParams(lefLayoutParam);
        tabBar.addView(leftLayout);
        FrameLayout rightLayout =new FrameLayout(this);
        FrameLayout.LayoutParams rightLayoutParams =new FrameLayout.LayoutParams(panelWidth/2,FrameLayout.LayoutParams.MATCH_PARENT);
        rightLayoutParams.gravity =Gravity.RIGHT;
        rightLayout.setLayoutParams(rightLayoutParams);
        tabBar.addView(rightLayout);

        // Local starts with the selected look (filled colour, white text), matching the
        // reloadLocalMusic call made at the end of initMusicList.
        final CardView localCardView =new CardView(this);
        FrameLayout.LayoutParams localCardViewLP =new FrameLayout.LayoutParams((int)(panelWidth*0.45),(int)(displayHeight*0.06));
        localCardViewLP.setMargins(5,5,5,5);
        localCardViewLP.gravity =Gravity.RIGHT;
        localCardView.setLayoutParams(localCardViewLP);
        leftLayout.addView(localCardView);
        localCardView.setRadius((int)(SlideshowFragment.screenWidth*0.05));
        localCardView.setCardBackgroundColor(Color.parseColor("#6E78F7"));
        localCardView.setElevation(10);
        final TextView tvLocal = new TextView(this);
        FrameLayout.LayoutParams tvTitle_Local_LP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvTitle_Local_LP.gravity = Gravity.CENTER;
        tvLocal.setLayoutParams(tvTitle_Local_LP);
        tvLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLocal.setTextColor(Color.parseColor("#ffffff"));
        localCardView.addView(tvLocal);
        tvLocal.setText("Local");

        final CardView featuredCardView =new CardView(this);
        FrameLayout.LayoutParams featuredCardViewLP =new FrameLayout.LayoutParams((int)(panelWidth*0.45),(int)(displayHeight*0.06));
        featuredCardViewLP.setMargins(5,5,5,5);
        featuredCardViewLP.gravity =Gravity.LEFT;
        featuredCardView.setLayoutParams(featuredCardViewLP);
        rightLayout.addView(featuredCardView);
        featuredCardView.setRadius((int)(SlideshowFragment.screenWidth*0.05));
        featuredCardView.setElevation(10);

        final TextView tvFeatured = new TextView(this);
        // Reuses tvTitle_Local_LP, so both labels are centred in their cards.
        tvFeatured.setLayoutParams(tvTitle_Local_LP);
        tvFeatured.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvFeatured.setTextColor(Color.parseColor("#6E78F7"));
        featuredCardView.addView(tvFeatured);
        tvFeatured.setText("Featured");

        localCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalMusicLoader.onPostExecute dismisses this dialog through
                // ActivityTransitionHelper.dismissProgressDialog.
                ActivityTransitionHelper.createProgressDialog(M_Effect_ListMusicActivity.this,false).show();
                localCardView.setCardBackgroundColor(Color.parseColor("#6E78F7"));
                tvLocal.setTextColor(Color.parseColor("#ffffff"));

                featuredCardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                tvFeatured.setTextColor(Color.parseColor("#6E78F7"));

                // Clearing the recycled view pool and notifying before the reload discards views
                // still bound to the previous tab's rows.
                musicList.getRecycledViewPool().clear();
                musicAdapter.notifyDataSetChanged();
                // reloadLocalMusic replaces musicLoader, so an online loader that is still running
                // stops adding its items.
                reloadLocalMusic();
                musicAdapter.release();
            }
        });
        // Featured tab: same steps as Local. OnlineMusicLoader dismisses the dialog when it
        // publishes its first item, or when it ends.
        featuredCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTransitionHelper.createProgressDialog(M_Effect_ListMusicActivity.this,false).show();
                featuredCardView.setCardBackgroundColor(Color.parseColor("#6E78F7"));
                tvFeatured.setTextColor(Color.parseColor("#ffffff"));

                localCardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                tvLocal.setTextColor(Color.parseColor("#6E78F7"));

                musicList.getRecycledViewPool().clear();
                musicAdapter.notifyDataSetChanged();
                reloadOnlineMusic();
                musicAdapter.release();
            }
        });
    }
    public void initMusicList(){
        TextView tvTitle = new TextView(this);
        FrameLayout.LayoutParams tvTitle_LP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvTitle_LP.gravity = Gravity.CENTER;
        tvTitle.setLayoutParams(tvTitle_LP);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setTextColor(Color.parseColor("#818181"));
        browseContainer.addView(tvTitle);
        tvTitle.setText("Browers..");
        // Tapping the browse bar calls musicAdapter.release() and then opens the system chooser.
        // The chosen file comes back to onActivityResult with pickAudioRequestCode.
        browseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicAdapter.release();
                openAudioPicker();
            }
        });

        musicList =new RecyclerView(this);
        FrameLayout.LayoutParams musicListParams=new FrameLayout.LayoutParams(panelWidth,FrameLayout.LayoutParams.MATCH_PARENT);
        musicListParams.gravity=Gravity.TOP|Gravity.CENTER;
        musicList.setLayoutParams(musicListParams);
        listContainer.addView(musicList);

        // The adapter is given the static musicItems list. The loaders then change that list and
        // call notifyDataSetChanged to refresh the rows.
        musicAdapter=new MusicListAdapter(M_Effect_ListMusicActivity.this,musicItems);
        musicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        musicList.setAdapter(musicAdapter);
        musicList.setItemAnimator(new DefaultItemAnimator());
        musicList.setClipToPadding(false);
        // Fixed size is declared because listContainer sets the RecyclerView's size, not its
        // content.
        musicList.setHasFixedSize(true);
        musicList.setItemViewCacheSize(20);
        musicList.setNestedScrollingEnabled(false);
        // The Local tab's items load as soon as the screen is built.
        reloadLocalMusic();
    }
    public void reloadLocalMusic(){
        // Clearing and notifying before the loader starts removes the old source's rows at once.
        // Storing the new loader in musicLoader before execute makes any older loader ignore its
        // later items.
        musicItems.clear();
        musicAdapter.notifyDataSetChanged();
        LocalMusicLoader localMusicLoader=new LocalMusicLoader();
        musicLoader = localMusicLoader;
        localMusicLoader.execute();
    }
    /**
     * Same steps as reloadLocalMusic, but with OnlineMusicLoader. It is bound to this activity so
     * the loader can read the package name.
     */
    public void reloadOnlineMusic(){
        musicItems.clear();
        musicAdapter.notifyDataSetChanged();
        OnlineMusicLoader onlineMusicLoader=new OnlineMusicLoader(M_Effect_ListMusicActivity.this);
        musicLoader = onlineMusicLoader;
        onlineMusicLoader.execute();
    }

    /**
     * Called from onResume. Config.statisticsCallbackFunction is a static field, so each call
     * points it at a callback bound to this instance.
     */
    public void activateTab() {
        Log.d("BackGround","Video Tab Activated");
        installFfmpegCallback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Code 16 is the trim screen started below. It returns link_music, name_music and
        // start_trim in milliseconds (default 0). The cut length is always
        // EncodeSettings.duration.
        if (requestCode == 16 ) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                     String musicLink= returnedIntent.getStringExtra("link_music");
                     selectedMusicName=returnedIntent.getStringExtra("name_music");
                     int startTrim= returnedIntent.getIntExtra("start_trim",0);
                     trimAndAddAudio( musicLink,startTrim, EncodeSettings.duration);
                }catch (Exception ex) {
                    Log.d("erreor",ex.getMessage());
                }
            }
        }
        // Handles the chooser result. The content Uri is converted to a file path, and the trim
        // screen starts with link_music and name_music under request code 16.
        if (requestCode == pickAudioRequestCode && resultCode == RESULT_OK && returnedIntent != null ) {
            try {
                String path = EffectViewFactory.getPath(this, returnedIntent.getData());
                //go trim activity
                Intent multiTrimAudioActivity= new Intent(M_Effect_ListMusicActivity.this, M_Effect_TrimMusicActicity.class);
                multiTrimAudioActivity.putExtra("link_music",path);
                // If path is null, new File(path) throws NullPointerException, and the empty catch
                // ends handling without opening the trim screen.
                multiTrimAudioActivity.putExtra("name_music",new File(path).getName());
                startActivityForResult(multiTrimAudioActivity, 16);
            }catch (Exception e){

            }
        }
        // Runs for every request code, after either branch above.
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }
    public void openAudioPicker() {
        Intent auidoPicker = new Intent();
        auidoPicker.setType("audio/*");
        auidoPicker.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(auidoPicker, "Open Audio (mp3) file"),
                pickAudioRequestCode);
    }
    /**
     * Fetches JSON from EffectLogger.onlineMusicUrl(). Items are added only when "success" is 1. Every
     * entry of data_music_online needs id, name, duration, link, author and icon. A missing key
     * throws JSONException, which ends the loop but keeps the items already added.
     */
    public class OnlineMusicLoader extends AsyncTask {
        public HttpApiClient apiClient =new HttpApiClient();
        public Activity activity;
        public String requestUrl;
        public OnlineMusicLoader(Activity act){
            activity=act;
            // The URL is read once, when the loader is constructed on the main thread.
            requestUrl= EffectLogger.onlineMusicUrl();
        }

        public JSONArray musicArray = null;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Object doInBackground(Object[] args) {
            ArrayList params =new ArrayList<>();
            // A null reply returns an empty string and publishes nothing, so only onPostExecute
            // closes the dialog.
            JSONObject json = apiClient.makeHttpRequest(requestUrl,"GET",params);
            if(json == null) {
                return "";
            }
            Log.d("All Products: ", json.toString());
            try {
                // getInt throws JSONException when the success key is missing, and the catch below
                // handles that like any parse error.
                int success = json.getInt("success");
                if (success == 1) {
                    musicArray = json.getJSONArray("data_music_online");
                    String packName =activity.getPackageName();
                    String path = Environment.getExternalStorageDirectory().getPath()+"/"+packName;
                    for(int i = 0; i < musicArray.length(); i++) {
                        JSONObject c = musicArray.getJSONObject(i);
                        String id = c.getString("id");
                        String music_name = c.getString("name");
                        String music_duration = c.getString("duration");
                        String music_link = c.getString("link");
                        String music_author = c.getString("author");
                        String music_icon = c.getString("icon");
                        EffectLogger.prepareDirs();
                        // Published once per item, so onProgressUpdate adds it on the main thread.
                        publishProgress(new MusicItem(music_name,music_link,
                                music_duration,music_author, music_icon));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // The dialog closes when the first row arrives, not when the whole list is complete.
            ActivityTransitionHelper.dismissProgressDialog();
            // Items from a loader that is no longer musicLoader are dropped, but
            // notifyDataSetChanged still runs.
            if (musicLoader == this) {
                // Online rows are appended, so they keep feed order. LocalMusicLoader inserts at
                // index 0 instead.
                musicItems.add((MusicItem) values[0]);
            }
            musicAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(Object o) {
            // Also closes the dialog when no item was published (no answer, or an empty list).
            ActivityTransitionHelper.dismissProgressDialog();
        }
    }
    /**
     * Queries external media-store audio for display name and file path. It publishes one
     * MusicItem per row, with the duration read from the file itself.
     */
    public class LocalMusicLoader extends AsyncTask{
        @Override
        public Object doInBackground(Object[] objects) {
            ArrayList<String> musicList = new ArrayList<String>();
            ContentResolver cr = getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;
            String[] projection = new String[]{
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA};
            // With no selection and no sort order, every external audio row is returned in the
            // provider's default order.
            Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

            int count = cursor.getCount();

            System.out.println("total no of songs are="+count);
            // Each row has its own try block, so a file whose duration can't be read
            // (formatFileDuration throws) is skipped and the loop goes on.
            while (cursor.moveToNext()) {
                try {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    File f=new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    String length= formatFileDuration(f);
                    // Local rows get an empty author and a null icon.
                    MusicItem m= new MusicItem(displayName,filePath,length,"",null);
                    publishProgress(m);
                }catch (Exception e){
                }
            }
            cursor.close();
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            if (musicLoader == this) {
                // Inserting at index 0 reverses the cursor order: rows A, B, C are shown as C, B,
                // A.
                musicItems.add(0, (MusicItem) values[0]);
                musicAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // This also runs after the first load from onCreate, when no tab dialog was shown.
                ActivityTransitionHelper.dismissProgressDialog();
                musicAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }

        }
    }
    /**
     * Splits milliseconds into hours, minutes and seconds, dropping any leftover milliseconds.
     * Hours appear only when non-zero, minutes are not padded, and seconds below 10 get a "0"
     * prefix through StringUtils.concatInt. Example: 3725000 ms gives h=1, remainder 125000, m=2,
     * remainder 5000, s=5, so the result starts "1:2:".
     */
    public static String formatDuration(long ms) {
        int h = (int)(ms / (3600000L));
        ms = ms % 3600000L;
        int m = (int)(ms / 60000L);
        ms = ms % 60000L;
        int s = (int)(ms / 1000L);
        return (h > 0 ? h+":" : "")+m+":"+StringUtils.concatInt(s < 10 ? "0" : "", s);
    }

    /**
     * Reads the duration key as milliseconds and formats it. A missing key makes Long.parseLong
     * throw NumberFormatException, which LocalMusicLoader's per-row catch uses to skip the file.
     */
    public static String formatFileDuration(File f) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(f.getAbsolutePath());
        long timeInMilliSec =  Long.parseLong( retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION ));
        return formatDuration(timeInMilliSec);
    }

    public void trimAndAddAudio(String musicPath,int start_trim,int dura){
        // Only the two early exits below dismiss this dialog here.
        progressDialog = ProgressDialog.show(this, "Add Audio...",
                "", true);
        progressDialog.show();

        EffectLogger.prepareDirs();
        // The temp folder is cleared before each trim, and prepareDirs runs again after the clear.
        String trimPath = StringUtils.concat(EffectLogger.basePath, "/music_trim_temp");
        File f = new File(trimPath);
        EffectViewFactory.clearDirectory(f);
        EffectLogger.prepareDirs();
        String filePath = musicPath;

        if (filePath.equals("")) {
            progressDialog.dismiss();
            return;
        }
        long audioDuration =  getAudioDurationMs(filePath);
        // getAudioDurationMs returns 0 on any read failure. That case closes the dialog, shows a
        // toast and runs no command.
        if (audioDuration == 0) {
            progressDialog.dismiss();
            Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
        } else {
            String audioStr = new File(filePath).getName();
            String recorderPath =EffectLogger.basePath+"/music_trim_temp";
            EffectViewFactory.createDirectory(recorderPath);
            String outPath =
                    StringUtils.builder(recorderPath, "/")
                            .append(EffectViewFactory.uniquePrefix())
                            .append("new_trim_audio.aac")
                            .toString();
            final ArrayList<String[]> commands = new ArrayList<>();
            // The branch is chosen by file name: any name containing ".aac" is stream-copied, and
            // every other input is re-encoded to AAC to match the .aac output.
            if(audioStr.contains(".aac")){
                // Placing -ss before -i seeks the input. The start comes from formatDuration, so
                // any sub-second part of start_trim is dropped, and -t is in whole seconds: a dura
                // of 15500 gives 15.
                commands.add(
                        new String[]{
                                "-ss", "" + formatDuration(start_trim), "-i", filePath,
                                "-t", "" + (dura/1000) + "",
                                "-c", "copy",
                                outPath
                        }
                );
            }else{
                commands.add(
                        new String[]{
                                "-ss", "" + formatDuration(start_trim), "-i", filePath,
                                "-t", "" + (dura/1000) + "",
                                "-c:a", "aac",
                                outPath
                        }
                );
            }
            // Starts at step 0, so runFfmpegCommand runs commands.get(0) and hands the listener
            // nextIndex 1.
            runFfmpegCommand(0, commands, outPath);
        }
    }
    /**
     * Any Throwable, including a null or non-numeric duration, leaves the result at 0, which
     * trimAndAddAudio treats as an unreadable file.
     */
    public long getAudioDurationMs(String filePath) {
        long retval = 0;
        try {
            Uri uri = Uri.parse(filePath);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(this, uri);
            String durationStr = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            retval = Integer.parseInt(durationStr);
        } catch (Throwable x) {
        }
        return retval;
    }
    public void installFfmpegCallback(){
        // Statistics are not handled on the calling thread. Each one is wrapped in a task on
        // pendingTasks, so taskPoller writes progressInfo and calls reportProgress on the main
        // thread.
        com.arthenica.mobileffmpeg.Config.statisticsCallbackFunction=  new ProgressCallback() {
            @Override
            public void onProgress(final ProgressInfo progressinfo) {
                Callable<Object> task = new Callable<Object>() {
                    @Override
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        progressInfo = progressinfo;
                        reportProgress();
                        return null;
                    }
                };
                pendingTasks.add(task);
            }
        };
    }
    public void runFfmpegCommand(final int stepIndex,
                          final ArrayList<String[]> commands,
                          final String outputPath) {
        // nextIndex - 1 equals stepIndex, so the command that runs is commands.get(stepIndex). The
        // listener receives nextIndex, the index of the following command.
        final int nextIndex = stepIndex + 1;
        try {
            FfmpegRunner.executeAsync(
                    commands.get(nextIndex - 1),
                    new TrimCompletionListener( M_Effect_ListMusicActivity.this, nextIndex, commands, outputPath)
            );
        } catch (Exception ex) {
        }
    }
    /**
     * Returns the trimmed file path as new_music, plus the trim screen's name, to the activity
     * that started this one, then closes this screen.
     */
    public void returnSelectedMusic(String musicPath){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("new_music",musicPath);
        returnIntent.putExtra("name_music",selectedMusicName);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
    /**
     * Queues a task that does nothing. TrimCompletionListener calls this before queuing its result
     * task.
     */
    public void enqueueNoOp() {
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };
        pendingTasks.add(task);
    }
    /**
     * Static and shared by all instances, like taskPoller. The no-argument Handler binds to the
     * Looper of the thread that initialises the class.
     */
    public static final Handler mainHandler = new Handler();
    // Runs all queued tasks, then polls again after 250 ms
    public static final Runnable taskPoller = new Runnable() {
        @Override
        public void run() {
            // Polls until the queue is empty, so a task added while the queue is draining runs in
            // the same pass.
            Callable<Object> task;
            do {
                task = pendingTasks.poll();
                if (task != null) {
                    try {
                        // A failing task is ignored and the loop moves on to the next one.
                        task.call();
                    } catch (Exception ex) {
                    }

                }
            } while (task != null);
            // Reposts itself every time, so once started the loop runs every 250 ms until onDestroy
            // removes it.
            mainHandler.postDelayed(this, 250);

        }
    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the progressInfo stored by the statistics task. A null value only logs.
     */
    public void reportProgress() {
        if(progressInfo != null) {

            if (progressInfo.time > 0) {
                float progress = progressInfo.videoFrameNumber / 100.0f * 10.0f;

                Log.e("progressvelue","0111 -----"+progressInfo.videoFrameNumber);
            }
        } else {
            Log.d("BackGround", "statistics Activated null");
        }
    }



    @Override
    public void onDestroy() {
        // Ends the poller chain started in onResume. The static handler and runnable would
        // otherwise keep reposting after this activity is gone.
        mainHandler.removeCallbacks(taskPoller);
        musicAdapter.release();
        super.onDestroy();
    }


}
