/*
 * Shows courier tracking for the goods id passed in the "goodsid" intent extra. init attaches an
 * empty list to the adapter, then posts the token to query the tracking data. The reply either
 * shows a status message chosen by its root code or fills in the courier name, the tracking code,
 * a state label and the list of trace entries in reverse order.
 */
package com.nj.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.LogAdpter;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.serlic.Express;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Logistics extends Activity {
	Context context;
	Intent intent;
	RequestParams params;
	TextView kuaidi;
	LogAdpter adapter;
	/**
	 * Backs the adapter and is filled only in onSuccess.
	 */
	ArrayList<Express> container;
	ListView list;
	Express express;
	TextView wuliu_state, wuliu_name;
	String LogisticCode;

	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics);
		init();
	}

	public void init() {
		context = this;
		list = (ListView) findViewById(R.id.wuliu_list);
		kuaidi = (TextView) findViewById(R.id.logisticCode);
		wuliu_state = (TextView) findViewById(R.id.wuliu_state);
		wuliu_name = (TextView) findViewById(R.id.wuliu_name);
		container = new ArrayList<>();
		adapter = new LogAdpter(context, container);
		list.setAdapter(adapter);
		// The token is sent as is; a root code of 1 in the reply is what sends the user to Login.
		token = LoginUtils.getToken();
		intent = getIntent();
		// If the extra is absent, string concatenation puts the text "null" into the query.
		String id = intent.getStringExtra("goodsid");
		wuliu(token, id);
	}

	private void wuliu(String token, String goodsid) {
		String url = "http://203.0.113.10:8080/SSHProject/getFlowInfo?goodsid="
				+ goodsid;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// This is the only callback that tells the user about a failed request.
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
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
					if (root.equals("1")) {
						Toast.makeText(context, "当前用户未登录,请先登录",
								Toast.LENGTH_LONG).show();
						intent = new Intent(context, Login.class);
						context.startActivity(intent);
					} else if (root.equals("2")) {
						Toast.makeText(context, "未选择商品", Toast.LENGTH_LONG)
								.show();
					} else if (root.equals("3")) {
						Toast.makeText(context, "当前商品无快递", Toast.LENGTH_LONG)
								.show();
					} else if (root.equals("4")) {
						Toast.makeText(context, "快递查无结果", Toast.LENGTH_LONG)
								.show();
						// Code 4 also marks the state label as not shipped, unlike the other error
						// codes.
						wuliu_state.setText("未发货");
					} else if (root.equals("6")) {
						Toast.makeText(context, "查无结果", Toast.LENGTH_LONG)
								.show();
					} else {
						String name = json.getString("name");
						wuliu_name.setText(name);
						String msg = json.getString("msg");
						// msg holds JSON as a string, so it is parsed a second time to reach
						// LogisticCode, State and Traces.
						JSONObject obj = new JSONObject(msg);
						LogisticCode = obj.getString("LogisticCode");
						kuaidi.setText(LogisticCode);
						String state = obj.getString("State");
						// Only State values 2, 3 and 4 set a label; any other value leaves the
						// label unchanged.
						if (state.equals("2")) {
							wuliu_state.setText("在途中");
						} else if (state.equals("3")) {
							wuliu_state.setText("已签收");
						} else if (state.equals("4")) {
							wuliu_state.setText("问题件");
						}
						JSONArray arry = obj.getJSONArray("Traces");
						for (int i = 0; i < arry.length(); i++) {
							express = new Express();
							// Reads Traces from the end: with length 3, i=0,1,2 reads indexes
							// 2,1,0, so the last entry becomes the first row.
							JSONObject obj1 = arry.getJSONObject(arry.length()
									- i - 1);
							String AcceptTime = obj1.getString("AcceptTime");
							String AcceptStation = obj1
									.getString("AcceptStation");
							express.setAcceptTime(AcceptTime);
							express.setAcceptStation(AcceptStation);
							container.add(express);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					// A parse error leaves the labels and any rows already added as they are.
					e.printStackTrace();
				}

			}
		});
	}
}
