/*
 * Shows the logged-in user's favourited shops in a list. init binds an adapter to an initially
 * empty list, then either sends the stored token to the server or, with no token, sends the user
 * to the login screen and closes. The request's callback parses the reply's "root" value into
 * Storegoods items, appends them to that same shared list and refreshes the adapter.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.nj.adapter.CollectstoreAdaoter;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.serlic.Storegoods;
import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Activity whose list adapter reads the container field directly, so rows appear only after the
 * HTTP callback adds to it.
 */
public class Collectstore extends Activity {
	Context context;
	ListView list;
	CollectstoreAdaoter adapter;
	ArrayList<Storegoods> container;
	Storegoods goods;
	String token;
	RequestParams params;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectstore);
		// init needs context before it builds the adapter and the toasts, so it is set first.
		context = this;
		init();

	}

	public void init() {
		list = (ListView) findViewById(R.id.collectstore_list);
		container = new ArrayList<>();
		// The adapter is given the container list itself; the callback later adds to this list and
		// notifies the adapter instead of replacing it.
		adapter = new CollectstoreAdaoter(container, context);
		list.setAdapter(adapter);
		token = LoginUtils.getToken();
		// A null token means no login: the toast is shown, Login is opened and this screen is
		// finished, so no request is sent.
		if (token != null) {
			collect(token,1);
		} else {
			Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
			intent = new Intent(context, Login.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Has the public View-argument signature Android needs for a layout onClick handler; it
	 * returns to MainActivity and finishes so this screen does not stay on the back stack.
	 */
	public void click(View v) {
		intent = new Intent(context, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Posts the token and fills the list from the reply. The type argument is not read; the query
	 * string is fixed.
	 */
	private void collect(String token,int  type) {
		String url = "http://203.0.113.1:8080/SSHProject/showFaverInfo?type=1";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						// A malformed reply, or a "root" that is neither an empty string nor an
						// array, raises JSONException, which is only printed and leaves the list
						// unchanged.
						try {
							JSONObject json = new JSONObject(result);
							// An empty string in "root" means there are no favourites; any other
							// value is read as an array of shop objects.
							if(json.getString("root").equals("")){
								Toast.makeText(context, "暂时没有收藏", Toast.LENGTH_LONG).show();

							}else{
								JSONArray arry = json.getJSONArray("root");
								// Example: a root array with two shop objects adds two items, and
								// the adapter is notified after each one.
								for(int i= 0;i<arry.length();i++){
									goods = new Storegoods();
									JSONObject obj = arry.getJSONObject(i);
									String name = obj.getString("shopsname");
									String logo = obj.getString("logo");
									Log.i("123", name);
									goods.setShopsname(name);
									goods.setImageurl1(logo);
									container.add(goods);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}
}
