/*
 * Supplies grid cells, each with the icon from girdimage and the caption at the same index in
 * girdtext. A fresh cell is inflated on every call.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.R;

public class Home_girdview extends BaseAdapter {

    Context context;
    int[] girdimage;
    String[] girdtext;
    ImageView image;
    TextView text;
    public Home_girdview(Context context,int[] girdimage,String[] girdtext) {
        this.context =context;
        this.girdimage = girdimage;
        this.girdtext  = girdtext;
    }

    @Override
    public int getCount() {
        // The icon array sets the count, so girdtext must be at least as long, or binding the last
        // cells throws ArrayIndexOutOfBoundsException.
        return girdimage.length;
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
        view = View.inflate(context,R.layout.main_girdview,null);
        image = (ImageView)view.findViewById(R.id.main_gird_image);
        text  = (TextView )view.findViewById(R.id.main_gird_text);
        // girdimage holds drawable resource ids.
        image.setImageResource(girdimage[i]);
        text.setText(girdtext[i]);
       return view;
    }
}
