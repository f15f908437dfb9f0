/*
 * A bottom popup for adding the goods in Main_home.goods to the shopping cart. The constructor
 * fills the views from those goods. The plus and minus buttons keep the shown count and the number
 * field equal. Confirm checks only the user type before addcart posts the goods id and quantity to
 * the server. The server's status code comes back as a toast. The context must be an Activity.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.teayh.Auth;
import com.nj.teayh.Main_home;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Cartpop implements OnClickListener {
	Activity mcontext;
	private PopupWindow popwindow;
	Button sure;
	Intent intent;
	TextView num_text, name, amount, unit;
	ImageView image, dismiss;
	Button jian,jia;
	String token;
	RequestParams params;
	/**
	 * number is the quantity posted on confirm and starts at 1 like the shown count. num is the
	 * plus and minus step.
	 */
	int number = 1, num = 1;

	public Cartpop(Context context) {

		View popupView = View.inflate(context, R.layout.joinpop, null);
		mcontext = (Activity) context;
		sure = (Button) popupView.findViewById(R.id.pop_sure);
		jian = (Button) popupView.findViewById(R.id.num_jian);
		jia = (Button) popupView.findViewById(R.id.num_jia);
		num_text = (TextView) popupView.findViewById(R.id.num);
		dismiss = (ImageView) popupView.findViewById(R.id.btn_dismiss);
		amount = (TextView) popupView.findViewById(R.id.amount);
		name = (TextView) popupView.findViewById(R.id.joinpop_name);
		unit = (TextView) popupView.findViewById(R.id.unit);
		image = (ImageView) popupView.findViewById(R.id.joinpop_image);
		popwindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sure.setOnClickListener(this);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		dismiss.setOnClickListener(this);

		// Any exception while filling the views, for example when Main_home.goods is null, is
		// swallowed, and the views keep their inflated content.
		try {

			name.setText(Main_home.goods.getGoodsname());
			amount.setText(Main_home.goods.getGoodsamount());
			unit.setText(Main_home.goods.getUnit());
			

			// The image URL is Image.http plus the stored path with the server directory prefix
			// stripped.
			x.image().bind(image, Image.http + Main_home.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		} catch (Exception e) {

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
		// The token and user type are read on each click, so they reflect the login state at that
		// moment.
		token = LoginUtils.getToken();
		int type = Login.usertype;
		switch (v.getId()) {
		case R.id.pop_sure:
			// Only user type 3 adds to the cart. Every other type gets a toast and is sent to the
			// Auth activity.
			if (type == 3){
				addcart(token, Main_home.goods.getGoodsId(), number);
				Log.i("123",String.valueOf(number));
				// The popup closes right after the request starts; the reply's toast still shows
				// through mcontext.
				dismiss();
			} else{
				Toast.makeText(mcontext, "未经认证不允许操作", Toast.LENGTH_LONG).show();
				intent = new Intent(mcontext, Auth.class);
				mcontext.startActivity(intent);
			}
			
			break;
		case R.id.num_jia:
			String num_add = String.valueOf(Integer.valueOf(num_text.getText().toString()) + num);
			num_text.setText(num_add);
			// number is updated from the new text so that confirm sends what is shown; for
			// example, "2" plus 1 gives number 3.
			number = Integer.valueOf(num_add);
			break;
		case R.id.num_jian:
			// At "1" this does nothing, so number stays at 1 or more.
			if (!num_text.getText().toString().equals("1")) {
				String num_reduce = String.valueOf(Integer.valueOf(num_text.getText().toString()) - num);
				num_text.setText(num_reduce);
				number = Integer.valueOf(num_reduce);
			}
			break;
		case R.id.btn_dismiss:
			dismiss();
			break;
		default:
			break;

		}
	}

	/**
	 * The goods id and amount travel in the query string and the token in the POST body. The reply
	 * is handled asynchronously in onSuccess.
	 */
	private void addcart(String token, String goodsId, int goodsAmount) {

		String url = "http://203.0.113.10:8080/SSHProject/addTrolley?" + "goodsId="
				+goodsId+"&goodsAmount="
				+goodsAmount;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// The cache max age is 1000 * 30 = 30000 ms.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params, new CommonCallback<String>() {
			// Cancellation, errors and completion are left empty, so a failed request gives the
			// user no message.
			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// The reply code in "root" maps to toasts: 1 and 2 mean not logged in, 3 means
					// the goods were not found, 4 means added, 5 means already in the cart, 6
					// means an empty quantity, and anything else means the add failed.
					String root = json.getString("root");
					if (root.equals("1")) {
						Toast.makeText(mcontext, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
					} else if (root.equals("2")) {
						Toast.makeText(mcontext, "该用户未登录,请先登录", Toast.LENGTH_LONG).show();
					} else if (root.equals("3")) {
						Toast.makeText(mcontext, "获取商品失败", Toast.LENGTH_LONG).show();
					} else if (root.equals("4")) {
						Toast.makeText(mcontext, "新增成功", Toast.LENGTH_LONG).show();
					} else if (root.equals("5")) {
						Toast.makeText(mcontext, "商品存在于购物车", Toast.LENGTH_LONG).show();
					} else if (root.equals("6")) {
						Toast.makeText(mcontext, "商品数量为空", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mcontext, "新增失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or that has no root key, is only printed.
					e.printStackTrace();
				}

			}
		});

	}

}
