/*
 * Lists the ninth category's messages (index 8 of MainActivity.listOfCategory) and opens the
 * tapped one in ShowMessageActivity. The list is read once in onCreateView into collectionOfMsg,
 * which the inner CustomAdapter also uses to count and draw rows. A tap writes its index to a
 * static field and passes the row's fields and the full list as extras.
 */
package com.talvabex.funnyjokestext.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvabex.funnyjokestext.DataBaseHelperClass;
import com.talvabex.funnyjokestext.MainActivity;
import com.talvabex.funnyjokestext.R;
import com.talvabex.funnyjokestext.ShowMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment9 extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    ListView listView;

    HashMap<String, String> list;
    ArrayList<HashMap<String, String>> collectionOfMsg;
    DataBaseHelperClass dataBaseHelperClass;
    /**
     * Static and shared across instances; the last tap's index wins.
     */
    public static int position = 0;
    int j;

    Context context;

    public Fragment9() {
    }

    /**
     * The supplied context is used for the database, inflation and the launch intent;
     * getActivity() is the fallback.
     */
    public Fragment9(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) context = getActivity();
        dataBaseHelperClass = new DataBaseHelperClass(context);
        // Initial row number before any tap; onItemClick sets it to the tapped index plus one.
        j = 1;
        view = inflater.inflate
                (R.layout.fragment_first, container, false);

        listView = (ListView) view.findViewById(R.id.listview1);
        listView.setOnItemClickListener(this);

        // load the messages of this tab's category
        collectionOfMsg = dataBaseHelperClass.getDefaultCategory(dataBaseHelperClass, MainActivity.listOfCategory.get(8));


        listView.deferNotifyDataSetChanged();
        CustomAdapter customAdapter = new CustomAdapter(context);
        // Set after loading, since getCount returns collectionOfMsg.size() and would fail on a
        // null list.
        listView.setAdapter(customAdapter);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent1 = new Intent(context, ShowMessageActivity.class);
        Fragment9.position = position;
        // Tapping the third row (position 2) gives j = 3.
        j = position + 1;
        intent1.putExtra("activity", "Fragment");
        intent1.putExtra("position", Fragment9.position);
        intent1.putExtra("j", j);
        // The whole list is sent, so ShowMessageActivity can reach rows beyond the tapped one.
        intent1.putExtra("array", collectionOfMsg);
        intent1.putExtra("id", collectionOfMsg.get(position).get("id"));
        intent1.putExtra("category", collectionOfMsg.get(position).get("category"));
        intent1.putExtra("content", collectionOfMsg.get(position).get("content"));
        intent1.putExtra("fav", collectionOfMsg.get(position).get("fav"));
        startActivity(intent1);
    }

    /**
     * Draws one row per map in collectionOfMsg, taking its id, category and content.
     */
    class CustomAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;

        public CustomAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return collectionOfMsg.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Uses the list index as the item id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Builds a new row view on every call.
            view = layoutInflater.inflate(R.layout.listview_row, null);

            TextView txtNumber = (TextView) view.findViewById(R.id.txtnumber);
            TextView txtId = (TextView) view.findViewById(R.id.txtid);
            TextView txtCategory = (TextView) view.findViewById(R.id.txtcategory);
            TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);

            // Zero-based position plus one, padded: position 0 reads "  1. ".
            txtNumber.setText("  " + (position + 1) + ". ");
            txtId.setText(collectionOfMsg.get(position).get("id"));
            txtCategory.setText(collectionOfMsg.get(position).get("category"));
            // show the message cut to the configured preview length
            txtMsg.setText(collectionOfMsg.get(position).get("content").substring(0, Math.min(collectionOfMsg.get(position).get("content").length(), Integer.parseInt(getResources().getString(R.string.size)))));
            return view;
        }
    }

}
