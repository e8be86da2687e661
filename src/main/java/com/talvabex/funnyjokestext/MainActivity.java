/*
 * Builds the home screen: makes sure the bundled joke database has been copied and opened, reads
 * the category names into the static listOfCategory, and then gives a fifteen-page ViewPager its
 * adapter. The steps must run in that order, because the adapter takes each tab title from
 * listOfCategory, and the list has to be filled before the pager asks for one. A header button
 * opens the navigation drawer held by the base class. A banner ad is requested only when
 * Utils.isOnline reports a network, and the banner is shown once it has loaded.
 */
package com.talvabex.funnyjokestext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvabex.funnyjokestext.fragment.Fragment1;
import com.talvabex.funnyjokestext.fragment.Fragment10;
import com.talvabex.funnyjokestext.fragment.Fragment11;
import com.talvabex.funnyjokestext.fragment.Fragment12;
import com.talvabex.funnyjokestext.fragment.Fragment13;
import com.talvabex.funnyjokestext.fragment.Fragment14;
import com.talvabex.funnyjokestext.fragment.Fragment15;
import com.talvabex.funnyjokestext.fragment.Fragment2;
import com.talvabex.funnyjokestext.fragment.Fragment3;
import com.talvabex.funnyjokestext.fragment.Fragment4;
import com.talvabex.funnyjokestext.fragment.Fragment5;
import com.talvabex.funnyjokestext.fragment.Fragment6;
import com.talvabex.funnyjokestext.fragment.Fragment7;
import com.talvabex.funnyjokestext.fragment.Fragment8;
import com.talvabex.funnyjokestext.fragment.Fragment9;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Home screen: copies the bundled database on first run, then shows one tab per category, each
 * tab a FragmentN that lists the category at index N - 1 of listOfCategory.
 */
public class MainActivity extends BaseActivity {

    /**
     * Category names in the order the database groups them; filled by DataBaseHelperClass.getCategory.
     */
    public static ArrayList<String> listOfCategory;
    DataBaseHelperClass dataBaseHelperClass;
    ViewPager viewPager;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dataBaseHelperClass = new DataBaseHelperClass(context);
        // createDataBase must finish before openDataBase; a failed copy is rethrown unchecked, so
        // onCreate stops before openDataBase or getCategory can run.
        try {
            dataBaseHelperClass.createDataBase();
        } catch (IOException e) {
            throw new RuntimeException("Could not copy the bundled database", e);
        }
        dataBaseHelperClass.openDataBase();
        // Replaces the static list on every create, including a re-creation, so the titles always
        // come from the copy just opened.
        listOfCategory = dataBaseHelperClass.getCategory(dataBaseHelperClass);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));

        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullView.openDrawer(GravityCompat.START);
            }
        });

        // Offline, adView is never looked up or loaded and countFullAdTime never starts, so the
        // banner keeps the visibility its layout gives it; MainScreenTest expects that to be GONE.
        if (Utils.isOnline(context)) {
            adView = (AdView) findViewById(R.id.adView);
            // The listener is set before loadAd so that any completed load, however quick, reveals
            // the banner.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
            Utils.countFullAdTime(context);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position it has no fragment for; fragments it
     * already made, or that the FragmentManager restored, are found again by tag and reused.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // The fragments take this activity as their context; re-created ones take it themselves.
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return new Fragment1(context);
                case 1: return new Fragment2(context);
                case 2: return new Fragment3(context);
                case 3: return new Fragment4(context);
                case 4: return new Fragment5(context);
                case 5: return new Fragment6(context);
                case 6: return new Fragment7(context);
                case 7: return new Fragment8(context);
                case 8: return new Fragment9(context);
                case 9: return new Fragment10(context);
                case 10: return new Fragment11(context);
                case 11: return new Fragment12(context);
                case 12: return new Fragment13(context);
                case 13: return new Fragment14(context);
                // default stands for position 14, since getCount keeps positions within 0 to 14.
                default: return new Fragment15(context);
            }
        }

        @Override
        public int getCount() {
            // The count is fixed, while getPageTitle indexes listOfCategory with each position, so
            // the list must hold at least 15 names or a title lookup throws
            // IndexOutOfBoundsException.
            return 15;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listOfCategory.get(position);
        }
    }
}
