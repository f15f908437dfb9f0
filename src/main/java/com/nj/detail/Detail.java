/*
 * Shows a product page whose list switches between picture-with-caption rows and comment rows,
 * depending on which radio button is checked. init builds both adapters up front, registers the
 * check listener and then checks the first button, so the listener installs a first adapter.
 * Tapping the shop area opens StoreDetail.
 */
package com.nj.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brimelix.MyView.MyListView;
import com.nj.adapter.Detail_comment_adapter;
import com.nj.adapter.Detail_image_adapter;
import com.nj.teayh.R;

public class Detail extends Activity implements RadioGroup.OnCheckedChangeListener {

	Context context;
	MyListView detail_list;
	Detail_comment_adapter comment_adapter;
	Detail_image_adapter image_adapter;
	LinearLayout exam, shop_ll;
	RadioGroup rg;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);

		init();
	}

	public void init() {

		// Four pictures and four captions are matched by index; the image adapter takes its count
		// from the picture array, so both arrays should keep the same length.
		int image[] = new int[] { R.drawable.goods_detail1, R.drawable.goods_detail2, R.drawable.goods_detail3,
				R.drawable.goods_detail2 };
		String text[] = new String[] {
				"安溪铁观音，不仅仅在于它作为名茶，还在于它浓缩的是人生的精华",
				"它将自身全部的清脆浓缩成绿意馥郁在内心，一经沸水的冲泡，它就还原出它天然的清新，舒展开缕缕清香。",
				"安溪铁观音，不仅仅在于它作为名茶，还在于它浓缩的是人生的精华",
				"它将自身全部的清脆浓缩成绿意馥郁在内心，一经沸水的冲泡，它就还原出它天然的清新，舒展开缕缕清香。" };

		context = this;
		detail_list = (MyListView) findViewById(R.id.detail_mylist);
		exam = (LinearLayout) findViewById(R.id.exam);
		rg = (RadioGroup) findViewById(R.id.detail_rg);
		shop_ll = (LinearLayout) findViewById(R.id.detail_shop_ll);
		image_adapter = new Detail_image_adapter(context, image, text);
		comment_adapter = new Detail_comment_adapter(context);
		// Registering before checking the first button lets that check reach onCheckedChanged and
		// give the list its first adapter.
		rg.setOnCheckedChangeListener(this);
		((RadioButton) rg.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.detail_rg_image:
			detail_list.setAdapter(image_adapter);
			exam.setVisibility(View.VISIBLE);
			break;
		case R.id.detail_rg_comment:
			detail_list.setAdapter(comment_adapter);
			// INVISIBLE rather than GONE keeps the exam block's space in the layout while comments
			// are shown.
			exam.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	/**
	 * Not registered as a listener in this class, so it is reached from the layout; it keeps the
	 * public void click(View) shape that a layout click handler needs.
	 */
	public void click(View v){
		switch (v.getId()) {
		case R.id.detail_shop_ll:
			intent=new Intent(context, StoreDetail.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
