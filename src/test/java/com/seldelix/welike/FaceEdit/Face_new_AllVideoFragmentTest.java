package com.seldelix.welike.FaceEdit;

import static com.seldelix.welike.TestSupport.duration;
import static com.seldelix.welike.TestSupport.freshFileProvider;
import static com.seldelix.welike.TestSupport.host;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.photo;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ZipPaths;
import com.seldelix.welike.R;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/** J13: the Face tab (hosted as the drawer hosts it) through download, photo choice, ffmpeg and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Face_new_AllVideoFragmentTest {

    private File androidDir;

    @Before
    public void setUp() throws Exception {
        // A device's external storage always has its Android folder.
        androidDir = new File(Environment.getExternalStorageDirectory(), "Android");
        androidDir.mkdirs();
        startServer();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void templateDownloadedPhotoChosenVideoMadeAndShared() throws Exception {
        freshFileProvider();
        Face_new_AllVideoFragment fragment = new Face_new_AllVideoFragment();
        host(fragment);
        final RecyclerView list = fragment.getView().findViewById(R.id.recycleVideo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Smile", Face_new_AllVideoFragment.faceList.get(0).getName());

        // Apply on the first template: the zip is downloaded, then the choose screen opens.
        layout(list, 1080);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnapply).performClick();
        Activity host = fragment.getActivity();
        Intent choose = waitForStart(host);
        assertEquals(Face_new_ChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(new File(androidDir, "smile.zip").getPath(), ZipPaths.zipPath);
        assertTrue(new File(ZipPaths.zipPath).length() > 1000);

        // The choose screen asks for an image and hands the chosen photo to the create screen.
        Face_new_ChooseActivity chooser = Robolectric.buildActivity(Face_new_ChooseActivity.class, choose).setup().get();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File me = photo(Environment.getExternalStorageDirectory(), "me.jpg", "200x240");
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(me)));
        Intent create = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Face_new_CreateActivity.class.getName(), create.getComponent().getClassName());

        // The create screen unzips the template and makes the video with ffmpeg.
        Face_new_CreateActivity maker = Robolectric.buildActivity(Face_new_CreateActivity.class, create).setup().get();
        final File infor = new File(androidDir, ".tempfold/smile/smile/infor.txt");
        for (int i = 0; i < 600 && !infor.exists(); i++) {
            Thread.sleep(50); // real time only: the screen looks for infor.txt once, 1 s after onCreate
        }
        assertTrue(new File(infor.getParentFile(), "theme.mp4").exists());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        final File out = new File(Environment.getExternalStorageDirectory() + "/Android/output_temp/");
        waitFor(() -> !ZipPaths.isEncoding && out.list() != null && out.list().length == 1);
        File video = out.listFiles()[0];
        assertEquals("mp4", Face_new_ChooseActivity.getExtension(video.getPath()));
        assertEquals(View.VISIBLE, maker.findViewById(R.id.mainlayout).getVisibility());
        assertEquals(2.0, duration(video.getPath()), 0.1);

        maker.findViewById(R.id.imgShareAll).performClick();
        Intent share = shadowOf(maker).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void serverDownShowsRetryPanel() throws Exception {
        ContentServer.stop();
        Face_new_AllVideoFragment fragment = new Face_new_AllVideoFragment();
        host(fragment);
        waitFor(() -> fragment.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.retryButton.getVisibility());
    }
}
