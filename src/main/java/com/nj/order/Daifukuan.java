/*
 * Loads the orders waiting for payment and lets the user cancel one from the list. `init` checks
 * for a login token. It then calls `fukuan`, which POSTs the token and fills the shared
 * `container` behind the adapter. The adapter reports cancel taps back through
 * `onCancelClickListener`. That method looks up the row and calls `cancel`, which asks the server
 * to delete the trade. On a "4" reply, `cancel` removes the row and lowers the stored
 * waiting-payment count by one.
 */
package com.nj.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.nj.adapter.DaifukuanAdapter;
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
 * Passes itself to the adapter as the cancel-click listener, so taps on a row's cancel control
 * reach this class.
 */
public class Daifukuan extends Activity implements DaifukuanAdapter.OnCancelClickListener {
	Context context;
	ListView list;
	/**
	 * Static and replaced on each `init`. It is the same list object the adapter draws from.
	 */
	public static ArrayList<Storegoods> container;// 商品列表
	Intent intent;
	DaifukuanAdapter adapter;
	RequestParams params;
	String token;// token密令
	String goodsid, tradeId, totalprice, goodsname, goodsprice,
			goodsamount, shopsname;// 获取商品价格数量等信息
	/**
	 * Static. The parser and the cancel handler both assign it, so after a cancel tap it holds the
	 * chosen row.
	 */
	public static Storegoods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares its layout with the other order screens; unlike them, it sets no title text.
		setContentView(R.layout.daidukuan);
		init();
	}

	public void init() {
		context = this;
		list = (ListView) findViewById(R.id.daifukuan_list);
		container = new ArrayList<Storegoods>();
		adapter = new DaifukuanAdapter(container, context, this);
		list.setAdapter(adapter);
		// 获取状态
		token = LoginUtils.getToken();
		// Without a token, no request is made. The user is sent to login and this screen finishes.
		// Later `cancel` calls reuse this same `token` field.
		if (token != null) {
			fukuan(token);// 执行网络数据处理

		} else {
			Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
			intent = new Intent(context, Login.class);
			startActivity(intent);
			finish();

		}
	}

	// 按钮点击事件
	public void click(View v) {
		switch (v.getId()) {
		case R.id.baishang_back:// 返回主界面
			intent = new Intent(Daifukuan.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	// 连接网络获取数据
	private void fukuan(String token2) {
		String url = "http://203.0.113.10:8080/SSHProject/getTrade";
		params = new RequestParams(url);
		params.addBodyParameter("token", token2);
		// 1000 * 30 = 30000 ms, so a cached reply up to 30 seconds old may be reused.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						// 解析数据
						try {
							JSONObject json = new JSONObject(result);
							// "1" means not logged in. An array value is turned into its JSON text
							// by `getString`, so an order list never matches. This branch opens
							// login without finishing this screen.
							if (json.getString("results").equals("1")) {
								Toast.makeText(context, "当前用户未登录,请先登录",
										Toast.LENGTH_LONG).show();
								intent = new Intent(context, Login.class);
								startActivity(intent);
							} else {
								// Each entry is an array: index 0 the trade (ids, total, amount),
								// index 1 the goods (name, price, image) and index 2 the shop
								// name.
								JSONArray arry = json.getJSONArray("results");
								for (int i = 0; i < arry.length(); i++) {
									JSONArray array = arry.getJSONArray(i);
									// Each pass rebuilds a new object from indexes 0, 1 and 2
									// whatever `j` is. With 3 elements the same row is built three
									// times, and only the last is kept.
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
									Log.i("123", json.toString());
									// Adds one row per outer entry and refreshes the list each
									// time.
									container.add(goods);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							// A malformed reply prints the stack trace and leaves any rows already
							// added.
							e.printStackTrace();
						}

					}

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

	/**
	 * 取消监听器
	 */
	@Override
	public void onCancelClickListener(View view, final int position) {
		// 获取点击的那个商品
		goods = container.get(position);
		// 取消订单
		cancel(token, goods.getGoodsId(), goods.getTradeId(), position);

	}

	/**
	 * Sends the ids in the query string and the token in the POST body. `position` is used only to
	 * pick the row up front. Reply codes: "1" not logged in, "2" no goods chosen, "3" no order
	 * chosen, "4" removed. Any other reply is shown as raw JSON in a toast.
	 */
	public void cancel(String token, String goodsid, String tradeId,
			final int position) {
		// 请求服务器取消订单
		String url = "http://203.0.113.10:8080/SSHProject/deleteTrade?"
				+ "goodsId=" + goodsid + "&tradeId=" + tradeId;
		// the row is taken now: an earlier reply may have moved it by the time this one comes
		final Storegoods item = container.get(position);
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					// `getString("root")` throws if the key is missing. That lands in the catch,
					// so no toast is shown.
					JSONObject json = new JSONObject(result);
					String root = json.getString("root");
					if (root.equals("1")) {
						Toast.makeText(context, "当前用户未登录,请先登录",
								Toast.LENGTH_LONG).show();
						intent = new Intent(context, Login.class);
						context.startActivity(intent);
					} else if (root.equals("2")) {
						Toast.makeText(context, "未选择商品", Toast.LENGTH_LONG)
								.show();
					} else if (root.equals("3")) {
						Toast.makeText(context, "未选择订单", Toast.LENGTH_LONG)
								.show();
					} else if (root.equals("4")) {
						Toast.makeText(context, "移除订单成功", Toast.LENGTH_LONG)
								.show();
						// Removes the captured object itself, so the right row goes even if
						// indexes have shifted.
						container.remove(item);
						adapter.notifyDataSetChanged();
						// The stored waiting-payment count is lowered only when `LoginUtils`
						// reports it has data. For example, 3 becomes 2.
						if (LoginUtils.isHasData) {
							int waitPay = LoginUtils.getWaitPay();
							LoginUtils.setWaitPay(waitPay - 1);
						}
					} else
						Toast.makeText(context, json.toString(),
								Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Failed cancel requests are ignored; the row stays in the list.
			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
