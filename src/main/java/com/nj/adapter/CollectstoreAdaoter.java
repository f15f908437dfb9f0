/*
 * Shows shops from Storegoods items as collectstoredetail rows, each with the shop name and a
 * picture. Rows are recycled through a Holder kept in the view's tag, and both branches bind the
 * same name and rewritten image URL.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.http.Image;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.x;

public class CollectstoreAdaoter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    /**
     * Overwritten by every getView, so it holds the item bound most recently.
     */
    Storegoods goods;
    Holder holder;
    ImageView image;
    TextView name;

    public CollectstoreAdaoter(ArrayList<Storegoods> container, Context context) {
        super();
        this.container = container;
        this.context = context;
    }

    @Override
    public int getCount() {

        return container.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        goods = container.get(postion);
        // A null convertView means a fresh row, whose two views are found once and tagged as a
        // Holder. Otherwise the tag is read back and the views are rebound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.collectstoredetail,
                    null);
            name = (TextView) convertView.findViewById(R.id.collectstore_name);
            image = (ImageView) convertView.findViewById(R.id.store_profile);
            holder = new Holder(name, image);
            convertView.setTag(holder);
            name.setText(goods.getShopsname());
            // URL: Image.http plus the first image URL with every Image.old replaced by Image.xin.
            x.image().bind(
                    image,
                    Image.http
                            + goods.getImageurl1().replace(Image.old, Image.xin));

        } else {
            // Rebinding here keeps a recycled row from showing the shop it held before.
            holder = (Holder) convertView.getTag();
            holder.name.setText(goods.getShopsname());
            x.image().bind(
                    holder.iamge,
                    Image.http
                            + goods.getImageurl1().replace(Image.old, Image.xin));

        }
        return convertView;
    }

    /**
     * Caches the name and image views of one row so reuse skips findViewById.
     */
    class Holder {
        public TextView name;
        public ImageView iamge;

        public Holder(TextView name, ImageView iamge) {
            super();
            this.name = name;
            this.iamge = iamge;
        }

    }
}
