/*
 * Shows a trim panel where the user picks where a fixed-length music clip starts, while the track
 * plays from the chosen point. onCreate checks the intent extras and the track duration first. It
 * must then call buildUi before buildTimeline, because the timeline is added into the cardContent
 * that buildUi creates, and it calls preparePlayer last. The RangeSeekbar listener keeps trimStart
 * equal to the left thumb, updates the time labels and seeks the MediaPlayer. The confirm button
 * returns trimStart, and onDestroy releases the player.
 */
package com.seldelix.welike.MagicEffect;

import app.ads.SlideshowFragment;
import app.ads.RangeSeekbarListener;
import app.ads.RangeSeekbar;
import app.ads.EffectViewFactory;
import app.ads.EncodeSettings;
import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.seldelix.welike.R;

/**
 * Lets the user choose a window of EncodeSettings.duration ms within a track. Returns start_trim
 * in ms, name_music and link_music with RESULT_OK.
 */
public class M_Effect_TrimMusicActicity extends Activity {


    /**
     * Raw display size; unlike M_Effect_MyVideoActivity2, width and height are not swapped here,
     * so they follow the current orientation.
     */
    public static int screenWidth;
    public static int screenHeight;
    public FrameLayout rootLayout, toolbar, panelTimeline, cardContent,namePanel;
    public MediaPlayer player;
    public ImageView confirmButton, cancelButton;
    public String linkMusic, nameMusic;
    /**
     * trimStart is the selected start in ms, sent back as start_trim; deviation is the position
     * playback seeks to once the player is prepared.
     */
    public int trimStart = 0, deviation;

    @Override
    public void onCreate(Bundle bundle) {
        // Any exception thrown while styling the status bar is printed and then ignored.
        try{
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#ffffff"));

        }catch (Exception e){

            e.printStackTrace();
        }
        super.onCreate(bundle);
        setContentView(R.layout.m_effect_activity_menu);
        linkMusic = getIntent().getStringExtra("link_music");
        nameMusic = getIntent().getStringExtra("name_music");
        // Both extras and a readable duration are required. Without them, the screen closes
        // before any layout or MediaPlayer work, so later methods treat them as non-null.
        if (linkMusic == null || nameMusic == null || getDuration(linkMusic) == 0) {
            Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        // Adds a full-screen black layer at 50% alpha; the card from buildUi is added after it and
        // so draws on top.
        final FrameLayout layout_home = EffectViewFactory.createOverlay(this, 0, 0, screenWidth, screenHeight);
        rootLayout.addView(layout_home);
        layout_home.setBackgroundColor(Color.BLACK);
        layout_home.setAlpha(0.5f);
        // Order matters: buildTimeline adds into cardContent, which is null until buildUi creates
        // it.
        buildUi();
        buildTimeline();
        preparePlayer();
    }

    /**
     * Splits ms into hours, minutes and seconds, padding only the seconds and showing hours only
     * when non-zero. Example: 3725000 gives 1 h, the remaining 125000 gives 2 min and the
     * remaining 5000 gives 5 s, so "1:2:05"; 65000 gives "1:05".
     */
    public static String formatTime(long millis) {
        int sec;
        int hour;
        int min;
        hour = (int) (millis / (1000 * 60 * 60));
        millis%=(1000 * 60 * 60);
        min = (int) (millis/ (1000 * 60));
        millis %= (1000 * 60);
        sec = (int) (millis/ 1000);
        return (hour > 0 ? hour + ":" : "") + min + ":" +(sec<10?"0":"")+ sec;
    }

    public void buildUi() {
        CardView cardView = new CardView(this);
        // The bottom card is 30% of the screen height; its toolbar takes the top 10% and the
        // timeline sits below it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.3));
        params.setMargins(0, 5, 0, 0);
        params.gravity = (Gravity.BOTTOM | Gravity.CENTER);
        cardView.setLayoutParams(params);
        rootLayout.addView(cardView);
        cardView.setRadius((int) (screenWidth * 0.05));
        cardContent = EffectViewFactory.createFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.3));
        cardContent.setBackgroundColor(Color.BLACK);
        cardView.addView(cardContent);
        toolbar = EffectViewFactory.createFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.1));
        cardContent.addView(toolbar);
        cancelButton = new ImageView(this);
        // Both buttons are sized from SlideshowFragment's static screenHeight, not this
        // activity's, so their size depends on that value having been set before this screen
        // opens.
        FrameLayout.LayoutParams paramsExit = new FrameLayout.LayoutParams((int) (SlideshowFragment.screenHeight * 0.04), (int) (SlideshowFragment.screenHeight * 0.04));
        paramsExit.leftMargin = (int) (screenWidth * 0.03);
        paramsExit.gravity = (Gravity.LEFT | Gravity.CENTER);
        cancelButton.setLayoutParams(paramsExit);
        toolbar.addView(cancelButton);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_cancel.png")).into(cancelButton);
        // Cancel finishes without setResult, so the caller gets RESULT_CANCELED and no extras.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmButton = new ImageView(this);
        FrameLayout.LayoutParams paramsDone = new FrameLayout.LayoutParams((int) (SlideshowFragment.screenHeight * 0.06), (int) (SlideshowFragment.screenHeight * 0.06));
        paramsDone.rightMargin = (int)(screenWidth * 0.03);
        paramsDone.gravity = (Gravity.RIGHT | Gravity.CENTER);
        confirmButton.setLayoutParams(paramsDone);
        toolbar.addView(confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trimStart starts at the centred selection and follows each range change.
                Intent result = new Intent();
                result.putExtra("start_trim", trimStart);
                result.putExtra("name_music", nameMusic);
                result.putExtra("link_music", linkMusic);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_cofirm.png")).into(confirmButton);
        final TextView textTitle = new TextView(this);
        FrameLayout.LayoutParams paramsP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsP.gravity = Gravity.CENTER;
        textTitle.setLayoutParams(paramsP);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textTitle.setTypeface(textTitle.getTypeface(), Typeface.BOLD);
        textTitle.setTextColor(Color.parseColor("#ffffff"));
        toolbar.addView(textTitle);
        textTitle.setText("Trim");
    }

    public void buildTimeline() {

        namePanel = EffectViewFactory.createOverlay(this, 0, 0, screenWidth, (int) (screenHeight * 0.05));
        cardContent.addView(namePanel);
        final TextView nameText = new TextView(this);
        FrameLayout.LayoutParams paramsT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsT.gravity = (Gravity.CENTER);
        nameText.setLayoutParams(paramsT);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameText.setTextColor(Color.parseColor("#ffffff"));
        namePanel.addView(nameText);
        nameText.setGravity(Gravity.CENTER);
        // nameMusic is non-null because onCreate checked it. Names over 30 characters become their
        // first 29 plus "..", e.g. a 40-character name shows as 31 characters.
        String n = nameMusic;
        if (n.length() > 30) {
            n = n.substring(0, 29) + "..";
        }
        nameText.setText(n);

        // The timeline panel starts at 10% of the screen height, right under the toolbar, and is
        // 15% tall.
        panelTimeline = EffectViewFactory.createFrameLayout(this, 0, (int) (screenHeight * 0.1), screenWidth, (int) (screenHeight * 0.15));

        cardContent.addView(panelTimeline);

        // The duration is read from the file again; onCreate has already closed the screen when
        // this read gave 0.
        int duration = getDuration(linkMusic);

        // initial selection is centred in the track
        int startValue = (duration - EncodeSettings.duration) / 2 - 1;
        // Centring example: duration 60000 and an effect of 15000 give 22499, so the selection is
        // 22499 to 37499. Tracks no more than 1 ms longer than the effect clamp to 0.
        if (startValue < 0) {
            startValue = 0;
        }
        trimStart = startValue;

        RangeSeekbar seekbarTimeline;

        final TextView startText;
        final TextView endText;

        seekbarTimeline = new RangeSeekbar(this);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = (Gravity.CENTER);
        seekbarTimeline.setLayoutParams(params2);
        seekbarTimeline.setMinValue(0.0f);
        // The bar covers the whole track in ms, so thumb values serve directly as seek positions
        // and as start_trim.
        seekbarTimeline.setMaxValue((float) duration);
        seekbarTimeline.setSelectedMinValue((float) startValue);
        seekbarTimeline.setSelectedMaxValue((float) (startValue + EncodeSettings.duration));
        seekbarTimeline.setTrackColor(Color.parseColor("#5d5d5d"));
        seekbarTimeline.setBarColor(Color.parseColor("#6E78F7"));
        seekbarTimeline.setLeftThumbColor(Color.parseColor("#6E78F7"));
        seekbarTimeline.setRightThumbColor(Color.parseColor("#6E78F7"));
        seekbarTimeline.setLeftTextColor(Color.parseColor("#ffffff"));
        seekbarTimeline.setRightTextColor(Color.parseColor("#ffffff"));
        seekbarTimeline.setStepCount(2);
        seekbarTimeline.setStep((float) EncodeSettings.duration);
        seekbarTimeline.apply();
        panelTimeline.addView(seekbarTimeline);

        startText = new TextView(this);
        FrameLayout.LayoutParams paramsLeftT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsLeftT.gravity = (Gravity.LEFT | Gravity.CENTER);
        paramsLeftT.leftMargin = (int) (SlideshowFragment.screenWidth * 0.04);
        paramsLeftT.topMargin = (int) (SlideshowFragment.screenHeight * 0.03);
        startText.setLayoutParams(paramsLeftT);
        startText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        startText.setTypeface(startText.getTypeface(), Typeface.BOLD);
        startText.setTextColor(Color.parseColor("#ffffff"));
        panelTimeline.addView(startText);
        // The first labels show the raw ms numbers; formatTime is used only from the first range
        // change on.
        startText.setText("" + startValue);


        endText = new TextView(this);
        FrameLayout.LayoutParams paramsRightT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsRightT.gravity = (Gravity.RIGHT | Gravity.CENTER);
        paramsRightT.rightMargin = (int) (SlideshowFragment.screenWidth * 0.04);
        paramsRightT.topMargin = (int) (SlideshowFragment.screenHeight * 0.03);
        endText.setLayoutParams(paramsRightT);
        endText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        endText.setTypeface(endText.getTypeface(), Typeface.BOLD);
        endText.setTextColor(Color.parseColor("#ffffff"));
        panelTimeline.addView(endText);
        endText.setText("" + (startValue + EncodeSettings.duration));


        // Each change sets trimStart from the left thumb, relabels both ends with formatTime and
        // moves playback to the new start. Any exception thrown here is swallowed.
        seekbarTimeline.setOnRangeSeekbarChangeListener(new RangeSeekbarListener() {
            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {

                try {
                    trimStart = minValue.intValue();
                    startText.setText(formatTime(minValue.intValue()));
                    endText.setText(formatTime(maxValue.intValue()));
                    player.seekTo(minValue.intValue());
                    // Setting the listener on each change replaces the previous one; playback
                    // restarts only when the seek finishes, not at once.
                    player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            player.start();
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns milliseconds, or 0 if the file cannot be opened or has no duration key.
     */
    public int getDuration(String linkMusic) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(linkMusic);
            // extractMetadata gives null when the key is missing; parseInt then throws, and the
            // catch returns 0, the value that onCreate rejects.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            // Release runs on every path; an exception from release itself is ignored, so the
            // duration or 0 is still returned.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    public void preparePlayer() {
        // Same centring formula as buildTimeline, so playback begins where the first selection
        // starts, clamped to 0 for short tracks.
        deviation =(getDuration(linkMusic)  -  EncodeSettings.duration )/2-1;
        if (deviation < 0) {
            deviation = 0;
        }
        // Reads the same link_music extra that onCreate stored in linkMusic.
        String path = getIntent().getStringExtra("link_music");
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare blocks until the file is ready; any failure here or in setDataSource is
            // swallowed.
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.seekTo(deviation);
                    player.start();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Stops, releases and then clears the field, so later calls skip the block; exceptions from
     * stop or release are ignored.
     */
    public void releasePlayer() {
        if (player != null) {
            try{

                player.stop();
                player.release();
                player = null;
            }catch (Exception e){}
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy, so audio stops when the screen is
        // destroyed.
        releasePlayer();
        super.onDestroy();
    }






}
