/*
 * Displays one joke handed over in the intent and lets the reader step through the list it came
 * from, copy or share its text, and flip its favourite flag in the database. The state lives in
 * fields: position indexes array, j is the number shown, and id, category, content and fav mirror
 * the row on screen. moveTo reloads those fields from array and showJoke paints them, so every
 * change of joke goes through those two, in that order. Each action also reports to a Utils
 * counter that paces interstitial ads.
 */
package com.talvabex.funnyjokestext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one joke in full. Previous and next walk the list that came in the intent's "array";
 * copy, share and favourite act on the joke shown.
 */
public class ShowMessageActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    DataBaseHelperClass dataBaseHelperClass;
    /**
     * "Fragment" when opened from a category tab, "Favourite" when opened from FavouriteActivity.
     */
    String activity;
    ArrayList<HashMap<String, String>> array;
    int position;
    int j;
    String id, category, content, fav;
    TextView txtNumber, txtCategory, txtContent;
    Button btnPrevious, btnNext, btnCopy, btnShare, btnFavourite;
    AdView adView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);
        context = this;
        dataBaseHelperClass = new DataBaseHelperClass(context);

        Intent intent = getIntent();
        activity = intent.getStringExtra("activity");
        position = intent.getIntExtra("position", 0);
        // An intent without j shows position + 1; for example, position 2 shows "  3. ".
        j = intent.getIntExtra("j", position + 1);
        // array must hold the rows of the list the joke came from, each map keyed id, category,
        // content and fav, because moveTo reads them by those names.
        array = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("array");
        id = intent.getStringExtra("id");
        category = intent.getStringExtra("category");
        content = intent.getStringExtra("content");
        fav = intent.getStringExtra("fav");

        txtNumber = (TextView) findViewById(R.id.txtNumber);
        txtCategory = (TextView) findViewById(R.id.txtCategory);
        txtContent = (TextView) findViewById(R.id.txtContent);
        btnPrevious = (Button) findViewById(R.id.btnPrevious);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnCopy = (Button) findViewById(R.id.btnCopy);
        btnShare = (Button) findViewById(R.id.btnShare);
        btnFavourite = (Button) findViewById(R.id.btnFavourite);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFavourite.setOnClickListener(this);
        // showJoke runs only after every view is found, since it writes into txtNumber,
        // txtCategory, txtContent and btnFavourite.
        showJoke();

        adView = (AdView) findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    void showJoke() {
        txtNumber.setText("  " + j + ". ");
        txtCategory.setText(category);
        txtContent.setText(content);
        // Any fav other than "1", including null, counts as not favourite.
        btnFavourite.setText("1".equals(fav) ? "Remove from Favourite" : "Add to Favourite");
    }

    // Shows the row of array at newPosition; j stays the 1-based number of that row.
    void moveTo(int newPosition) {
        position = newPosition;
        j = position + 1;
        HashMap<String, String> row = array.get(position);
        id = row.get("id");
        category = row.get("category");
        content = row.get("content");
        fav = row.get("fav");
        showJoke();
        // Counted only when the joke really changes, because presses at either end of the list
        // never reach moveTo.
        Utils.countNext(context);
    }

    @Override
    public void onClick(View v) {
        if (v == btnPrevious) {
            // At the first row, previous does nothing and nothing is counted.
            if (position > 0) {
                moveTo(position - 1);
            }
        } else if (v == btnNext) {
            // Next stops at index size - 1; with 10 rows it goes no further than position 9.
            if (position < array.size() - 1) {
                moveTo(position + 1);
            }
        } else if (v == btnCopy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The category serves as the clip's label and the joke text as its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(category, content));
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            Utils.onClickCopy(context);
        } else if (v == btnShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, content);
            // createChooser makes the system ask each time which app gets the text, even when a
            // default is set.
            startActivity(Intent.createChooser(share, "Share joke"));
            Utils.countShare(context);
        } else if (v == btnFavourite) {
            // Toggles the flag: "1" becomes "0", and anything else becomes "1".
            fav = "1".equals(fav) ? "0" : "1";
            // Integer.parseInt needs id to be a decimal number; the new flag reaches the database
            // before the screen changes.
            dataBaseHelperClass.updateFavorite(fav, Integer.parseInt(id), dataBaseHelperClass);
            // Writing the flag into array's row keeps it when the reader steps away and comes
            // back, because moveTo reloads fav from that row.
            array.get(position).put("fav", fav);
            showJoke();
            Utils.onClickFavourite(context);
        }
    }

    // FavouriteActivity finished itself and loads its list only when created, so it is started
    // again to show the change.
    @Override
    public void onBackPressed() {
        // A joke opened from a tab carries "Fragment", so back only finishes this screen and the
        // tabs underneath show again.
        if ("Favourite".equals(activity)) {
            startActivity(new Intent(context, FavouriteActivity.class));
        }
        // super.onBackPressed finishes this activity after any restart of the favourites list has
        // been queued.
        super.onBackPressed();
    }
}
