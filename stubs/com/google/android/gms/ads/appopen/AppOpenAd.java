// Stand-in for the Google Mobile Ads SDK's AppOpenAd: an app-open ad. Loading answers
// through the main looper; showing reports the ad shown, then dismissed, and puts nothing on
// the screen.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    /** The callback of a load. */
    public interface AppOpenAdLoadCallback {
        void onAdLoaded(AppOpenAd ad);

        void onAdFailedToLoad(LoadAdError loadAdError);
    }

    private FullScreenContentCallback callback;

    /** Loads an app-open ad for the unit id; an empty one fails. */
    public static void load(Context context, final String unitId, AdRequest request, int orientation,
                         final AppOpenAdLoadCallback loadCallback) {
        Log.d("Ads", "Loading app open ad for " + unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
                } else {
                    loadCallback.onAdLoaded(new AppOpenAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad on the activity; the user dismisses it at once. */
    public void show(Activity activity) {
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError("No activity to show the ad on"));
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
