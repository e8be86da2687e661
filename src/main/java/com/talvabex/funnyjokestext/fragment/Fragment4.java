/*
 * Shows the fourth category's messages as a numbered list; a tap opens ShowMessageActivity with
 * that message. onCreateView fetches the rows into collectionOfMsg before attaching the inner
 * CustomAdapter, which reads that list by position to draw rows. onItemClick reads the same list
 * at the tapped position to fill the Intent. Row maps carry the keys "id", "category", "content"
 * and "fav".
 */
package com.talvabex.funnyjokestext.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class Fragment4 extends Fragment implements AdapterView.OnItemClickListener{
    View view;
    ListView listView;
    DataBaseHelperClass dataBaseHelperClass;
    HashMap<String,String> list;
    ArrayList<HashMap<String,String>> collectionOfMsg;
    Context context;
    public Fragment4(){}
    /**
     * Holds a caller-supplied Context; with the no-argument constructor context is null until
     * onCreateView.
     */
    public Fragment4(Context context){
        this.context=context;
    }
    int j;
    /**
     * Static, shared by all instances; onItemClick sets it to the last tapped index.
     */
    public static int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to the host activity so the helper, adapter and Intent get a Context.
        if(context==null) context=getActivity();
        dataBaseHelperClass=new DataBaseHelperClass(context);
        view=inflater.inflate(R.layout.fragment_first,container,false);
        listView=view.findViewById(R.id.listview1);
        listView.setOnItemClickListener(this);
        // Index 3 selects the fourth entry of MainActivity.listOfCategory; a list with fewer than
        // four entries throws IndexOutOfBoundsException.
        collectionOfMsg=dataBaseHelperClass.getDefaultCategory(dataBaseHelperClass, MainActivity.listOfCategory.get(3));
        listView.deferNotifyDataSetChanged();
        listView.setAdapter(new CustomAdapter(context));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(context, ShowMessageActivity.class);
        this.position=position;
        // j is the row number counted from 1, e.g. index 0 sends j=1.
        j=position+1;
        intent.putExtra("activity","Fragment");
        intent.putExtra("position",this.position);
        intent.putExtra("j",j);
        // Sends the whole list as a Serializable extra besides the tapped row's individual fields.
        intent.putExtra("array",collectionOfMsg);
        intent.putExtra("id",collectionOfMsg.get(position).get("id"));
        intent.putExtra("category",collectionOfMsg.get(position).get("category"));
        intent.putExtra("content",collectionOfMsg.get(position).get("content"));
        intent.putExtra("fav",collectionOfMsg.get(position).get("fav"));
        startActivity(intent);
    }
    class CustomAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        public CustomAdapter(Context context){
            layoutInflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // Drives the row count from the loaded list; an empty list shows no rows and no taps.
            return collectionOfMsg.size();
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
            // Inflates a new row view each time rather than reusing convertView.
            convertView=layoutInflater.inflate(R.layout.listview_row,null);
            TextView txtnum=convertView.findViewById(R.id.txtnumber);
            TextView txtid=convertView.findViewById(R.id.txtid);
            TextView txtcategory=convertView.findViewById(R.id.txtcategory);
            TextView txtMsg=convertView.findViewById(R.id.txtMsg);
            txtnum.setText("  "+(position+1)+". ");
            txtid.setText(collectionOfMsg.get(position).get("id"));
            txtcategory.setText(collectionOfMsg.get(position).get("category"));
            // Limits the preview to the integer parsed from R.string.size. With a limit of 100, a
            // 150-character message shows 100 characters and a 20-character one is unchanged. A
            // non-numeric resource throws NumberFormatException.
            txtMsg.setText(collectionOfMsg.get(position).get("content").substring(0,
                    Math.min(collectionOfMsg.get(position).get("content").length(), Integer.parseInt(getResources().getString(R.string.size)))));
            return convertView;
        }
    }
}
