// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not rebuilt here): only
// what the app calls.
package com.google.android.gms.ads;

/**
 * Unlike the SDK class, only onAdLoaded exists here.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
