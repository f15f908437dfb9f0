/*
 * Settings screen with two icon-and-label lists and an exit label. Each list's taps are handled by
 * looking up the icon drawable at the tapped position, so a behaviour stays attached to its row
 * even if the arrays are reordered. Tapping exit posts the stored token to the logout endpoint. On
 * success the stored token is set to an empty string and the Login screen is opened.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.Shezi_adapter;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the click listener only on the exit label, so onClick always means log out.
 */
public class Shezhi extends Activity implements View.OnClickListener {
	ListView list;
	RequestParams params;
	Context context;
	Shezi_adapter adapter;
	ListView list1;
	Shezi_adapter adapter1;
	Intent intent;
	TextView exit;
	/**
	 * Kept parallel to text: index i pairs icon i with label i, and the switch below relies on
	 * this pairing.
	 */
	int[] image = { R.drawable.xiaoxituisong, R.drawable.qingchuhuancun,
			R.drawable.jianchabanben, R.drawable.yijianfankui,
			R.drawable.about };
	String[] text = { "消息推送", "清除缓存", "检查版本", "意见反馈", "关于我们" };
	/**
	 * Parallel to image1 in the same way: two labels for two icons.
	 */
	String[] text1 = { "个人资料", "修改密码" };
	int[] image1 = { R.drawable.wodeziliao, R.drawable.xiugaimima };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi);
		context = this;
		init();
	}

	public void init() {
		list = (ListView) findViewById(R.id.shezi_list);
		list1 = (ListView) findViewById(R.id.shezi_list2);
		exit = (TextView) findViewById(R.id.exit);
		adapter = new Shezi_adapter(this, image, text);
		adapter1 = new Shezi_adapter(this, image1, text1);
		list.setAdapter(adapter);
		list1.setAdapter(adapter1);
		exit.setOnClickListener(this);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the wodeziliao row has a case, and it does nothing; taps on other rows fall
				// through with no effect.
				switch (image1[position]) {
				case R.drawable.wodeziliao:
					break;
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the jianchabanben row reacts; it shows a fixed message without making a
				// request.
				switch (image[position]) {

				case R.drawable.jianchabanben:
					Toast.makeText(context, "对不起，当前已经是最新版本", -1).show();
					break;

				}
			}
		});
	}

	/**
	 * Posts the token to the logout endpoint; the reply's "root" text decides what follows.
	 */
	private void exit(String token) {
		String url = "http://203.0.113.1:8080/SSHProject/logout";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							String root = json.getString("root");
							// Two known error texts only produce a toast. Any other "root" value
							// counts as a successful logout.
							if (root.equals("用户未登录")) {
								Toast.makeText(context, "当前用户未登录,请先登录",Toast.LENGTH_LONG).show();
							} else if (root.equals("用户不存在")) {
								Toast.makeText(context, "用户不存在",Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(context, "退出成功",Toast.LENGTH_LONG).show();
								// Sets the token to an empty string rather than null before
								// opening Login and finishing this screen.
								LoginUtils.setToken("");
								intent = new Intent(context, Login.class);
								context.startActivity(intent);
								finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	
	}

	@Override
	public void onClick(View v) {
		// The token is read at click time, so a token changed after this screen opened is still
		// the one sent.
		String token = LoginUtils.getToken();
		exit(token);
	}

}
