package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nj.serlic.Tea;
import com.nj.teayh.R;

import java.util.ArrayList;

/**
 * Adapter listing third-level tea category names, one text row each.
 */
public class Three_itemAdapter extends BaseAdapter {
    ArrayList<Tea> container;
    Context context;
    TextView text;

    public Three_itemAdapter(Context context, ArrayList<Tea> container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public int getCount() {
        return container.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = View.inflate(context, R.layout.three_item, null);
        text = (TextView) view.findViewById(R.id.three_item_text);
        text.setText(container.get(i).getTypename());
        return view;
    }
}
