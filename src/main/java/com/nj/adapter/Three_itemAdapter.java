/*
 * Keeps the parent adapter's context and list and only replaces row building. Each row inflates
 * three_item and shows the category name of the Tea at that position.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.serlic.Tea;
import com.nj.teayh.R;

import java.util.ArrayList;

/**
 * Adapter listing third-level tea category names, one text row each.
 */
public class Three_itemAdapter extends Two_itemAdapter {

    public Three_itemAdapter(Context context, ArrayList<Tea> container) {
        super(context, container);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = View.inflate(context, R.layout.three_item, null);
        text = (TextView) view.findViewById(R.id.three_item_text);
        text.setText(container.get(i).getTypename());
        return view;
    }
}
