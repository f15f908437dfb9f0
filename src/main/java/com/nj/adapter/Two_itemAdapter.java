/*
 * Lists Tea entries as single text rows, each showing the type name at a fixed text size. A new
 * two_item row is inflated for every position.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nj.serlic.Tea;
import com.nj.teayh.R;

import java.util.ArrayList;

public class Two_itemAdapter extends BaseAdapter {
    ArrayList<Tea> container;
    Context context;
    TextView text;

    public Two_itemAdapter(Context context, ArrayList<Tea> container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public int getCount() {
        // The row count follows the caller's list, which is held by reference.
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
        final Tea tea    = container.get(i);
        view=View.inflate(context, R.layout.two_item,null);
        text = (TextView) view.findViewById(R.id.two_item_text);
        // setTextSize(float) takes scaled pixels, so 12 sp grows with the user's font setting.
        text.setTextSize(12);
        text.setText(tea.getTypename());
        return view;
    }
}
