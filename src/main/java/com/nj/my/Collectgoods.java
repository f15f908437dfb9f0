/*
 * Shows the user's favourite goods in a list, loaded from the server with the stored login token.
 * Without a token it sends the user to Login and closes. Otherwise each returned entry becomes a
 * Storegoods with name, price and first image, added to the adapter's list.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.nj.adapter.CollectgoodsAdapter;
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

public class Collectgoods extends Activity {
	//我的收藏(商品)
	ListView list;
	ArrayList<Storegoods> container;
	CollectgoodsAdapter adapter;
	String token;
	RequestParams params;
	Context context;
	Storegoods goods;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectgoods);
		context = this;
		init();
		
	}
	public void init() {
		list = (ListView) findViewById(R.id.collectgoods_list);
		container = new ArrayList<Storegoods>();
		adapter = new CollectgoodsAdapter(container, this);
		list.setAdapter(adapter);
		token = LoginUtils.getToken();
		// A null token means nobody is logged in, so the request is skipped and this screen
		// finishes after opening Login.
		if (token != null) {
			collect(token, 2);
		}else {
			Toast.makeText(context, "当前用户未登录，请先登录",Toast.LENGTH_LONG).show();
			intent = new Intent(context, Login.class);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Any click, whatever the view, returns to MainActivity and closes this screen.
	 */
	public void click(View v){
		intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();	
	}
	private void collect(String token,int Type){
		// The favourites type is fixed to 2 in the URL.
		final String url = "http://203.0.113.10:8080/SSHProject/showFaverInfo?type=2";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(30*1000);
		x.http().request(HttpMethod.POST, params,new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					String jsonarray = json.getString("root");
					// An empty root string means no favourites; anything else is parsed as an
					// array, so a non-array value lands in the JSONException handler.
					if (jsonarray.equals("")) {
						Toast.makeText(context, "暂时没有收藏", Toast.LENGTH_LONG).show();
					}else {
						JSONArray arry = json.getJSONArray("root");
						for (int i = 0; i < arry.length(); i++) {
							goods = new Storegoods();
							JSONObject obj = arry.getJSONObject(i);
							String name = obj.getString("goodsname");
							String price = obj.getString("goodsprice");
							String imagurl = obj.getString("img1");
							goods.setGoodsname(name);
							goods.setGoodsprice(price);
							goods.setImageurl1(imagurl);
							container.add(goods);
							// The adapter is refreshed after each add; a malformed entry stops the
							// loop, keeping the rows added before it.
							adapter.notifyDataSetChanged();
							
						}					
					}
				} catch (JSONException e) {	
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFinished() {
				
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Uses the application context from x.app() for the error toast.
				Toast.makeText(x.app(), "出错啦", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {	
			}
		});
	}
}
