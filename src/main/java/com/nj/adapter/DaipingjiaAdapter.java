/*
 * Renders received orders in the shared daifukuan_pic layout, inflated fresh for each position. It
 * fills the goods name, unit price, shop name, total, amount and picture, hides both action
 * buttons and sets the title to "已收货". No click handling is set.
 */
package com.nj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.MyView.MyListView;
import com.nj.http.Image;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DaipingjiaAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    Button cancel, pay;
    TextView text;
    TextView goodsname, goodsprice, shopsname, goodsamount, text_num, title;
    Intent intent;
    ImageView image;
    RequestParams params;
    MyListView list;

    public DaipingjiaAdapter(ArrayList<Storegoods> container, Context context) {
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
    public View getView(int arg0, View convertView, ViewGroup parent) {
        // A local variable, so each row binds its own item and no field is overwritten.
        Storegoods goods = container.get(arg0);
        convertView = View.inflate(context, R.layout.daifukuan_pic, null);

        cancel = (Button) convertView.findViewById(R.id.cancel_order);
        pay = (Button) convertView.findViewById(R.id.pay_order);
        title = (TextView) convertView.findViewById(R.id.order_title);
        text = (TextView) convertView.findViewById(R.id.daifukuan_totalprice);
        goodsname = (TextView) convertView
                .findViewById(R.id.daifukuan_pic_name);
        goodsprice = (TextView) convertView
                .findViewById(R.id.daifukuan_pic_price);
        shopsname = (TextView) convertView
                .findViewById(R.id.daifukuan_storename);
        goodsamount = (TextView) convertView.findViewById(R.id.goodsamount);
        text_num = (TextView) convertView.findViewById(R.id.text_num);
        image = (ImageView) convertView.findViewById(R.id.daifukuan_pic_image);
        // Image URL: Image.http plus the first image URL with every Image.old replaced by
        // Image.xin.
        x.image().bind(
                image,
                Image.http
                        + goods.getImageurl1().replace(Image.old, Image.xin));
        goodsname.setText(goods.getGoodsname());
        goodsprice.setText(goods.getGoodsprice());
        shopsname.setText(goods.getShopsname());
        // The total comes straight from the item's totalprice string rather than being computed
        // here.
        text.setText(goods.getTotalprice());
        goodsamount.setText(goods.getGoodsamount());
        text_num.setText(goods.getGoodsamount());
        // INVISIBLE rather than GONE keeps the buttons' space in the layout, so these rows keep
        // the same height as rows that show the buttons.
        pay.setVisibility(View.INVISIBLE);
        cancel.setVisibility(View.INVISIBLE);
        title.setText("已收货");

        return convertView;
    }

}
