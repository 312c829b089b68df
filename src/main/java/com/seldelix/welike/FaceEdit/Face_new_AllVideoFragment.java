/*
 * Shows a list of face templates fetched from the server and downloads the chosen one as a zip.
 * onCreateView checks the network and either starts loadFaceThumbs or shows the retry panel, whose
 * button repeats the same check; it also builds the loading dialog and the click listener that the
 * list uses. loadFaceThumbs fills the static faceList and thumbAdapter on the main thread from the
 * OkHttp callback. A tap on an item's image or apply button runs ZipDownloadTask, which saves the
 * zip to external storage, records its path and name in ZipPaths and, on success, opens
 * Face_new_ChooseActivity.
 */
package com.seldelix.welike.FaceEdit;

import app.ads.AdShowManager;
import okhttp3.Call;
import okhttp3.Callback;
import app.ads.FaceClickListener;
import app.ads.FaceItem;
import app.ads.FaceThumbAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.ads.LayoutHolder;
import app.ads.ZipPaths;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;
import com.seldelix.welike.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Face_new_AllVideoFragment extends Fragment {


    public RecyclerView videoRecycler;
    /**
     * Static, so the list and adapter outlive this fragment; onResume refreshes an adapter from an
     * earlier load, and the click listener indexes faceList by adapter position.
     */
    public static ArrayList<FaceItem> faceList = new ArrayList<>();
    public static FaceThumbAdapter thumbAdapter;
    public LinearLayout noInternetLayout;
    public TextView netMessageText;
    public Button retryButton;
    public FaceClickListener faceClickListener;


    public Dialog loadingDialog;

    public Face_new_AllVideoFragment() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the refresh is ignored.
        try {
            if (thumbAdapter != null)
                thumbAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_all_video, container, false);
        // permitAll lifts the StrictMode limits for this thread, including network and disk access
        // on the main thread.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        this.retryButton = view.findViewById(R.id.btnretryface);
        this.netMessageText = view.findViewById(R.id.txtnetmsg);
        this.videoRecycler = view.findViewById(R.id.recycleVideo);
        noInternetLayout = view.findViewById(R.id.nointernet);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        this.videoRecycler.setLayoutManager(linearLayoutManager);


        // With a network, the request starts and the retry panel is hidden; without one, only the
        // panel shows until the retry button is pressed.
        if (AdShowManager.isNetworkAvailable(getContext())) {
            loadFaceThumbs();
            retryButton.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            netMessageText.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            netMessageText.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        this.retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Face_new_AllVideoFragment.this.getActivity(), R.anim.bouncetouch));
                try {
                    if (AdShowManager.isNetworkAvailable(getContext())) {
                        loadFaceThumbs();
                        retryButton.setVisibility(View.GONE);
                        netMessageText.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.GONE);
                    } else {
                        retryButton.setVisibility(View.VISIBLE);
                        netMessageText.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });




        // The background is made transparent and the dim behind it removed, so only the dialog's
        // own layout shows over the screen.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.setContentView(R.layout.dialog_face_loadingdownface);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        LinearLayout llNative = loadingDialog.findViewById(R.id.llNative);
        AdShowManager.loadFacebookNative(getActivity(), llNative);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height is the screen height minus the LayoutHolder.container height when that view
        // exists; for example 1920 minus 150 gives 1770 pixels.
        int dynamicDialogHeight = displayMetrics.heightPixels;
        if (LayoutHolder.container != null) {
            dynamicDialogHeight -= LayoutHolder.container.getHeight();
        }
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dynamicDialogHeight);

        // Not cancelable, so onPostExecute is what closes it.
        loadingDialog.setCancelable(false);


        // Set after the first request is enqueued; the response handler reads it when its runnable
        // runs on the main thread and builds the adapter.
        this.faceClickListener = new FaceClickListener() {
            public void onFaceClick(View view, int position) {
                if (view.getId() == R.id.mainimage || view.getId() == R.id.btnapply) {

                    FaceItem faceItem = Face_new_AllVideoFragment.faceList.get(position);
                    new ZipDownloadTask().execute(faceItem.getUrl());

                }

            }
        };


        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    /**
     * Returns null at once; the list arrives later through the callback.
     */
    public Void loadFaceThumbs() {
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(GetMainUrlFaceThumb());
        httpRequestBuilder.get();

        Call newCall = new OkHttpClient().newCall(httpRequestBuilder.build());
        newCall.enqueue(new Callback() {
            // The server's answer is a JSON array of templates; the list and the adapter are
            // filled on the main thread. With no answer the retry panel shows.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<FaceItem> items;
                try {
                    // If the body does not parse as a list of FaceItem, Gson throws a
                    // RuntimeException, and the code turns it into the failure path.
                    items = new Gson().fromJson(response.body().string(), new TypeToken<List<FaceItem>>() {}.getType());
                } catch (RuntimeException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                // getActivity is null once the fragment is detached, and then the UI is left
                // alone.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        faceList.clear();
                        faceList.addAll(items);
                        // Each successful load builds a new adapter over the same static faceList.
                        thumbAdapter = new FaceThumbAdapter(getActivity(), faceList, faceClickListener);
                        videoRecycler.setAdapter(thumbAdapter);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        retryButton.setVisibility(View.VISIBLE);
                        netMessageText.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

        });

        return null;

    }

    public class ZipDownloadTask extends AsyncTask<String, String, String> {

        public ZipDownloadTask() {

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // f_url[0] is the item URL with no extension; .zip is added for the request, and
                // the last path segment becomes the file and folder name. A URL ending in
                // /faces/smile saves to Android/smile.zip under external storage.
                URL url = new URL(f_url[0] + ".zip");
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();

                String fname = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                String filepath = Environment.getExternalStorageDirectory() + "/Android/" + fname + ".zip";
                ZipPaths.folderName = fname;
                File file = new File(filepath);
                if (file.exists())
                    file.delete();
                // ZipPaths is set before the transfer, so it holds this path and name even when
                // the download later fails.
                ZipPaths.zipPath = filepath;
                Log.d("apapapa", ZipPaths.zipPath);
                // download the file; both streams are closed when the block ends, also on failure
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(filepath)) {

                    byte data[] = new byte[1024];

                    long total = 0;
                    // The percent is computed in long arithmetic, for example 5120 of 20480 bytes
                    // gives 25; getContentLength returns -1 when the server gives no length, which
                    // makes the value negative.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();
                }
                return filepath;

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e));
            }

            // null tells onPostExecute that the download failed
            return null;
        }



        /**
         * Before starting background thread
         * Show the loading dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog opens on the main thread before doInBackground starts.
            if (loadingDialog != null) {
                loadingDialog.show();
            }

        }

        /**
         * After completing background task: the choose screen opens only for a downloaded file,
         * and only while the fragment still has its screen.
         **/
        @Override
        protected void onPostExecute(String file_url) {

            // The dialog closes before the attachment check, so it does not stay up when the
            // fragment is gone.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            if (getActivity() == null) return;
            if (file_url == null) {
                Toast.makeText(getActivity(), "Can't download", Toast.LENGTH_SHORT).show();
                return;
            }
            Face_new_AllVideoFragment.this.getActivity().startActivity(new Intent(getContext(), Face_new_ChooseActivity.class));
            // Called right after the choose screen has been started.
            AdShowManager.showInterstitial();

        }

    }

    /**
     * The list endpoint is the base URL from M_Effect_AppConst.GetBASEURL() with face/list
     * appended.
     */
    public static String GetMainUrlFaceThumb() { return M_Effect_AppConst.GetBASEURL() + "face/list"; }


}
