/*
 * Fills three_twoitem rows with a Storegoods item's name, price and image, using a view holder so
 * a recycled row skips findViewById. The list, widget, item and holder fields are shared across
 * calls, so after any getView they describe only the row just bound. Images load through xUtils
 * from Image.http plus the stored path with a fixed server directory prefix removed.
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

public class Three2_itemAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView name,price;
    ImageView image;
    Storegoods goods;
    Holder holder;
    public Three2_itemAdapter(Context context, ArrayList<Storegoods> container) {
        this.context = context;
        this.container = container;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        goods = container.get(i);
        // A null view means the list has no row to reuse, so the row is inflated and its widgets
        // are cached in a Holder tag.
        if(view==null){
        view = View.inflate(context, R.layout.three_twoitem,null);
            name = (TextView) view.findViewById(R.id.three_twoitem_name);
            price = (TextView) view.findViewById(R.id.three_twoitem_price);
            image = (ImageView)view.findViewById(R.id.three_twoitem_image);
            holder = new Holder(name,price,image);
            view.setTag(holder);
            name.setText(goods.getGoodsname());
            price.setText(goods.getGoodsprice());
            // getImageurl1 must be non-null. Paths without the prefix pass through unchanged
            // before Image.http is put in front.
            x.image().bind(image, Image.http+goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/",""));
        }else {
            // The tag must be this adapter's Holder. Reused rows get this item's text and image.
            holder= (Holder) view.getTag();
            holder.name.setText(goods.getGoodsname());
            holder.price.setText(goods.getGoodsprice());
            x.image().bind(holder.iamge, Image.http+goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/",""));
        }
        return view;
    }

    /**
     * Caches one row's name, price and image widgets.
     */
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
