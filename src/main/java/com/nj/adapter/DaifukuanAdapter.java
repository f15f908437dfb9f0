/*
 * Renders order rows awaiting payment in the daifukuan_pic layout, inflated fresh for each
 * position. Cancel clicks go to the OnCancelClickListener given to the constructor, along with the
 * row's position. Pay clicks open Join_pay2 with the row's Storegoods put in a Bundle under the
 * key "good". Unlike the other adapters here, getItem and getItemId return the real item and its
 * position.
 */
package com.nj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Join_pay2;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DaifukuanAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    Button cancel, pay;
    TextView text;
    TextView goodsname, goodsprice, shopsname, goodsamount, text_num;
    Intent intent;
    ImageView image;
    RequestParams params;
    Storegoods removegoods;
    String token;
    /**
     * Must be non-null, because the cancel click calls it without checking.
     */
    private OnCancelClickListener onCancelClickListener = null;

    public DaifukuanAdapter(ArrayList<Storegoods> container, Context context, OnCancelClickListener onCancelClickListener) {
        super();
        this.container = container;
        this.context = context;
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public int getCount() {

        return container.size();
    }

    @Override
    public Object getItem(int position) {

        return container.get(position);
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    /**
     * The position and goods are final so the click listeners below can capture them for this row.
     */
    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        final Storegoods goods = container.get(postion);
        convertView = View.inflate(context, R.layout.daifukuan_pic, null);

        cancel = (Button) convertView.findViewById(R.id.cancel_order);
        pay = (Button) convertView.findViewById(R.id.pay_order);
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
        goodsname.setText(goods.getGoodsname());
        goodsprice.setText(goods.getGoodsprice());
        shopsname.setText(goods.getShopsname());
        text.setText(goods.getTotalprice());
        goodsamount.setText(goods.getGoodsamount());
        text_num.setText(goods.getGoodsamount());
        x.image().bind(
                image,
                Image.http
                        + goods.getImageurl1().replace(Image.old, Image.xin));
        // Read again on every getView into a shared field.
        token = LoginUtils.getToken();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when the row was built. Rows are rebuilt on each
                // getView, so after the caller removes an item and calls notifyDataSetChanged, the
                // positions again match the list.
                onCancelClickListener.onCancelClickListener(view, postion );
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The Storegoods goes into the extras with putSerializable, which requires it to
                // be Serializable. If the context is not an Activity, startActivity needs
                // FLAG_ACTIVITY_NEW_TASK, and this code does not set it.
                intent = new Intent(context, Join_pay2.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("good",goods);
                intent.putExtras(mBundle);
                context.startActivity(intent);

            }
        });
        return convertView;
    }


    /**
     * Callback through which the hosting screen handles a cancel press; it receives the clicked
     * view and the row position in the container.
     */
    public interface OnCancelClickListener{
        public void onCancelClickListener(View view, int position);
    }
}
