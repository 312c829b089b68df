/*
 * register and unregister do nothing, and createRequest always returns null. getDefault returns
 * SessionProvider.DEFAULT.
 */
package app.ads;

import android.os.Looper;

public final class SessionUtils {
  public static void register(SessionProvider sessionProvider) {
  }

  public static void unregister(SessionProvider sessionProvider) {
  }

  public static SessionRequest createRequest(
      SessionProvider sessionProvider, Looper looper, int sessionTransferType) {
    return null;
  }

  public static <T extends SessionType> SessionProvider<T> getDefault() {
    // The cast is unchecked, so the requested type parameter is not verified.
    return (SessionProvider<T>) SessionProvider.DEFAULT;
  }
}
