/*
 * Shows a bottom quantity popup for the product in Newgoods.goods and, on confirm, posts it to the
 * server's addTrolley endpoint. The views are filled once in the constructor. The minus and plus
 * buttons update num_text together with number. Confirm lets only user type 3 call addcart, and
 * sends any other type to Auth. The root code of a successful reply is shown as a toast on the
 * hosting Activity.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.nj.main.girdview.Newgoods;
import com.nj.teayh.Auth;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewgoodsCartpop implements OnClickListener {
	Activity mcontext;
	private PopupWindow popwindow;
	Intent intent;
	Button sure, jian, jia;
	ImageView dismiss , image;
	TextView name , amount , unit;
	TextView num_text;
	/**
	 * num is the step for minus and plus, and number is the quantity sent to the server; number
	 * starts at 1 and follows num_text after each press.
	 */
	int num = 1;
	RequestParams params;
	String token;
	int number = 1;

	public NewgoodsCartpop(Context context) {
		View view = View.inflate(context, R.layout.joinpop, null);
		// Requires an Activity, because the context is cast and later used for startActivity; any
		// other Context fails with ClassCastException.
		this.mcontext = (Activity) context;
		sure = (Button) view.findViewById(R.id.pop_sure);
		jian = (Button) view.findViewById(R.id.num_jian);
		jia = (Button) view.findViewById(R.id.num_jia);
		num_text = (TextView) view.findViewById(R.id.num);
		dismiss = (ImageView) view.findViewById(R.id.btn_dismiss);
		amount = (TextView) view.findViewById(R.id.amount);
		name = (TextView) view.findViewById(R.id.joinpop_name);
		unit = (TextView) view.findViewById(R.id.unit);
		image = (ImageView) view.findViewById(R.id.joinpop_image);
		popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 sure.setOnClickListener(this);
		 jian.setOnClickListener(this);
		 jia.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		// If Newgoods.goods is null or a getter throws, the exception is dropped and the views not
		// yet reached stay as inflated.
		try{
			name.setText(Newgoods.goods.getGoodsname());
			amount.setText(Newgoods.goods.getGoodsamount());
			unit.setText(Newgoods.goods.getUnit());
			// The server directory prefix is removed from the image path before Image.http is
			// prepended.
			x.image().bind(image, Image.http+Newgoods.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		}catch (Exception e) {
		}
	}

	public void show(View v) {
		// update() after showAtLocation makes the focus and outside-touch flags take effect on the
		// already visible window.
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
		int type = Login.usertype;
		
		switch (v.getId()) {
		case R.id.btn_dismiss:
			dismiss();
			break;
		case R.id.num_jian:
			// The text "1" blocks minus, so 2 becomes 1 and further presses change nothing.
			if (!num_text.getText().toString().equals("1")) {
				int reduce = Integer.valueOf(num_text.getText().toString())
						- num;// 减少数量
				String i = String.valueOf(reduce);
				num_text.setText(i);
				number = Integer.valueOf(i);//设置number为文本框的内容
			}
			break;
		case R.id.num_jia:
			int add = Integer.valueOf(num_text.getText().toString()) + num;// 增加数量
			String i2 = String.valueOf(add);
			num_text.setText(i2);
			number = Integer.valueOf(i2);//设置number为文本框的内容
			break;
		case R.id.pop_sure:
			// Users whose type is not 3 get a toast and the Auth activity instead of a request,
			// and the popup stays open.
			if (type != 3) {
				Toast.makeText(mcontext, "未经认证不允许操作", Toast.LENGTH_LONG).show();
				intent = new Intent(mcontext, Auth.class);
				mcontext.startActivity(intent);
			} else {
				// The goods id is taken from Newgoods.goods at click time, and the popup closes
				// before the asynchronous reply arrives.
				addcart(token, Newgoods.goods.getGoodsId(), number);//加入购物车
				Log.i("123", String.valueOf(number));
				dismiss();
			}
			break;
		}
	}
	/**
	 * goodsId and goodsAmount go in the query string and the token in the POST body; id 5 with
	 * amount 3 gives addTrolley?goodsId=5&goodsAmount=3.
	 */
	private void addcart(String token, String goodsId, int goodsAmount) {
		String url = "http://203.0.113.10:8080/SSHProject/addTrolley?goodsId="
				+ goodsId + "&goodsAmount="
				+ goodsAmount;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					// Cancel, error and finish are empty, so only onSuccess gives the user
					// feedback.
					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							String root = json.getString("root");
							// Root codes 1 to 6 each map to a specific toast, and any other value
							// reaches the else toast. Missing root or a non-JSON reply throws
							// JSONException, which is only printed.
							if (root.equals("1")) {
								Toast.makeText(mcontext, "当前用户未登录，请先登录",
										Toast.LENGTH_LONG).show();

							} else if (root.equals("2")) {
								Toast.makeText(mcontext, "该用户未登录,请先登录", Toast.LENGTH_LONG)
										.show();
							} else if(root.equals("3")){
								Toast.makeText(mcontext, "获取商品失败", Toast.LENGTH_LONG).show();
							}else if(root.equals("4")){
								Toast.makeText(mcontext, "新增成功", Toast.LENGTH_LONG).show();
							}else if(root.equals("5")){
								Toast.makeText(mcontext, "商品存在于购物车", Toast.LENGTH_LONG).show();
							}else if(root.equals("6")){
								Toast.makeText(mcontext, "商品数量为空", Toast.LENGTH_LONG).show();
							}else {
								Toast.makeText(mcontext, "新增失败", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

}
