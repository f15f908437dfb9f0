package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.R;

/**
 * Settings list adapter over two parallel arrays: icon resource ids and labels.
 */
public class Shezi_adapter extends BaseAdapter {
    Context context;
    int[] image;
    String[] text;

    public Shezi_adapter(Context context, int[] image, String[] text) {
        this.context = context;
        this.image = image;
        this.text = text;
    }

    @Override
    public int getCount() {
        return image.length;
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
        view = View.inflate(context, R.layout.shezhi_pic, null);
        ((ImageView) view.findViewById(R.id.shezhi_image)).setImageResource(image[i]);
        ((TextView) view.findViewById(R.id.shezhi_text)).setText(text[i]);
        return view;
    }
}
