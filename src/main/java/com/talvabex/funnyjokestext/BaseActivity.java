/*
 * Builds the shared side drawer for the activities that extend it. Overriding setContentView wraps
 * each subclass layout in a drawer layout and then fills the drawer list from two parallel lists
 * of labels and icons. A tap on a drawer row comes back to this activity, which closes the drawer
 * and then opens the favourites screen, an email form, a store page or a share chooser, depending
 * on the row's label. Subclasses must call setContentView(int) for the drawer fields to be set at
 * all.
 */
package com.talvabex.funnyjokestext;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The list view inside the drawer. It is set in initDefine_base and shows one row per drawer
     * label.
     */
    ListView left_drawer_list_view;
    /**
     * Drawer labels. Index i here pairs with icon i in arrDrawerImg, and onItemClick matches on
     * these same strings.
     */
    ArrayList<String> arrDrawerItem;
    /**
     * Drawer icon resource ids in the same order as arrDrawerItem. getView reads both lists by the
     * same position, so the two lists must stay the same length.
     */
    ArrayList<Integer> arrDrawerImg;
    MenuAdapter menuAdapter;
    /**
     * Set in setContentView before the drawer is built. MenuAdapter inflates its rows with it, so
     * the adapter only works once setContentView has run.
     */
    Context context;
    /**
     * Root drawer layout built in setContentView. onItemClick uses it to close the drawer.
     */
    DrawerLayout fullView;

    // Places the given layout inside the content frame of the drawer layout.
    @Override
    public void setContentView(int layoutResID) {
        // The drawer layout is inflated without a parent so that it becomes the activity's root
        // view.
        fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout frameLayoutContent = (FrameLayout) fullView.findViewById(R.id.activity_content);
        // The subclass layout is attached inside the content frame, so it shows beneath the
        // drawer.
        getLayoutInflater().inflate(layoutResID, frameLayoutContent, true);
        super.setContentView(fullView);
        // Context is assigned before initDefine_base, because the adapter installed there inflates
        // its rows with it.
        context = this;
        initDefine_base();
    }

    /**
     * Fills the two parallel lists, installs the adapter and makes this activity the row-click
     * listener. It needs the drawer view from setContentView to be in place first.
     */
    public void initDefine_base() {
        left_drawer_list_view = (ListView) findViewById(R.id.left_drawer_list_view);
        arrDrawerItem = new ArrayList<>();
        arrDrawerItem.add("Favourite");
        arrDrawerItem.add("Home");
        arrDrawerItem.add("Contact Us");
        arrDrawerItem.add("Rate Us");
        arrDrawerItem.add("Share App");
        arrDrawerItem.add("More App");

        arrDrawerImg = new ArrayList<>();
        arrDrawerImg.add(R.drawable.ic_favorite_black_24dp);
        arrDrawerImg.add(R.drawable.ic_home_black_24dp);
        arrDrawerImg.add(R.drawable.ic_contact_phone_black_24dp);
        arrDrawerImg.add(R.drawable.ic_star_black_24dp);
        arrDrawerImg.add(R.drawable.ic_share_black_24dp);
        arrDrawerImg.add(R.drawable.ic_apps_black_24dp);

        setListViewAdapter();
        // Taps on drawer rows are sent to onItemClick below.
        left_drawer_list_view.setOnItemClickListener(this);
    }

    public void setListViewAdapter() {
        menuAdapter = new MenuAdapter();
        left_drawer_list_view.setAdapter(menuAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Items are chosen by their label text, so a label renamed in initDefine_base must be
        // renamed here too. Every branch closes the drawer; "Home" does nothing else.
        if(arrDrawerItem.get(position) == "Home"){
            fullView.closeDrawers();
        } else if(arrDrawerItem.get(position) == "Contact Us"){
            fullView.closeDrawers();
            ContactUs();
        } else if(arrDrawerItem.get(position) == "Rate Us"){
            fullView.closeDrawers();
            RateUs();
        } else if(arrDrawerItem.get(position) == "Share App"){
            fullView.closeDrawers();
            ShareAppLink();
        } else if(arrDrawerItem.get(position) == "More App"){
            fullView.closeDrawers();
            MoreApp();
        } else if(arrDrawerItem.get(position) == "Favourite"){
            fullView.closeDrawers();
            Intent favouriteIntent = new Intent(context, FavouriteActivity.class);
            startActivity(favouriteIntent);
        }

    }

    /**
     * Adapter for the drawer rows. Its count and contents come straight from the activity's two
     * lists, and getItem returns the position itself.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {return arrDrawerItem.size();}

        @Override
        public Object getItem(int position) {return position;}

        @Override
        public long getItemId(int position) {return position;}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call. Its icon and label come from the same index, so
            // position 2 gives the contact icon with "Contact Us".
            View row = LayoutInflater.from(context).inflate(R.layout.row_of_drawer_item, null);
            ImageView img = (ImageView) row.findViewById(R.id.imgItem);
            TextView txt = (TextView) row.findViewById(R.id.txtItem);

            img.setImageResource(arrDrawerImg.get(position));
            txt.setText(arrDrawerItem.get(position));

            return row;
        }
    }


    /**
     * Builds a send intent with the fixed recipient and the app name as subject. setPackage
     * directs it to that one package instead of offering a chooser.
     */
    public void ContactUs() {
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("image/jpeg");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
        Email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        Email.putExtra(Intent.EXTRA_TEXT, "");
        Email.putExtra(Intent.EXTRA_STREAM, "");
        Email.setPackage("com.google.android.gm");
        startActivity(Email);
    }

    /**
     * Shares a store link built from this app's package name as plain text, through a chooser
     * titled with the app name.
     */
    public void ShareAppLink() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
    }

    // Opens the store app, falling back to the web page when no store app is installed.
    public void RateUs() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * Opens a fixed store developer page in whatever app handles the web link.
     */
    public void MoreApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
    }

}
