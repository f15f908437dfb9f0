/*
 * Shows one picture per row from an array of drawable IDs, inflating the row layout only when no
 * recycled view is passed in.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.R;

public class Order_storeAdapter extends BaseAdapter {

	Context context;
	ImageView image;
	int[] store_profile;

	public Order_storeAdapter(Context context, int[] store_profile) {
		this.context = context;
		this.store_profile = store_profile;
	}

	@Override
	public int getCount() {

		// The row count is the array length; an empty array gives an empty list.
		return store_profile.length;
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
			convertView = View.inflate(context, R.layout.order_store_list, null);
		}
		// Looked up on every call, so a recycled row is rebound to this position's picture rather
		// than keeping its old one.
		image = (ImageView) convertView.findViewById(R.id.order_store_list_image);
		image.setImageResource(store_profile[position]);

		return convertView;
	}

	class Holder {
		private ImageView image;
		private TextView goodsname;
		private TextView area;

		public Holder(ImageView image, TextView goodsname, TextView goodsprice, TextView area) {
			this.image = image;
			this.goodsname = goodsname;
			this.area = area;
		}
	}

}
