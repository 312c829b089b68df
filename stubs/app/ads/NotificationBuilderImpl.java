// Stand-in for AndroidX NotificationCompatBuilder: holds the platform builder a style applies to.
package app.ads;

import android.app.Notification;

public class NotificationBuilderImpl implements NotificationBuilder {
    public Notification.Builder builder;
}
