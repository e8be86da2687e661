/*
 * Shows the jokes marked as favourite in a full-screen list with a banner ad. onCreate loads the
 * rows whose fav is "1" into the static collectionOfList, which the adapter then reads when it
 * draws each row. A tap sends that row's fields, its position and the whole list to
 * ShowMessageActivity and closes this screen. The back button simply finishes the activity.
 */
package com.talvabex.funnyjokestext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Context context;
    ListView listView;
    DataBaseHelperClass dataBaseHelperClass;
    /**
     * Set to 1 in onCreate and raised by one for every row drawn. A tap overwrites it with
     * position + 1 and sends it as the "j" extra.
     */
    int j;
    /**
     * Static list shared with DataBaseHelperClass.getFavourite, which assigns it. The adapter
     * reads it each time it draws.
     */
    public static ArrayList<HashMap<String, String>> collectionOfList;
    /**
     * Static, so a tap sets it for the whole class, not just this instance.
     */
    public static int position;
    ImageButton btnBackFavourite;
    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        j = 1;
        dataBaseHelperClass = new DataBaseHelperClass(context);
        listView = (ListView) findViewById(R.id.listviewFavourite);
        // getFavourite already assigns the static list itself; this assignment stores the same
        // list again.
        collectionOfList = dataBaseHelperClass.getFavourite(dataBaseHelperClass, "1");
        // The adapter reads collectionOfList on demand, so the list must be loaded before this
        // line.
        listView.setAdapter(new ListViewAdapter(FavouriteActivity.this.context));
        listView.setOnItemClickListener(this);
        btnBackFavourite = (ImageButton) findViewById(R.id.btnBackFavourite);

        loadBannerAd();

        btnBackFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    class ListViewAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;

        public ListViewAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return collectionOfList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call.
            View rowView = layoutInflater.inflate(R.layout.listview_row, null);
            TextView txtNumber = (TextView) rowView.findViewById(R.id.txtnumber);
            TextView txtid = (TextView) rowView.findViewById(R.id.txtid);
            TextView txtCategory = (TextView) rowView.findViewById(R.id.txtcategory);
            TextView txtMsg = (TextView) rowView.findViewById(R.id.txtMsg);
            // Numbering starts at 1, so position 0 shows "  1. ".
            txtNumber.setText("  " + (position + 1) + ". ");
            txtid.setText(collectionOfList.get(position).get("id"));
            txtCategory.setText(collectionOfList.get(position).get("category"));
            // Shows the joke cut to the preview length set in the resources.
            txtMsg.setText(collectionOfList.get(position).get("content").substring(0,Math.min(collectionOfList.get(position).get("content").length(), Integer.parseInt(getResources().getString(R.string.size)))));
            // Every row drawn raises j, including redraws while scrolling.
            j = j + 1;
            return rowView;
        }
    }

    /**
     * The ad view is shown only after an ad has loaded.
     */
    public void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent gotomsg = new Intent(FavouriteActivity.this, ShowMessageActivity.class);
        this.position = position;
        j = position + 1;

        gotomsg.putExtra("activity", "Favourite");
        gotomsg.putExtra("position", this.position);
        gotomsg.putExtra("j", j);
        // The list is passed as a Serializable extra, because ArrayList and HashMap are both
        // Serializable.
        gotomsg.putExtra("array", collectionOfList);

        gotomsg.putExtra("id", collectionOfList.get(position).get("id"));
        gotomsg.putExtra("category", collectionOfList.get(position).get("category"));
        gotomsg.putExtra("content", collectionOfList.get(position).get("content"));
        gotomsg.putExtra("fav", collectionOfList.get(position).get("fav"));

        startActivity(gotomsg);
        // Finishing here means that opening favourites again runs onCreate, which reloads the list
        // from the database.
        finish();
    }
}
