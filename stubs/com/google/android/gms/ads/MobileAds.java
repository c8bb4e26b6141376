// Stand-in for the Google Mobile Ads SDK's MobileAds: starting the ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Starts the ads and hands the listener their status. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Answers at once, before initialize returns, unlike the SDK, which answers later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
