/*
 * Shows the goods item held in Storelist.goods: name, price and five images are set in init, while
 * the shop area arrives later from a getGoodsDetais request started at the end of init. click
 * dispatches on view id: back returns to MainActivity, and the collect, cart and buy actions need
 * the token read in init, otherwise a toast is shown and Login is opened. The collect icon toggles
 * between two states tracked in item, sending an add or delete request to the server on each tap.
 * Each request stores its RequestParams in the shared params field before sending.
 */
package com.nj.teayh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.pop.StorelistBuypop;
import com.nj.pop.StorelistCartpop;
import com.nj.search.Storelist;
import com.nj.serlic.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StoreDetail extends Activity {
	TextView area, detail_name, detail_price;
	ImageView collect, image1, image2, image3, image4, image5, back;
	/**
	 * Collect state for this screen: 0 shows the plain icon and the next tap adds to favorites, 1
	 * shows collect2 and the next tap removes; it starts at 0 each time the activity is created.
	 */
	int item = 0;
	StorelistCartpop pop;
	StorelistBuypop pop1;
	ArrayList<View> allListView;
	Context context;
	ArrayList<Goods> container;
	Intent intent;
	String token;
	RequestParams params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details2);
		context = this;
		init();
	}

	public void init() {
		back = (ImageView) findViewById(R.id.back);
		detail_name = (TextView) findViewById(R.id.detail_name);
		detail_price = (TextView) findViewById(R.id.detail_price);
		collect = (ImageView) findViewById(R.id.select_collect);
		image1 = (ImageView) findViewById(R.id.detail2_play);
		image2 = (ImageView) findViewById(R.id.detail2_image2);
		image3 = (ImageView) findViewById(R.id.detail2_image3);
		image4 = (ImageView) findViewById(R.id.detail2_image4);
		image5 = (ImageView) findViewById(R.id.detail2_image5);
		area = (TextView) findViewById(R.id.area2);
		detail_name.setText(Storelist.goods.getGoodsname());
		detail_price.setText(Storelist.goods.getGoodsprice());
		// The token field is assigned only here, so click checks the value read when the screen
		// was built.
		token = LoginUtils.getToken();
		pop = new StorelistCartpop(context);
		pop1 = new StorelistBuypop(context);
		x.image().bind(image1,
				Image.http+ Storelist.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image2,Image.http+ Storelist.goods.getImageurl2().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image3,Image.http+ Storelist.goods.getImageurl3().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image4,Image.http + Storelist.goods.getImageurl4().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image5,Image.http + Storelist.goods.getImageurl5().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		store(Storelist.goods.getGoodsId());
	}
	
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.select_collect:
			
			// Icon and item change right away, before the server answers; the toast from collect
			// or cancelcollect reports the outcome.
			if (token!="") {
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Storelist.goods.getGoodsId(),2,token);
					item = 1;
				} else if (item == 1) {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Storelist.goods.getGoodsId(),2,token);
					item = 0;
				}
			}else {
				// Without a token the user is sent to Login and this screen is finished rather
				// than kept on the back stack.
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
				intent=new Intent(context, Login.class);
				startActivity(intent);
				finish();
			}				
			break;
		case R.id.detail2_join_cart:
			if (token!="") {
				// pop and pop1 are built once in init and reused on every tap.
				pop.show(v);
			}else {
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
				intent=new Intent(context, Login.class);
				startActivity(intent);
				finish();
			}
			
			break;
		case R.id.detail2_buy_now:
			if (token!="") {
				pop1.show(v);
			}else {
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
				intent=new Intent(context, Login.class);
				startActivity(intent);
				finish();
			}
			
			break;
		}
	}
	
	/**
	 * 从后台添加到我的收藏
	 */
	private void collect(String goodsId2, int type2, String token2) {
		// goodsId and type go in the query string while the token is sent as a POST body
		// parameter; type is written as 2 here.
		String url ="http://203.0.113.10:8080/SSHProject/addMyFaver?"+"goodsId"+"="+goodsId2+"&"+
				"type"+"="+2;
		params=new RequestParams(url);
		params.addBodyParameter("token", token2);
		// 1000 * 30 milliseconds gives a cache lifetime of 30 seconds.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {
			
			@Override
			public boolean onCache(String result) {
				return true; //true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
			}
			
			@Override
			public void onSuccess(String result) {
				Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors and cancellation are reported with the application context from x.app(),
				// success with the activity context.
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 取消商品从我的收藏
	 */
	private void cancelcollect(String goodsId2, int type2, String token2) {
		// Same request shape as collect, sent to deleteFaverInfo instead of addMyFaver.
		String url ="http://203.0.113.10:8080/SSHProject/deleteFaverInfo?"+"goodsId"+"="+goodsId2+"&"+
				"type"+"="+2;
		params=new RequestParams(url);
		params.addBodyParameter("token", token2);
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {
			
			@Override
			public boolean onCache(String result) {
				return true; //true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
			}
			
			@Override
			public void onSuccess(String result) {
				Toast.makeText(context, "移除成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 获取商品详情并显示店铺所在地区
	 * @param goodsId
	 */
	private void store(String goodsId) {
		// Only the goodsId query parameter is sent; no token is attached to this lookup.
		String url ="http://203.0.113.10:8080/SSHProject/getGoodsDetais?"+"goodsId="+goodsId;
		params=new RequestParams(url);
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {
			
			@Override
			public boolean onCache(String result) {
				return true; 
			}
			
			@Override
			public void onSuccess(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					json.getString("root");
					JSONArray arry = json.getJSONArray("root");
					for (int i = 0; i < arry.length(); i++) {
						// Only the entry at index 1 of root is used: with three entries area shows
						// root[1].shopsarean, and with fewer than two entries area keeps its
						// layout text.
						if (i==1) {
							String arean = arry.getJSONObject(i).getString("shopsarean");
							area.setText(arean);
						}
					}
				} catch (JSONException e) {
					// A malformed reply or a missing key only prints the stack trace, leaving area
					// as it was.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}
		});
	}
}
