package app.ads;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Turns a class's operations off, for the rest of the process, once one of them has thrown. */
public final class CrashGuard {
    private static final Set<Class<?>> crashing = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private CrashGuard() {
    }

    public static boolean isCrashing(Class<?> cls) {
        return crashing.contains(cls);
    }

    /** Marks cls as crashing and logs what it threw. */
    public static void handleThrowable(Throwable thrown, Class<?> cls) {
        crashing.add(cls);
        Log.e("CrashGuard", cls.getName() + " threw and is turned off", thrown);
    }
}
