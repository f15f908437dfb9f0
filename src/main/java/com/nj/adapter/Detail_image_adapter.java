/*
 * Serves rows that each pair a drawable with a caption, read by position from two arrays given to
 * the constructor. getView inflates the row layout only when no recycled view is offered, then
 * fills its image and text for the requested position.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.R;

public class Detail_image_adapter extends BaseAdapter {

	Context context;
	ImageView image;
	TextView text;
	int[] detail_image;
	String[] detail_comment;

	public Detail_image_adapter(Context context, int[] detail_image, String[] detail_comment) {
		this.context = context;
		this.detail_image = detail_image;
		this.detail_comment = detail_comment;
	}

	@Override
	public int getCount() {

		// Row count comes from the image array only, so the caption array must be at least as long
		// or getView throws ArrayIndexOutOfBoundsException on the last rows.
		return detail_image.length;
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
			convertView = View.inflate(context, R.layout.detail_image_list, null);
		}
		// Both views are looked up on every call, new or recycled, so a reused row is always
		// rebound to this position; the image and text fields are only scratch slots overwritten
		// each time.
		image = (ImageView) convertView.findViewById(R.id.detail_image_list_image);
		text = (TextView) convertView.findViewById(R.id.detail_image_list_text);

		image.setImageResource(detail_image[position]);
		text.setText(detail_comment[position]);

		return convertView;
	}

}
