/*
 * Exercises MyApplication.showAdIfAvailable and AppOpenManager. completed counts listener calls,
 * Ads log lines count loads, and "Will show ad." lines count shows. A call with no ad ready tells
 * the listener at once, and two such calls start only one load. Once the looper has delivered the
 * load, the next call shows the ad, and its listener waits for the dismissal, which also starts
 * the next load. NoAdUnitActivity makes loading fail, so the test can check that a failed load
 * does not block a later one.
 */
package com.peldavo.thoughts_on_life;

import static com.peldavo.thoughts_on_life.LoadActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;

import com.peldavo.thoughts_on_life.startmodule.SplashActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app-open ad managers: MyApplication's, through its showAdIfAvailable, and AppOpenManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** An activity whose app-open ad unit id is empty, so that loading the ad fails. */
    public static class NoAdUnitActivity extends Activity {
        /**
         * Created on the first call and then cached, so every later call returns the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                final Resources base = super.getResources();
                // Built from the base assets, metrics and configuration; only getString(int) is
                // overridden.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the app-open ad unit id comes back empty; any other id is read from
                        // the base resources.
                        return id == R.string.admob_open_ad ? "" : base.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    private MyApplication application;
    /**
     * JUnit creates a new instance for each test, so this starts at 0 in every test.
     */
    private int completed;
    private final MyApplication.OnShowAdCompleteListener listener = new MyApplication.OnShowAdCompleteListener() {
        @Override
        public void onShowAdComplete() {
            completed++;
        }
    };

    @Before
    public void setUp() {
        // The cast fails unless Robolectric created the app's own MyApplication.
        application = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static int loads() {
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void noAdTellsTheListenerAtOnceAndLoadsOnceThenShowsTheAdOnce() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Two calls before the looper runs: each tells the listener at once, but they start only
        // one load between them.
        application.showAdIfAvailable(activity, listener);
        application.showAdIfAvailable(activity, listener);
        assertEquals(2, completed);
        assertEquals(1, loads());

        // Idling delivers the loaded ad, so the third call shows it.
        shadowOf(Looper.getMainLooper()).idle();
        application.showAdIfAvailable(activity, listener);
        // Shown: the listener waits for the dismissal.
        assertEquals(2, completed);
        assertEquals(1, Collections.frequency(logs("AppOpenAdManager"), "Will show ad."));

        // Idling dismisses the ad: the third call's listener fires, a second load starts, and
        // nothing more is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, completed);
        // The dismissed ad is gone; the next one is loading.
        assertEquals(2, loads());
        assertEquals(1, Collections.frequency(logs("AppOpenAdManager"), "Will show ad."));
    }

    @Test
    public void aCallerWhileTheAdIsShowingIsToldAtOnce() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        application.showAdIfAvailable(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // This call shows the loaded ad and waits for its dismissal.
        application.showAdIfAvailable(activity, listener);

        // As LoadActivity after its delay, while the ad shown on coming to the foreground is up.
        application.showAdIfAvailable(activity, listener);
        // The first call completed at once and the call made while the ad is up completed at once;
        // the showing call has not yet.
        assertEquals(2, completed);
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissal completes the showing call, giving 3.
        assertEquals(3, completed);
    }

    @Test
    public void appOpenManagerLoadsAnAdForItsApplication() {
        AppOpenManager manager = new AppOpenManager(application);

        // fetchAd starts a load, and idling delivers it, after which the manager reports an ad.
        manager.fetchAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void failedLoadLetsTheNextCallLoadAgain() {
        Activity activity = Robolectric.buildActivity(NoAdUnitActivity.class).setup().get();

        // Each load fails, so no ad is ready: both calls complete without a show, and the second
        // call loads again, giving two loads.
        application.showAdIfAvailable(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        application.showAdIfAvailable(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, completed);
        assertEquals(2, loads());
        assertEquals(0, Collections.frequency(logs("AppOpenAdManager"), "Will show ad."));
    }
}
