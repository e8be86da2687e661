/*
 * Lists the messages of the thirteenth category, index 12 of MainActivity.listOfCategory, and
 * opens ShowMessageActivity on a tap. onCreateView runs the database query once and sets an inner
 * adapter that reads collectionOfMsg from the fragment for each row. onItemClick places the whole
 * list and the tapped row's fields in the intent and stores the tapped index in a static field.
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

public class Fragment13 extends Fragment implements AdapterView.OnItemClickListener {
    Context context;
    /**
     * Static, so all Fragment13 instances and other classes share one last tapped index.
     */
    public static int position;
    View view;
    int j;
    /**
     * Rows from the database as maps, read with the keys id, category, content and fav.
     */
    ArrayList<HashMap<String, String>> collectionOfMsg;
    HashMap<String, String> list;
    DataBaseHelperClass dataBaseHelperClass;
    ListView listView;


    /**
     * Sets context, which onCreateView passes to the database helper and adapter. A fragment that
     * the system re-creates through the no-argument constructor takes its activity there instead.
     */
    public Fragment13(Context context) {
        this.context = context;

    }

    public Fragment13() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) context = getActivity();
        dataBaseHelperClass = new DataBaseHelperClass(context);
        // One-based row number; 1 is the first row until a tap sets it.
        j = 1;
        view = inflater.inflate(R.layout.fragment_first, container, false);
        listView = (ListView) view.findViewById(R.id.listview1);
        listView.setOnItemClickListener(this);
        // Loaded before setAdapter, since getCount and getView read this field directly.
        collectionOfMsg = dataBaseHelperClass.getDefaultCategory(dataBaseHelperClass, MainActivity.listOfCategory.get(12));
        listView.deferNotifyDataSetChanged();
        CustomAdapter customadapter = new CustomAdapter(context);
        listView.setAdapter(customadapter);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        Intent showmsg = new Intent(context, ShowMessageActivity.class);
        // Static field written through this, so every instance sees the new value.
        this.position = position;
        // The seventh row, position 6, yields j 7.
        this.j = position + 1;
        showmsg.putExtra("activity", "Fragment");
        showmsg.putExtra("position", this.position);
        showmsg.putExtra("j", this.j);
        // The full list is passed so the activity has every row; putExtra takes it because both
        // collection types are Serializable.
        showmsg.putExtra("array", collectionOfMsg);
        // Adapter positions equal list indices, so this reads the tapped row's map.
        showmsg.putExtra("id", collectionOfMsg.get(position).get("id"));
        showmsg.putExtra("category", collectionOfMsg.get(position).get("category"));
        showmsg.putExtra("content", collectionOfMsg.get(position).get("content"));
        showmsg.putExtra("fav", collectionOfMsg.get(position).get("fav"));
        startActivity(showmsg);
    }

    class CustomAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public CustomAdapter(Context c) {
            Inflater = LayoutInflater.from(c);

        }

        @Override
        public int getCount() {
            return collectionOfMsg.size();
        }

        @Override
        public Object getItem(int index) {
            // Returns the index instead of the row's data.
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            View v = Inflater.inflate(R.layout.listview_row, null);

            TextView srno = (TextView) v.findViewById(R.id.txtnumber);
            TextView id = (TextView) v.findViewById(R.id.txtid);
            TextView category = (TextView) v.findViewById(R.id.txtcategory);
            // Gets the preview below: with R.string.size at 100, a 250-character message would be
            // cut to 100 characters and a 40-character one kept whole, since Math.min keeps
            // substring in range; parseInt throws on a non-numeric resource.
            TextView msg = (TextView) v.findViewById(R.id.txtMsg);

            // One-based padded numbering: index 4 shows "  5. ".
            srno.setText("  " + (index + 1) + ". ");
            id.setText(collectionOfMsg.get(index).get("id"));
            category.setText(collectionOfMsg.get(index).get("category"));
            // preview is cut to at most R.string.size characters
            msg.setText(collectionOfMsg.get(index).get("content").substring(0, Math.min(collectionOfMsg.get(index).get("content").length(), Integer.parseInt(getResources().getString(R.string.size)))));

            return v;
        }

    }
}
