/*
 * Binds a list of Storegoods orders to rows under a fixed 待收货 (awaiting receipt) title, showing
 * goods, shop, price and amount. Every getView call inflates a fresh row and ignores the view
 * passed in, so the widget fields only hold the row built last. In each row the left button opens
 * the Logistics screen for that row's goods id. The right button passes the tap to the
 * OnCancelClickListener given to the constructor, along with the row's position, so the caller can
 * act on container at that index.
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
import com.nj.log.LoginUtils;
import com.nj.order.Logistics;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DaishouhuoAdapter extends BaseAdapter {
    Context context;
    ArrayList<Storegoods> container;
ArrayList<Storegoods> remove;
    Button cancel, pay;
    TextView text, goodsname, goodsprice, shopsname, title, goodsamount, text_num;
    ImageView image;
    String token;
    Intent intent;
    MyListView list;
    RequestParams params;

    /**
     * The caller's list is kept by reference, not copied. The listener must be non-null, because
     * the confirm tap calls it directly.
     */
    public DaishouhuoAdapter(ArrayList<Storegoods> container, Context context, OnCancelClickListener cancel) {
        this.container = container;
        this.context = context;
        this.onCancelClickListener = cancel;
    }

    @Override
    public int getCount() {
        return container.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // final so the click listeners below capture this row's item, together with the final
        // position.
        final Storegoods goods = container.get(position);

        view = View.inflate(context, R.layout.daifukuan_pic, null);
        cancel = (Button) view.findViewById(R.id.cancel_order);
        pay = (Button) view.findViewById(R.id.pay_order);
        title = (TextView) view.findViewById(R.id.order_title);
        text = (TextView) view.findViewById(R.id.daifukuan_totalprice);
        goodsname = (TextView) view.findViewById(R.id.daifukuan_pic_name);
        goodsprice = (TextView) view.findViewById(R.id.daifukuan_pic_price);
        shopsname = (TextView) view.findViewById(R.id.daifukuan_storename);
        goodsamount = (TextView) view.findViewById(R.id.goodsamount);
        text_num = (TextView) view.findViewById(R.id.text_num);
        image = (ImageView) view.findViewById(R.id.daifukuan_pic_image);
        // getImageurl1 must be non-null. Every occurrence of Image.old is replaced by Image.xin
        // before the path is appended to Image.http.
        x.image().bind(image, Image.http + goods.getImageurl1().replace(Image.old, Image.xin));
        goodsname.setText(goods.getGoodsname());
        goodsprice.setText(goods.getGoodsprice());
        shopsname.setText(goods.getShopsname());
        text.setText(goods.getTotalprice());
        goodsamount.setText(goods.getGoodsamount());
        text_num.setText(goods.getGoodsamount());
        cancel.setText("查看物流");
        pay.setText("确认收货");
        title.setText("待收货");
        token = LoginUtils.getToken();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands this row's goods id to the Logistics activity under the "goodsid" key.
                intent = new Intent(context,Logistics.class);
                intent.putExtra("goodsid",goods.getGoodsId());
                context.startActivity(intent);
            }
        });


        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Go by the code, not the listener's name: this is the confirm-receipt button, and
                // position is the row's index in container.
                onCancelClickListener.onCancelClickListener(view, position);
            }
        });


        return view;
    }


    /**
     * The null initializer runs before the constructor body, so the listener assigned there is
     * kept.
     */
    private OnCancelClickListener onCancelClickListener = null;


    public interface OnCancelClickListener {
        public void onCancelClickListener(View v, int i);


    }
}
