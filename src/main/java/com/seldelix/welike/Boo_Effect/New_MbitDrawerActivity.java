/*
 * Shows the category screen as a fragment. When the network is up, onCreateView starts two
 * AsyncTasks that fetch the same category JSON, parse it with Gson, sort it by id and store it in
 * CategoryCache in the background. Their onPostExecute steps then hide the loading panel and fill
 * the horizontal and vertical lists. A retry button reruns both fetches, and the no-internet panel
 * appears when the device is offline or when the category fetch leaves no list. The same setup
 * creates the cache, image, temp and zip directories if they are absent and writes the two
 * watermark PNGs into the zip directory once.
 */
package com.seldelix.welike.Boo_Effect;

import app.ads.ActivityTransitionHelper;
import app.ads.AdDisplayController;
import app.ads.BottomCategoryAdapter;
import app.ads.Category;
import app.ads.BooCategoryAdapter;
import app.ads.CategoryCache;
import app.ads.CategoryList;
import app.ads.SpacingItemDecoration;
import app.ads.StringBuilderFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class New_MbitDrawerActivity extends Fragment {
    public RecyclerView categoryRecyclerView, bottomRecyclerView;
    public RelativeLayout loadingLayout, retryLayout;
    public LinearLayout noInternetLayout;
    public BooCategoryAdapter categoryAdapter;
    /**
     * This field is static, so it outlives this fragment instance; the retry handler treats null
     * as meaning no bottom list has been built yet.
     */
    public static BottomCategoryAdapter bottomCategoryAdapter;
    /**
     * Both tasks are started with categoryUrl, so the two lists come from the same response.
     */
    public static String categoryUrl, subCategoryUrl;
    public SwipeRefreshLayout refreshLayout;

    static {
        // The URLs are read once
        // per class load and kept for the process.
        categoryUrl = MVGetCategoryUrl();
        subCategoryUrl = MVSubGetCategoryUrl();
        new ArrayList<>();
    }
    /**
     * The category endpoint is the shared base URL with "boo/categories" appended.
     */
    public static String MVGetCategoryUrl() { return M_Effect_AppConst.GetBASEURL() + "boo/categories"; }
    /** Posted to with the category id appended. */
    public static String MVSubGetCategoryUrl() { return M_Effect_AppConst.GetBASEURL() + "boo/themes?cat_id="; }
    /**
     * Of these fields, only tempDirectory is assigned, in onCreateView.
     */
    public static String mediaDirectory, imageDirectory, tempDirectory;

    public New_MbitDrawerActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached here; the fragment's container receives the returned view.
        View root = inflater.inflate(R.layout.main_activity_drawer2, container, false);
        getActivity();

        Log.e("New_MbitDrawerActivity","New_MbitDrawerActivity");

        loadingLayout = root.findViewById(R.id.loading);
        // The loading panel stays visible until a task's onPostExecute hides it, or until the
        // offline branch does.
        loadingLayout.setVisibility(View.VISIBLE);

        refreshLayout = root.findViewById(R.id.layrefresh);
        bottomRecyclerView = root.findViewById(R.id.rvBottom);
        noInternetLayout = root.findViewById(R.id.nointernet);
        retryLayout = root.findViewById(R.id.btnretryface);

        noInternetLayout.setVisibility(View.GONE);

        ActivityTransitionHelper.init();

        // init
        categoryRecyclerView = root.findViewById(R.id.rvCategory);
        // Categories scroll sideways; the bottom list below scrolls vertically, with spacing taken
        // from item_margin.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryRecyclerView.setHasFixedSize(true);
        Log.e("GetCategoryUrl", "" + categoryUrl);
        Log.e("GetSubCategoryUrl", "" + subCategoryUrl);
        try {
            ActivityTransitionHelper.register(getActivity());

            //set LinerLayout Manager in RecyclerView
            bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false));
            bottomRecyclerView.setHasFixedSize(true);
            bottomRecyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
            //internet connection is available or not
            if (MbitMyApplication.isNetworkAvailable(getActivity())) {
                // Replaces the calling thread's StrictMode policy with one that permits every
                // operation; the fetches themselves run in doInBackground.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                //get category data
                new CategoryListTask(getActivity(), categoryUrl).execute();

                //get bottom category data
                new BottomCategoryTask(getActivity(), categoryUrl).execute();
            } else {
                // When offline, no task is started, so both lists stay empty until the retry
                // button succeeds.
                noInternetLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                }
            });

            // Retry rechecks the network and reruns both fetches. Each task clears and refills its
            // own CategoryCache field, so their order does not matter.
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noInternetLayout.setVisibility(View.GONE);
                    try {
                        //check internet connection is available or not
                        if (MbitMyApplication.isNetworkAvailable(getActivity())) {

                            // Handle proper loading layout display when there is no data in Category
                            if (bottomCategoryAdapter == null) {
                                // If a bottom list is already built, the old lists stay on screen
                                // during the refetch, so the spinner is hidden.
                                loadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                loadingLayout.setVisibility(View.GONE);
                            }
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            new BottomCategoryTask(getActivity(), categoryUrl).execute();
                            new CategoryListTask(getActivity(), categoryUrl).execute();
                        } else {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Setup errors are only printed; the directory and watermark work below still runs.
            e.printStackTrace();
        }

        String cacheDirectory = AdDisplayController.cacheDirectory.getAbsolutePath();
        File cacheDirectoryFile = new File(cacheDirectory);
        // mkdirs also creates any missing parent directories; its result is not checked.
        if (!cacheDirectoryFile.exists())
            cacheDirectoryFile.mkdirs();

        //image directory

        String imageCacheDirectory = AdDisplayController.imageCacheDirectory.getAbsolutePath();
        File imageCacheDirectoryFile = new File(imageCacheDirectory);
        if (!imageCacheDirectoryFile.exists())
            imageCacheDirectoryFile.mkdirs();

        //water mark

        String watermarkDirectory = getZipDirectory(getActivity()) + getString(R.string.watermark_image);
        // getZipDirectory ends with a separator, so this path names the watermark_image file
        // inside filesDir/zip_directory.
        File watermarkDirectoryFile = new File(watermarkDirectory);
        // The file is written only when it is missing, so an existing file is never replaced.
        if (!watermarkDirectoryFile.exists()) {
            Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
            // The watermark is scaled to 150 by 150 pixels without bilinear filtering.
            Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, 150, 150, false);

            String picDirectoryName = getZipDirectory(getActivity()) + getString(R.string.watermark_image);
            File picFile = new File(picDirectoryName);
            try {
                FileOutputStream out = new FileOutputStream(picFile);
                // PNG is lossless, so the quality value 100 has no effect.
                scaledWatermark.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                // Unlike the network setup above, a write failure here aborts onCreateView with an
                // unchecked exception.
                throw new RuntimeException(e);
            }
        }

        String watermarksDirectory = getZipDirectory(getActivity()) + getString(R.string.watermark_images);
        File watermarksDirectoryFile = new File(watermarksDirectory);
        if (!watermarksDirectoryFile.exists()) {
            // The second watermark is saved at its decoded size, without scaling.
            Bitmap watermarks = BitmapFactory.decodeResource(getResources(), R.drawable.watermarks);

            String picDirectoryName = getZipDirectory(getActivity()) + getString(R.string.watermark_images);
            File picFile = new File(picDirectoryName);
            try {
                FileOutputStream out = new FileOutputStream(picFile);
                watermarks.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        //temp directory
        tempDirectory = AdDisplayController.tempDirectory.getAbsolutePath();
        // tempDirectory is static, so the path stays readable after any instance has created its
        // view.
        File tempDirectoryFile = new File(tempDirectory);
        if (!tempDirectoryFile.exists()) {
            tempDirectoryFile.mkdirs();
        }


        return root;
    }


    // Load category item from API
    public class CategoryListTask extends AsyncTask {
        /**
         * Kept as a field so the finally block can disconnect it.
         */
        public HttpURLConnection connection;
        public String url;

        /**
         * The context argument is ignored; only the URL is kept.
         */
        public CategoryListTask(Context context, String s) {
            url = s;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // Cleared first so onPostExecute sees null after any failure. If the request
                // throws, sb stays empty, parsing the empty text throws JSONException, the catch
                // below swallows it, and the field remains null.
                CategoryCache.categories = null;
                // Streaming entire data as String
                StringBuilder sb = new StringBuilder();
                try {
                    URL url = new URL(this.url);
                    connection = (HttpURLConnection) url.openConnection();
                    // readLine drops the line breaks, which JSON parsing does not need.
                    InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        sb.append(inputLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();
                }
                //parse json string to JSONObject
                JSONObject jsonObject = new JSONObject(sb.toString());
                //create category list
                jsonObject.getJSONArray("category");
                // The getJSONArray call above discards its result but throws JSONException when
                // there is no category array, so such a response ends with the cache still null.
                CategoryList categoryList = new Gson().fromJson(jsonObject.toString(), CategoryList.class);
                CategoryCache.categories = categoryList.getCategories();
                //sort listView item from 1,2,3,4....
                Collections.sort(CategoryCache.categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category c1, Category c2) {
                        // Sorts in ascending order of id; for example, ids 7, 2, 5 become 2, 5, 7.
                        // Long.compare avoids the overflow that subtracting two ids could cause.
                        return Long.compare(c1.getId(), c2.getId());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is unused; the list travels through CategoryCache instead.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground and reads the list that step left in
         * CategoryCache.
         */
        @Override
        public void onPostExecute(Object result) {
            //Stop Loading
            loadingLayout.setVisibility(View.GONE);
            // A failed fetch leaves no list: the retry panel shows instead of a blank screen.
            if (CategoryCache.categories == null) {
                noInternetLayout.setVisibility(View.VISIBLE);
            }
            // The adapter is built even when the list is null; any exception here only hides the
            // loading panel.
            try {
                //set data in RecyclerView adapter
                categoryAdapter = new BooCategoryAdapter(getActivity(), CategoryCache.categories);
                categoryRecyclerView.setAdapter(categoryAdapter);
            }
            catch (Exception e){
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    // Load bottom category item from API
    public class BottomCategoryTask extends AsyncTask {
        public HttpURLConnection connection;
        public String url;

        /**
         * This task uses the same endpoint as CategoryListTask; the context argument is ignored.
         */
        public BottomCategoryTask(Context context, String s) {
            url = s;
            Log.e("AsyncTask", "AsyncTask");
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {

                // Cleared first, as in CategoryListTask, so a failed fetch or parse leaves it
                // null.
                CategoryCache.bottomCategories = null;

                Log.e("AsyncTask", "AsyncTask22222");
                // Streaming entire data as String
                StringBuilder sb = new StringBuilder();
                try {
                    Log.e("AsyncTask", "AsyncTask3333");
                    URL url = new URL(this.url);
                    connection = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        sb.append(inputLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();
                }
                //parse json string to JSONObject
                JSONObject jsonObject = new JSONObject(sb.toString());
                //create category list
                jsonObject.getJSONArray("category");
                CategoryList categoryList = new Gson().fromJson(jsonObject.toString(), CategoryList.class);
                //get bottom Category
                CategoryCache.bottomCategories = categoryList.getCategories();
                // Sorted by ascending id, like the category list, but kept in its own cache field.
                Collections.sort(CategoryCache.bottomCategories, new Comparator<Category>() {
                    @Override
                    public int compare(Category c1, Category c2) {
                        return Long.compare(c1.getId(), c2.getId());
                    }
                });



            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Unlike the category task, this step does not show the no-internet panel when the list is
         * null.
         */
        @Override
        public void onPostExecute(Object result) {
            //Stop Loading
            loadingLayout.setVisibility(View.GONE);
            try {
                bottomCategoryAdapter = new BottomCategoryAdapter(getActivity(), CategoryCache.bottomCategories);
                bottomRecyclerView.setAdapter(bottomCategoryAdapter);
                // Stops the pull-to-refresh spinner once the bottom list has an adapter.
                refreshLayout.setRefreshing(false);
                // When the fetch failed, the list is null and this call throws; the catch below
                // absorbs it after the adapter is already set.
                Log.e("booaraysize", "" + CategoryCache.bottomCategories.size());
            }
            catch (Exception e){
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds filesDir, a separator and the zip_directory string, creates that directory if
     * missing, and returns it with a trailing separator so callers can append a file name
     * directly. Each call in onCreateView repeats the existence check.
     */
    public final String getZipDirectory(Context context) {
        StringBuilder appData = StringBuilderFactory.create(context.getFilesDir().getAbsolutePath()).append(File.separator).append(context.getResources().getString(R.string.zip_directory));
        File directory = new File(appData.toString());
        if (!directory.exists())
            directory.mkdirs();
        return directory.getAbsolutePath() + File.separator;
    }
}
