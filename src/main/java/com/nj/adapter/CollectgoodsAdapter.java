/*
 * Shows Storegoods items as rows from the goodslist layout, each with a goods name, price and
 * picture. Rows are recycled through a Holder stored in the view's tag. The first branch fills a
 * newly inflated row, and the second refills a reused row through its holder. Both branches load
 * the picture from the same rewritten URL.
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

public class CollectgoodsAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView goodname, goodprice;
    ImageView image;
    /**
     * Overwritten on every getView, so it only refers to the holder of the last row handled.
     */
    Holder hodler;

    public CollectgoodsAdapter(ArrayList<Storegoods> container, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Storegoods goods = container.get(position);
        // Only a null convertView leads to inflation; any non-null one is assumed to carry a
        // Holder tag set by this adapter.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.goodslist, null);
            goodname = (TextView) convertView.findViewById(R.id.goodsname);
            goodprice = (TextView) convertView.findViewById(R.id.goods_price);
            image = (ImageView) convertView.findViewById(R.id.good_image);
            hodler = new Holder(goodname, goodprice, image);
            convertView.setTag(hodler);

            goodname.setText(goods.getGoodsname());
            goodprice.setText(goods.getGoodsprice());
            // URL: Image.http plus the first image URL with every Image.old replaced by Image.xin.
            x.image().bind(
                    image,
                    Image.http
                            + goods.getImageurl1().replace(Image.old, Image.xin));


        } else {
            // A reused row still shows its previous item, so text and picture are rebound here to
            // the item at this position.
            hodler = (Holder) convertView.getTag();
            hodler.goodsname.setText(goods.getGoodsname());
            hodler.goodsprice.setText(goods.getGoodsprice());
            x.image().bind(
                    hodler.iamge,
                    Image.http
                            + goods.getImageurl1().replace(Image.old, Image.xin));
        }

        return convertView;
    }

    /**
     * Holds the views of one cell for the reuse branch.
     */
    class Holder {
        public TextView goodsname;
        public TextView goodsprice;
        public ImageView iamge;

        /**
         * Keeps references to the name, price and image views of one inflated row.
         */
        public Holder(TextView goodsname, TextView goodsprice, ImageView iamge) {
            super();
            this.goodsname = goodsname;
            this.goodsprice = goodsprice;
            this.iamge = iamge;
        }

    }

}
