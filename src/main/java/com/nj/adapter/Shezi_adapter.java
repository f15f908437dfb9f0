/*
 * Keeps the parent adapter's constructor and fields and only changes how a row is built. Each row
 * inflates shezhi_pic and shows girdimage[i] as its icon and girdtext[i] as its label.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.R;

/**
 * Settings list adapter over two parallel arrays: icon resource ids and labels.
 */
public class Shezi_adapter extends Home_girdview {

    public Shezi_adapter(Context context, int[] image, String[] text) {
        super(context, image, text);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = View.inflate(context, R.layout.shezhi_pic, null);
        image = (ImageView) view.findViewById(R.id.shezhi_image);
        text = (TextView) view.findViewById(R.id.shezhi_text);
        // Both arrays are read at the same index, so they have to stay in step entry for entry.
        image.setImageResource(girdimage[i]);
        text.setText(girdtext[i]);
        return view;
    }
}
