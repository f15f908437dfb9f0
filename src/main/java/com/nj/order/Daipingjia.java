/*
 * Loads the orders waiting for a review and lists them. `init` sets the screen title and checks
 * for a login token. With no token, it sends the user to login. With a token, `pingjia` POSTs it
 * to the server and turns the nested arrays in the reply into `Storegoods` rows in the shared
 * `container` that the adapter shows.
 */
package com.nj.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.DaipingjiaAdapter;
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

public class Daipingjia extends Activity {
	Context context;
	ListView list;
	TextView name;// 订单名字
	/**
	 * Static and replaced by a new empty list on each `init`. The adapter is built on this same
	 * object.
	 */
	public static ArrayList<Storegoods> container;// 商品列表
	Intent intent;
	DaipingjiaAdapter adapter;
	RequestParams params;
	String token;// token密令
	String goodsid, tradeId, totalprice, goodsname, goodsprice,
			goodsamount, shopsname;// 获取商品价格数量等信息
	/**
	 * Static holder for the last row the parser built; one such object is added per reply entry.
	 */
	public static Storegoods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the other order screens, so the title `TextView` is set by hand below.
		setContentView(R.layout.daidukuan);
		init();
	}

	public void init() {
		context = this;
		list = (ListView) findViewById(R.id.daifukuan_list);
		name = (TextView) findViewById(R.id.order_name);
		name.setText("待评价");// 显示订单名字
		container = new ArrayList<Storegoods>();
		adapter = new DaipingjiaAdapter(container, context);
		list.setAdapter(adapter);
		// 获取状态
		token = LoginUtils.getToken();
		// With no token, no request goes out. A toast shows, login opens, and this screen
		// finishes.
		if (token != null) {
			pingjia(token);// 执行网络数据处理
		} else {
			Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
			intent = new Intent(context, Login.class);
			startActivity(intent);
			finish();

		}
	}

	// 按钮点击事件
	public void click(View v) {
		// Only the back button id is handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.baishang_back:// 返回主界面
			intent = new Intent(Daipingjia.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	// 连接网络获取数据
	private void pingjia(String token2) {
		String url = "http://203.0.113.10:8080/SSHProject/getWaitAppraise";
		params = new RequestParams(url);
		params.addBodyParameter("token", token2);
		// 1000 * 30 = 30000 ms, allowing a cached reply up to 30 seconds old.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						// 解析数据
						try {
							JSONObject json = new JSONObject(result);
							// "1" signals not logged in. An array is turned into its JSON text by
							// `getString`, so a real list never equals "1". Login opens but this
							// screen stays.
							if (json.getString("results").equals("1")) {
								Toast.makeText(context, "当前用户未登录,请先登录",
										Toast.LENGTH_LONG).show();
								intent = new Intent(context, Login.class);
								startActivity(intent);
							} else {
								// Each entry is an array: index 0 trade fields, index 1 goods
								// fields, index 2 shop name.
								JSONArray arry = json.getJSONArray("results");
								for (int i = 0; i < arry.length(); i++) {
									JSONArray array = arry.getJSONArray(i);
									// Each inner pass builds a new object from indexes 0, 1 and 2
									// no matter what `j` is. With 3 elements the same row is made
									// three times, and the last one is kept.
									for (int j = 0; j < array.length(); j++) {
										goods = new Storegoods();
										JSONObject shopnameobj = array
												.getJSONObject(0);
										goodsid = shopnameobj
												.getString("goodsId");
										tradeId = shopnameobj
												.getString("tradeId");
										totalprice = shopnameobj
												.getString("totalprice");
										goods.setGoodsId(goodsid);
										goods.setTradeId(tradeId);
										goods.setTotalprice(totalprice);
										JSONObject goodsobj = array
												.getJSONObject(1);
										goodsname = goodsobj
												.getString("goodsname");
										goodsprice = goodsobj
												.getString("goodsprice");
										// The amount comes from the trade object at index 0, not
										// from the goods object.
										goodsamount = shopnameobj
												.getString("goodsamount");
										String img = goodsobj.getString("img1");
										goods.setImageurl1(img);
										goods.setGoodsname(goodsname);
										goods.setGoodsprice(goodsprice);
										goods.setGoodsamount(goodsamount);
										JSONObject managerobj = array
												.getJSONObject(2);
										shopsname = managerobj
												.getString("shopsname");
										goods.setShopsname(shopsname);
									}
									Log.i("hehe", array.toString());
									// One row is added per outer entry, with a list refresh after
									// each.
									container.add(goods);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							// Parse errors only print a stack trace; rows added before the error
							// remain.
							e.printStackTrace();
						}

					}

					// Request failures are ignored, leaving the list as it was.
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});

	}
}
