// Stand-in for the Google Mobile Ads SDK's AdRequest: an ad request, made by its builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
