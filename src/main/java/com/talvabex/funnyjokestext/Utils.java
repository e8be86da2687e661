/*
 * Decides when a full-screen interstitial ad is loaded and shown, and checks whether the device is
 * online. Four click counters each call initFullAdd on their own cycle, and countFullAdTime adds a
 * timed trigger whose count persists in shared preferences. All state is static, so every screen
 * that calls these methods shares one set of counters and one ad instance.
 */
package com.talvabex.funnyjokestext;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class Utils {
    public static int copyCount = 0, Count = 0, Countdelete = 0, favouriteCount = 0, shareCountMsg = 0;
    private static InterstitialAd mInterstitialAd;
    static SharedPreferences pref;
    static Integer adtime;

    public static Boolean isOnline(Context context) {
        Boolean result = false;

        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if ((activeNetwork != null && activeNetwork.isConnectedOrConnecting()) || (activeNetwork != null && activeNetwork.isConnected() && connec.getActiveNetworkInfo().isAvailable())) {
            return true;
        } else if ((activeNetwork != null && activeNetwork.isConnected())) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    return true;
                } else {
                    return false;
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (connec != null) {
            NetworkInfo[] info = connec.getAllNetworkInfo();
            for (NetworkInfo network : info) {
                System.out.println("get network type :::" + network.getTypeName());
                if (network.getTypeName().equalsIgnoreCase("WIFI") || network.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (network.isConnected() && network.isAvailable()) {
                        return true;
                    }
                }
            }

        }


        // result is never reassigned, so this returns false.
        return result;
    }

    public static void countNext(Context context) {
        // An ad loads on every third call: Count runs 1, 2, 3, then initFullAdd runs and Count
        // resets to 0.
        Count++;
        if (Count == 3) {
            initFullAdd(context);
            Count = 0;
        }

    }

    public static void countShare(Context mcontext) {
        // The counter goes 0 to 1 with an ad, 1 to 2, then 2 back to 1 with an ad, so ads fall on
        // calls 1, 3, 5 and so on.
        if (shareCountMsg == 0) {
            initFullAdd(mcontext);
            shareCountMsg++;
        } else if (shareCountMsg == 2) {
            initFullAdd(mcontext);
            shareCountMsg = 1;
        } else {
            shareCountMsg++;

        }
    }

    public static void onClickCopy(Context context) {

        // After the first call the counter cycles 1, 2, 3, and 3 resets to 1 with an ad, so ads
        // fall on calls 1, 4, 7.
        if (copyCount == 0) {
            initFullAdd(context);

            copyCount++;

        } else if (copyCount == 3) {

            initFullAdd(context);
            copyCount = 1;
        } else {

            copyCount++;
        }

    }

    public static void onClickFavourite(Context context) {

        // After the first call the counter cycles 1 to 4, and 4 resets to 1 with an ad, so ads
        // fall on calls 1, 5, 9.
        if (favouriteCount == 0) {
            initFullAdd(context);
            favouriteCount++;

        } else if (favouriteCount == 4) {
            initFullAdd(context);
            favouriteCount = 1;
        } else {
            favouriteCount++;

        }
    }

    /*FULL SCREEN AD*/
    public static void initFullAdd(Context mcontext) {
        // Each call replaces the shared instance. show() runs from onAdLoaded on whatever instance
        // the static field holds at that moment, so nothing appears until a load succeeds.
        mInterstitialAd = new InterstitialAd(mcontext);
        mInterstitialAd.setAdUnitId(mcontext.getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

        AdRequest requestFull = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(requestFull);
    }

    public static void countFullAdTime(final Context mcontext) {

        // The preferences file and the key inside it are both named by R.string.adtime; the count
        // is stored as a string and read with a default of "0".
        pref = mcontext.getSharedPreferences(mcontext.getString(R.string.adtime), Context.MODE_PRIVATE);
        adtime = Integer.valueOf(pref.getString(mcontext.getString(R.string.adtime), "0"));

        final int delay = 10000; // milliseconds
        final int period = 10000; // milliseconds

        final Timer timer = new Timer();
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one; each timer tick runs on the Timer's thread and posts its work back through
        // it.
        final Handler handler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // From a stored 0, each tick adds 10 after this check, so the 25th tick
                        // (about 250 s after the call) sees 240, loads an ad and stores 10; later
                        // ads then come every 24 ticks, 240 s apart.
                        if (adtime == 240 || adtime > 240) {
                            Utils.initFullAdd(mcontext);
                            adtime = 0;
                        }
                        adtime = adtime + 10;
                        System.out.println("Next ad time :-" + adtime);
                        // commit writes synchronously, so a restart resumes from the last stored
                        // count.
                        pref.edit().putString(mcontext.getString(R.string.adtime), "" + adtime).commit();
                    }

                });
            }
        }, delay, period);


    }

}
