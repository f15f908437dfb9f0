/*
 * Shop search screen that takes the shop name from the "store_name" extra, initializes xUtils, and
 * posts one lookup for page 1 of shops matching that name. The reply fills the shop name label and
 * logo, and the static shopsId and imageurl hold the values of the last shop in the reply. Tapping
 * the row opens Storelist with the searched text, not the returned name, as the "shopname" extra.
 * The back arrow and the search box both return to Search and finish this screen.
 */
package com.nj.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.teayh.R;
import com.nj.teayh.Search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Search_store extends Activity implements OnClickListener {
	TextView store_name;
	ImageView jiantou, profile;
	EditText edit;
	String storename, text, username, name, shopsname;
	LinearLayout ll;
	Intent intent, intent1;
	Context context;
	String token;
	RequestParams params;
	public static String shopsId, imageurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchstore);
		// xUtils is set up here, before inject and before store() uses x.http() and x.image().
		x.Ext.init(getApplication());
		x.view().inject(this);
		context = Search_store.this;
		init();
		// Must follow init(), which sets text from the intent extra that becomes the shopsname
		// body parameter.
		store(text, 1, 5);
	}

	public void init() {
		edit = (EditText) findViewById(R.id.store_edit);
		jiantou = (ImageView) findViewById(R.id.jiantou);
		store_name = (TextView) findViewById(R.id.store_name);
		ll = (LinearLayout) findViewById(R.id.ll);
		profile = (ImageView) findViewById(R.id.store_profile);
		intent = getIntent();
		text = intent.getStringExtra("store_name");
		edit.setText(text);
		jiantou.setOnClickListener(this);
		edit.setOnClickListener(this);
		ll.setOnClickListener(this);
		token = LoginUtils.getToken();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.jiantou:
			intent = new Intent(this, Search.class);
			startActivity(intent);
			finish();
			break;
		case R.id.store_edit:
			intent = new Intent(this, Search.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll:
			intent = new Intent(this, Storelist.class);
			intent.putExtra("shopname", text);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// 商铺查找
	private void store(final String name, int currentPage, int showSize) {
		// currentPage goes into the query string and the shop name into the POST body.
		String url = "http://203.0.113.10:8080/SSHProject/getShopByName?currentPage=" + currentPage + "&showSize=5";
		params = new RequestParams(url);
		params.addBodyParameter("shopsname", name);
		x.http().request(HttpMethod.POST, params,
				new Callback.CacheCallback<String>() {

					@Override
					public boolean onCache(String result) {
						// Returning false skips any cached copy, so the reply comes from the
						// network.
						return false;
					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							String root = json.getString("root");
							// Each array entry overwrites the shared fields and the views, so with
							// several shops the label, logo and static values end up showing the
							// last one.
							JSONArray array_1 = json.getJSONArray("root");
							for (int i = 0; i < array_1.length(); i++) {
								JSONObject info = array_1.getJSONObject(i);
								shopsname = info.getString("shopsname");
								shopsId = info.getString("shopsId");
								imageurl = info.getString("logo");
								store_name.setText(shopsname);
								// Logo URL: Image.old in the stored path is replaced with
								// Image.xin, and Image.http is prefixed.
								x.image().bind(
										profile,
										Image.http
												+ imageurl.replace(Image.old, Image.xin));
							}
							// getString on an array value returns its JSON text, so an empty
							// result reads as "[]". In that case the loop above did nothing and
							// only the toast appears.
							if (root.equals("[]") || root.equals("")
									|| root.equals(null)) {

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
					public void onCancelled(Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onFinished() {

					}
				});
	}
}
