// Stand-in for the Google Mobile Ads SDK's AdListener: the listener of a banner.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The banner has loaded. */
    public void onAdLoaded() {
    }
}
