/*
 * Fills grid cells with one picture each from an array of drawable IDs; the cell count is the
 * array length.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.R;

public class Storelist_adapter extends BaseAdapter {

	Context context;
	ImageView image;
	int[] profile;

	public Storelist_adapter(Context context, int[] profile) {
		this.context = context;
		this.profile = profile;
	}

	@Override
	public int getCount() {
		return profile.length;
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
		// The picture is set only when a cell is first inflated; a recycled convertView comes back
		// unchanged, still showing the picture of the position it was first built for.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.oldtea_item, null);
			image = (ImageView) convertView.findViewById(R.id.old_item_image);
			image.setImageResource(profile[position]);
		}
		return convertView;
	}

	class Holder {
		private ImageView image;
		private TextView name;
		private TextView price;
	}
}
