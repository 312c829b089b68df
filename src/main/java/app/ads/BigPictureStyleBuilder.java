/*
 * Applies a big-picture notification style to a builder, setting the inherited content title and
 * the picture, and adding the large icon and summary text only when their flags are set.
 */
package app.ads;

import android.app.Notification;
import android.graphics.Bitmap;

public class BigPictureStyleBuilder extends NotificationStyle {
    public Bitmap bigPicture;
    public Bitmap largeIcon;
    public boolean showLargeIcon;

    @Override
    public void apply(NotificationBuilder builder) {
        // The builder must be a NotificationBuilderImpl; any other NotificationBuilder makes this
        // cast throw ClassCastException.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(((NotificationBuilderImpl) builder).builder).setBigContentTitle(contentTitle).bigPicture(this.bigPicture);
        if (this.showLargeIcon) {
            style.bigLargeIcon(this.largeIcon);
        }


        if (this.showSummary) {
            style.setSummaryText(summaryText);
        }
    }

    public BigPictureStyleBuilder setBigPicture(Bitmap b) {
        this.bigPicture = b;
        return this;
    }
}
