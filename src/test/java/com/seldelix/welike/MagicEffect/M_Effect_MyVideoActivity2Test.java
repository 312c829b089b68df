/*
 * The test puts two mp4 files and one text file into the Music_Magic folder and opens the
 * saved-videos screen. It waits until two rows are bound, then taps the first row. It checks that
 * the save screen is started with that video's path.
 */
package com.seldelix.welike.MagicEffect;

import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ads.EffectItemAdapter;
import app.ads.EffectLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The saved effect videos are listed, newest name first; a tap opens one in the save screen's share mode. */
@RunWith(RobolectricTestRunner.class)
public class M_Effect_MyVideoActivity2Test {

    @Test
    public void listsTheSavedVideosAndOpensOneToShare() throws Exception {
        File saved = new File(EffectLogger.basePath, "Music_Magic");
        saved.mkdirs();
        for (String name : new String[]{"Magic_1_a.mp4", "Magic_2_b.mp4", "notes.txt"}) {
            new File(saved, name).createNewFile();
        }

        M_Effect_MyVideoActivity2 activity = Robolectric.buildActivity(M_Effect_MyVideoActivity2.class).setup().get();
        // notes.txt is not listed, so two rows are expected.
        waitFor(() -> activity.adapter.getItemCount() == 2
                && activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        ((EffectItemAdapter.ItemViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0)).itemLayout.performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(M_Effect_SaveActivityMediaEncoder.class.getName(), share.getComponent().getClassName());
        // Row 0 is Magic_2_b, the later name, which confirms the reverse name order.
        assertEquals(new File(saved, "Magic_2_b.mp4").getPath(), share.getStringExtra("KEY_LINK_VIDEO"));
    }
}
