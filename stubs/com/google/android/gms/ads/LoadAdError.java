// Stand-in for the Google Mobile Ads SDK's LoadAdError: an error in loading an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
