// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not rebuilt here): a request
// carries nothing, since there is no ad network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Unlike the SDK, the Builder sets no options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
