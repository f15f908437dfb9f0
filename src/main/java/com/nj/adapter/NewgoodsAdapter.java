/*
 * Fills storegirdview cells with a Storegoods item's name, price and network image. Each call
 * inflates a new cell. The image is bound through xUtils after the stored path is mapped:
 * Image.old is replaced with Image.xin and Image.http is put in front.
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

public class NewgoodsAdapter  extends BaseAdapter {
    ArrayList<Storegoods> container;
    Context context;
    TextView name,price;
    ImageView image;
    Storegoods goods;
    /**
     * The argument order is context first, then the list, unlike DaishouhuoAdapter.
     */
    public NewgoodsAdapter(Context context,ArrayList<Storegoods> container) {
        this.container = container;
        this.context   = context;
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
        // goods is a field, so it only reflects the cell bound most recently.
        goods = container.get(i);
        view = View.inflate(context, R.layout.storegirdview,null);
        name = (TextView) view.findViewById(R.id.storename);
        price = (TextView) view.findViewById(R.id.storeprice);
        image = (ImageView) view.findViewById(R.id.image);
        name.setText(goods.getGoodsname());
        price.setText(goods.getGoodsprice());
        // getImageurl1 must be non-null, or this line throws NullPointerException.
        x.image().bind(image, Image.http+goods.getImageurl1().replace(Image.old,Image.xin));

        return view;
    }
}
