// Stand-in for AndroidX NotificationCompat.Style (its fields are not reachable from here): the texts a
// style shows, applied to a notification builder.
package app.ads;

public abstract class NotificationStyle {
    public CharSequence contentTitle;
    public CharSequence summaryText;
    public boolean showSummary;

    /** Applies the style to the platform builder behind builder. */
    public void apply(NotificationBuilder builder) {
    }
}
