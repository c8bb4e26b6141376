// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener: the
// listener told when the ads have started.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
