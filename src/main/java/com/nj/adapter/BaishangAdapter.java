/*
 * Shows Storegoods items as a picture plus the goods name. It inflates baishangpic anew for every
 * position and loads the picture with the xUtils image loader, using the item's first image URL
 * exactly as stored.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BaishangAdapter extends BaseAdapter{
	Context context;
	ArrayList<Storegoods> container;
	ImageView image;
	TextView name;
	Storegoods goods;
	BitmapUtils utils;
	ImageOptions imageOptions;
	public BaishangAdapter(Context context,
			ArrayList<Storegoods> container) {
		super();
		this.context = context;
		this.container = container;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// goods, image and name are fields, so after each call they hold the item and views of the
		// row built last.
		goods=container.get(position);
		convertView = View.inflate(context, R.layout.baishangpic, null);
		image = (ImageView) convertView.findViewById(R.id.baishang_image);
		name=(TextView) convertView.findViewById(R.id.baishang_goodsname);
		// Unlike the other goods adapters, no Image.http prefix or Image.old to Image.xin rewrite
		// is applied to this URL.
		x.image().bind(image, goods.getImageurl1(),imageOptions);
		name.setText(goods.getGoodsname());
		return convertView;
	}
 
}
