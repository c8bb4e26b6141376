package com.peldavo.thoughts_on_life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host here, Robolectric, as a phone's launcher would, and prints each
 * screen that it reaches. Not a test: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Sends the app's log lines to the console, among the printed screens.
        ShadowLog.stream = System.out;
        // The system creates the app's providers; Robolectric leaves that to its caller.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
        print(screen);
        // The 10-second load, then the app-open ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent next;
        // Stops at the first screen that starts nothing by itself. SplashActivity waits for a tap,
        // so the run ends there.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            print(screen);
            // Runs the new screen's posted work before asking what it started.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked; a class that is not an Activity fails later, in
            // buildActivity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
    }
}
