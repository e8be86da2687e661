/*
 * Test helper and smoke run that start the app the way a home screen would. startLauncher asks the
 * package manager for the package's launch intent, loads the activity class it names and runs it
 * through Robolectric's full setup, so the other tests begin at whatever the manifest marks as the
 * entry point. The start test prints the started activity, every tab title, the current tab and
 * each row of the first list for a reader to inspect; it asserts nothing.
 */
package com.talvabex.funnyjokestext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host: resolves the launcher activity the way a launcher
 * does, starts it and prints what the first screen shows. Run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Starts the MAIN/LAUNCHER activity that the manifest names, as a launcher does. */
    @SuppressWarnings("unchecked")
    static Activity startLauncher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no MAIN/LAUNCHER activity, and the next line then
        // throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = startLauncher();
        System.out.println("Started " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        System.out.print("Tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.print(" [" + pager.getAdapter().getPageTitle(i) + "]");
        }
        System.out.println();
        // After a fresh launch with no saved state the pager sits at item 0, so this prints the
        // first tab.
        System.out.println("Shown tab: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        ListView list = activity.findViewById(R.id.listview1);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            // Each line is built from the row's own views: number, #id, category, then the cut
            // preview.
            System.out.println(text(row, R.id.txtnumber) + "#" + text(row, R.id.txtid) + " "
                    + text(row, R.id.txtcategory) + ": " + text(row, R.id.txtMsg));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
