package com.peldavo.thoughts_on_life;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Tracks started activities and listens for the process coming to the foreground through
 * ProcessLifecycleOwner. Ad loading and showing are delegated to AppOpenAdManager.
 */
public class MyApplication extends Application
    implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  
  private AppOpenAdManager appOpenAdManager;
  private Activity currentActivity;

  /** Shows the app open ad if available and notifies the listener when the ad flow completes. */
  public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
    appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Registered in onCreate so currentActivity is set before activities start.
    this.registerActivityLifecycleCallbacks(this);

    MobileAds.initialize(
        this,
        new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    appOpenAdManager = new MyApplication.AppOpenAdManager();
  }

  /** ActivityLifecycleCallback methods. */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  protected void onMoveToForeground() {
    // Show the ad (if available) when the app moves to foreground.
    appOpenAdManager.showAdIfAvailable(currentActivity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Only track the started activity while no app open ad is showing.
    if (!appOpenAdManager.isShowingAd) {
      currentActivity = activity;
    }
  }


  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  /** Interface definition for a callback to be invoked when an app open ad is complete. */
  public interface OnShowAdCompleteListener {
    void onShowAdComplete();
  }

  /** Inner class that loads and shows app open ads. */
  private class AppOpenAdManager {

    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;

    /**
     * Hold a reference to the loaded app open ad object.
     */
    private AppOpenAd appOpenAd = null;

    /**
     * Blocks overlapping loads. It is cleared in both the success and failure callbacks.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    /**
     * Constructor.
     */
    public AppOpenAdManager() {}

    /**
     * Load an ad.
     *
     * @param context the context used to load the ad
     */
    private void loadAd(Context context) {
      // Do not load ad if there is an unused ad or one is already loading.
      if (isLoadingAd || isAdAvailable()) {
        return;
      }

      // Set before the request so calls made during the load return early.
      isLoadingAd = true;
      AdRequest request = new AdRequest.Builder().build();
      AppOpenAd.load(
          context, context.getString(R.string.admob_open_ad), request,
          1,
          new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
              // Called when an app open ad has loaded.
              MyApplication.AppOpenAdManager.this.appOpenAd = ad;
              isLoadingAd = false;
              // An ad older than four hours counts as unavailable, which lets loadAd start a new
              // request.
              loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
              // Called when an app open ad has failed to load.
              isLoadingAd = false;
            }
          });
    }

    /**
     * Check if ad exists and can be shown.
     */

    private boolean isAdAvailable() {
      return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
      long dateDifference = (new Date()).getTime() - this.loadTime;
      long numMilliSecondsPerHour = 3600000;
      return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Show the ad if one isn't already showing.
     */

    private void showAdIfAvailable(Activity activity) {
      // Foreground shows pass a listener that does nothing, because there is no navigation to
      // continue.
      showAdIfAvailable(
          activity,
          new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
          });
    }

    /**
     * Shows the ad if one isn't already showing.
     *
     * @param activity                The activity that shows the app open ad
     * @param onShowAdCompleteListener The listener to be notified when an app open ad is complete.
     */
    private void showAdIfAvailable(final Activity activity,
                                   OnShowAdCompleteListener onShowAdCompleteListener) {
      // If the app open ad is already showing, do not show it again; the caller moves on.
      if (isShowingAd) {
        Log.d("AppOpenAdManager", "The app open ad is already showing.");
        onShowAdCompleteListener.onShowAdComplete();
        return;
      }

      // If the app open ad is not available yet, invoke the callback then load the ad.
      if (!isAdAvailable()) {
        Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
        // The listener runs before loading starts, so callers such as LoadActivity move on without
        // waiting for an ad.
        onShowAdCompleteListener.onShowAdComplete();
        loadAd(activity);
        return;
      }

      Log.d("AppOpenAdManager", "Will show ad.");
      // Show the ad.
      isShowingAd = true;
      appOpenAd.setFullScreenContentCallback(
          new FullScreenContentCallback() {
            /** Called when full screen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              AppOpenAdManager.this.appOpenAd = null;
              isShowingAd = false;

              Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
              onShowAdCompleteListener.onShowAdComplete();
              loadAd(activity);
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              AppOpenAdManager.this.appOpenAd = null;
              isShowingAd = false;

              Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
              onShowAdCompleteListener.onShowAdComplete();
              loadAd(activity);
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
              Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
            }
          });
      appOpenAd.show(activity);
    }
  }
}
