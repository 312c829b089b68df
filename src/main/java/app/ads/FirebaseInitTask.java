/*
 * When run, loads config keys for the context. Then, if the analytics flag is on and the Firebase
 * Analytics class can be loaded, it initializes analytics with the measurement client's analytics
 * object.
 */
package app.ads;

import android.content.Context;

public final class FirebaseInitTask implements Runnable {
    public final Context context;

    public FirebaseInitTask(AnalyticsInitializer initializer, Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // Runs before the flag lookup below, which reads ConfigKeys.firebaseAnalyticsFlag.
        ConfigKeys.initialize(context);
        if (AppComponents.instance.flags.get(ConfigKeys.firebaseAnalyticsFlag).booleanValue()) {
            boolean hasFirebaseAnalytics = false;
            try {
                // Probing by name avoids linking against the class, so an absent library ends in
                // the catch instead of a crash.
                context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");
                hasFirebaseAnalytics = true;
            } catch (ClassNotFoundException e) {
                // Firebase Analytics is not part of the app.
            }
            if (hasFirebaseAnalytics) {
                AnalyticsInitializer.initialize(context, MeasurementClient.getInstance(context, null, null, null, null).analytics);
            }
        }
    }
}
