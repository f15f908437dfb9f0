/*
 * A bottom popup for buying the goods held in Main_home.goods. The constructor fills the name,
 * amount, unit and image views from those goods. The plus and minus buttons change the quantity in
 * num_text. Confirm opens Join with a fixed "name" extra and stores the shown quantity in the
 * static field number. Because num_text and number are static, the most recently constructed
 * instance owns them. The context must be an Activity.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Join;
import com.nj.teayh.Main_home;
import com.nj.teayh.R;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Buypop implements OnClickListener {
	Activity mcontext;
	private PopupWindow popwindow;
	Button sure;
	Intent intent;
	public static TextView num_text;
	ImageView image, dismiss;
	Button jian,jia;
	TextView name, amount, unit;
	public static String number;
	String token;
	RequestParams params;
	/**
	 * This is the step applied by the plus and minus buttons.
	 */
	int num = 1;

	public Buypop(Context context) {

		View popupView = View.inflate(context, R.layout.joinpop, null);
		mcontext = (Activity) context;
		sure = (Button) popupView.findViewById(R.id.pop_sure);
		jian = (Button) popupView.findViewById(R.id.num_jian);
		jia = (Button) popupView.findViewById(R.id.num_jia);
		num_text = (TextView) popupView.findViewById(R.id.num);
		dismiss = (ImageView) popupView.findViewById(R.id.btn_dismiss);
		name = (TextView) popupView.findViewById(R.id.joinpop_name);
		amount = (TextView) popupView.findViewById(R.id.amount);
		unit = (TextView) popupView.findViewById(R.id.unit);
		image = (ImageView) popupView.findViewById(R.id.joinpop_image);
		popwindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sure.setOnClickListener(this);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		// Any exception while filling the views, such as Main_home.goods being null, is caught and
		// ignored, leaving the views as inflated.
		try{
			name.setText(Main_home.goods.getGoodsname());
			amount.setText(Main_home.goods.getGoodsamount());
			unit.setText(Main_home.goods.getUnit());

			// The image URL is Image.http followed by the stored path, with the server directory
			// prefix removed.
			x.image().bind(image, Image.http+ Main_home.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
			
			}catch(Exception e){
				
			}
	}

	/**
	 * 显示popWindow
	 * 
	 * @param view
	 *            展示view节点
	 */
	public void show(View view) {
		popwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.update();
	}

	/**
	 * 取消popWindow显示
	 */
	public void dismiss() {
		popwindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		token = LoginUtils.getToken();
		switch (v.getId()) {
		case R.id.pop_sure:
			intent = new Intent(mcontext, Join.class);
			intent.putExtra("name", "呵呵");
			mcontext.startActivity(intent);
			// The quantity is read at confirm time, after Join has been started, and reflects
			// every earlier plus and minus click.
			number = num_text.getText().toString();

			break;

		case R.id.btn_dismiss:
			dismiss();
			break;
		case R.id.num_jia:
			// This parses the shown text and adds num; for example, "5" becomes "6".
			String num_add = String.valueOf(Integer.valueOf(num_text.getText().toString()) + num);
			num_text.setText(num_add);
			
			break;
			
		case R.id.num_jian:
			// At "1" nothing changes, so the count cannot go below 1 here. This case falls into
			// default, which only breaks.
			if (!num_text.getText().toString().equals("1")){
				String num_reduce = String.valueOf(Integer.valueOf(num_text.getText().toString()) - num);
				num_text.setText(num_reduce);
			}
			
		default:
			break;
		}

	}

}
