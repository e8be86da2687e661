// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt here). There
// is no ad network: loadAd reports onAdLoaded, posted to the main looper as a real load is
// asynchronous, and show only logs that a full-screen ad would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports success, even with no unit ID set, unlike the SDK, which then throws.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Only logs; unlike the SDK, nothing is displayed.
     */
    public void show() {
        Log.i("InterstitialAd", "an interstitial ad would show now (unit " + adUnitId + ", no ad network)");
    }
}
