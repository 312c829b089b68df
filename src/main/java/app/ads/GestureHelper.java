/*
 * Wraps a platform GestureDetector behind the TouchEventHandler interface, so callers pass
 * MotionEvents through impl and learn whether the detector consumed them.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHelper {
    public final TouchEventHandler impl;

    public GestureHelper(Context context, GestureDetector.OnGestureListener onGestureListener) {
        // With a null handler, GestureDetector uses the calling thread's Looper, so the helper
        // must be built on a thread that has one, such as the main thread.
        this.impl = new PlatformGestureDetector(context, onGestureListener, null);
    }

    public static class PlatformGestureDetector implements TouchEventHandler {
        public final GestureDetector detector;

        public PlatformGestureDetector(Context context, GestureDetector.OnGestureListener onGestureListener, Handler handler) {
            this.detector = new GestureDetector(context, onGestureListener, handler);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return this.detector.onTouchEvent(motionEvent);
        }
    }

    public interface TouchEventHandler {
        boolean onTouchEvent(MotionEvent motionEvent);
    }
}
