/*
 * Shows a list of Express entries, one row each with its accept station and accept time. Every row
 * is freshly inflated from log_pic, and the express and widget fields hold only the row bound
 * last.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nj.serlic.Express;
import com.nj.teayh.R;

import java.util.ArrayList;

public class LogAdpter extends BaseAdapter {
    Context context;
    ArrayList<Express> container;
    TextView station,time;
    Express express;

    public LogAdpter(Context context, ArrayList<Express> express) {
        this.context = context;
        // The caller's list is kept by reference, so getCount follows its current size.
        this.container = express;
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
        // The list index i is assumed to be below container.size().
        express = container.get(i);
        view = View.inflate(context, R.layout.log_pic,null);
        station  = (TextView) view.findViewById(R.id.AcceptStation);
        time = (TextView) view.findViewById(R.id.AcceptTime);
        station.setText(express.getAcceptStation());
        time.setText(express.getAcceptTime());
        return view;
    }
}
