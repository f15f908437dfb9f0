/*
 * Shows the logged-in user's orders that are awaiting receipt and lets the user confirm receipt of
 * one of them. init creates an empty list that the adapter and the static field container share,
 * then posts the token to fetch the orders. Each reply row becomes a Storegoods that is appended
 * to that list, and the adapter is refreshed. A row's cancel callback from the adapter calls sure,
 * which posts the confirmation; on success it removes the row and moves one order between two
 * LoginUtils counters. With no token, the user is sent to Login and this screen finishes.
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

import com.nj.adapter.DaishouhuoAdapter;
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
 * The adapter gets this activity as its listener in init, so onCancelClickListener is called with
 * the tapped row's position.
 */
public class Daishouhuo extends Activity implements DaishouhuoAdapter.OnCancelClickListener {
	Context context;
	Intent intent;
	RequestParams params;
	DaishouhuoAdapter adapter;
	/**
	 * Reassigned on every init, so the adapter and both reply handlers work on the list created by
	 * the latest init.
	 */
	public static ArrayList<Storegoods> container;
	// 用于接收json解析出来的商品信息
	public static Storegoods goods;
	// 解析Json
	String goodsid, tradeId, totalprice, goodsname, goodsprice, goodsamount,
			shopsname;
	ListView list;
	TextView name;
	/**
	 * Read once in init and reused by sure, so confirmation uses the same token as the fetch.
	 */
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daidukuan);
		init();
	}

	/**
	 * The adapter must be attached before shouhuo runs, because onSuccess calls
	 * adapter.notifyDataSetChanged on the list it was given.
	 */
	public void init() {
		context = this;

		list = (ListView) findViewById(R.id.daifukuan_list);
		name = (TextView) findViewById(R.id.order_name);
		name.setText("待收货");
		container = new ArrayList<Storegoods>();
		adapter = new DaishouhuoAdapter(container, context, this);
		list.setAdapter(adapter);
		token = LoginUtils.getToken();
		if (token != null) {
			shouhuo(token);
		} else {
			Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
			intent = new Intent(context, Login.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Only the back view acts: it opens MainActivity and finishes this screen; any other id is
	 * ignored.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.baishang_back:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// 获取待收货商品
	private void shouhuo(String token) {
		String url = "http://203.0.113.10:8080/SSHProject/getTradeBySended";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// xUtils reads the cache age in milliseconds, so a repeat request within 30 seconds may be
		// answered from cache.
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			// Errors and cancellations show nothing and leave the list as it is.
			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					// A results value of "1" means not logged in. Any other non-array value makes
					// getJSONArray throw, and the catch below ends parsing.
					if (json.getString("results").equals("1")) {
						Toast.makeText(context, "当前用户未登录,请先登录",
								Toast.LENGTH_LONG).show();
						intent = new Intent(context, Login.class);
						startActivity(intent);
					} else {
						JSONArray arry = json.getJSONArray("results");
						for (int i = 0; i < arry.length(); i++) {
							// Each element is an inner array of one trade object (index 0, which
							// also carries goodsamount), one goods object with name, price and
							// image (index 1) and one shop object (index 2).
							JSONArray arry_1 = arry.getJSONArray(i);
							for (int j = 0; j < arry_1.length(); j++) {
								goods = new Storegoods();
								JSONObject obj = arry_1.getJSONObject(0);
								goodsid = obj.getString("goodsId");
								tradeId = obj.getString("tradeId");
								totalprice = obj.getString("totalprice");
								goods.setGoodsId(goodsid);
								goods.setTradeId(tradeId);
								goods.setTotalprice(totalprice);
								JSONObject obj1 = arry_1.getJSONObject(1);
								goodsname = obj1.getString("goodsname");
								goodsprice = obj1.getString("goodsprice");
								goodsamount = obj.getString("goodsamount");
								String imageurl = obj1.getString("img1");
								goods.setImageurl1(imageurl);
								goods.setGoodsname(goodsname);
								goods.setGoodsprice(goodsprice);
								goods.setGoodsamount(goodsamount);
								JSONObject obj2 = arry_1.getJSONObject(2);
								shopsname = obj2.getString("shopsname");
								goods.setShopsname(shopsname);
							}
							Log.i("hehe", arry_1.toString());
							// One Storegoods is added per outer element, and the list is refreshed
							// after each add.
							container.add(goods);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					// A parse error stops the loop, but rows already added stay visible.
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onCancelClickListener(View view, int position) {
		// position indexes container directly, and the static goods field is overwritten with the
		// tapped row.
		goods = container.get(position);
		sure(token, goods.getGoodsId(), goods.getTradeId(), position);
	}

	// 确认收货
	private void sure(String token, String goodsId, String tradeId,
			final int position) {
		// goodsId and tradeId go in the query string, while the token goes in the POST body.
		String url = "http://203.0.113.10:8080/SSHProject/updateFlowAndTrade"
				+ "?goodsId=" + goodsId + "&tradeId=" + tradeId;
		// the row is taken now: an earlier reply may have moved it by the time this one comes
		final Storegoods item = container.get(position);
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					String root = json.getString("root");
					// Codes 1, 2, 3, 4 and 6 each show their own message; any other root value is
					// treated as a successful confirmation.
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
						Toast.makeText(context, "无物流信息", Toast.LENGTH_LONG)
								.show();
					} else if (root.equals("6")) {
						Toast.makeText(context, "确认收货失败", Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(context, "确认收货成功", Toast.LENGTH_LONG)
								.show();
						// With rows [A,B,C], confirming B (position 1) and then C (position 2)
						// gives [A,C] after B's reply; removing C by object still works, whereas
						// remove(2) would be out of range.
						container.remove(item);
						adapter.notifyDataSetChanged();
						// Counters change only when LoginUtils.isHasData is set: one order leaves
						// the sent count and joins the count used by getAppr.
						if (LoginUtils.isHasData) {
							LoginUtils.setSended(LoginUtils.getSended() - 1);
							LoginUtils.setAppr(LoginUtils.getAppr() + 1);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}
}
