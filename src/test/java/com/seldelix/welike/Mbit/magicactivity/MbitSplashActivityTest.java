/*
 * Boots the app the way a launcher would. Robolectric creates MbitMyApplication, the process
 * lifecycle provider is set up, and the launcher activity resolved from the package manager is
 * built with its launch intent. The main looper then runs one second at a time for 20 s, and every
 * started intent is collected. Exactly one must open MbitDrawerActivity, which is then built and
 * must show booFragment. The second test presets the splash's static flags and uses reflection to
 * put a RemoteConfigClient whose fetch fails into its instance field. It checks that the splash
 * still opens the drawer within 11 s.
 */
package com.seldelix.welike.Mbit.magicactivity;

import static com.seldelix.welike.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.seldelix.welike.Mbit.MbitMyApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.internal.core.common.RemoteConfigClient;
import app.internal.core.common.RemoteConfigResult;
import server.ContentServer;

/**
 * The app starts as Android starts it (Application, then the launcher activity) against the
 * Firebase/ads stand-ins, and the splash ends by opening the home screen once. It is also the
 * README's start command: it prints the screen the splash ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class MbitSplashActivityTest {

    /**
     * Stops the server so the next test can bind its port.
     */
    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void launcherSplashOpensDrawerOnce() throws Exception {
        startServer();
        // Setting up this provider lets ProcessLifecycleOwner follow the activities. The check for
        // RESUMED below depends on it.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.seldelix.welike.lifecycle-process");
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that the application Robolectric made is the one held in
        // MbitMyApplication.instance.
        assertSame(app, MbitMyApplication.instance);
        // A fresh process: no fetch done, nothing pending (statics outlive a test).
        MbitSplashActivity.remoteFetched = false;
        MbitSplashActivity.finishPending = false;

        // Resolving the activity from the launch intent tests what the manifest declares, rather
        // than a hard-coded class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());

        // Past every timer of the splash (the longest is 10 s).
        List<Intent> started = new ArrayList<>();
        // All queued intents are drained each second, so a second start of the drawer would raise
        // the count above 1.
        for (int second = 0; second < 20; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
        }
        assertEquals(1, started.size());
        assertEquals(MbitDrawerActivity.class.getName(), started.get(0).getComponent().getClassName());

        // The drawer is built with the splash's intent, so it receives the same extras.
        MbitDrawerActivity home = Robolectric.buildActivity(MbitDrawerActivity.class, started.get(0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home.booFragment, home.currentFragment);
        assertFalse(home.booFragment.isHidden());
        // Prints the start chain, for example "MbitMyApplication -> MbitSplashActivity ->
        // MbitDrawerActivity".
        System.out.println("App start: " + app.getClass().getSimpleName() + " -> "
                + splash.getClass().getSimpleName() + " -> " + home.getClass().getSimpleName());
    }

    @Test
    public void splashCreatedAgainOpensDrawerWhenFetchFails() throws Exception {
        // An earlier splash in this process left its flags set; now the device is offline.
        MbitSplashActivity.remoteFetched = true;
        MbitSplashActivity.finishPending = true;
        // The private static field is replaced so that the splash's fetch goes to the client
        // below.
        Field instance = RemoteConfigClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new RemoteConfigClient() {
            @Override
            public RemoteConfigResult<Boolean> fetchAndActivate() {
                // A result with a null value and an IOException, the form this client returns for
                // a failed fetch.
                return new RemoteConfigResult<>(null, new IOException("offline"));
            }
        });
        try {
            Activity splash = Robolectric.setupActivity(MbitSplashActivity.class);
            // 11 s is past the longest splash timer of 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // A missing intent is compared as null, so the failure message shows null rather than
            // a NullPointerException.
            assertEquals(MbitDrawerActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        } finally {
            // The field is reset in finally so that the failing client does not outlive this test,
            // even when an assertion fails.
            instance.set(null, null);
        }
    }
}
