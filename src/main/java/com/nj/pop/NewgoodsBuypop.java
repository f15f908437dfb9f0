/*
 * Shows the same quantity popup for the product in Newgoods.goods, but its confirm button opens
 * the Join activity instead of calling the server. The quantity is copied as text into the static
 * field number on confirm. Because num_text is also static, both can be reached through the class
 * without a reference to the popup.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Join;
import com.nj.main.girdview.Newgoods;
import com.nj.teayh.R;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewgoodsBuypop implements OnClickListener {
	Activity mcontext;
	private PopupWindow popwindow;
	Intent intent;
	Button sure, jian, jia;
	ImageView dismiss, image;
	TextView name, amount, unit;
	/**
	 * Static: each new NewgoodsBuypop overwrites it, so it refers to the view of the popup built
	 * most recently.
	 */
	public static TextView num_text;
	int num = 1;
	RequestParams params;
	String token;
	/**
	 * In this class it is assigned only by the confirm button, as the text of num_text, for
	 * example "3" rather than the int 3.
	 */
	public static String number;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	public NewgoodsBuypop(Context context) {
		View view = View.inflate(context, R.layout.joinpop, null);
		this.mcontext = (Activity) context;
		sure = (Button) view.findViewById(R.id.pop_sure);
		jian = (Button) view.findViewById(R.id.num_jian);
		jia = (Button) view.findViewById(R.id.num_jia);
		num_text = (TextView) view.findViewById(R.id.num);
		dismiss = (ImageView) view.findViewById(R.id.btn_dismiss);
		name = (TextView) view.findViewById(R.id.joinpop_name);
		amount = (TextView) view.findViewById(R.id.amount);
		unit = (TextView) view.findViewById(R.id.unit);
		image = (ImageView) view.findViewById(R.id.joinpop_image);
		popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sure.setOnClickListener(this);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		// A null Newgoods.goods or a failing getter is swallowed here, and the remaining views
		// keep their inflated content.
		try {
			name.setText(Newgoods.goods.getGoodsname());
			amount.setText(Newgoods.goods.getGoodsamount());
			unit.setText(Newgoods.goods.getUnit());
			x.image().bind(
					image,
					Image.http
							+ Newgoods.goods.getImageurl1().replace(
									"/root/apache-tomcat-7.0.70/webapps/", ""));
		} catch (Exception e) {
		}
	}

	public void show(View v) {
		popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popwindow.setFocusable(true); // 获取焦点
		popwindow.setOutsideTouchable(true); // 设置允许在外点击消失

		// 刷新状态
		popwindow.update();

	}

	public void dismiss() {
		popwindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		token = LoginUtils.getToken();

		switch (v.getId()) {
		case R.id.btn_dismiss:
			dismiss();
			break;
		case R.id.num_jian:
			// Unlike in the cart popups, minus and plus change only num_text, and the quantity is
			// read from that text on confirm; from 2, minus gives 1 and then stops.
			if (!num_text.getText().toString().equals("1")) {
				int reduce = Integer.valueOf(num_text.getText().toString())
						- num;// 减少数量
				String i = String.valueOf(reduce);
				num_text.setText(i);
			}
			break;
		case R.id.num_jia:
			int add = Integer.valueOf(num_text.getText().toString()) + num;// 增加数量
			String i2 = String.valueOf(add);
			num_text.setText(i2);
			break;
		case R.id.pop_sure:
			// The Join intent carries name=newgoods, and number is copied from num_text right
			// after startActivity; the popup is not dismissed here.
			intent = new Intent(mcontext, Join.class);
			intent.putExtra("name", "newgoods");
			mcontext.startActivity(intent);
			number = num_text.getText().toString();
			break;
		}
	}

}
