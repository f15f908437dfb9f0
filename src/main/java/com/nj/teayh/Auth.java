/*
 * Screen where a logged-in user applies to become a merchant. init binds five text fields, builds
 * three popup windows and reads the login token. A click on pop1 or check posts the trimmed field
 * values and the token to the review endpoint. The reply's root and msg values choose which toast
 * is shown. Only root "1" with the exact success message returns to MainActivity and closes this
 * screen.
 */
package com.nj.teayh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nj.log.LoginUtils;
import com.nj.pop.Popupload;
import com.nj.pop.Popupload2;
import com.nj.pop.Popupload3;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

//申请成为商户界面
public class Auth extends Activity {
	ImageView image, image2, image3;
	/**
	 * The product field is bound to the view id produce.
	 */
	EditText real_name, id_number, lisence, product, email;
	String responseInfo, token;
	Handler handler;
	Bitmap bitmap;
	Context context;
	Intent intent;
	RequestParams params;
	Popupload popwindow;
	Popupload2 popwindow2;
	Popupload3 popwindow3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth);
		init();
	}

	public void init() {
		real_name = (EditText) findViewById(R.id.real_name);
		id_number = (EditText) findViewById(R.id.id_number);
		lisence = (EditText) findViewById(R.id.lisence);
		product = (EditText) findViewById(R.id.produce);
		email = (EditText) findViewById(R.id.email);
		popwindow = new Popupload(this);
		popwindow2 = new Popupload2(this);
		popwindow3 = new Popupload3(this);
		context = this;
		token = LoginUtils.getToken();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.pop1:
		// Both ids fall through to the same submission.
		case R.id.check:
			// The values are trimmed, so a field holding only spaces is sent as an empty string.
			auth(real_name.getText().toString().trim(),
					id_number.getText().toString().trim(), lisence.getText()
							.toString().trim(), product.getText().toString()
							.trim(), 3, email.getText().toString().trim(),
					token);
			break;
		}
	}

	private void auth(String truename, String cardId, String bussinesslicence,
			String producelicence, int usertype, String email, String token) {
		String url = "http://203.0.113.1:8080/SSHProject/review?usertype=3";
		params = new RequestParams(url);
		params.addBodyParameter("truename", truename);
		params.addBodyParameter("cardId", cardId);
		params.addBodyParameter("bussinesslicence", bussinesslicence);
		params.addBodyParameter("producelicence", producelicence);
		params.addBodyParameter("email", email);
		params.addBodyParameter("token", token);

		params.setCacheMaxAge(30 * 1000);

		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			public void onError(Throwable ex,
					boolean isOnCallback) {
				// Any network or server failure gives the same generic error toast.
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}

			public void onCancelled(Callback.CancelledException cex) {

			}

			public void onFinished() {

			}

			public void onSuccess(String result) {
				// 服务器返回的信息
				try {
					JSONObject json = new JSONObject(result);
					String root = json.getString("root");
					String msg = json.getString("msg");
					// If root is "1" but msg differs from the success text, nothing is shown and
					// the screen stays open.
					if (root.equals("1")) {
						if (msg.equals("上传成功,等待审核")) {
							Toast.makeText(context, "上传成功,等待审核",
									Toast.LENGTH_LONG).show();
							intent = new Intent(context, MainActivity.class);
							startActivity(intent);
							finish();
						}
					} else if (root.equals("2")) {
						if (msg.equals("用户未登录,请先登录")) {
							Toast.makeText(context, "用户未登录,请先登录",
									Toast.LENGTH_LONG).show();
						} else if (msg.equals("用户信息更新失败")) {
							Toast.makeText(context, "用户信息更新失败",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, "上传失败,请重新上传",
									Toast.LENGTH_LONG).show();
						}
					} else if (root.equals("3")) {
						if (msg.equals("输入的信息为空")) {
							Toast.makeText(context, "输入的信息为空",
									Toast.LENGTH_LONG).show();
							
						} else if (msg.equals("输入的邮箱不合法")) {
							Toast.makeText(context, "输入的邮箱不合法",
									Toast.LENGTH_LONG).show();
						}
						else{
							Toast.makeText(context, "输入的身份证号码不合法",
									Toast.LENGTH_LONG).show();
							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
