/*
 * Holds the app's process-wide state as its Application subclass. That state is a static instance,
 * the chosen images, an index of the device's images grouped by MediaStore bucket, and theme, zip,
 * video and screen values behind plain getters and setters. onCreate sets instance first, starts
 * messaging, analytics, ad and network helpers and registers AppOpenManager for activity lifecycle
 * callbacks. It then builds the image index through loadImages when storage access allows.
 * clearCache empties the selection and rebuilds that index, and addItem and removeItem change the
 * selection while adjusting each ImageItem's refCount.
 */
package com.seldelix.welike.Mbit;

import app.ads.NetworkRequest;
import app.common.core.util.ImageItem;
import app.common.core.util.PermissionHelper;
import app.common.core.util.TaskResult;
import app.common.core.util.TokenResult;
import app.ads.ActivityTransitionHelper;
import app.ads.shared.core.MusicTrack;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.seldelix.welike.AppOpenManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MbitMyApplication extends Application{

    /**
     * Assigned only in onCreate, so it is null until the Application object has been created.
     */
    public static MbitMyApplication instance;
    public boolean isLoading = false;
    /**
     * Emptied by clearCache together with items.
     */
    public ArrayList pendingItems = new ArrayList();
    public static boolean isActive = true;
    public static boolean isLocked;
    public static String zipFolder = "";
    public int maxSelectionCount = Integer.MAX_VALUE;
    /**
     * Maps a bucket id string to an ArrayList of that bucket's ImageItems, newest first. It is
     * null until loadImages runs and is set to null in clearCache just before a reload.
     */
    public HashMap imageBuckets;
    /**
     * Holds distinct bucket ids in the order they are first met. Rows come newest first, so
     * buckets are ordered by their most recent photo.
     */
    public ArrayList bucketIds;
    public int imageCount = 1;
    /**
     * The 540 by 960 defaults hold until setScreenWidth and setScreenHeight are called.
     */
    public int screenWidth = 540;
    public int screenHeight = 960;
    public int videoSize = 0;
    public int zipSize = 0;
    public String themeName = "";
    public String zipPath = "";
    public String imagePath = "";
    public String rootFolder = "";
    public String selectedFolder = "";
    public String lastBucketId = "";
    /**
     * Holds the chosen images. Each addItem raises an image's refCount by one and each removeItem
     * lowers it, so an image added twice reaches refCount 2 through these calls.
     */
    public ArrayList items = new ArrayList();
    /** True when the theme maker is to give ffmpeg the music track as an input. */
    public boolean addAudioInput;
    public MusicTrack musicTrack;

    /** The theme's background video, which the maker loops while the photos are chosen. */
    public String getPreviewVideoPath() {
        // Points inside the theme folder only after setRootFolder has been given that folder.
        return getRootFolder() + "/background_video.mp4";
    }

    /** Keeps the music of the video being made; the maker hands tempAudioFile to ffmpeg itself. */
    public void setMusic(MusicTrack track) {
        musicTrack = track;
    }

    public ArrayList getItems() {
        // Returns the live list, not a copy, so clearing it, as clearCache does, empties the
        // selection for every holder.
        return items;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app's folders follow the external storage of this process.
        ActivityTransitionHelper.init();

        FirebaseAnalytics.getInstance(this);
        // Only a successful subscription is logged. A failed one passes silently.
        FirebaseMessaging.getInstance().subscribeToTopic("MagicalVideoStatusNews").addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.w("FirebaseNotification", "Topic subscribe: MagicalVideoStatusNews");}
        });
        // A failure is logged with its exception and ends the callback. On success, the result is
        // cast to TokenResult and its token is logged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("FBAudienceNetwork", "getInstanceId failed", task.getException());
                return;}
            Log.d("FirebaseNotification", ((TokenResult) task.getResult()).token); });
        AudienceNetworkAds.initialize(this);
        NetworkRequest.initialize(getApplicationContext());
        registerActivityLifecycleCallbacks(new AppOpenManager(this));
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // Images load only below API 23 or when write storage is granted. Otherwise imageBuckets
        // stays null here.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            loadImages();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which gives false
        // here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void logMemoryUsage() {
        double maxMemory = Runtime.getRuntime().maxMemory();
        double totalMemory = Runtime.getRuntime().totalMemory();
        double freeMemory = Runtime.getRuntime().freeMemory();
        // Logs (max − (total − free) − native heap) in MiB. Example: max 256, total 64, free 16
        // and native 20 MiB give 256 − 48 − 20 = 188.
        Log.e("TAG", "free memory own method = " + ((maxMemory - (totalMemory - freeMemory)) - Debug.getNativeHeapAllocatedSize()) / 1048576.0d);
    }

    /**
     * Drops the pending and chosen images and the bucket index, hints a garbage collection, then
     * rebuilds the index from MediaStore.
     */
    public void clearCache() {
        pendingItems.clear();
        imageBuckets = null;
        getItems().clear();
        System.gc();
        loadImages();
    }

    public void removeItem(int position) {
        // A position at or past the end is ignored. A negative position reaches remove and throws
        // IndexOutOfBoundsException.
        if (position < items.size()) {
            // remove returns the dropped entry, whose refCount is then lowered by one.
            --((ImageItem)items.remove(position)).refCount;
        }
    }

    public void addItem(ImageItem imageItem) {
        items.add(imageItem);
        imageItem.refCount = imageItem.refCount + 1;
    }

    public HashMap getImageBuckets() {
        return imageBuckets;
    }

    public ArrayList getImagesInBucket(String bucketId) {
        ArrayList images = (ArrayList) getImageBuckets().get(bucketId);
        // An unknown bucket id gives a new empty list. A known one gives the stored list itself,
        // so changes to it alter the index. imageBuckets must already be built.
        return images == null ? new ArrayList(0) : images;
    }

    public void onStateChanged(Boolean state) { }

    public void onBucketChanged(int num) { }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int count) {
        imageCount = count;
    }

    public void setThemeName(String name) {
        themeName = name;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setVideoSize(int size) {
        videoSize = size;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setZipPath(String filePath) {
        zipPath = filePath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void logZip(String zip) {
        Log.e("testingzip", "setZip" + zip);
    }

    public void setZipSize(int size) {
        zipSize = size;
    }

    public int getZipSize() {
        return zipSize;
    }

    public void setImagePath(String filePath) {
        imagePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setRootFolder(String folder) {
        rootFolder = folder;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public void setSelectedFolder(String folder) {
        selectedFolder = folder;
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setLastBucketId(String bucketId) {
        lastBucketId = bucketId;
    }

    public String getLastBucketId() {
        return lastBucketId;
    }

    public void onTaskFinished(TaskResult taskResult) {
        // Only clears the loading flag; the task result is not read.
        isLoading = false;
    }

    /**
     * Runs one MediaStore query over external images sorted by datetaken descending and files each
     * non-GIF image under its bucket id.
     */
    public void loadImages() {
        try {
            // Fresh collections on every call make a reload replace the old index instead of
            // merging into it.
            bucketIds = new ArrayList();
            imageBuckets = new HashMap();
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            // A null cursor or a failing query lands in the catch, leaving the fresh, empty
            // collections in place.
            if (query.moveToFirst()) {
                int nameColumn = query.getColumnIndex("bucket_display_name");
                int idColumn = query.getColumnIndex("bucket_id");
                // The newest row's bucket becomes lastBucketId even when that row is a GIF skipped
                // below.
                setLastBucketId(query.getString(idColumn));
                do {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = query.getString(query.getColumnIndex("_data"));
                    // The GIF test is a case-sensitive suffix match, so a path ending in .GIF is
                    // still indexed.
                    if (!imageItem.path.endsWith(".gif")) {
                        String bucketName = query.getString(nameColumn);
                        String bucketId = query.getString(idColumn);
                        // The linear contains check keeps bucketIds free of duplicates while
                        // preserving first-seen order.
                        if (!bucketIds.contains(bucketId)) {
                            bucketIds.add(bucketId);
                        }
                        ArrayList bucketImages = (ArrayList) imageBuckets.get(bucketId);
                        if (bucketImages == null) {
                            bucketImages = new ArrayList();
                        }
                        imageItem.bucketName = bucketName;
                        bucketImages.add(imageItem);
                        // Putting the list back is needed only for a bucket's first image. For
                        // later images it stores the same list again.
                        imageBuckets.put(bucketId, bucketImages);
                    }
                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
