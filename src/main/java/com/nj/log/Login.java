/*
 * Logs a user in against the server. On success it stores the session token, user type and user
 * name, opens the main screen and fetches the user's order counts by status. The token is saved to
 * LoginUtils even when the login is rejected. usertype is a public static that other screens, such
 * as the cart checkout, read. The count request needs the token from the first request, so it
 * starts only from the login success callback.
 */
package com.nj.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Login extends Activity {

	EditText account, logpwd;
	Button log;
	TextView register;
	Intent intent;
	RequestParams params;
	Context context;
	String paid;
	String waitPay;
	String sended;
	String appr;
	String toke;
	/**
	 * Written only when the server answers root "1"; it stays 0 until then.
	 */
	public static int usertype;// 用户类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);
		// xUtils is initialised with the application before view injection and before any x.http()
		// call made here.
		x.Ext.init(getApplication());
		x.view().inject(this);
		init();
	}

	public void init() {
		account = (EditText) findViewById(R.id.account);
		logpwd = (EditText) findViewById(R.id.logpwd);
		logpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		context = this;
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.bq:
			intent = new Intent(Login.this, Register.class);
			startActivity(intent);
			finish();
			break;
		case R.id.back:
			intent = new Intent(Login.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.denglu:
			// The trimmed account and password are sent with an empty token, since none exists
			// before login.
			login(account.getText().toString().trim(), logpwd.getText().toString().trim(), "");
			break;
		}
	}

	private void login(String username, String password, String token) {
		String url = "http://203.0.113.10:8080/SSHProject/login";
		params = new RequestParams(url);
		params.addBodyParameter("username", username);
		params.addBodyParameter("passwd", password);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30);

		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json_info = new JSONObject(result);
					String root = json_info.getString("root");
					toke = json_info.getString("token");
					// Stored before root is checked, so a rejected login still overwrites the
					// saved token.
					LoginUtils.setToken(toke);
					if (root.equals("1")) {
						usertype = json_info.getInt("usertype");
						// Each entry's userName is stored in turn, so with several entries the
						// last one wins.
						JSONArray arry = json_info.getJSONArray("obj");
						for (int i = 0; i < arry.length(); i++) {
							JSONObject jsonName = arry.getJSONObject(i);
							String name = jsonName.getString("userName");
							LoginUtils.setUsername(name);
						}
						intent = new Intent();
						intent.setClass(context, MainActivity.class);
						startActivity(intent);
						// The count request starts before finish; its callbacks toast through
						// x.app() rather than this activity.
						amount(toke);
						finish();
					} else {
						Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(context, "onCancelled", Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * Posts the token and copies the per-status order counts from the root array into LoginUtils.
	 */
	private void amount(String token) {
		String url = "http://203.0.113.10:8080/SSHProject/getTradeNumberByStaus";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					JSONArray arry = json.getJSONArray("root");
					for (int i = 0; i < arry.length(); i++) {
						JSONObject obj1 = arry.getJSONObject(i);
						waitPay = obj1.getString("waitPay");
						// Each count arrives as a string and must parse as an int; otherwise
						// Integer.parseInt throws NumberFormatException, which is not a
						// JSONException and so is not caught below.
						LoginUtils.setWaitPay(Integer.parseInt(waitPay));
						paid = obj1.getString("paid");
						LoginUtils.setPaid(Integer.parseInt(paid));
						sended = obj1.getString("sended");
						LoginUtils.setSended(Integer.parseInt(sended));
						appr = obj1.getString("appr");
						LoginUtils.setAppr(Integer.parseInt(appr));
						// Set only after all four counts of an entry are stored; an empty root
						// array leaves the flag unchanged.
						LoginUtils.isHasData = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), "对不起，出错啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				Log.i("123", "网络请求成功");
			}

			@Override
			public boolean onCache(String result) {
				// Accepts the cached response for this request.
				return true;
			}
		});
	}
}
