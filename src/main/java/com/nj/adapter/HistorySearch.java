/*
 * Adapter over a caller-supplied list of strings, with one inflated historysearch cell per entry.
 * The list is held by reference, so the caller can change it and then call notifyDataSetChanged to
 * refresh the grid. getItem and getItemId give no item data.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nj.teayh.R;

import java.util.ArrayList;

/**
 * Search history grid, one text cell per entry.
 */
public class HistorySearch extends BaseAdapter {
    ArrayList<String> container;
    Context context;

    public HistorySearch(ArrayList<String> container, Context context) {
        this.container = container;
        this.context = context;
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
        // A new cell is inflated on every call; the passed view is not reused.
        view = View.inflate(context, R.layout.historysearch, null);
        ((TextView) view.findViewById(R.id.historysearch)).setText(container.get(i));
        return view;
    }
}
