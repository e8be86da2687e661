// Stand-in for the Google Mobile Ads SDK's banner AdView (an ad service, not rebuilt here): a plain
// View for layouts. There is no ad network: loadAd reports onAdLoaded, posted to the main looper as
// a real load is asynchronous, to the listener set when the report runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports success and checks neither ad size nor unit ID, unlike the SDK, which throws
     * when either is unset.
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
}
