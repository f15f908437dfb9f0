/*
 * Renders order rows for the awaiting-shipment state using the shared daifukuan_pic layout. A
 * fresh row is inflated for every position. It relabels the two buttons and the title, and the
 * pay-order button shows a toast when pressed. The cancel-order button only gets new text and has
 * no click listener set here.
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
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.x;

public class DaifahuoAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    Button cancel_order, buy_order;
    TextView text;
    TextView goodsname, goodsprice, shopsname, goodsamount, text_num;
    Intent intent;
    ImageView image;
    /**
     * Field overwritten per call; the click listener set in getView does not read it.
     */
    Storegoods goods;
    TextView title;

    public DaifahuoAdapter(ArrayList<Storegoods> container, Context context) {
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
        goods = container.get(arg0);
        // convertView is ignored, so every call inflates a new row.
        convertView = View.inflate(context, R.layout.daifukuan_pic, null);

        cancel_order = (Button) convertView.findViewById(R.id.cancel_order);
        buy_order = (Button) convertView.findViewById(R.id.pay_order);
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

        // Image URL: Image.http plus the first image URL with each Image.old replaced by
        // Image.xin.
        x.image().bind(
                image,
                Image.http
                        + goods.getImageurl1().replace(Image.old, Image.xin));
        goodsname.setText(goods.getGoodsname());
        goodsprice.setText(goods.getGoodsprice());
        shopsname.setText(goods.getShopsname());
        // The total is shown as the item's own totalprice string; it is not computed from price
        // and amount here.
        text.setText(goods.getTotalprice());
        goodsamount.setText(goods.getGoodsamount());
        // The amount is shown in two views of the layout, goodsamount and text_num.
        text_num.setText(goods.getGoodsamount());
        // The same layout is used by the other order adapters. These labels and the title are what
        // give it its awaiting-shipment form, whereas DaipingjiaAdapter hides both buttons
        // instead.
        cancel_order.setText("退     款");
        buy_order.setText("提醒发货");
        title.setText("待发货");
        buy_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Shows a local toast only; nothing is sent.
                Toast.makeText(context, "提醒卖家发货成功", Toast.LENGTH_LONG).show();
            }
        });
        return convertView;
    }

}
