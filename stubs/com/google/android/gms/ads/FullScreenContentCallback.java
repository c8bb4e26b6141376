// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the callback
// of an ad shown full screen.
package com.google.android.gms.ads;

/**
 * An interface here, unlike the SDK, where this is an abstract class with empty methods.
 */
public interface FullScreenContentCallback {
    /** The ad was dismissed. */
    void onAdDismissedFullScreenContent();

    /** The ad could not be shown. */
    void onAdFailedToShowFullScreenContent(AdError adError);

    /** The ad is shown. */
    void onAdShowedFullScreenContent();
}
