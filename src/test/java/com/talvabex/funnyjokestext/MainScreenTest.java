/*
 * Checks the home screen as a launcher starts it. The first run must copy the bundled database,
 * and later runs must keep that copy. Each of the fifteen tabs must list its own category with
 * numbered, cut previews, and the tabs must survive re-creation. The drawer's items must start the
 * right intents, and the banner must appear only online. tabList reaches a tab's ListView by
 * paging to it and finding the fragment under the adapter's tag, and text is also used by
 * JokeScreenTest. Robolectric neither draws nor runs posted work by itself, so the tests idle the
 * main looper, and slide steps the drawer, before reading state.
 */
package com.talvabex.funnyjokestext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** Jobs 1, 2, 9 and 11, and the main screen's banner: the home screen from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void firstStartCopiesDatabaseAndShowsOneTabPerCategory_laterStartsReuseTheCopy() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File copy = app.getDatabasePath("funnyjokestext.sqlite");
        // Robolectric gives each test an empty data directory, so no copy exists before the
        // launch.
        assertFalse(copy.exists());

        MainActivity main = (MainActivity) Launch.startLauncher();
        assertTrue(copy.exists());
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(15, pager.getAdapter().getCount());
        ArrayList<String> sorted = new ArrayList<>(MainActivity.listOfCategory);
        Collections.sort(sorted);
        // Sorting a copy and comparing it with the original checks that the categories already
        // arrive in ascending order.
        assertEquals(sorted, MainActivity.listOfCategory);
        for (int i = 0; i < 15; i++) {
            assertEquals(MainActivity.listOfCategory.get(i), pager.getAdapter().getPageTitle(i));
        }

        // A change in the copy survives the next start: the asset is not copied again.
        DataBaseHelperClass helper = new DataBaseHelperClass(app);
        // Marks id 4 in the copy; if the second launch copied the asset over it again, this
        // favourite would be lost.
        helper.updateFavorite("1", 4, helper);
        Launch.startLauncher();
        assertEquals("4", helper.getFavourite(helper, "1").get(0).get("id"));
    }

    @Test
    public void eachTabListsItsOwnCategoryNumberedWithCutPreviews() throws Exception {
        MainActivity main = (MainActivity) Launch.startLauncher();
        // R.string.size is the preview length in characters; for example, with size 100 a
        // 250-character joke shows its first 100.
        int size = Integer.parseInt(main.getString(R.string.size));
        DataBaseHelperClass helper = new DataBaseHelperClass(main);
        boolean someCut = false;
        for (int tab = 0; tab < 15; tab++) {
            ListView list = tabList(main, tab);
            String category = MainActivity.listOfCategory.get(tab);
            ArrayList<HashMap<String, String>> jokes = helper.getDefaultCategory(helper, category);
            // Every category needs at least two jokes, since the next and previous test steps back
            // from the last joke to the one before.
            assertTrue(jokes.size() >= 2);
            assertEquals(jokes.size(), list.getAdapter().getCount());
            for (int row = 0; row < jokes.size(); row++) {
                View view = list.getAdapter().getView(row, null, list);
                String content = jokes.get(row).get("content");
                assertEquals("  " + (row + 1) + ". ", text(view, R.id.txtnumber));
                assertEquals(jokes.get(row).get("id"), text(view, R.id.txtid));
                assertEquals(category, text(view, R.id.txtcategory));
                assertEquals(content.substring(0, Math.min(content.length(), size)), text(view, R.id.txtMsg));
                someCut |= content.length() > size;
            }
        }
        // At least one preview must really be cut, so the truncation is exercised and not only the
        // short-text path.
        assertTrue(someCut);
    }

    /** Tabs the system re-creates (rotation, process restore) still list and open their jokes. */
    @Test
    public void everyTabStillWorksAfterTheSystemRecreatesTheScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Visiting every tab first makes the adapter create all fifteen fragments, so recreate has
        // each one to restore.
        for (int tab = 0; tab < 15; tab++) {
            tabList(controller.get(), tab);
        }
        // recreate destroys the activity and builds a new one from saved state; the
        // FragmentManager restores the fragments itself, and the adapter then finds them by tag
        // without calling getItem.
        MainActivity main = controller.recreate().get();
        DataBaseHelperClass helper = new DataBaseHelperClass(main);
        for (int tab = 0; tab < 15; tab++) {
            ListView list = tabList(main, tab);
            ArrayList<HashMap<String, String>> jokes = helper.getDefaultCategory(helper, MainActivity.listOfCategory.get(tab));
            assertEquals(jokes.size(), list.getAdapter().getCount());
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ShowMessageActivity.class.getName(), opened.getComponent().getClassName());
            // The intent must carry the first joke's id, which shows that the restored fragment
            // still has both its list and its click handler.
            assertEquals(jokes.get(0).get("id"), opened.getStringExtra("id"));
        }
    }

    static ListView tabList(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return fragment.getView().findViewById(R.id.listview1);
    }

    @Test
    public void headerButtonOpensTheDrawerAndEachItemDoesItsJob() throws Exception {
        MainActivity main = (MainActivity) Launch.startLauncher();
        DrawerLayout drawer = main.fullView;
        ListView items = main.findViewById(R.id.left_drawer_list_view);
        String pkg = main.getPackageName();

        main.findViewById(R.id.btnMenu).performClick();
        // The drawer moves only while the slide is stepped, so isDrawerOpen is read after the
        // animation has played out.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Home only closes the drawer, which a swipe can still open.
        clickItem(items, "Home");
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertNull(shadowOf(main).getNextStartedActivity());

        clickItem(items, "Favourite");
        assertEquals(FavouriteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickItem(items, "Contact Us");
        Intent mail = shadowOf(main).getNextStartedActivity();
        // Contact Us sends a SEND intent aimed at a single mail app package, with the support
        // address as the first recipient.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        clickItem(items, "Rate Us");
        // Without activity checks every intent counts as started, so here Rate Us is seen using
        // its market link.
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(main).getNextStartedActivity().getData());

        clickItem(items, "Share App");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        clickItem(items, "More App");
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More App opens a web page through ACTION_VIEW; only the https scheme is checked.
        assertEquals("https", more.getData().getScheme());
    }

    @Test
    public void rateUsOpensTheWebPageWhenNoStoreAppIsInstalled() throws Exception {
        MainActivity main = (MainActivity) Launch.startLauncher();
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // Only the web URL resolves to an activity, and with checkActivities on, starting an
        // intent that nothing resolves throws ActivityNotFoundException, so the market link fails
        // and Rate Us must fall back to the web page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        clickItem(main.findViewById(R.id.left_drawer_list_view), "Rate Us");
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void onlineCheckFollowsTheNetworkAndGatesTheBanner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so the first launch runs the online branch.
        assertTrue(Utils.isOnline(app));
        Activity online = Launch.startLauncher();
        // Idling lets the ad load and its onAdLoaded callback reveal the banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).clearAllNetworks();
        // The two calls together leave no network for isOnline to find.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Utils.isOnline(app));
        Activity offline = Launch.startLauncher();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, MainActivity never loads the ad, so the banner keeps the GONE its layout gives
        // it.
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }

    /** Robolectric draws nothing, so the drawer's slide is stepped here as drawing would. */
    private static void slide(DrawerLayout drawer) {
        // Thirty 20 ms frames give 600 ms of looper time, and each computeScroll moves the drawer
        // one step as a draw would.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static void clickItem(ListView items, String label) {
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            // Matching on the visible label in txtItem lets the drawer's item order change without
            // breaking these tests.
            if (label.equals(text(row, R.id.txtItem))) {
                items.performItemClick(row, i, i);
                return;
            }
        }
        // An absent label fails at once, so a renamed item cannot pass unnoticed.
        throw new AssertionError("no drawer item " + label);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
