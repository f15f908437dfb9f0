/*
 * Binds Storegoods items to week_hotpic rows with a name, price and image, using a view holder so
 * recycled rows reuse their cached widgets. The first branch looks the widgets up and stores them
 * in a Holder tag, and the second casts that tag back and rebinds it. Both branches build the
 * image address the same way: Image.http followed by the stored path with Image.old replaced by
 * Image.xin.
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

public class Week_hot extends BaseAdapter {
    Context context;
    ArrayList<Storegoods> goods;
    TextView weekhot_name,weekhot_price;
    ImageView image;
    Storegoods good;
    /**
     * Holder of the row bound last; each call overwrites it.
     */
    Holder holer;
    public Week_hot(Context context,ArrayList<Storegoods>goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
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
        good = goods.get(i);
        // Null when no row can be recycled.
        if(view==null){
        view = View.inflate(context, R.layout.week_hotpic,null);
            weekhot_name = (TextView) view.findViewById(R.id.weekhot_name);
            weekhot_price = (TextView) view.findViewById(R.id.weekhot_price);
            image = (ImageView) view.findViewById(R.id.week_hot_pic);
            holer = new Holder(weekhot_name,weekhot_price,image);
            view.setTag(holer);
            weekhot_name.setText(good.getGoodsname());
            weekhot_price.setText(good.getGoodsprice());
            // Uses the same address rule as the recycled branch, so a row looks the same whichever
            // branch built it.
            x.image().bind(image,Image.http+good.getImageurl1().replace(Image.old,Image.xin));
        }else {
            // A recycled row gets this item's name, price and image.
            holer= (Holder) view.getTag();
            holer.name.setText(good.getGoodsname());
            holer.price.setText(good.getGoodsprice());
            x.image().bind(holer.iamge,Image.http+good.getImageurl1().replace(Image.old,Image.xin));
        }

        return view;
    }
    class Holder{
        public Holder( TextView name,TextView price, ImageView iamge){
            this.name = name;
            this.price = price;
            this.iamge = iamge;
        }
        public TextView name,price;
        public ImageView iamge;
    }
}
