/*
 * Search results screen that reads the search text from the "name" extra, fetches matching goods
 * four at a time by POST, and lists them in a pull-to-refresh list. The boolean flag chooses
 * between replacing the list (initial load and pull-down) and appending the next page (pull-up).
 * currentPage advances after each parsed page. Parsed items go into container, and MyHandler tells
 * the adapter once the page is in. Tapping a row stores that item in the static goods and opens
 * GooslistDetail.
 */
package com.nj.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nj.adapter.Goodslist;
import com.nj.log.LoginUtils;
import com.nj.serlic.Storegoods;
import com.nj.teayh.GooslistDetail;
import com.nj.teayh.R;
import com.nj.teayh.Search;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Search_main extends Activity implements OnClickListener {
	PullToRefreshListView list;
	/**
	 * Backing list shared with the adapter; only onSuccess changes it.
	 */
	ArrayList<Storegoods> container;
	Goodslist adapter;
	EditText edit;
	// 控件
	ImageView jiantou;
	Intent intent;
	String token;
	RequestParams params;
	String text, id, goodname, price, place, shopsarean;
	// 用来存储当前界面信息
	public static Storegoods goods;
	Context context;
	/**
	 * Next page to request; the first successful load leaves it at 2.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchthings);
		context = Search_main.this;
		init();
	}

	public void init() {
		list = (PullToRefreshListView) findViewById(R.id.list);
		edit = (EditText) findViewById(R.id.search_main_edit);
		jiantou = (ImageView) findViewById(R.id.jiantou);
		intent = getIntent();
		text = intent.getStringExtra("name");
		edit.setText(text);

		container = new ArrayList<Storegoods>();
		adapter = new Goodslist(this, container);
		list.setAdapter(adapter);
		jiantou.setOnClickListener(this);
		edit.setOnClickListener(this);
		token = LoginUtils.getToken();
		// The first load asks for page 1 with flag still false, so onSuccess clears the list and
		// resets the page count.
		goods(text, 4, currentPage);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions here sit one ahead of container indices, so position 1 selects
				// container.get(0).
				goods = container.get(position - 1);
				intent = new Intent(context, GooslistDetail.class);
				startActivity(intent);
			}
		});

		// 下拉刷新，上拉加载
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down sets flag to false, so onSuccess clears container and sets currentPage
				// back to 1 before adding page 1.
				flag=false;
				goods(text, 4, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up appends. With currentPage at 2, page 2 is added to the end and
				// currentPage becomes 3.
				flag=true;
				goods(text, 4, currentPage);
				Log.i("123", currentPage+"");
			}
		});

	}

	/**
	 * True while an append from pull-up is pending; false means the next reply replaces the list.
	 */
	private boolean flag;
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.jiantou:
			intent = new Intent(this, Search.class);
			startActivity(intent);
			finish();
			break;
		case R.id.search_main_edit:
			intent = new Intent(this, Search.class);
			intent.putExtra("history", text);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	// 商品查找
	private void goods(final String name, int showSize, int currentPage1) {
		String url = "http://203.0.113.10:8080/SSHProject/getGoodsByName?showSize=" + showSize + "&currentPage=" + currentPage1;
		params = new RequestParams(url);
		params.addBodyParameter("goodsname", name);
		x.http().request(HttpMethod.POST, params,
				new org.xutils.common.Callback.CacheCallback<String>() {

					@Override
					public boolean onCache(String result) {
						// Returning false means any cached copy is not used and the network reply
						// goes to onSuccess.
						return false;
					}

					@Override
					public void onSuccess(String result) {
						// The parameter currentPage1 only feeds the URL; this assignment resets
						// the field.
						if (!flag) {
							currentPage=1;
							container.clear();
						}
						try {
							JSONObject json = new JSONObject(result);
							String root = json.getString("root");
							if (null != root) {
								JSONArray arry = json.getJSONArray("root");
								Log.d("puqian", arry.length() + "");
								for (int i = 0; i < arry.length(); i++) {
									goods = new Storegoods();
									JSONObject info = arry.getJSONObject(i);
									id = info.getString("goodsId");
									goodname = info.getString("goodsname");
									price = info.getString("goodsprice");
									String amount = info.getString("totalnum");
									String unit = info.getString("unit");
									String image = info.getString("img1");
									String image2 = info.getString("img2");
									String image3 = info.getString("img3");
									String image4 = info.getString("img4");
									String image5 = info.getString("img5");
									goods.setUnit(unit);
									goods.setGoodsId(id);
									goods.setGoodsname(goodname);
									goods.setGoodsprice(price);
									goods.setGoodsamount(amount);
									goods.setImageurl1(image);
									goods.setImageurl2(image2);
									goods.setImageurl3(image3);
									goods.setImageurl4(image4);
									goods.setImageurl5(image5);
									container.add(goods);
									Log.i("123", goods.getUnit());
								}
								// Only a page that parsed without a JSONException advances the
								// page count.
								currentPage++;
								Message message = new Message();
								message.what = 0;
								// The adapter refresh goes through the handler once, after the
								// whole page is added, rather than once per item.
								handler.sendMessage(message);
							} else {
								Toast.makeText(context, "查询无结果",
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onFinished() {
						// onFinished follows success, error or cancel alike, so the indicator is
						// released whichever of them ran.
						Log.i("123", "网络请求成功");
						// the pull ends once the reply is in
						list.onRefreshComplete();
					}
				});
	}

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {

			case 0:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Created as a field initializer while the activity is built on the main thread, so
	 * handleMessage runs on that thread.
	 */
	private MyHandler handler = new MyHandler();
}
