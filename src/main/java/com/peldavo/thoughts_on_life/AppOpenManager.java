package com.peldavo.thoughts_on_life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.lifecycle.LifecycleObserver;

import java.util.Date;

import q3.f_2;
import q3.l_2;
import q3.m_2;

/**
 * Holds at most one loaded ad and shows it on the most recently started or resumed activity. The
 * ad expires four hours after loading.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private MyApplication myApplication;
    /**
     * Static, so the flag is shared by every instance of this class.
     */
    private static boolean isShowingAd = false;

    private s3.a_2 appOpenAd;
    private Activity currentActivity;
    private long loadTime;
    private s3.a_2.a_3 loadCallback;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // Nothing marks a load as in progress, so repeated calls before a load completes each
        // start a request. Whichever b() runs last sets appOpenAd.
        loadCallback =
                new s3.a_2.a_3() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void b(s3.a_2 ad) {
                        appOpenAd = ad;
                        // isAdAvailable measures its four-hour window from this stamp.
                        loadTime = (new Date()).getTime();
                        System.out.println("OPEN SUCCESS");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void a(m_2 loadAdError) {
                        System.out.println("OPEN FAILED "+loadAdError.f());
                    }
                };
        f_2 request = createAdRequest();
        s3.a_2.a(myApplication,
                myApplication.getString(R.string.admob_open_ad), request,
                1, loadCallback);
    }


    /** Utility method to check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example: numHours=4 gives 14,400,000 ms.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Creates the ad request. */
    private f_2 createAdRequest() {
        return new f_2.a_2().c();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            l_2 fullScreenContentCallback =
                    new l_2() {
                        @Override
                        public void b() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }


                        @Override
                        public void c(q3.a_2 adError) {
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void e() {
                            // isShowingAd becomes true only here, not when c(...) is called. A
                            // second showAdIfAvailable before e() runs passes the check.
                            isShowingAd = true;

                        }
                    };
            appOpenAd.b(fullScreenContentCallback);
            // currentActivity is cleared when that activity is destroyed, so it can be null here.
            appOpenAd.c(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // fetchAd returns early if an unexpired ad is already held.
            fetchAd();
        }
    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {

        currentActivity = activity;


    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
