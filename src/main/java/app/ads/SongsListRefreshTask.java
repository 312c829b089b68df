/*
 * Drives a refresh loop on the activity's handler that copies the activity's start and end times
 * into their text fields every 100 ms.
 */
package app.ads;

import com.seldelix.welike.Mbit.magicactivity.MbitSongsListActivity;

public class SongsListRefreshTask implements Runnable {
    public final MbitSongsListActivity activity;

    public SongsListRefreshTask(MbitSongsListActivity activity) {
        this.activity = activity;
    }

    // Updates the time fields that are not being edited, then reschedules itself.
    @Override
    public void run() {
        // Skipping a focused field keeps the user's typing from being overwritten, and storing the
        // displayed value avoids calling setText again when nothing changed.
        if (this.activity.startTime != this.activity.displayedStartTime && !this.activity.startTimeView.hasFocus()) {
            this.activity.startTimeView.setText(this.activity.formatTime(this.activity.startTime));
            this.activity.displayedStartTime = this.activity.startTime;
        }
        if (this.activity.endTime != this.activity.displayedEndTime && !this.activity.endTimeView.hasFocus()) {
            this.activity.endTimeView.setText(this.activity.formatTime(this.activity.endTime));
            this.activity.displayedEndTime = this.activity.endTime;
        }
        // Posts the activity's refreshRunnable rather than this object, so the loop repeats only
        // if that field refers to this task; nothing here ends the loop.
        this.activity.handler.postDelayed(this.activity.refreshRunnable, 100L);
    }
}
