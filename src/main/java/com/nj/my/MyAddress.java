/*
 * Loads the user's delivery addresses from the server into a list and opens the edit screen for a
 * tapped row. The reply's "root" is first checked as text: empty or "[]" means there are no
 * addresses, and a matching not-logged-in message opens Login. Anything else is parsed as an array
 * into User objects. The static user field passes the chosen entry to ModifyAddress.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nj.adapter.AddressAdapter;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.serlic.User;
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
 * Activity that is also its list's item click listener.
 */
public class MyAddress extends Activity implements AdapterView.OnItemClickListener  {
	Context context;
	private ListView list;
	AddressAdapter adapter;
	ArrayList<User> container;
	String token;
	RequestParams params;
	Intent intent;
	String username;
	String phone;
	String addressName;
	int addresstype;
	String privence;
	String addressId;
	/**
	 * Shared with ModifyAddress, which reads it in init; it is overwritten while parsing and again
	 * when a row is tapped.
	 */
	public static User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address);
		list = (ListView) findViewById(R.id.my_list);
		// init runs before the listener is set, so the list already has its adapter when clicks
		// become possible.
		init();
		list.setOnItemClickListener(this);
	
	}
	public void init() {
		context = this;
		container = new ArrayList<>();
		adapter = new AddressAdapter(context, container);
		list.setAdapter(adapter);
		token = LoginUtils.getToken();
		// The token is sent even when it is null; the server's reply decides whether the login
		// screen is shown.
		address(token);
	}

	/**
	 * Opens AddAddress with an "addadress" extra and finishes, so the list is rebuilt when this
	 * screen is opened again.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.add_address:
			intent = new Intent(context, AddAddress.class);
			intent.putExtra("addadress", "AddAddress");
			startActivity(intent);
			finish();
			break;
		}
	}
	private void address(String token) {
		String url = "http://203.0.113.1:8080/SSHProject/getAddressList";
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
							// An empty JSON array read with getString comes back as the text "[]",
							// which is why that value also counts as no addresses.
							if(root.equals("")|| root.equals(null)||root.equals("[]")){
								Toast.makeText(context, "暂无收货地址", Toast.LENGTH_LONG).show();
							}else if(root.equals("当前用户未登录,请先登录")){
								Toast.makeText(context, "请先登录，用户未登录", Toast.LENGTH_LONG).show();
								intent = new Intent(context,Login.class);
								startActivity(intent);
							}else{

								JSONArray arry = json.getJSONArray("root");
								for(int i= 0;i<arry.length();i++){
									// Each row gets a new User; the static field ends up pointing
									// at the last parsed entry until a row is tapped.
									user = new User();
									JSONObject obj = arry.getJSONObject(i);
									addressId=obj.getString("addressId");
									username = obj.getString("username");
									phone = obj.getString("phonenumber");
									addressName = obj.getString("addressname");
									// getInt throws if addresstype is not numeric, and the
									// exception stops the loop. Rows parsed before that point stay
									// in the list.
									addresstype = obj.getInt("addresstype");
									privence = obj.getString("privence");
									user.setAddressId(addressId);
									user.setName(username);
									user.setPhonenumber(phone);
									user.setAddressname(addressName);
									user.setAddresstype(addresstype);
									user.setPrivence(privence);
									Log.i("123", addresstype+"");
									container.add(user);
									adapter.notifyDataSetChanged();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	
	}
	/**
	 * The position indexes container directly, which works because the adapter was built on that
	 * same list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		user  = container.get(position);
		intent = new Intent(this,ModifyAddress.class);
		startActivity(intent);
		// This screen is finished; ModifyAddress starts it again after a save or delete, which
		// reloads the list.
		finish();
	}

}
