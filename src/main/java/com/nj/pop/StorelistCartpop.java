/*
 * Add-to-cart variant of the same quantity popup. It shows Storelist.goods, lets the user pick a
 * quantity, and on confirm posts the goods id and quantity to the trolley endpoint. The int field
 * number mirrors the shown quantity after every plus or minus tap, and it, not the label text, is
 * what gets sent. Only users whose Login.usertype is 3 reach the request; others are sent to Auth.
 * The popup closes in either case, and the server's reply code picks the toast shown.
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
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.search.Storelist;
import com.nj.teayh.Auth;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StorelistCartpop implements OnClickListener {
	private PopupWindow popwindow;
	Button sure, jia, jian;
	ImageView dismiss, image;
	Activity mcontext;
	int num = 1;
	TextView num_text;
	TextView name, amount, unit;
	Intent intent;
	String token;
	RequestParams params;
	/**
	 * Quantity sent with the request. It starts at 1 and is rewritten from the label on each plus
	 * or minus tap.
	 */
	int number = 1;

	/**
	 * The context must be an Activity, and Storelist.goods must be set before construction.
	 */
	public StorelistCartpop(Context context) {// 在构造里面要接收上下文
		View view = View.inflate(context, R.layout.joinpop, null);
		mcontext = (Activity) context;
		sure = (Button) view.findViewById(R.id.pop_sure);
		jian = (Button) view.findViewById(R.id.num_jian);
		jia = (Button) view.findViewById(R.id.num_jia);
		num_text = (TextView) view.findViewById(R.id.num);
		dismiss = (ImageView) view.findViewById(R.id.btn_dismiss);
		name = (TextView) view.findViewById(R.id.joinpop_name);
		amount = (TextView) view.findViewById(R.id.amount);
		unit = (TextView) view.findViewById(R.id.unit);
		image = (ImageView) view.findViewById(R.id.joinpop_image);

		// 参数一：信息显示的View
		// 参数二和三，popupwindow宽度和高度
		// fill_parent和match_parent都是充满父窗体
		popwindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sure.setOnClickListener(this);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		name.setText(Storelist.goods.getGoodsname());

		amount.setText(Storelist.goods.getGoodsamount());
		unit.setText(Storelist.goods.getUnit());
		x.image().bind(image, Image.http+Storelist.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
	}

	public void show(View parent) {
		// 显示popupwindow
		// 参数一，你要在哪个view显示，一般是主窗体
		// 参数二，位置 Gravity.RIGHT|Gravity.BOTTOM底部靠右
		// 参数三，x是 横向偏移量
		// 参数四，y是纵向偏移量
		popwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 设置获取焦点
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		// Applies the focus and outside-touch settings made after the window was shown.
		popwindow.update();
	}

	// 隐藏popwindow
	public void dismiss() {
		popwindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		token = LoginUtils.getToken();
		int type = Login.usertype;
		switch (v.getId()) {
		case R.id.pop_sure:
			// Any usertype other than 3 gets a toast and the Auth screen instead of the request.
			if (type==3) {
				addcart(token, Storelist.goods.getGoodsId(), number);
			} else {

				Toast.makeText(mcontext, "未经认证不允许操作", Toast.LENGTH_LONG).show();
				intent = new Intent(mcontext, Auth.class);
				mcontext.startActivity(intent);
			}
			// Runs on both branches, so the popup closes whether or not the request was sent.
			dismiss();
			break;
		case R.id.num_jian:
			// Stops at 1. From "2", minus gives 1 and number becomes 1; at "1", neither the label
			// nor number changes.
			if (!num_text.getText().toString().equals("1")) {
				int i = Integer.valueOf(num_text.getText().toString()) - num;
				String str = i + "";
				num_text.setText(str);
				number = Integer.valueOf(str);
			}
			break;
		case R.id.num_jia:
			int j = Integer.valueOf(num_text.getText().toString()) + num;
			String str1 = j + "";
			num_text.setText(str1);
			number = Integer.valueOf(str1);
			break;
		case R.id.btn_dismiss:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * goodsId and goodsAmount travel in the query string while the token goes in the POST body.
	 * The reply is handled asynchronously by the callback below.
	 */
	private void addcart(String token, String goodsId, int goodsAmount) {
		String url = "http://203.0.113.10:8080/SSHProject/addTrolley?goodsId="
				+ goodsId + "&goodsAmount=" + goodsAmount;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// Cache max age is given in milliseconds, so 1000 * 30 is 30 seconds.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// The reply's root value is read as a string status code. Codes 1 through 6
					// each select their own toast, and any other value falls to the final branch.
					String str = json.getString("root");
					if (str.equals("1")) {
						Toast.makeText(mcontext, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
					} else if (str.equals("2")) {
						Toast.makeText(mcontext, "该用户未登录,请先登录", Toast.LENGTH_LONG).show();
					} else if (str.equals("3")) {
						Toast.makeText(mcontext, "获取商品失败", Toast.LENGTH_LONG).show();
					} else if (str.equals("4")) {
						Toast.makeText(mcontext, "新增成功", Toast.LENGTH_LONG).show();
					} else if (str.equals("5")) {
						Toast.makeText(mcontext, "商品存在于购物车", Toast.LENGTH_LONG).show();
					} else if (str.equals("6")) {
						Toast.makeText(mcontext, "商品数量为空", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mcontext, "新增失败", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON or has no root key only logs the stack trace
					// and shows no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}
		});
	}

}
