/*
 * Shows the goods of one shop in a grid and lets the user mark that shop as a favourite. onCreate
 * calls init, which binds the views, builds the adapter over the container list, and reads the
 * shop name from the launching intent's "shopname" extra. It then posts that name with the login
 * token to the shop-detail endpoint, and the asynchronous JSON reply fills the container. Tapping
 * a cell puts the chosen item in the public static goods field and starts StoreDetail with no
 * extras. The collect icon flips between adding and removing the shop, using the shop id held by
 * Search_store.
 */
package com.nj.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.StorelistAdapter;
import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.serlic.Storegoods;
import com.nj.teayh.R;
import com.nj.teayh.Search;
import com.nj.teayh.StoreDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Storelist extends Activity implements AdapterView.OnItemClickListener {

	Context context;
	GridView gird;
	ImageView back, collect, storeprofile;
	TextView title;
	RequestParams params;
	Intent intent;
	String storename;// 商店名称
	String text, token;// 登陆令牌
	String goodname, price, username;// 商品名称
	/**
	 * This is the same list instance the adapter was built over, so adding to it and calling
	 * notifyDataSetChanged redraws the grid. It is never reassigned after init.
	 */
	ArrayList<Storegoods> container;// 装商品信息的容器
	/**
	 * While a reply is parsed this is reassigned for every item, so after loading it holds the
	 * last parsed item until a tap sets it to the chosen one.
	 */
	public static Storegoods goods;// 商品实体类
	/**
	 * Favourite toggle state: 0 means not collected and 1 means collected. It always starts at 0
	 * and is not read from the server here.
	 */
	int item = 0;
	StorelistAdapter adapter;// 自定义适配器

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedetails);
		context=this;
		init();
		

		
	}

	public void init() {
		gird = (GridView) findViewById(R.id.store_gridview);
		back = (ImageView) findViewById(R.id.store_back);
		title = (TextView) findViewById(R.id.title);
		collect = (ImageView) findViewById(R.id.selectstore_collect);
		storeprofile = (ImageView) findViewById(R.id.storelist_store);
		//求出存放商品信息容器实例
		container = new ArrayList<Storegoods>();
		//适配器
		adapter = new StorelistAdapter(context, container);
		//gird设置适配器
		gird.setAdapter(adapter);
		// The token is read before store() is called because the goods request sends it as a body
		// parameter.
		token = LoginUtils.getToken();
		//接收intent信息
		intent = getIntent();
		storename = intent.getStringExtra("shopname");
		title.setText(storename);
		// store() only starts the request: the title shows at once, while the goods arrive later
		// in onSuccess.
		store(token,storename);
		// the logo is known only once a shop search has found a shop
		if (Search_store.imageurl != null) {
			// The logo URL is built by prefixing Image.http and replacing every Image.old in the
			// stored path with Image.xin.
			x.image().bind(storeprofile, Image.http+Search_store.imageurl.replace(Image.old, Image.xin));
		}
		//gird添加点击监听
		gird.setOnItemClickListener(this);
	}

	/**
	 * Back starts Search and finishes this screen, so pressing back from Search does not return
	 * here.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.store_back:
			intent = new Intent(this, Search.class);
			startActivity(intent);
			finish();
			break;
		case R.id.selectstore_collect:
			// The icon and flag change before the request is sent. The callbacks only show a toast
			// and never restore the icon.
			if (item == 0) {
				collect.setImageResource(R.drawable.collect2);
				item = 1;
				collect(Search_store.shopsId,1, token);
			} else {
				collect.setImageResource(R.drawable.collect);
				item = 0;
				cancelcollect(Search_store.shopsId, 1, token);
			}
			break;
		}
	}

	//获取商店商品列表
	private void store(String token, String shopsname) {
		String url = "http://203.0.113.1:8080/SSHProject/shopShopDetail";
		params = new RequestParams(url);
		params.addBodyParameter("shopname", shopsname);
		params.addBodyParameter("token", token);

		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			public void onError(Throwable ex,
					boolean isOnCallback) {

			}

			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String root = json.getString("root");
					// A reply whose root is an empty array arrives as the text "[]", so only a "no
					// result" toast is shown.
					if (root.equals("[]") || root.equals("") || root.equals(null)) {
						Toast.makeText(context, "查询无结果", Toast.LENGTH_LONG).show();
					} else {
						// root is an array of arrays. In each inner array only the odd indexes are
						// read as goods objects: for a length of 5 the loop reads 1 and 3 and
						// skips 0, 2 and 4.
						JSONArray arry = json.getJSONArray("root");
						// 这里是商品的信息
						for (int i = 0; i < arry.length(); i++) {
							JSONArray arry_1 = arry.getJSONArray(i);
							for (int j = 1; j < arry_1.length(); j = j + 2) {
								//商品实体类
								goods = new Storegoods();
								// getJSONObject and getString throw if an entry is not an object
								// or a key is missing, which ends parsing early.
								JSONObject obj = arry_1.getJSONObject(j);
								goodname = obj.getString("goodsname");
								price = obj.getString("goodsprice");
								String id = obj.getString("goodsId");
								String amount = obj.getString("totalnum");
								String unit = obj.getString("unit");
								String image1 = obj.getString("img1");
								String image2 = obj.getString("img2");
								String image3 = obj.getString("img3");
								String image4 = obj.getString("img4");
								String image5 = obj.getString("img5");
								goods.setImageurl1(image1);
								goods.setImageurl2(image2);
								goods.setImageurl3(image3);
								goods.setImageurl4(image4);
								goods.setImageurl5(image5);
								goods.setUnit(unit);
								goods.setGoodsname(goodname);
								goods.setGoodsprice(price);
								goods.setGoodsId(id);
								goods.setGoodsamount(amount);
								container.add(goods);
								// The grid is refreshed after each added item, not once at the
								// end.
								adapter.notifyDataSetChanged();
							}

						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	//收藏商店
	private void collect(String shopsId,int type, String token) {
		String url = "http://203.0.113.1:8080/SSHProject/addMyFaver?shopsId=" + shopsId+ "&type=1";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// 自定义保存时间
		params.setCacheMaxAge(30 * 1000);
		x.http().request(HttpMethod.POST, params,
				new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onFinished() {
					}

					@Override
					public boolean onCache(String result) {
						// Returning true accepts a cached reply for this request, as the xUtils
						// cache callback defines.
						return true;
					}
				});
	}
    //取消商店收藏
	private void cancelcollect(String shopsId,int type, String token) {
		// This matches collect() except for the endpoint, which removes the favourite instead of
		// adding it.
		String url = "http://203.0.113.1:8080/SSHProject/deleteFaverInfo?shopsId=" + shopsId + "&type=1";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// 自定义保存时间
		params.setCacheMaxAge(30 * 1000);
		x.http().request(HttpMethod.POST, params,
				new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						Toast.makeText(context, "移除成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onFinished() {
					}

					@Override
					public boolean onCache(String result) {
						return true;
					}
				});
	}

	
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
        //点击商品是跳转到商品详情并且将此商品的实体类传过去
		goods=container.get(position);
		intent=new Intent(context,StoreDetail.class);
		startActivity(intent);
	}

}
