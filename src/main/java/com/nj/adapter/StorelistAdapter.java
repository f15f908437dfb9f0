/*
 * Binds Storegoods items to storegirdview cells that show name, price and an image. It uses the
 * view holder pattern: when a cell is first created, its widgets are looked up once and stored as
 * the view's tag, and later calls with a recycled cell reuse them. NewgoodsAdapter uses the same
 * layout, but here images are resolved by stripping a fixed server directory prefix instead of
 * using Image.old and Image.xin.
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

public class StorelistAdapter extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView name,price;
    ImageView image;
    Storegoods goods;
  Holder holder;


    public StorelistAdapter(Context context, ArrayList<Storegoods> container) {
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
        // Null means there is no cell to recycle, so one is inflated and its Holder attached.
        if(view==null){
            view = View.inflate(context, R.layout.storegirdview,null);
            name = (TextView) view.findViewById(R.id.storename);
            price = (TextView) view.findViewById(R.id.storeprice);
            image = (ImageView) view.findViewById(R.id.image);
            holder = new Holder(name,price,image);
            view.setTag(holder);
            name.setText(goods.getGoodsname());
            price.setText(goods.getGoodsprice());
            // Bound directly through the new widgets, matching what the else branch does through
            // the Holder.
            x.image().bind(image, Image.http+goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/",""));

        }else {
            // A reused cell gets this item's name, price and image.
            holder= (Holder) view.getTag();
            holder.name.setText(goods.getGoodsname());
            holder.price.setText(goods.getGoodsprice());
            x.image().bind(holder.iamge, Image.http+goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/",""));
        }
        return view;
    }

    /**
     * Tag object for a cell. The recycled branch casts the tag back to this type.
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
