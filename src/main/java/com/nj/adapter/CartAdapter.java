/*
 * Backs a cart list. Each row shows shop name, goods name, price, amount, a picture and a
 * checkbox, and the checkbox state is written back into the item's isselected flag. Rows are
 * recycled through a Holder stored as the view's tag: new rows are filled through the views just
 * found, and reused rows through the tagged holder. The isselected flags on the list items are
 * where a caller can read which goods are checked.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.http.Image;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView storename, goodsname, goodsprice, goodsnum;
    CheckBox checkgoods;
    /**
     * Shared across calls; after getView it points to the holder of the row just built or reused.
     */
    Holder holder;
    RequestParams params;
    int temp = -1;
    ImageView image;

    public CartAdapter(ArrayList<Storegoods> container, Context context) {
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

        final Storegoods goods = container.get(position);
        // A null convertView means a fresh row: its views are looked up once, wrapped in a Holder
        // and tagged onto the row. Otherwise the tagged Holder is reused, so findViewById is
        // skipped.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.cart_pic, null);

            storename = (TextView) convertView
                    .findViewById(R.id.cart_storename);
            goodsname = (TextView) convertView.findViewById(R.id.cart_goodname);
            goodsprice = (TextView) convertView.findViewById(R.id.cart_price);
            goodsnum = (TextView) convertView.findViewById(R.id.cart_num);
            checkgoods = (CheckBox) convertView
                    .findViewById(R.id.cart_check_goods);
            image = (ImageView) convertView
                    .findViewById(R.id.cart_pic_pic_image);
            holder = new Holder(storename, goodsname, goodsprice, goodsnum, checkgoods, image);
            convertView.setTag(holder);

            // The new row's text is set through the views just found, giving the same result as
            // the else branch does through the holder.
            storename.setText(goods.getShopsname());
            goodsname.setText(goods.getGoodsname());
            goodsprice.setText(goods.getGoodsprice());
            goodsnum.setText(goods.getGoodsamount());
        } else {
            holder = (Holder) convertView.getTag();
            holder.storesname.setText(goods.getShopsname());
            holder.goodssname.setText(goods.getGoodsname());
            holder.goodsprice.setText(goods.getGoodsprice());
            holder.goodsnum.setText(goods.getGoodsamount());
        }
        // The URL is Image.http followed by the first image URL with every Image.old replaced by
        // Image.xin. This runs for both new and reused rows, so a reused row is rebound to its
        // current item's picture.
        x.image().bind(
                holder.image,
                Image.http
                        + goods.getImageurl1().replace(Image.old, Image.xin));

        // The listener of a recycled row is replaced, so it updates the goods item shown now.
        holder.checkgoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                goods.isselected = isChecked;

            }
        });
        // This must come after the listener is set. Otherwise a recycled checkbox whose state
        // changes would fire the old listener and copy this item's state onto the goods the row
        // showed before.
        holder.checkgoods.setChecked(goods.isselected);
        return convertView;
    }

    /**
     * Caches the six views of one row so a reused row needs no lookups; it is stored as the row's
     * tag.
     */
    class Holder {
        public TextView storesname;
        public TextView goodssname;
        public TextView goodsprice;
        public TextView goodsnum;
        public CheckBox checkgoods;
        public ImageView image;

        public Holder(TextView storesname, TextView goodssname,
                      TextView goodsprice, TextView goodsnum, CheckBox checkgoods, ImageView image) {
            super();
            this.storesname = storesname;
            this.goodssname = goodssname;
            this.goodsprice = goodsprice;
            this.goodsnum = goodsnum;
            this.checkgoods = checkgoods;
            this.image = image;
        }

    }
}
