package app.ads;

import android.content.Context;

import com.seldelix.welike.Mbit.MbitMyApplication;

/** The application's context for code that has no context of its own at hand. */
public class AppContextHolder {

    /** Set by the first getApplicationContext() call once the application has started. */
    public static Context applicationContext;

    public static Context getApplicationContext() {
        if (applicationContext == null && MbitMyApplication.instance != null) {
            applicationContext = MbitMyApplication.instance.getApplicationContext();
        }
        return applicationContext;
    }
}
