/*
 * Binds Storegoods items to goodslist rows that show name, price, shop area and an image. It uses
 * a view holder: a newly inflated row stores its widgets in a Holder set as its tag, and a
 * recycled row reads them back from that tag, so only the first branch pays for findViewById. The
 * item, widget and holder fields are shared across calls and only describe the row bound last.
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

public class Goodslist extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView goodsname,goodsprice,area,sale;
    ImageView image;
    Storegoods goods;
    Holder holder;
    public Goodslist(Context context, ArrayList<Storegoods> container) {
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
        // The list passes null when it has no row to recycle, so a row is inflated and its Holder
        // attached.
        if(view==null){
        view = View.inflate(context,R.layout.goodslist,null);
            goodsname = (TextView) view.findViewById(R.id.goodsname);
            goodsprice   = (TextView) view.findViewById(R.id.goods_price);
            area   = (TextView) view.findViewById(R.id.place);
            image  = (ImageView) view.findViewById(R.id.good_image);
            holder = new Holder(goodsname,goodsprice,sale,area,image);
            view.setTag(holder);
            goodsname.setText(goods.getGoodsname());
            goodsprice.setText(goods.getGoodsprice());
            area.setText(goods.getShopsarean());
            // A fixed server directory prefix is stripped from the stored image path, and the
            // remaining relative path is appended to Image.http.
            x.image().bind(image, Image.http+goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/",""));


        }else {
            // A recycled row gets this item's text and image.
            holder= (Holder) view.getTag();
            holder.goodsname.setText(goods.getGoodsname());
            holder.goodsprice.setText(goods.getGoodsprice());
            // A null area clears the text the recycled row showed.
            if (goods.getShopsarean()!=null){
                holder.area.setText(goods.getShopsarean());
            }else {
                holder.area.setText("");
            }
            x.image().bind(holder.iamge, Image.http+goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/",""));
        }
        return view;
    }
    /**
     * Keeps one row's widgets so recycled rows skip the lookups. The constructor takes them in the
     * order name, price, sale, area, image.
     */
    class Holder{
        public Holder( TextView name,TextView price,TextView sale,  TextView area,  ImageView iamge){
            this.goodsname = name;
            this.goodsprice = price;
            this.sale = sale;
            this.area = area;
            this.iamge = iamge;
        }
        public TextView  goodsname,goodsprice,sale,area;
        public ImageView iamge;
    }
}
