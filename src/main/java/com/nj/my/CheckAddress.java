/*
 * Lets the user pick a delivery address for an order and returns to the order-confirmation screen
 * that asked for it. The goodsname extra identifies that caller. onItemClick maps it to one of the
 * SureOrder activities, and click maps it to an addadress tag for AddAddress, which later reopens
 * this screen with the matching goodsname. The chosen address is handed over through the static
 * user field, which the confirmation screen reads when it starts.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nj.adapter.AddressAdapter;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.SureOrderBrand;
import com.nj.main.girdview.SureOrderNewgoods;
import com.nj.main.girdview.SureOrdercart;
import com.nj.main.girdview.SureOrderclassfiy;
import com.nj.main.girdview.SureOrdergoods;
import com.nj.main.girdview.SureOrdergoodtea;
import com.nj.main.girdview.SureOrderstore;
import com.nj.main.girdview.SureOrderweekhot;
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
 * 确认订单时选择收货地址
 */
public class CheckAddress extends Activity implements AdapterView.OnItemClickListener {
	AddressAdapter adapter;
	ArrayList<User> container;
	Context context;
	private ListView list;
	RequestParams params;
	String token;
	Intent intent;
	/**
	 * Static hand-off to the order screens; while the list loads it is reassigned for each row, so
	 * it holds the last address until a row is tapped.
	 */
	public static User user;
	/**
	 * Scratch copies of the row being parsed, overwritten on every loop pass.
	 */
	String addressId, username, phone, addressName, privence;
	int addresstype;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address);
		list = (ListView) findViewById(R.id.my_list);
		init();
		list.setOnItemClickListener(this);
	}

	public void init() {
		context = this;
		container = new ArrayList<User>();
		adapter = new AddressAdapter(context, container);
		list.setAdapter(adapter);
		token = LoginUtils.getToken();
		// The request is asynchronous, so name is read below before any reply can be handled.
		address(token);
		intent = getIntent();
		name = intent.getStringExtra("goodsname");
	}

	public void click(View v) {
		switch (v.getId()) {
		// The tag check needs name to be set; each tag is matched in both its short and _address
		// form, mirroring the mapping in onItemClick.
		case R.id.add_address:
			intent = new Intent(this, AddAddress.class);
			if (name.equals("hehe") || name.equals("store_address")) {                     //按来源页面标记新增地址后的去向
				intent.putExtra("addadress", "store");
				startActivity(intent);
			}else if (name.equals("bb") || name.equals("weekhot_address")) {
				intent.putExtra("addadress", "weekhot");
				startActivity(intent);
			}else if (name.equals("cc") || name.equals("cart_address")) {
				intent.putExtra("addadress", "cart");
				startActivity(intent);
			}else if (name.equals("goodtea") || name.equals("goodtea_address")) {
				intent.putExtra("addadress", "goodtea");
				startActivity(intent);
			}else if (name.equals("classfiy")) {
				intent.putExtra("addadress", "classfiy");
				startActivity(intent);
			}else if (name.equals("brand") || name.equals("brand_address")) {
				intent.putExtra("addadress", "brand");
				startActivity(intent);
			}else if (name.equals("newgoods") || name.equals("newgoods_address")) {
				intent.putExtra("addadress", "newgoods");
				startActivity(intent);
			}else if (name.equals("classfiy")) {
				intent.putExtra("addadress", "classfiy");
				startActivity(intent);
			}else {
				intent.putExtra("addadress", "goods");
				startActivity(intent);
			}
			break;		
		default:
			break;
		}
	}

	private void address(String token) {
		final String url = "http://203.0.113.10:8080/SSHProject/getAddressList";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// Cache max age of 30 seconds, given in milliseconds.
		params.setCacheMaxAge(30 * 1000);
		x.http().request(HttpMethod.POST, params,new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					String jsonarray = json.getString("root");
					// root is read as text first: an empty list comes back as "[]", and a
					// not-logged-in reply is a plain message string; only other values are parsed
					// as an array.
					if (jsonarray.equals("")||jsonarray.equals(null)||jsonarray.equals("[]")) {
						Toast.makeText(context, "暂无收货地址", Toast.LENGTH_LONG).show();
					} else if (jsonarray.equals("当前用户未登录,请先登录")) {
						Toast.makeText(context, "请先登录，用户未登录",Toast.LENGTH_LONG).show();
						intent = new Intent(context, Login.class);
						startActivity(intent);
					} else {							
							 // Each row is appended to container, the same list the adapter shows,
							 // and the adapter is refreshed per row.
							 JSONArray arry = json.getJSONArray("root");
							 for (int i = 0; i < arry.length(); i++) {
								 user = new User();					
								 JSONObject obj = arry.getJSONObject(i);
								 addressId = obj.getString("addressId");
								 username = obj.getString("username");
								 phone = obj.getString("phonenumber");
								 addressName = obj.getString("addressname");								 
								 addresstype = obj.getInt("addresstype");
								 privence = obj.getString("privence");
								 user.setAddressId(addressId);
								 user.setName(username);
								 user.setPhonenumber(phone);
								 user.setAddressname(addressName);
								 user.setAddresstype(addresstype);
								 user.setPrivence(privence);
								 container.add(user);
								 adapter.notifyDataSetChanged();
							 }
								
							}
						
						} catch (JSONException e) {
							// A malformed row stops parsing; rows added before it stay in the
							// list.
							e.printStackTrace();
						}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Request failures only show a generic toast; the list stays empty.
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, which indexes container directly because the adapter shows
		// that same list.
		user = container.get(arg2);
		// user is set before the target starts, since SureOrderweekhot reads CheckAddress.user in
		// its init.
		if (name != null) {
			if (name.equals("hehe") || name.equals("store_address")) {                //判断是否信息对应
				intent = new Intent(this, SureOrderstore.class);
				startActivity(intent);
			} else if (name.equals("bb") || name.equals("weekhot_address")) {
				intent = new Intent(this, SureOrderweekhot.class);
				startActivity(intent);
			} else if (name.equals("cc") || name.equals("cart_address")) {
				intent = new Intent(this, SureOrdercart.class);
				startActivity(intent);
			} else if (name.equals("goodtea") || name.equals("goodtea_address")) {
				intent = new Intent(this, SureOrdergoodtea.class);
				startActivity(intent);
			} else if (name.equals("brand") || name.equals("brand_address")) {
				intent = new Intent(this, SureOrderBrand.class);
				startActivity(intent);
			} else if (name.equals("newgoods") || name.equals("newgoods_address")) {
				intent = new Intent(this, SureOrderNewgoods.class);
				// The newgoods screen gets address=old and the classfiy screen gets address=new;
				// the others get no extra.
				intent.putExtra("address", "old");
				startActivity(intent);
			} else if (name.equals("classfiy")) {
				intent = new Intent(this, SureOrderclassfiy.class);
				intent.putExtra("address", "new");
				startActivity(intent);
			} else if (name.equals("goods") || name.equals("goods_address")) {
				intent = new Intent(this, SureOrdergoods.class);
				startActivity(intent);
			}
		} else {
			Toast.makeText(context, "重新选择收货地址", Toast.LENGTH_LONG).show();
		}
		// Finishes in every case, including a null or unmatched tag where no order screen is
		// started.
		finish();
	}
}
