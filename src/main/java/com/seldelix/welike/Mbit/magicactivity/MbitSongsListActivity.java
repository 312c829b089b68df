package com.seldelix.welike.Mbit.magicactivity;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.ads.SongsListRefreshTask;

/**
 * The song list's time range: SongsListRefreshTask copies the chosen start and end times (ms) into
 * the two time fields every 100 ms.
 */
public class MbitSongsListActivity extends AppCompatActivity {
    public long startTime;
    public long displayedStartTime;
    public long endTime;
    public long displayedEndTime;
    public TextView startTimeView;
    public TextView endTimeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = new SongsListRefreshTask(this);

    /** Formats milliseconds as minutes and seconds, e.g. 83000 as "01:23". */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
