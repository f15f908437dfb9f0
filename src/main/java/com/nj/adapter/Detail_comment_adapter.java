/*
 * Adapter whose rows are the entries of a string-array resource, read once in the constructor.
 * Each row inflates a fresh detail_image_list layout and sets its text view to the entry at that
 * position. getItem returns null and getItemId returns 0, so callers get no item data through the
 * adapter.
 */
package com.nj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nj.teayh.R;

/**
 * Shows one row per comment of the detail_comment string array.
 */
public class Detail_comment_adapter extends BaseAdapter {

	Context context;
	String[] comment;

	public Detail_comment_adapter(Context context) {
		this.context = context;
		this.comment = context.getResources().getStringArray(R.array.detail_comment);
	}

	@Override
	public int getCount() {
		return comment.length;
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
		// The passed convertView is replaced by a new inflation each time, so rows are never
		// recycled.
		convertView = View.inflate(context, R.layout.detail_image_list, null);
		((TextView) convertView.findViewById(R.id.detail_image_list_text)).setText(comment[position]);
		return convertView;
	}

}
