/*
 * Acts only when the animation ends, so the dialog stays on screen while its closing animation
 * plays.
 */
package app.ads;

import android.view.animation.Animation;

import com.seldelix.welike.Mbit.magicactivity.MbitDrawerActivity;

/**
 * Ends the exit dialog's closing animation: the shrunken dialog is dismissed.
 */
public class DialogDismissListener implements Animation.AnimationListener {
    private final MbitDrawerActivity activity;

    public DialogDismissListener(MbitDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The dialog is read from the activity at the end, so alertDialog must still be set then.
        activity.alertDialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
