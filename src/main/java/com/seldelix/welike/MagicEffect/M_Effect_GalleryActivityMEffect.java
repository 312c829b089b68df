/*
 * Lets the user pick a fixed number of photos from the device's MediaStore and hands them to the
 * encoding code as decoded bitmaps. Two background runnables query MediaStore: AlbumLoader builds
 * one entry per bucket, and after an album tap BucketImageLoader lists that album's images. Each
 * posts its rows to the main thread, which refills the shared list and messages its Handler, which
 * creates or refreshes the adapter. Handlers and ContentObservers are created in onStart and torn
 * down in onStop, so every load request must fall between the two. Grid taps append to the static
 * selectedPaths and to a thumbnail strip; once the count equals selectLimit, the export button
 * runs ImageExportTask, which fills EncodeSettings and finishes with RESULT_OK.
 */
package com.seldelix.welike.MagicEffect;

import app.ads.AlbumAdapter;
import app.ads.AlbumItem;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads.EffectLogger;
import app.ads.EffectViewFactory;
import app.ads.EncodeSettings;
import app.ads.ImageAdapter;
import app.common.core.util.ImageItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.ads.ActivityTransitionHelper;
import app.ads.LayoutHolder;
import com.bumptech.glide.request.RequestOptions;
import app.ads.SlideshowFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class M_Effect_GalleryActivityMEffect extends AppCompatActivity {
    /**
     * Filled in onCreate from the default display's width; the layout code here sizes everything
     * from SlideshowFragment.screenWidth and screenHeight instead.
     */
    public static int screenWidth;


    public FrameLayout rootLayout;

    /**
     * At most one loader of each kind runs at a time: startAlbumLoad and startImageLoad interrupt
     * and join the previous thread before replacing it.
     */
    public Thread albumThread;
    public Thread imageThread;

    public FrameLayout albumContainer;
    public FrameLayout imageContainer;
    public TextView titleText;

    /**
     * Created on the main thread by registerAlbumObserver and registerImageObserver in onStart and
     * set to null in onStop; the send methods skip a null handler, so results arriving after
     * onStop are dropped.
     */
    public Handler albumHandler;
    public Handler imageHandler;

    /**
     * Both watch Media.EXTERNAL_CONTENT_URI without descendants; any reported change restarts the
     * matching loader, delivered through that observer's handler.
     */
    public ContentObserver albumObserver;
    public ContentObserver imageObserver;

    public ListView albumList;

    public GridView imageGrid;

    public ProgressBar progressBar;


    /**
     * The loaders read columns by position in this array, so index 0 must stay the bucket id, 1
     * the bucket name and 2 the file path.
     */
    public final String[] albumProjection = new String[]{Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA};

    /**
     * Likewise index 0 is the row id, 1 the display name and 2 the file path, as read by
     * BucketImageLoader.
     */
    public final String[] imageProjection = new String[]{Media._ID, Media.DISPLAY_NAME, Media.DATA};


    public AlbumAdapter albumAdapter;

    public ImageAdapter imageAdapter;

    /**
     * The same list object is handed to AlbumAdapter on the first load and refilled in place
     * afterwards; onDestroy sets it to null.
     */
    public ArrayList<AlbumItem> albums;

    /**
     * Grid positions index straight into this list, so it must match what ImageAdapter shows; it
     * is refilled in place like albums.
     */
    public ArrayList<ImageItem> images;

    /**
     * Read from the "limit_number" extra, default 0. Grid taps are refused once selectedPaths
     * reaches it, and export runs only when the count equals it exactly: with 0, every tap shows
     * the completion toast and export proceeds with nothing picked.
     */
    public int selectLimit = 0;

    /**
     * Static, so it outlives this activity and is cleared in onCreate. Order is selection order,
     * and ImageExportTask reads it by index. Nothing rejects repeats: tapping the same picture
     * twice stores its path twice and adds two thumbnails.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Picks the handler reloadData sends to: true for the image grid, false for the album list.
     */
    public boolean showingImages = false;

    public TextView selectedCountText;

    /**
     * When non-null, an image 2002 message sets its title from the message's arg1.
     */
    public ActionMode actionMode;
    public int selectedCount;

    public String currentAlbumName;


    /**
     * Holds one thumbnail per entry of selectedPaths in the same order; its parent is the
     * HorizontalScrollView built in initViews.
     */
    public LinearLayout selectedContainer;

    /**
     * Set from the "index_name" extra of a successful request-1 result.
     */
    public int resultIndex = 0;

    /**
     * Builds one entry for the bottom strip: a square container of 13% of screen height holding a
     * 12%-high CENTER_CROP image loaded by Glide, and a remove icon at top-left sized a twentieth
     * of screen width. With screenHeight 2000 and screenWidth 1080 the container is 260 px, the
     * image 234 by 240 px ((2000 − 50) × 0.12 = 234) and the icon 54 px.
     */
    public FrameLayout createThumbnail(String path) {

        FrameLayout thumbnailContainer = new FrameLayout(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (SlideshowFragment.screenHeight * 0.13), (int) (SlideshowFragment.screenHeight * 0.13));
        params.gravity = Gravity.BOTTOM;
        thumbnailContainer.setLayoutParams(params);


        ImageView thumbnail = new ImageView(this);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((SlideshowFragment.screenHeight - 50.0) * 0.12), (int) (SlideshowFragment.screenHeight * 0.12));
        layoutParams.gravity = 11;
        thumbnail.setPadding(4, 4, 4, 4);

        thumbnail.setLayoutParams(layoutParams);
        thumbnailContainer.addView(thumbnail);

        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Glide keeps the decoded, resized resource on disk, skips the fade-in and shows the
        // placeholder until the file is read.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.dontAnimate();

        options.placeholder(R.drawable.image_placeholder);

        // Using the application context binds the request to the application's lifecycle rather
        // than to this activity's.
        RequestBuilder builder = Glide.with(getApplicationContext()).asDrawable();
        builder.load(path);
        builder.apply(options).into(thumbnail);

        ImageView removeButton = new ImageView(getApplicationContext());

        FrameLayout.LayoutParams removeButtonLayoutParams = new FrameLayout.LayoutParams(SlideshowFragment.screenWidth / 20, SlideshowFragment.screenWidth / 20);
        removeButtonLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        removeButtonLayoutParams.topMargin = SlideshowFragment.screenWidth / 50;
        removeButtonLayoutParams.leftMargin = SlideshowFragment.screenWidth / 100;

        removeButton.setLayoutParams(removeButtonLayoutParams);
        removeButton.setBackgroundResource(R.drawable.icon_remove);

        thumbnailContainer.addView(removeButton);
        // Removes only this thumbnail and the first equal entry in selectedPaths, so when a path
        // was picked twice each remove tap drops one copy.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnail.setBackground(null);
                thumbnail.setImageBitmap(null);
                removeButton.setBackgroundResource(0);
                selectedContainer.removeView(thumbnailContainer);
                removePath(selectedPaths, path);
                selectedCountText.setText(selectedPaths.size() + " Images");

            }
        });


        return thumbnailContainer;


    }


    /**
     * Order matters: rootLayout and progressBar are looked up before initViews, which adds every
     * view to rootLayout, and selectedPaths is cleared afterwards, since it is static and may
     * still hold picks from a previous instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            // On Lollipop and later the window draws its own status bar in white; from Marshmallow
            // the light-status-bar flag switches the icons to dark so they stay visible. Any
            // failure here is printed and the screen still builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_album_select);
        // Portrait is forced on every API level except exactly 26, where the requested orientation
        // is left alone.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        int height = display.getHeight();
        if(LayoutHolder.current != null) {
            int adHeight = LayoutHolder.current.getHeight();
        }
        Intent intent = getIntent();

        if (intent == null) {
            finish();
        }

        // selectLimit feeds both the grid-tap limit and the export check.
        this.selectLimit = getIntent().getIntExtra("limit_number", 0);

        this.rootLayout = (FrameLayout) this.findViewById(R.id.layout_album_select);

        int galleryLimit = intent.getIntExtra("limit", 10);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar_album_select);


        // setView is empty here, so both calls have no effect.
        setView((FrameLayout) this.findViewById(R.id.layout_album_select));

        initViews();
        setView(rootLayout);

        selectedPaths.clear();
        clearTempDir();

        rootLayout.setBackgroundColor(Color.WHITE);

    }

    /**
     * Passes the image_temp folder under EffectLogger.basePath to
     * EffectViewFactory.deleteRecursive; any exception is swallowed, so a problem here never stops
     * onCreate.
     */
    public void clearTempDir() {
        try {
            File fileTemp = new File(EffectLogger.basePath + "/" + "image_temp");
            EffectViewFactory.deleteRecursive(fileTemp);
        } catch (Exception e) {

        }
    }


    /**
     * Builds the whole screen in code on rootLayout. A top bar comes first, then an album
     * container and an image container stacked at the same spot with only one visible. A bottom
     * bar holds the clear button, the count text and the export button, and a horizontally
     * scrolling strip shows the selected thumbnails. Sizes are fractions of the screen size held
     * by SlideshowFragment.
     */
    public void initViews() {

        FrameLayout topLayoutHolder = new FrameLayout(getApplicationContext());

        // The bar is 200 px on a 1440-px-wide screen and scales with width: at 1080 px it is 200 ×
        // 1080 / 1440 = 150 px.
        FrameLayout.LayoutParams topLayoutLayoutParams = new FrameLayout.LayoutParams(SlideshowFragment.screenWidth, 200 * SlideshowFragment.screenWidth / 1440);

        topLayoutLayoutParams.gravity = Gravity.TOP;

        topLayoutHolder.setLayoutParams(topLayoutLayoutParams);

        rootLayout.addView(topLayoutHolder);

        //Top view
        ImageView backGroundTopListIcon = new ImageView(this);
        backGroundTopListIcon.setLayoutParams(topLayoutLayoutParams);
        Glide.with(this).load(
                Uri.parse("file:///android_asset/icon/image_top_list.png")).into(backGroundTopListIcon);
        topLayoutHolder.addView(backGroundTopListIcon);


        ImageView loadBackArrow = EffectViewFactory.createImageView(getApplicationContext(),
                (int) (SlideshowFragment.screenWidth * 0.03),
                0,
                (int) (SlideshowFragment.screenHeight * 0.03),
                (int) (SlideshowFragment.screenHeight * 0.03));

        Glide.with(this).load(
                Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(loadBackArrow);

        topLayoutHolder.addView(loadBackArrow);

        // Same rule as onBackPressed: from the image grid go back to the album list, otherwise
        // leave the activity.
        loadBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumContainer != null && albumContainer.getVisibility() == View.INVISIBLE) {
                    albumContainer.setVisibility(View.VISIBLE);
                    imageContainer.setVisibility(View.INVISIBLE);
                    titleText.setText("Select Photo");
                } else {
                    M_Effect_GalleryActivityMEffect.super.onBackPressed();
                }
            }
        });

        this.titleText = EffectViewFactory.createTextView(this, (int) (SlideshowFragment.screenHeight * 0.07), 0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleText.setTextColor(Color.parseColor("#444444"));
        titleText.setText("Select photos");

        topLayoutHolder.addView(titleText);


        //****************************    ALBUM PHOTO ********************

        this.albumContainer = new FrameLayout(this);
        // Fills the space between the top bar and the 20% bottom bar: with a 1080 × 2000 screen,
        // 2000 − 150 − 400 = 1450 px, starting 150 px from the top.
        FrameLayout.LayoutParams albumContainerLayout = new FrameLayout.LayoutParams(SlideshowFragment.screenWidth,
                SlideshowFragment.screenHeight - 200 * SlideshowFragment.screenWidth / 1440 - (int) (SlideshowFragment.screenHeight * 0.2));
        albumContainerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        albumContainerLayout.topMargin = 200 * SlideshowFragment.screenWidth / 1440;
        albumContainer.setLayoutParams(albumContainerLayout);
        rootLayout.addView(albumContainer);


//          LOAD ALL IMAGE ON ALBUM
        this.albumList = new ListView(getApplicationContext());
        // The tapped album's name becomes the filter BucketImageLoader queries with, so it is
        // stored before switchToImages posts the load request to the image handler.
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                M_Effect_GalleryActivityMEffect.this.currentAlbumName = M_Effect_GalleryActivityMEffect.this.albums.get(position).name;


                showingImages = true;
                if (M_Effect_GalleryActivityMEffect.this.currentAlbumName != null) {
                    M_Effect_GalleryActivityMEffect.this.albumContainer.setVisibility(View.INVISIBLE);
                    M_Effect_GalleryActivityMEffect.this.imageContainer.setVisibility(View.VISIBLE);
                    titleText.setText(M_Effect_GalleryActivityMEffect.this.currentAlbumName);
                    switchToImages();
                }

            }
        });


        albumList.setVerticalScrollBarEnabled(false);
        albumList.setDividerHeight(0);

        FrameLayout.LayoutParams scrollerLayout = new FrameLayout.LayoutParams(SlideshowFragment.screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        scrollerLayout.gravity = Gravity.TOP;
        albumList.setLayoutParams(scrollerLayout);
        albumContainer.addView(albumList);

        //*****************  IMAGE PHOTO *****************************

        this.imageContainer = new FrameLayout(getApplicationContext());
        // Same size and position as the album container; the two are swapped by visibility, and
        // this one starts hidden.
        FrameLayout.LayoutParams imageContainerLayout = new FrameLayout.LayoutParams(SlideshowFragment.screenWidth,
                SlideshowFragment.screenHeight - 200 * SlideshowFragment.screenWidth / 1440 - (int) (SlideshowFragment.screenHeight * 0.2));

        imageContainerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        imageContainerLayout.topMargin = 200 * SlideshowFragment.screenWidth / 1440;
        imageContainer.setLayoutParams(imageContainerLayout);
        rootLayout.addView(imageContainer);

        this.imageGrid = new GridView(this);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
        imageGrid.setLayoutParams(layoutParams2);
        imageContainer.addView(imageGrid);
        imageContainer.setVisibility(View.INVISIBLE);

        //Bottom layout

        int bottomLayoutColor = Color.parseColor("#f4f2f4");

        FrameLayout bottomLayoutHolder = new FrameLayout(getApplicationContext());

        bottomLayoutHolder.setBackgroundColor(bottomLayoutColor);

        // 20% of screen height; the containers above subtract the same amount so they end where
        // this bar begins.
        FrameLayout.LayoutParams bottomLayoutlayoutParams = new FrameLayout.LayoutParams(SlideshowFragment.screenWidth, (int) (SlideshowFragment.screenHeight * 0.2));

        bottomLayoutlayoutParams.gravity = Gravity.BOTTOM;

        bottomLayoutHolder.setLayoutParams(bottomLayoutlayoutParams);

        rootLayout.addView(bottomLayoutHolder);


        // Hosts the thumbnail strip, which grows to the right inside the HorizontalScrollView.
        FrameLayout scrollContainer = EffectViewFactory.createBottomLayout(getApplicationContext(), 0, (int) (SlideshowFragment.screenHeight * 0.0), SlideshowFragment.screenWidth, (int) (SlideshowFragment.screenHeight * 0.13));
        rootLayout.addView(scrollContainer);

        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollContainer.addView(scrollView);


        LinearLayout reviewImagesLayout = new LinearLayout(this);

        FrameLayout.LayoutParams layoutParamsScroll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParamsScroll.leftMargin = 0;
        layoutParamsScroll.bottomMargin = 0;

        layoutParamsScroll.gravity = Gravity.BOTTOM | Gravity.LEFT;

        reviewImagesLayout.setLayoutParams(layoutParamsScroll);

        this.selectedContainer = reviewImagesLayout;
        scrollView.addView(selectedContainer);



        ImageView exportPhotoButton = new ImageView(getApplicationContext());
        // Width is 0.06 × 6 / 3 = 0.12 of screen height, twice the height, giving a 2:1 button.
        FrameLayout.LayoutParams exportPhotoLayout = new FrameLayout.LayoutParams(
                (int) (SlideshowFragment.screenHeight * 0.06 * 6 / 3),
                (int) (SlideshowFragment.screenHeight * 0.06));
        exportPhotoLayout.rightMargin = (int) (SlideshowFragment.screenWidth * 0.03);
        exportPhotoLayout.topMargin = (int) (SlideshowFragment.screenWidth * 0.01);
        exportPhotoLayout.gravity = Gravity.TOP | Gravity.RIGHT;
        exportPhotoButton.setLayoutParams(exportPhotoLayout);
        exportPhotoButton.setBackgroundResource(R.drawable.icon_next_select);


        bottomLayoutHolder.addView(exportPhotoButton);

        ImageView clearSelexcted = new ImageView(getApplicationContext());
        FrameLayout.LayoutParams clearSelectedLayout = new FrameLayout.LayoutParams(
                (int) (SlideshowFragment.screenHeight * 0.06),
                (int) (SlideshowFragment.screenHeight * 0.06));
        clearSelectedLayout.leftMargin = (int) (SlideshowFragment.screenWidth * 0.03);
        clearSelectedLayout.topMargin = (int) (SlideshowFragment.screenHeight * 0.0);
        clearSelectedLayout.gravity = Gravity.TOP | Gravity.LEFT;
        clearSelexcted.setLayoutParams(clearSelectedLayout);

        clearSelexcted.setBackgroundResource(R.drawable.icon_recyle_bin);

        bottomLayoutHolder.addView(clearSelexcted);


        // Empties selectedPaths and the strip together so they stay in step; the grid items are
        // not touched.
        clearSelexcted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedPaths.clear();
                selectedCountText.setText("" + selectedPaths.size() + " Selected");
                selectedContainer.removeAllViews();
            }
        });

        TextView tv = new TextView(getApplicationContext());
        FrameLayout.LayoutParams countTextLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        countTextLayout.leftMargin = (int) (SlideshowFragment.screenWidth * 0.19);
        countTextLayout.topMargin = (int) (SlideshowFragment.screenHeight * 0.02);
        countTextLayout.gravity = Gravity.LEFT;
        tv.setLayoutParams(countTextLayout);

        this.selectedCountText = tv;

        this.selectedCountText.setText("" + this.selectLimit + " Selected");

        tv.setTextColor(Color.parseColor("#cf7318"));

        bottomLayoutHolder.addView(tv);

        // Refuses the tap once the limit is reached, and the position check keeps a click past the
        // end of images from indexing the list. After adding, the strip's parent scroll view is
        // scrolled to its right end so the newest thumbnail comes into view.
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedPaths == null) {
                    return;
                }
                int pathSize = selectedPaths.size();

                if (pathSize >= M_Effect_GalleryActivityMEffect.this.selectLimit) {
                    Toast.makeText(getApplicationContext(), "Completed select Images", Toast.LENGTH_SHORT).show();
                } else {
                    if (position < images.size()) {
                        selectedPaths.add(images.get(position).path);

                        selectedCountText.setText("" + selectedPaths.size() + " Selected");

                        selectedContainer.addView(createThumbnail(images.get(position).path));
                        ((HorizontalScrollView)(selectedContainer.getParent())).fullScroll(View.FOCUS_RIGHT);
                    }
                }


            }
        });



        // Only reacts when exactly selectLimit paths are picked; otherwise every touch event shows
        // the hint toast. A press shrinks the button to 80% and the release restores it and starts
        // a new ImageExportTask. Returning true keeps the button receiving the rest of the
        // gesture, including ACTION_UP.
        exportPhotoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (selectedPaths.size() != M_Effect_GalleryActivityMEffect.this.selectLimit) {
                    Toast.makeText(getApplicationContext(), "Select " + M_Effect_GalleryActivityMEffect.this.selectLimit + " photos", Toast.LENGTH_SHORT).show();
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        exportPhotoButton.setScaleX(0.8f);
                        exportPhotoButton.setScaleY(0.8f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        try {
                            exportPhotoButton.setScaleX(1.0f);
                            exportPhotoButton.setScaleY(1.0f);
                        } catch (Exception exception) {
                        }
                        new ImageExportTask().execute();

                    }


                }


                return true;
            }

        });


    }

    /**
     * Removes the first element equal to removePath; if none matches, the list is unchanged.
     * Breaking right after remove is needed, since advancing the for-each iterator over the
     * changed list could throw ConcurrentModificationException.
     */
    public void removePath(ArrayList<String> paths, String removePath) {
        for (String path : paths) {
            if (path.equals(removePath)) {
                paths.remove(path);
                break;
            }
        }
    }


    /**
     * Drops the adapters' links to this activity and to the lists, and detaches the click
     * listeners, so nothing keeps the destroyed screen reachable. albumList and imageGrid are used
     * without a null check, which holds because initViews runs in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.albums = null;
        AlbumAdapter albumAdapter = this.albumAdapter;
        if (albumAdapter != null) {
            albumAdapter.owner = null;
            this.albumAdapter.items = null;
        }
        this.albumList.setOnItemClickListener(null);
        this.images = null;
        ImageAdapter imageAdapter = this.imageAdapter;
        if (imageAdapter != null) {
            this.imageAdapter.items = null;
            this.imageAdapter.owner = null;
        }
        imageGrid.setOnItemClickListener(null);
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 80 dp gives 210 + 0.5, which truncates to
     * 210; at density 1.5, 3 dp gives 4.5 + 0.5 = 5.
     */
    public int dpToPx(float dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5F);
    }


    /**
     * Stops the previous loader first, so the join blocks the caller (the main thread when called
     * from a handler or observer) until that thread leaves its loop; loaders check the interrupt
     * flag once per cursor row.
     */
    public void startAlbumLoad() {
        AlbumLoader loader = new AlbumLoader();
        this.stopAlbumThread();
        this.albumThread = new Thread(loader);
        this.albumThread.start();
    }

    public void startImageLoad() {
        BucketImageLoader loader = new BucketImageLoader();
        this.stopImageThread();
        this.imageThread = new Thread(loader);
        this.imageThread.start();
    }

    /**
     * Sets the flag before reloading so reloadData targets the image handler.
     */
    public void switchToImages() {
        this.showingImages = true;
        this.requestReload();
    }

    /** The base activity's banner slot: this screen shows no banner. */
    public void setView(FrameLayout root) {
    }

    /** Loads the list shown now (albums or the chosen album's pictures) again. */
    public void requestReload() {
        reloadData();
    }

    /**
     * Sends 1001 to whichever handler matches showingImages; unlike the send methods it does not
     * check for null, so it must only run between onStart and onStop.
     */
    public void reloadData() {
        Handler handler = this.showingImages ? this.imageHandler : this.albumHandler;
        Message msg = handler.obtainMessage();
        msg.what = 1001;
        msg.sendToTarget();
    }

    /**
     * Silently drops the message once onStop has cleared the handler.
     */
    public void sendAlbumMessage(int m) {
        if (this.albumHandler != null) {
            Message msg = this.albumHandler.obtainMessage();
            msg.what = m;
            msg.sendToTarget();
        }
    }

    /**
     * Shorthand with arg1 set to 0.
     */
    public void sendImageMessage(int m) {
        this.sendImageMessageWithArg(m, 0);
    }

    /**
     * arg1 carries the selected count for a 2002 message when actionMode is set.
     */
    public void sendImageMessageWithArg(int m, int arg) {
        if (this.imageHandler != null) {
            Message msg = this.imageHandler.obtainMessage();
            msg.what = m;
            msg.arg1 = arg;
            msg.sendToTarget();
        }
    }

    /**
     * Resets the view to albums and builds the album handler; the no-argument Handler binds to the
     * calling thread's looper, which is the main thread in onStart. Because the observer is given
     * this handler, its onChange also runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    public void registerAlbumObserver() {
        this.showingImages = false;

        this.albumHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes shared by both handlers: 1001 starts a load, 2001 shows the
                // progress state before the first load, 2002 publishes the loaded rows, and 2005
                // hides the progress bar when the query returned no cursor or failed.
                switch (msg.what) {
                    case 1001:
                        M_Effect_GalleryActivityMEffect.this.startAlbumLoad();
                        break;
                    case 2001:
                        M_Effect_GalleryActivityMEffect.this.progressBar.setVisibility(View.VISIBLE);
                        M_Effect_GalleryActivityMEffect.this.albumList.setVisibility(View.INVISIBLE);
                        break;
                    case 2002:
                        // The first publish creates the adapter and swaps the progress bar for the
                        // list; later publishes only notify, which works because the loader
                        // refilled the same albums list the adapter holds.
                        if (M_Effect_GalleryActivityMEffect.this.albumAdapter == null) {
                            M_Effect_GalleryActivityMEffect.this.albumAdapter = new AlbumAdapter(
                                    M_Effect_GalleryActivityMEffect.this.getApplicationContext(),
                                    M_Effect_GalleryActivityMEffect.this.albums,
                                    M_Effect_GalleryActivityMEffect.this.dpToPx(80.0f));
                            M_Effect_GalleryActivityMEffect.this.albumList.setAdapter(M_Effect_GalleryActivityMEffect.this.albumAdapter);
                            M_Effect_GalleryActivityMEffect.this.progressBar.setVisibility(View.INVISIBLE);
                            M_Effect_GalleryActivityMEffect.this.albumList.setVisibility(View.VISIBLE);

                            int orientation = M_Effect_GalleryActivityMEffect.this.getResources().getConfiguration().orientation;
                            M_Effect_GalleryActivityMEffect.this.updateGridColumns();
                        } else {
                            M_Effect_GalleryActivityMEffect.this.albumAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2005:
                        M_Effect_GalleryActivityMEffect.this.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }

            }
        };
        this.albumObserver = new ContentObserver(this.albumHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                M_Effect_GalleryActivityMEffect.this.startAlbumLoad();
            }
        };
        this.getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false,
                this.albumObserver);
    }

    /**
     * Builds the image handler and observer the same way. Its 2001 only hides the grid and leaves
     * the progress bar as it is.
     */
    public void registerImageObserver() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        M_Effect_GalleryActivityMEffect.this.startImageLoad();
                        break;
                    case 2001:
                        M_Effect_GalleryActivityMEffect.this.imageGrid.setVisibility(View.INVISIBLE);
                        break;
                    case 2002:
                        // The item size given at creation is 30% of screen width;
                        // updateGridColumns then resets it.
                        if (M_Effect_GalleryActivityMEffect.this.imageAdapter == null) {
                            M_Effect_GalleryActivityMEffect.this.imageAdapter = new ImageAdapter(M_Effect_GalleryActivityMEffect.this.getApplicationContext(), M_Effect_GalleryActivityMEffect.this.images, (int) (SlideshowFragment.screenWidth * 0.3));
                            M_Effect_GalleryActivityMEffect.this.imageGrid.setAdapter(M_Effect_GalleryActivityMEffect.this.imageAdapter);
                            M_Effect_GalleryActivityMEffect.this.progressBar.setVisibility(View.INVISIBLE);
                            M_Effect_GalleryActivityMEffect.this.imageGrid.setVisibility(View.VISIBLE);

                            int orientation = M_Effect_GalleryActivityMEffect.this.getResources().getConfiguration().orientation;
                            M_Effect_GalleryActivityMEffect.this.updateGridColumns();
                        } else {
                            M_Effect_GalleryActivityMEffect.this.imageAdapter.notifyDataSetChanged();
                            if (M_Effect_GalleryActivityMEffect.this.actionMode != null) {
                                M_Effect_GalleryActivityMEffect.this.selectedCount = msg.arg1;
                                M_Effect_GalleryActivityMEffect.this.actionMode.setTitle(M_Effect_GalleryActivityMEffect.this.selectedCount + " Selected");
                            }
                        }
                        break;
                    case 2005:
                        M_Effect_GalleryActivityMEffect.this.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }

            }
        };
        this.imageHandler = handler;
        this.imageObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                M_Effect_GalleryActivityMEffect.this.startImageLoad();
            }
        };
        this.getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false, this.imageObserver);
    }

    /**
     * Interrupting only sets the flag the loader polls; join waits for it to exit. If the waiting
     * thread is itself interrupted, the exception is printed and the wait is abandoned.
     */
    public final void stopAlbumThread() {
        if (this.albumThread != null && this.albumThread.isAlive()) {
            this.albumThread.interrupt();

            try {
                this.albumThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same as stopAlbumThread, for the image loader.
     */
    public final void stopImageThread() {
        if (this.imageThread != null && this.imageThread.isAlive()) {
            this.imageThread.interrupt();

            try {
                this.imageThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A null data intent returns early for every request code. Request 2000 with RESULT_OK passes
     * the returned intent on as this activity's result and closes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // A missing data intent was already rejected above.
                if (resultCode == RESULT_OK) {
                    this.resultIndex = data.getIntExtra("index_name", 0);
                    if (this.resultIndex != -2) {
                        int currentIndex = selectedPaths.size();
                    }
                }
                break;
            case 2000:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
        }

    }

    /**
     * Recomputes item sizes from the current display. The album column width is a quarter of the
     * display width. Each image cell is (W − W / 3.2) / 3: at W = 1080 that is (int) 742.5 = 742,
     * divided by 3 gives 247 px, in a fixed 3-column grid.
     */
    public void updateGridColumns() {


        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(displayMetrics);

        if (this.albumAdapter != null) {
            this.albumAdapter.columnWidth = displayMetrics.widthPixels / 4;
        }

        if (this.imageAdapter != null) {
            int imageWidth = (int) (SlideshowFragment.screenWidth - SlideshowFragment.screenWidth / 3.2) / 3;
            this.imageAdapter.setItemSize(imageWidth);
        }

        if (this.imageGrid != null) {
            this.imageGrid.setNumColumns(3);

        }

    }


    /**
     * From the image grid, back shows the album list again with its title; from the album list it
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (albumContainer != null && albumContainer.getVisibility() == View.INVISIBLE) {
            albumContainer.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.INVISIBLE);
            titleText.setText("Select Photo");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Item sizes are recomputed for the new configuration; the column count stays 3.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        this.updateGridColumns();
    }

    /**
     * Registers fresh handlers and observers on every start, then asks for the album list. The
     * order is required: requestReload sends through albumHandler, which must exist first.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.registerAlbumObserver();
        this.registerImageObserver();
        this.showingImages = false;
        this.requestReload();
    }

    /**
     * Threads are stopped before the handlers go, so no loader is still running when they become
     * null; pending messages are removed and the handlers nulled so later sends are dropped.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.stopAlbumThread();
        this.stopImageThread();
        this.getContentResolver().unregisterContentObserver(this.albumObserver);
        this.albumObserver = null;
        this.getContentResolver().unregisterContentObserver(this.imageObserver);
        this.imageObserver = null;
        if (this.albumHandler != null) {
            this.albumHandler.removeCallbacksAndMessages(null);
            this.albumHandler = null;
        }

        if (this.imageHandler != null) {
            this.imageHandler.removeCallbacksAndMessages(null);
            this.imageHandler = null;
        }

    }

    /**
     * Scans all MediaStore images sorted by DATE_ADDED ascending and keeps the first row of each
     * bucket whose file exists, storing that row's name and path in an AlbumItem. For a bucket
     * with images added at times 1 and 3, the time-1 row is kept. An interrupt ends the scan
     * early, and the rows gathered so far are still published.
     */
    public class AlbumLoader implements Runnable {
        @Override
        public void run() {
            try {
                // THREAD_PRIORITY_BACKGROUND keeps the scan below the UI thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // The progress state is shown only before the first adapter exists, so later
                // refreshes leave the list visible.
                if (M_Effect_GalleryActivityMEffect.this.albumAdapter == null) {
                    M_Effect_GalleryActivityMEffect.this.sendAlbumMessage(2001);
                }

                Cursor cursor = M_Effect_GalleryActivityMEffect.this.getContentResolver().query(Media
                                .EXTERNAL_CONTENT_URI,
                        M_Effect_GalleryActivityMEffect.this.albumProjection,
                        null,
                        null,
                        Media.DATE_ADDED);
                if (cursor == null) {
                    M_Effect_GalleryActivityMEffect.this.sendAlbumMessage(2005);
                } else {
                    ArrayList albums = new ArrayList(cursor.getCount());
                    HashSet bucketIds = new HashSet();

                    try {
                        while (cursor.moveToNext() && !Thread.interrupted()) {
                            long bucketId = cursor.getLong(cursor.getColumnIndex(M_Effect_GalleryActivityMEffect.this.albumProjection[0]));
                            String displayName = cursor.getString(cursor.getColumnIndex(M_Effect_GalleryActivityMEffect.this.albumProjection[1]));
                            String path = cursor.getString(cursor.getColumnIndex(M_Effect_GalleryActivityMEffect.this.albumProjection[2]));
                            // bucketIds keeps one item per bucket; a row whose file is gone is
                            // skipped without marking its bucket, so a later row of the same
                            // bucket can still stand for it.
                            if (!bucketIds.contains(bucketId) && new File(path).exists()) {
                                albums.add(new AlbumItem(displayName, path));
                                bucketIds.add(bucketId);
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                    // The existing list object is cleared and refilled rather than replaced, so
                    // the instance given to AlbumAdapter on the first 2002 message stays the one
                    // whose contents change. This runs on the main thread, where the list reads it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (M_Effect_GalleryActivityMEffect.this.albums == null) {
                                M_Effect_GalleryActivityMEffect.this.albums = new ArrayList();
                            }
                            M_Effect_GalleryActivityMEffect.this.albums.clear();
                            M_Effect_GalleryActivityMEffect.this.albums.addAll(albums);
                            M_Effect_GalleryActivityMEffect.this.sendAlbumMessage(2002);
                        }
                    });
                }
            } catch (Exception ignored) {
                // A failed query or row still hides the progress bar.
                M_Effect_GalleryActivityMEffect.this.sendAlbumMessage(2005);
            }

        }
    }

    /**
     * Carries selection state across reloads. It first collects the ids of current items that are
     * flagged selected and whose file still exists. It then rebuilds the chosen album's rows,
     * newest DATE_TAKEN first, restoring the flag for matching ids. Rows whose file is missing are
     * left out.
     */
    public class BucketImageLoader implements Runnable {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            try {
                if (M_Effect_GalleryActivityMEffect.this.imageAdapter == null) {
                    M_Effect_GalleryActivityMEffect.this.sendImageMessage(2001);
                }

                HashSet selectedIds = new HashSet();
                if (M_Effect_GalleryActivityMEffect.this.images != null) {
                    int imageCount = M_Effect_GalleryActivityMEffect.this.images.size();

                    for (int i = 0; i < imageCount; ++i) {
                        ImageItem item = M_Effect_GalleryActivityMEffect.this.images.get(i);
                        if (new File(item.path).exists()) {
                            if (item.selected) {
                                selectedIds.add(item.id);
                            }

                        }

                    }

                }

                // Filters by bucket display name, taken from currentAlbumName, which the album tap
                // sets before this loader starts.
                Cursor cursor = M_Effect_GalleryActivityMEffect.this.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                        M_Effect_GalleryActivityMEffect.this.imageProjection, Media.BUCKET_DISPLAY_NAME + " =?",
                        new String[]{currentAlbumName},
                        Media.DATE_TAKEN + " DESC");


                if (cursor == null) {
                    M_Effect_GalleryActivityMEffect.this.sendImageMessage(2005);
                } else {
                    ArrayList imgs = new ArrayList(cursor.getCount());

                    try {
                        while (cursor.moveToNext() && !Thread.interrupted()) {
                            long id = cursor.getLong(cursor.getColumnIndex(M_Effect_GalleryActivityMEffect.this.imageProjection[0]));
                            String displayName = cursor.getString(cursor.getColumnIndex(M_Effect_GalleryActivityMEffect.this.imageProjection[1]));
                            String path = cursor.getString(cursor.getColumnIndex(M_Effect_GalleryActivityMEffect.this.imageProjection[2]));
                            boolean selected = selectedIds.contains(id);
                            if (new File(path).exists()) {
                                imgs.add(new ImageItem(id, displayName, path, selected));
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                    // Same in-place refill on the main thread as the album list, so the instance
                    // passed to ImageAdapter is the one that receives the new rows.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (M_Effect_GalleryActivityMEffect.this.images == null) {
                                M_Effect_GalleryActivityMEffect.this.images = new ArrayList();
                            }
                            M_Effect_GalleryActivityMEffect.this.images.clear();
                            M_Effect_GalleryActivityMEffect.this.images.addAll(imgs);
                            M_Effect_GalleryActivityMEffect.this.sendImageMessageWithArg(2002, 0);
                        }
                    });
                }
            } catch (Exception ignored) {
                M_Effect_GalleryActivityMEffect.this.sendImageMessage(2005);
            }

        }
    }

    /**
     * Runs the export: a progress dialog on the main thread, bitmap loading in the background,
     * then the result and finish back on the main thread.
     */
    public class ImageExportTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityTransitionHelper.createProgressDialog(M_Effect_GalleryActivityMEffect.this, false).show();
        }

        @Override
        public Void doInBackground(Void... params) {
            int count = 0;
            // Neither disk nor memory cache is used, so each bitmap is decoded fresh at the size
            // requested below.
            BaseRequestOptions requestOption = new RequestOptions();
            requestOption.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOption.skipMemoryCache(true);
            requestOption.dontAnimate();

            // Cleared first so the results of an earlier export never mix with this one.
            EncodeSettings.bitmaps.clear();
            EncodeSettings.photoPaths.clear();

            int currentTemplateId = 0;

            // Loads EncodeSettings.photoCount images from selectedPaths by index. count is the 1-based
            // position passed to the template lookup. An index beyond selectedPaths, or any load
            // failure, is caught and that image is skipped.
            for (int i = 0; i < EncodeSettings.photoCount; i++) {
                currentTemplateId = currentTemplateId + 1;

                if (currentTemplateId > 6) {
                    currentTemplateId = 1;
                }
                ++count;
                try {
                    // Width and height for the count-th photo come from infor.txt in the effect
                    // folder named by EncodeSettings.sourceLink.
                    int width = ActivityTransitionHelper.getPhotoWidth(count, EffectLogger.getEffectDir(EncodeSettings.sourceLink) + "/" + "infor.txt");

                    String path = EffectLogger.getEffectDir(EncodeSettings.sourceLink);

                    ArrayList<Bitmap> bitmaps = EncodeSettings.bitmaps;

                    RequestBuilder builder = Glide.with(M_Effect_GalleryActivityMEffect.this).asBitmap();
                    builder.load(M_Effect_GalleryActivityMEffect.selectedPaths.get(i));

                    // get() blocks this worker thread until Glide delivers the bitmap, which is
                    // why the loading sits in doInBackground.
                    Bitmap bitmap = (Bitmap) builder
                            .apply(requestOption)
                            .submit(width, ActivityTransitionHelper.getPhotoHeight(count, path + "/" + "infor.txt"))
                            .get();
                    bitmaps.add(bitmap);

                    // The path is added only after its bitmap, so a skipped image leaves both
                    // lists the same length and aligned by index.
                    EncodeSettings.photoPaths.add(M_Effect_GalleryActivityMEffect.selectedPaths.get(i));

                } catch (Exception exception) {
                    String msg = exception.getMessage();
                }


            }


            return null;
        }

        /**
         * Dismisses the dialog shown in onPreExecute, then finishes with RESULT_OK; an exception
         * anywhere in these steps is swallowed and the activity stays open.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // The result intent is empty; the images travel through
                // EncodeSettings.bitmaps and EncodeSettings.photoPaths.
                ActivityTransitionHelper.dismissProgressDialog();
                Intent intent = new Intent();
                M_Effect_GalleryActivityMEffect.this.setResult(RESULT_OK, intent);
                M_Effect_GalleryActivityMEffect.this.finish();

            } catch (Exception exception) {

            }


        }

        /**
         * A value of -1 shows a toast, but only while a progress dialog exists.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (ActivityTransitionHelper.progressDialog == null) {
                return;
            } else {
                if (values[0] == -1) {
                    Toast.makeText(M_Effect_GalleryActivityMEffect.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
