// Stand-in for AndroidX's notification builder accessor: type only.
package app.ads;

public interface NotificationBuilder {
}
