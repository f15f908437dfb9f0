/*
 * Serves order rows whose count and pictures come from an array of drawable IDs. The first time a
 * row is inflated, its four child views are found once and kept in a Holder set as the row's tag.
 * A recycled row reuses that Holder instead of searching again. Only the picture is bound for each
 * position; the three text views are stored but not written here.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.http.Storegoods;
import com.nj.teayh.R;

import java.util.ArrayList;

public class Order_goodsAdapter extends BaseAdapter {

	Context context;
	ImageView image;
	TextView name, price, area;
	int[] goods_image;
	Storegoods goods;
	ArrayList<Storegoods> container;
	Holder holder;

	public Order_goodsAdapter(Context context, int[] goods_image) {
		this.context = context;
		this.goods_image = goods_image;
	}

	@Override
	public int getCount() {

		// One row per drawable ID; an empty array gives an empty list.
		return goods_image.length;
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_list, null);

			image = (ImageView) convertView.findViewById(R.id.order_list_image);
			name = (TextView) convertView.findViewById(R.id.order_list_name);
			price = (TextView) convertView.findViewById(R.id.order_list_price);
			area = (TextView) convertView.findViewById(R.id.order_list_area);
			// Every row this adapter inflates carries this Holder as its tag, and the recycled
			// branch below casts the tag back without a check.
			holder = new Holder(image, name, price, area);
			convertView.setTag(holder);

			image.setImageResource(goods_image[position]);
		} else {
			((Holder) convertView.getTag()).image.setImageResource(goods_image[position]);
		}

		return convertView;
	}

	/**
	 * Caches one row's child views so they are looked up only once for each inflated row.
	 */
	class Holder {
		private ImageView image;
		private TextView goodsname;
		private TextView goodsprice;
		private TextView area;

		public Holder(ImageView image, TextView goodsname, TextView goodsprice, TextView area) {
			this.image = image;
			this.goodsname = goodsname;
			this.goodsprice = goodsprice;
			this.area = area;
		}
	}

}
