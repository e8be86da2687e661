/*
 * Tests the rules the screens depend on beneath the UI: the database helper's category, favourite
 * and update queries, and the Utils counters that decide when an interstitial ad shows. Every test
 * opens the bundled database copy and zeroes the static counters and the log. An interstitial is
 * detected as a new log line under the InterstitialAd tag, and counts carried over from another
 * test would shift the pacing.
 */
package com.talvabex.funnyjokestext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The rules the jobs rest on: the database helper's queries and the ad pacing in Utils. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    Context context;
    DataBaseHelperClass helper;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        helper = new DataBaseHelperClass(context);
        helper.createDataBase();
        helper.openDataBase();
        Utils.Count = 0;
        Utils.shareCountMsg = 0;
        Utils.copyCount = 0;
        Utils.favouriteCount = 0;
        ShadowLog.clear();
    }

    @Test
    public void unknownCategoryGivesAnEmptyListAndAllCategoriesHoldEveryJoke() {
        // An unknown name gives an empty list, not null or an exception.
        assertEquals(0, helper.getDefaultCategory(helper, "No such category").size());
        int sum = 0;
        for (String category : helper.getCategory(helper)) {
            sum += helper.getDefaultCategory(helper, category).size();
        }
        // The per-category counts add up to the full table, so every joke falls under one of the
        // listed categories.
        assertEquals(helper.getAllCategory(helper).size(), sum);
    }

    @Test
    public void updateFavoriteStoresOneOnlyForOne() {
        helper.updateFavorite("1", 7, helper);
        assertEquals("7", helper.getFavourite(helper, "1").get(0).get("id"));
        // Any value other than "1" clears the mark.
        helper.updateFavorite("yes", 7, helper);
        assertEquals(0, helper.getFavourite(helper, "1").size());
        // After clearing, every row reads "0", which shows that nothing else was marked.
        assertEquals(helper.getAllCategory(helper).size(), helper.getFavourite(helper, "0").size());
    }

    /** Calls action nine times and answers on which calls (1-based) an interstitial showed. */
    List<Integer> interstitialsOver(Runnable action) {
        List<Integer> shown = new ArrayList<>();
        for (int call = 1; call <= 9; call++) {
            int before = ShadowLog.getLogsForTag("InterstitialAd").size();
            action.run();
            // Idling runs the work the action posted to the main thread, so an ad shown through
            // the looper is logged before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowLog.getLogsForTag("InterstitialAd").size() > before) {
                shown.add(call);
            }
        }
        return shown;
    }

    @Test
    public void eachActionPacesTheInterstitialAsDocumented() {
        // Next shows an ad on every third call; share on every second call from the first; copy on
        // every third from the first; favourite on every fourth from the first.
        assertEquals(List.of(3, 6, 9), interstitialsOver(() -> Utils.countNext(context)));
        assertEquals(List.of(1, 3, 5, 7, 9), interstitialsOver(() -> Utils.countShare(context)));
        assertEquals(List.of(1, 4, 7), interstitialsOver(() -> Utils.onClickCopy(context)));
        assertEquals(List.of(1, 5, 9), interstitialsOver(() -> Utils.onClickFavourite(context)));
    }

    @Test
    public void timedAdShowsAt240SecondsAndTheCountRestarts() throws Exception {
        String key = context.getString(R.string.adtime);
        SharedPreferences pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // The count is stored as text, matching how it is read back below; 240 is the value at
        // which the timed ad must show.
        pref.edit().putString(key, "240").commit();

        Utils.countFullAdTime(context);
        // The timer is a real one: its first tick comes after 10 s of wall time.
        long end = System.currentTimeMillis() + 15000;
        // Waits in wall time until the timer's tick has posted work to the main looper, giving up
        // after 15 s.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Running the posted tick must show exactly one interstitial.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // After the show, the stored count has restarted below 240.
        assertTrue(Integer.parseInt(pref.getString(key, "0")) < 240);
    }
}
