/*
 * Sends a paged shop-name search to the server with xUtils and reacts to the JSON reply. An empty
 * result sends the user to Search and closes this screen; otherwise the last shop name found is
 * shown in a toast. init is not called from onCreate, so the request starts only when a caller
 * passes the name, page, page size and token.
 */
package com.nj.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nj.teayh.R;
import com.nj.teayh.Search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xutils3 的使用测试类
 */
public class Exercise extends Activity {

	RequestParams params;
	Context context;
	String shopsname;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		context = this;
	}

	public void init(String name,int currentPage,int showSize,String token) {
		//在参数后一一对应
		String url = "http://192.168.1.107:8080/SSHProject/getShopByName?currentPage=" + currentPage+ "&showSize=" + showSize;
		params = new RequestParams(url);//实例化RequestParams对象
		params.addBodyParameter("shopsname", name);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30); // 设置缓存为30s

		x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					
					// root is read twice, as text for the emptiness test and as an array for the
					// loop; getString on an array yields its JSON text.
					String root = json.getString("root");
					JSONArray array_1 = json.getJSONArray("root");
					for (int i = 0; i < array_1.length(); i++) {
						JSONObject info = array_1.getJSONObject(i);
						// Overwritten on each pass, so only the last entry's shop name survives
						// for the toast.
						shopsname = info.getString("shopsname");
					}
					// Text shorter than five characters is treated as no results; for example, an
					// empty array "[]" has length 2.
					if (root.length() < 5) {
						Toast.makeText(context, "查询无结果", Toast.LENGTH_LONG).show();
						intent = new Intent(context,Search.class);
						startActivity(intent);
						Exercise.this.finish();
					} else {
						Toast.makeText(context, shopsname, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				Toast.makeText(x.app(), "网络请求成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public boolean onCache(String result) {
				// Returning true tells xUtils to accept the cached response for this request.
				return true;
			}
		});
	}
}
