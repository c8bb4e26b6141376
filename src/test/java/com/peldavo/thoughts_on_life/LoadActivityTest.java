/*
 * Checks LoadActivity's start-up. After a 10-second wait it opens SplashActivity and finishes.
 * When the app's own application class is used, an app-open ad is loaded on coming to the
 * foreground and shown before the splash screen. With a plain Application it skips the ad flow.
 * The tests move the main looper forward with idleFor and read log lines under the Ads and
 * AppOpenAdManager tags.
 */
package com.peldavo.thoughts_on_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.peldavo.thoughts_on_life.startmodule.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    /**
     * Gives each message under the tag in logged order, for containsAll and frequency checks;
     * MyApplicationTest imports it too.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Checks the target of the started intent and that the load screen is finishing, so it does
     * not stay under the splash screen.
     */
    private static void assertOpenedSplash(LoadActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startShowsTheAdLoadedInTheForegroundThenOpensSplash() {
        // Robolectric does not create providers itself; this one reports to the app that the
        // process has come to the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();

        // Nine seconds is short of the 10-second wait, so no next activity may have been started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Coming to the foreground loaded an ad; the screen waits for the 10 seconds.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The last second crosses the 10-second mark; within this idle the ad is shown and
        // dismissed, and the splash screen is then opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logs("AppOpenAdManager").containsAll(List.of(
                "Will show ad.", "onAdShowedFullScreenContent.", "onAdDismissedFullScreenContent.")));
        assertOpenedSplash(activity);
    }

    @Test
    @Config(application = Application.class)
    public void otherApplicationMovesOnWithoutTheAdFlow() {
        // With the plain Application no AppOpenAdManager line is logged, yet the 10-second wait
        // still ends in SplashActivity.
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(logs("AppOpenAdManager").isEmpty());
        assertOpenedSplash(activity);
    }
}
