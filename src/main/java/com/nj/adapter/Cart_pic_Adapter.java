/*
 * Lists order goods for payment. Each row is inflated fresh from pay_amount_pic and shows the
 * goods name, unit price, picture and line total.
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

public class Cart_pic_Adapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView goodsname, goodsdprice, goodsprice;
    ImageView image;

    public Cart_pic_Adapter(ArrayList<Storegoods> container, Context context) {
        super();
        this.container = container;
        this.context = context;
    }

    @Override
    public int getCount() {

        return container.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        Storegoods goods = container.get(arg0);
        // convertView is ignored and a new row is inflated on each call.
        convertView = View.inflate(context, R.layout.pay_amount_pic, null);
        goodsname = (TextView) convertView.findViewById(R.id.pay_amount_name);
        image = (ImageView) convertView.findViewById(R.id.pay_amount_image);
        goodsdprice = (TextView) convertView.findViewById(R.id.pay_amount_dprice);
        goodsprice = (TextView) convertView.findViewById(R.id.pay_amount_price);
        goodsname.setText(goods.getGoodsname());
        goodsdprice.setText(goods.getGoodsprice());
        // Image URL: Image.http plus the first image URL with each Image.old replaced by
        // Image.xin.
        x.image().bind(image, Image.http + goods.getImageurl1().replace(Image.old, Image.xin));
        // Line total is the amount parsed as an int times the price parsed as a double, shown in
        // Double's string form. For example, amount "3" and price "2.5" give "7.5", and amount "2"
        // and price "10" give "20.0". An empty or non-numeric amount or price throws
        // NumberFormatException.
        goodsprice.setText(Integer.valueOf(goods.getGoodsamount()) * Double.valueOf(goods.getGoodsprice()) + "");
        return convertView;
    }

}
