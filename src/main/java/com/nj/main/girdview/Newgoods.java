/*
 * New-arrivals grid. init binds an adapter to an empty list and starts a POST request. Its success
 * callback parses the "root" JSON array into Storegoods items, adding each one and refreshing the
 * grid. Tapping a cell stores that item in the static goods field and opens Detail with "detail"
 * set to "newgoods". Parsing also overwrites goods, so it holds the last parsed item until a tap.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.NewgoodsAdapter;
import com.nj.serlic.Storegoods;
import com.nj.teayh.Detail;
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

//新品上市
public class Newgoods extends Activity {
	/**
	 * Static, so it is shared through the class and holds whichever item was last parsed or
	 * tapped.
	 */
	public static Storegoods goods;
	GridView grid;
	NewgoodsAdapter adapter;
	ArrayList<Storegoods> container;
	Context context;
	Intent intent;
	RequestParams params;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgoods);
		init();
	}

	public void init() {
		context = this;
		grid = (GridView) findViewById(R.id.newgoods_gridview);
		title = (TextView) findViewById(R.id.main_gird_title);
		title.setText("新品上市");
		// The adapter keeps this list and the callback appends to it, so it must exist before
		// newgoods runs.
		container = new ArrayList<Storegoods>();
		adapter = new NewgoodsAdapter(context, container);
		grid.setAdapter(adapter);
		newgoods();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goods = container.get(position);
				intent = new Intent(context, Detail.class);
				intent.putExtra("detail", "newgoods");
				startActivity(intent);
				// This screen finishes after opening the detail, so backing out of Detail does not
				// return here.
				finish();
			}
		});
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.newgoods_back:
			intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void newgoods() {
		String url = "http://203.0.113.10:8080/SSHProject/getNewGoods";
		params = new RequestParams(url);
		// Responses are cached for up to 30000 ms, so reopening within that time may show the
		// cached list.
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// An empty-string root means no items. When root is an array, getString
					// returns its non-empty text, so the array branch runs.
					if (json.getString("root").equals("")) {
						Toast.makeText(context, "暂无新品，敬请期待", Toast.LENGTH_LONG).show();
						return;
					}
					JSONArray arry = json.getJSONArray("root");
					for (int i = 0; i < arry.length(); i++) {
						JSONObject info = arry.getJSONObject(i);
						goods = new Storegoods();
						goods.setGoodsId(info.getString("goodsId"));
						goods.setGoodsname(info.getString("goodsname"));
						goods.setGoodsprice(info.getString("goodsprice"));
						goods.setShopsId(info.getString("shopsId"));
						goods.setGoodsamount(info.getString("totalnum"));
						goods.setUnit(info.getString("unit"));
						goods.setImageurl1(info.getString("img1"));
						goods.setImageurl2(info.getString("img2"));
						goods.setImageurl3(info.getString("img3"));
						goods.setImageurl4(info.getString("img4"));
						goods.setImageurl5(info.getString("img5"));
						container.add(goods);
						// Notifies inside the loop, so the grid refreshes once per item added.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A missing key, or a root that is neither an empty string nor an array, ends
					// parsing here; items added before that stay in the grid.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any network or server failure shows the same toast and leaves the grid as it
				// was.
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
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
