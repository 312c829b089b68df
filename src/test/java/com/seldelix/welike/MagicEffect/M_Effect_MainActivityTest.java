/*
 * The test opens the editor with its photos and checks the preview mp4 that ffmpeg makes from the
 * effect's own music. It then hands the editor a trimmed song through onActivityResult and waits
 * for the re-encode that swaps the audio. Both outputs are probed for audio codec and length.
 */
package com.seldelix.welike.MagicEffect;

import static com.seldelix.welike.TestSupport.duration;
import static com.seldelix.welike.TestSupport.ffmpeg;
import static com.seldelix.welike.TestSupport.openEditorWithPhotos;
import static com.seldelix.welike.TestSupport.probe;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import app.ads.ActivityTransitionHelper;
import app.ads.EffectLogger;
import app.ads.ProgressInfo;

import com.arthenica.mobileffmpeg.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** With an effect in place, two photos and a music file, the editor's preview mp4 is made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class M_Effect_MainActivityTest {

    @Test
    public void previewIsTheEffectCutToItsLengthWithItsMusicThenTheChosenOne() throws Exception {
        M_Effect_MainActivity editor = openEditorWithPhotos();
        Config.statisticsCallbackFunction.onProgress(new ProgressInfo(1000, 30)); // an ffmpeg progress report is taken
        // The first preview is add_audio.mp4 in the work dir, with mp3 audio and the effect's 1 s
        // length.
        String preview = EffectLogger.getWorkDir() + "/add_audio.mp4";
        assertEquals(preview, editor.encodedVideoPath);
        assertEquals("mp3", probe(preview, "stream=codec_name", "a"));
        assertEquals(1.0, duration(preview), 0.15);
        // The shared progress dialog is cleared once the encode is done.
        assertNull(ActivityTransitionHelper.progressDialog);

        String song = EffectLogger.basePath + "/music_trim_temp/new_trim_audio.aac";
        // ffmpeg's lavfi sine source writes a 2 s, 880 Hz tone into an .aac file at the path the
        // editor expects.
        ffmpeg("-f", "lavfi", "-i", "sine=f=880:d=2", song);
        // Request code 304 with new_music and name_music extras is what the editor reads as a
        // picked song.
        editor.onActivityResult(304, Activity.RESULT_OK,
                new Intent().putExtra("new_music", song).putExtra("name_music", "new_trim_audio.aac"));
        String withSong = EffectLogger.getWorkDir() + "/new_audio.mp4";
        waitFor(() -> withSong.equals(editor.encodedVideoPath));
        assertEquals("aac", probe(withSong, "stream=codec_name", "a"));
        // The 2 s song is still cut to the video's 1 s.
        assertEquals(1.0, duration(withSong), 0.15);
        assertEquals("new_trim_audio.aac", editor.musicNameView.getText().toString());
    }
}
