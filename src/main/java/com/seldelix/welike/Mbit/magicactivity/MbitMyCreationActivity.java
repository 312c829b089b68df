/*
 * Lists the user's saved outputs in five tabbed categories: four come from the MediaStore video
 * index and one is read straight from a folder on external storage. onCreate looks up the views
 * and gives every RecyclerView a two-column grid with equal spacing. It then calls loadCreations,
 * which queries videos whose path contains each category's folder, drops rows whose file is gone
 * or whose path holds ".Crop", and fills the magical, lyrical, magical-video and boo lists.
 * scanFolder then fills faceItems with mp4 paths from outputDir. The lists are built once per
 * onCreate, and onClick only changes which tab's grid or empty panel is shown, wrapping the list
 * already in memory in a new adapter.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.SpacingItemDecoration;
import app.ads.EffectLogger;
import app.ads.EffectViewFactory;
import app.ads.BooAdapter;
import app.ads.MagicalVideoAdapter;
import app.ads.MagicalAdapter;
import app.ads.LyricalAdapter;
import app.ads.MediaItem;
import app.ads.FaceAdapter;
import app.ads.AdShowManager;
import app.ads.ActivityTransitionHelper;
import app.ads.AdDisplayController;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.FaceEdit.Face_new_ChooseActivity;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen state lives in public fields: the views onCreate looks up, one list per category, and the
 * adapter last built for each list. loadCreations replaces the four MediaItem lists with new ones,
 * while faceItems is kept and cleared by scanFolder, so none of the lists is ever null.
 */
public class MbitMyCreationActivity extends Activity {
    /**
     * Empty-state panels, one per category; each is shown in place of its RecyclerView when that
     * category's list has no items.
     */
    public LinearLayout magicalNoData,lyricalNoData,magicalVideoNoData,faceNoData,booNoData;
    /**
     * Two-column grids, one per category, set up in onCreate and given an adapter only when their
     * list is non-empty.
     */
    public RecyclerView magicalRecycler,lyricalRecycler,
            magicalVideoRecycler,faceRecycler,booRecycler;
    public ArrayList<MediaItem> magicalItems= new ArrayList<>();
    public ArrayList<MediaItem> lyricalItems= new ArrayList<>();
    public ArrayList<MediaItem> magicalVideoItems= new ArrayList<>();
    /**
     * Unlike the other lists, this one holds plain file paths, because the face category comes
     * from a directory listing rather than a MediaStore query.
     */
    public ArrayList<String> faceItems= new ArrayList<>();
    public ArrayList<MediaItem> booItems= new ArrayList<>();

    /**
     * Tab labels; onClick tints the selected one with colorAccent and the rest with
     * creation_unselect.
     */
    public TextView magicalTab,lyricalTab,magicalVideoTab,faceTab,booTab;
    /**
     * Indicator views under the tabs; each onClick case leaves only the chosen tab's indicator
     * visible.
     */
    public View magicalView,lyricalView,magicalVideoView,faceView,booView;
    /**
     * Set to this in onCreate and used as the context for the grid layout managers.
     */
    public Activity activity;
    public MagicalAdapter magicalAdapter;
    public LyricalAdapter lyricalAdapter;
    public MagicalVideoAdapter magicalVideoAdapter;
    public FaceAdapter faceAdapter;
    public BooAdapter booAdapter;
    /**
     * Folder scanned for face videos: the external storage root followed by /Android/output_temp/,
     * set in onCreate just before scanFolder runs.
     */
    public String outputDir;

    /**
     * Runs four MediaStore video queries, one per category, and after each one shows either the
     * matching grid or its empty panel. Each list is replaced rather than cleared, so an adapter
     * built before a reload keeps pointing at the old list. The face category is not handled here;
     * scanFolder fills it.
     */
    public void loadCreations() {
// Magical creations
        magicalItems = new ArrayList<>();
        // The selection is a substring LIKE on the full file path, so any indexed video whose path
        // contains the folder text matches, including files in subfolders; for a folder /sdcard/A
        // the clause reads DATA like '%/sdcard/A%'. Rows come back newest first by DATE_TAKEN.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DISPLAY_NAME}, MediaStore.Video.VideoColumns.DATA + " like '%" + AdDisplayController.magicalFolder.getAbsolutePath() + "%'", null,
                MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        // moveToFirst returns false for an empty result, which skips the loop and leaves
        // magicalItems empty so the empty panel is shown below.
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once before the loop; all four columns are in the
            // projection.
            int dur = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int path = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int name = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int created = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            do {
                MediaItem item = new MediaItem();
                // DURATION and DATE_TAKEN are read as longs, the form in which MediaStore stores
                // them, and are kept on the item with the path and title.
                item.duration = cursor.getLong(dur);
                item.path = cursor.getString(path);
                item.title = cursor.getString(name);
                item.dateTaken = cursor.getLong(created);
                File f = new File(item.path);
                // A row is kept only when its file still exists on disk, since an index row can
                // outlive a deleted file, and when its path has no .Crop part. For example,
                // /sdcard/A/.Crop/clip.mp4 is dropped even though it matches the folder filter.
                if (f.exists() && !item.path.contains(".Crop")) {
                    magicalItems.add(item);

                }
            } while (cursor.moveToNext());
        }
        // Closed once iteration ends, before the next category's query opens another cursor.
        cursor.close();



        // Chooses between the grid and the empty panel from the list size. The adapter receives
        // the list itself, so the adapters that later onClick calls build read the same items.
        if (magicalItems.size() > 0) {
            magicalNoData.setVisibility(View.GONE);
            magicalRecycler.setVisibility(View.VISIBLE);
            magicalAdapter = new MagicalAdapter(MbitMyCreationActivity.this, magicalItems);
            magicalRecycler.setAdapter(magicalAdapter);
        } else {
            magicalRecycler.setVisibility(View.GONE);
            magicalNoData.setVisibility(View.VISIBLE);
        }
//Lyrical creations
        lyricalItems = new ArrayList<>();
        // Same projection and order as the magical query, filtered on
        // ActivityTransitionHelper.lyricalFolderPath, which is used directly as a string rather
        // than through getAbsolutePath.
        Cursor mCursorLyrical = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DISPLAY_NAME}, MediaStore.Video.VideoColumns.DATA + " like '%" + ActivityTransitionHelper.lyricalFolderPath + "%'", null,
                MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        // Unlike the other three categories, iteration here is wrapped: any exception ends the
        // loop quietly, keeping the rows already added, and the finally block closes the cursor on
        // both paths.
        try{
            if (mCursorLyrical.moveToFirst()) {

                int dur = mCursorLyrical.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                int path = mCursorLyrical.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int name = mCursorLyrical.getColumnIndex(MediaStore.Video.Media.TITLE);
                int created = mCursorLyrical.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

                do {
                    MediaItem item = new MediaItem();
                    item.duration = mCursorLyrical.getLong(dur);
                    item.path = mCursorLyrical.getString(path);
                    item.title = mCursorLyrical.getString(name);
                    item.dateTaken = mCursorLyrical.getLong(created);
                    File f = new File(item.path);
                    if (f.exists() && !item.path.contains(".Crop")) {
                        lyricalItems.add(item);
                    }
                } while (mCursorLyrical.moveToNext());
            }
        }catch (Exception e){


        } finally {
            if (mCursorLyrical != null) {
                mCursorLyrical.close();
            }
        }
        // Runs after the try block, so a list cut short by an exception still gets a grid when it
        // holds at least one item.
        if (lyricalItems.size() > 0) {
            lyricalNoData.setVisibility(View.GONE);
            lyricalRecycler.setVisibility(View.VISIBLE);
            lyricalAdapter = new LyricalAdapter(MbitMyCreationActivity.this, lyricalItems);
            lyricalRecycler.setAdapter(lyricalAdapter);
        } else {
            lyricalRecycler.setVisibility(View.GONE);
            lyricalNoData.setVisibility(View.VISIBLE);
        }
//Magical Video
        magicalVideoItems = new ArrayList<>();
        // The magical-video folder is EffectLogger.basePath plus /Music_Magic. It is handed to
        // EffectViewFactory.createDirectory before the query uses it in the same kind of LIKE
        // filter.
        String magicVideoPath = EffectLogger.basePath + "/Music_Magic";
        EffectViewFactory.createDirectory(magicVideoPath);
        Cursor mCursorMagicVideo = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DISPLAY_NAME}, MediaStore.Video.VideoColumns.DATA + " like '%" + magicVideoPath + "%'", null,
                MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");

        // Same row loop as the other categories: an empty result skips it, and rows whose file is
        // missing or whose path contains .Crop are not added.
        if (mCursorMagicVideo.moveToFirst()) {

            int dur = mCursorMagicVideo.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int path = mCursorMagicVideo.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int name = mCursorMagicVideo.getColumnIndex(MediaStore.Video.Media.TITLE);
            int created = mCursorMagicVideo.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            do {
                MediaItem item = new MediaItem();
                item.duration = mCursorMagicVideo.getLong(dur);
                item.path = mCursorMagicVideo.getString(path);
                item.title = mCursorMagicVideo.getString(name);
                item.dateTaken = mCursorMagicVideo.getLong(created);
                File f = new File(item.path);
                if (f.exists() && !item.path.contains(".Crop")) {
                    magicalVideoItems.add(item);
                }
            } while (mCursorMagicVideo.moveToNext());
        }
        mCursorMagicVideo.close();
        // This choice is made again, with another new adapter, each time the magical-video tab is
        // clicked.
        if (magicalVideoItems.size() > 0) {
            magicalVideoNoData.setVisibility(View.GONE);
            magicalVideoRecycler.setVisibility(View.VISIBLE);
            magicalVideoAdapter = new MagicalVideoAdapter(MbitMyCreationActivity.this, magicalVideoItems);
            magicalVideoRecycler.setAdapter(magicalVideoAdapter);
        } else {
            magicalVideoRecycler.setVisibility(View.GONE);
            magicalVideoNoData.setVisibility(View.VISIBLE);
        }

//Boo creations
        booItems = new ArrayList<>();
        // The boo query puts the absolute path of AdDisplayController.booFolder in the LIKE
        // filter, with the same projection and newest-first order as the others.
        Cursor mCursorboo = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DISPLAY_NAME}, MediaStore.Video.VideoColumns.DATA + " like '%" + AdDisplayController.booFolder.getAbsolutePath() + "%'", null,
                MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        if (mCursorboo.moveToFirst()) {

            int dur = mCursorboo.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int path = mCursorboo.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int name = mCursorboo.getColumnIndex(MediaStore.Video.Media.TITLE);
            int created = mCursorboo.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            do {
                MediaItem item = new MediaItem();
                item.duration = mCursorboo.getLong(dur);
                item.path = mCursorboo.getString(path);
                item.title = mCursorboo.getString(name);
                item.dateTaken = mCursorboo.getLong(created);
                File f = new File(item.path);
                if (f.exists() && !item.path.contains(".Crop")) {
                    booItems.add(item);
                    // Logs the running size after each kept row, so with three kept rows it logs
                    // 1, 2 and 3, and the last value logged is the final count.
                    Log.e("booocreationsize",""+booItems.size());
                }
            } while (mCursorboo.moveToNext());
        }
        mCursorboo.close();

        // Last of the four grid-or-empty choices; after it, every category with items has its grid
        // visible until onCreate selects a tab.
        if (booItems.size() > 0) {
            booNoData.setVisibility(View.GONE);
            booRecycler.setVisibility(View.VISIBLE);
            booAdapter = new BooAdapter(MbitMyCreationActivity.this, booItems);
            booRecycler.setAdapter(booAdapter);
        } else {
            booRecycler.setVisibility(View.GONE);
            booNoData.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Order matters here: the views are looked up before anything is loaded, because loadCreations
     * and the face block write to the recyclers and panels. onClick(magicalTab) runs last to leave
     * a single tab showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Broadcasts ACTION_MEDIA_MOUNTED with the file URI of the magical folder before the
        // layout is set. Any exception is printed, and setup continues.
        try{
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(AdDisplayController.magicalFolder)));
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbit_activity_mycreation);
        activity = this;
        LinearLayout llBanner = findViewById(R.id.llBanner);
        // Fills llBanner with an adaptive banner through AdShowManager before the tab views are
        // looked up.
        AdShowManager.loadAdaptiveBanner(this, llBanner);
        TextView txtCatName = findViewById(R.id.txtCatName);
        magicalTab = findViewById(R.id.txtMagical);
        lyricalTab = findViewById(R.id.txtLyrical);
        magicalVideoTab = findViewById(R.id.txtMagicalvideo);
        TextView txtCreateNowmagical = findViewById(R.id.txtCreateNowMagical);
        faceTab=findViewById(R.id.txtFace);
        booTab=findViewById(R.id.txtboo);
        magicalView = findViewById(R.id.viewMagical);
        lyricalView = findViewById(R.id.viewLyrical);
        magicalVideoView = findViewById(R.id.viewMagicalvideo);
        faceView=findViewById(R.id.viewFace);

        booView=findViewById(R.id.viewboo);
        magicalNoData = findViewById(R.id.llNoDataMagical);
        lyricalNoData = findViewById(R.id.llNoDataLyrical);
        magicalVideoNoData = findViewById(R.id.llNoDataMagicalvideo);
        faceNoData =findViewById(R.id.llNoDataface);
        booNoData =findViewById(R.id.llNoDataboo);
        magicalRecycler = findViewById(R.id.recyleViewMagical);
        lyricalRecycler = findViewById(R.id.recyleViewLyrical);
        magicalVideoRecycler = findViewById(R.id.recyleViewMagicalvideo);
        faceRecycler =findViewById(R.id.recyleViewFace);
        booRecycler =findViewById(R.id.recyleViewboo);

        // Each category gets its own GridLayoutManager with two columns, because a layout manager
        // can be attached to only one RecyclerView at a time.
        GridLayoutManager gridLayoutManagerMagical = new GridLayoutManager(activity, 2);
        magicalRecycler.setLayoutManager(gridLayoutManagerMagical);

        // setHasFixedSize(true) tells the RecyclerView that changes to adapter content do not
        // change its own size, which lets it skip a full relayout when items change.
        magicalRecycler.setHasFixedSize(true);

        // getDimension returns pixels as a float for the current screen density, and the cast
        // truncates, so 12.75px becomes 12. Each grid gets its own decoration instance with this
        // spacing.
        SpacingItemDecoration itemDecoratorMagical = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list));
        magicalRecycler.addItemDecoration(itemDecoratorMagical);

// lyrical
        GridLayoutManager gridLayoutManagerLyrical = new GridLayoutManager(activity, 2);
        lyricalRecycler.setLayoutManager(gridLayoutManagerLyrical);

        lyricalRecycler.setHasFixedSize(true);
        SpacingItemDecoration itemDecoratorLyrical = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list));
        lyricalRecycler.addItemDecoration(itemDecoratorLyrical);

// magicvideo
        GridLayoutManager gridLayoutManagerMagicVedio = new GridLayoutManager(activity, 2);
        magicalVideoRecycler.setLayoutManager(gridLayoutManagerMagicVedio);

        magicalVideoRecycler.setHasFixedSize(true);

        SpacingItemDecoration itemDecoratorMagicVedio = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list));
        magicalVideoRecycler.addItemDecoration(itemDecoratorMagicVedio);

        GridLayoutManager gridLayoutManagerFace = new GridLayoutManager(activity, 2);
        faceRecycler.setLayoutManager(gridLayoutManagerFace);

        faceRecycler.setHasFixedSize(true);

        SpacingItemDecoration itemDecoratorFace = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list));
        faceRecycler.addItemDecoration(itemDecoratorFace);


        // The boo grid gets the same two-column, fixed-size, spaced setup as the other four.
        GridLayoutManager gridLayoutManagerBoo = new GridLayoutManager(activity, 2);
        booRecycler.setLayoutManager(gridLayoutManagerBoo);
        booRecycler.setHasFixedSize(true);

        SpacingItemDecoration itemDecoratorboo = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list));
        booRecycler.addItemDecoration(itemDecoratorboo);

        // The back image finishes the activity directly, while the five create-now buttons in the
        // empty panels go through onBackPressed.
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

        findViewById(R.id.txtCreateNowMagical).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtCreateNowLyrical).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtCreateNowMagicalvideo).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtCreateNowMagical1).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtCreateNowboo).setOnClickListener(v -> onBackPressed());



        // Fills the four MediaStore lists and their grids; it must follow the findViewById calls
        // above, whose fields it uses.
        loadCreations();





        // Built from Environment.getExternalStorageDirectory, so the scan reads shared external
        // storage rather than app-private storage.
        outputDir = Environment.getExternalStorageDirectory() + "/Android/output_temp/";
        // Fills faceItems before the face grid or its empty panel is chosen just below.
        scanFolder(outputDir);

        // The same grid-or-empty choice that loadCreations makes for the other categories, made
        // here because the face list comes from scanFolder.
        if (faceItems.size() > 0) {
            faceNoData.setVisibility(View.GONE);
            faceRecycler.setVisibility(View.VISIBLE);
            faceAdapter = new FaceAdapter(MbitMyCreationActivity.this, faceItems);
            Log.e("arrrysssiixx","---"+faceItems.size());
            faceRecycler.setAdapter(faceAdapter);
        } else {
            faceRecycler.setVisibility(View.GONE);
            faceNoData.setVisibility(View.VISIBLE);
        }

        // The lists above each showed their own grid or panel; open on the first tab alone.
        onClick(magicalTab);




    }

    // Collects the paths of the mp4 files in the folder, sorted in reverse order
    public void scanFolder(String path) {
        // Clearing first keeps repeated scans from adding duplicate paths.
        faceItems.clear();
        File f = new File(path);
        // A missing folder is created before listing. If listFiles still returns null, as it does
        // for a path that is not a directory or on an I/O error, faceItems stays empty after the
        // clear.
        if (!f.exists()) {
            f.mkdirs();
        }
        File[] list = f.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                // The extension comes from Face_new_ChooseActivity.getExtension and is compared
                // without regard to case, so clip.mp4 and CLIP.MP4 are both kept, and entries
                // without that extension are skipped.
                String mVideoExtention = Face_new_ChooseActivity.getExtension(list[i].getPath());
                String mVideoName = list[i].getName();
                if(mVideoExtention.equalsIgnoreCase("mp4")) {
                    faceItems.add(list[i].getPath());
                }
            }
            // Sorts by reverse string order on the full paths, not by file date. So x_10.mp4 comes
            // before x_09.mp4, but x_9.mp4 comes before x_10.mp4, because '9' is greater than '1'.
            Collections.sort(faceItems,Collections.reverseOrder());
        }
    }

    /**
     * Switches the visible tab by view id. Each case hides every indicator, grid and empty panel,
     * shows the chosen tab's indicator, tints the labels, then repeats that category's
     * grid-or-empty choice with a new adapter. It reads the lists already in memory and runs no
     * new query; an id outside the five tabs changes nothing.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txtMagical:
                lyricalNoData.setVisibility(View.GONE);
                faceNoData.setVisibility(View.GONE);
                magicalVideoNoData.setVisibility(View.GONE);
                magicalNoData.setVisibility(View.GONE);
                booNoData.setVisibility(View.GONE);
                magicalView.setVisibility(View.VISIBLE);
                lyricalView.setVisibility(View.GONE);
                magicalVideoView.setVisibility(View.GONE);
                faceView.setVisibility(View.GONE);
                booView.setVisibility(View.GONE);
                magicalVideoRecycler.setVisibility(View.GONE);
                magicalRecycler.setVisibility(View.VISIBLE);
                lyricalRecycler.setVisibility(View.GONE);
                faceRecycler.setVisibility(View.GONE);
                booRecycler.setVisibility(View.GONE);
                // Color lookups are wrapped so that a failure leaves the earlier tints in place
                // and the grid choice below still runs.
                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    lyricalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    faceTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    booTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                }catch (Exception e){

                }
                // A new MagicalAdapter is built on every click, over the same magicalItems list
                // loaded in onCreate.
                if (magicalItems.size() > 0) {
                    magicalNoData.setVisibility(View.GONE);
                    magicalRecycler.setVisibility(View.VISIBLE);
                    magicalAdapter = new MagicalAdapter(MbitMyCreationActivity.this, magicalItems);
                    magicalRecycler.setAdapter(magicalAdapter);
                } else {
                    magicalRecycler.setVisibility(View.GONE);
                    magicalNoData.setVisibility(View.VISIBLE);
                }
                break;
            // Lyrical tab: the hide calls come in a different order, but the end state matches the
            // other cases, since only the lyrical indicator and grid are left VISIBLE before the
            // list check.
            case R.id.txtLyrical:
                magicalView.setVisibility(View.GONE);
                lyricalView.setVisibility(View.VISIBLE);
                magicalVideoView.setVisibility(View.GONE);
                faceView.setVisibility(View.GONE);
                booView.setVisibility(View.GONE);
                magicalVideoRecycler.setVisibility(View.GONE);
                magicalRecycler.setVisibility(View.GONE);
                faceRecycler.setVisibility(View.GONE);
                lyricalRecycler.setVisibility(View.VISIBLE);
                booRecycler.setVisibility(View.GONE);
                lyricalNoData.setVisibility(View.GONE);
                faceNoData.setVisibility(View.GONE);
                magicalVideoNoData.setVisibility(View.GONE);
                magicalNoData.setVisibility(View.GONE);
                booNoData.setVisibility(View.GONE);
                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    lyricalTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    faceTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    booTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                }catch (Exception e){

                }
                if (lyricalItems.size() > 0) {
                    lyricalNoData.setVisibility(View.GONE);
                    lyricalRecycler.setVisibility(View.VISIBLE);
                    lyricalAdapter = new LyricalAdapter(MbitMyCreationActivity.this, lyricalItems);
                    lyricalRecycler.setAdapter(lyricalAdapter);
                } else {
                    lyricalRecycler.setVisibility(View.GONE);
                    lyricalNoData.setVisibility(View.VISIBLE);
                }
                break;
            // Magical-video tab: shows its indicator and grid, then switches to the empty panel
            // instead when magicalVideoItems is empty.
            case R.id.txtMagicalvideo:
                lyricalNoData.setVisibility(View.GONE);
                faceNoData.setVisibility(View.GONE);
                magicalVideoNoData.setVisibility(View.GONE);
                magicalNoData.setVisibility(View.GONE);
                booNoData.setVisibility(View.GONE);
                magicalView.setVisibility(View.GONE);
                lyricalView.setVisibility(View.GONE);
                magicalVideoView.setVisibility(View.VISIBLE);
                faceView.setVisibility(View.GONE);
                booView.setVisibility(View.GONE);
                magicalVideoRecycler.setVisibility(View.VISIBLE);
                magicalRecycler.setVisibility(View.GONE);
                faceRecycler.setVisibility(View.GONE);
                lyricalRecycler.setVisibility(View.GONE);
                booRecycler.setVisibility(View.GONE);
                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    lyricalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    faceTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    booTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                }catch (Exception e){}
                if (magicalVideoItems.size() > 0) {
                    magicalVideoNoData.setVisibility(View.GONE);
                    magicalVideoRecycler.setVisibility(View.VISIBLE);
                    magicalVideoAdapter = new MagicalVideoAdapter(MbitMyCreationActivity.this, magicalVideoItems);
                    magicalVideoRecycler.setAdapter(magicalVideoAdapter);
                } else {
                    magicalVideoRecycler.setVisibility(View.GONE);
                    magicalVideoNoData.setVisibility(View.VISIBLE);
                }
                break;
            // Face tab: uses faceItems as scanFolder filled it in onCreate; opening the tab again
            // does not rescan outputDir.
            case R.id.txtFace:
                magicalView.setVisibility(View.GONE);
                lyricalView.setVisibility(View.GONE);
                magicalVideoView.setVisibility(View.GONE);
                faceView.setVisibility(View.VISIBLE);
                booView.setVisibility(View.GONE);
                magicalVideoRecycler.setVisibility(View.GONE);
                magicalRecycler.setVisibility(View.GONE);
                faceRecycler.setVisibility(View.VISIBLE);
                lyricalRecycler.setVisibility(View.GONE);
                booRecycler.setVisibility(View.GONE);
                lyricalNoData.setVisibility(View.GONE);
                magicalNoData.setVisibility(View.GONE);
                faceNoData.setVisibility(View.GONE);
                magicalVideoNoData.setVisibility(View.GONE);
                booNoData.setVisibility(View.GONE);
                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    lyricalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    faceTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    booTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                }catch (Exception e){

                }
                if (faceItems.size() > 0) {
                    faceNoData.setVisibility(View.GONE);
                    faceRecycler.setVisibility(View.VISIBLE);
                    faceAdapter = new FaceAdapter(MbitMyCreationActivity.this, faceItems);
                    Log.e("arrrysssiixx","---"+faceItems.size());
                    faceRecycler.setAdapter(faceAdapter);
                } else {
                    faceRecycler.setVisibility(View.GONE);
                    faceNoData.setVisibility(View.VISIBLE);
                }
                break;
            // Boo tab: the same pattern over booItems, with booTab tinted as selected.
            case R.id.txtboo:
                lyricalNoData.setVisibility(View.GONE);
                faceNoData.setVisibility(View.GONE);
                magicalVideoNoData.setVisibility(View.GONE);
                magicalNoData.setVisibility(View.GONE);
                booNoData.setVisibility(View.GONE);
                magicalView.setVisibility(View.GONE);
                lyricalView.setVisibility(View.GONE);
                magicalVideoView.setVisibility(View.GONE);
                faceView.setVisibility(View.GONE);
                booView.setVisibility(View.VISIBLE);
                magicalVideoRecycler.setVisibility(View.GONE);
                magicalRecycler.setVisibility(View.GONE);
                faceRecycler.setVisibility(View.GONE);
                lyricalRecycler.setVisibility(View.GONE);
                booRecycler.setVisibility(View.VISIBLE);
                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    lyricalTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    faceTab.setTextColor(getResources().getColor(R.color.creation_unselect));
                    booTab.setTextColor(getResources().getColor(R.color.colorAccent));
                }catch (Exception e){

                }
                if (booItems.size() > 0) {
                    booNoData.setVisibility(View.GONE);
                    booRecycler.setVisibility(View.VISIBLE);
                    booAdapter = new BooAdapter(MbitMyCreationActivity.this, booItems);
                    booRecycler.setAdapter(booAdapter);
                } else {
                    booRecycler.setVisibility(View.GONE);
                    booNoData.setVisibility(View.VISIBLE);
                }
                break;


        }
    }
}
