/*
 * Collects a new delivery address, posts it to the server, then routes the user onward based on
 * which screen opened it. The opener names itself through the addadress extra. After a successful
 * save that tag picks MyAddress or a CheckAddress screen with a matching goodsname tag, which
 * CheckAddress uses to return to the right order-confirmation screen. The default-address checkbox
 * decides the addresstype sent with the request.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.log.LoginUtils;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddAddress extends Activity {
	//添加地址
	EditText name;
	EditText phone;
	EditText city;
	EditText detail;
	Intent intent;
	RequestParams params;
	Context context;
	String token;
	public static int item = 1;
	CheckBox image;
	TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addaddress);
		name = (EditText) findViewById(R.id.address_name);	
		phone = (EditText) findViewById(R.id.address_tel);		
		city = (EditText) findViewById(R.id.address_city);			
		detail = (EditText) findViewById(R.id.address_detail);
		image = (CheckBox) findViewById(R.id.moren);
		title = (TextView) findViewById(R.id.title);
		init();
		
	}
	public void init() {
		context = this;
		token = LoginUtils.getToken();
		title.setText("新增收货地址");	
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.back:	
			intent = new Intent(context, MyAddress.class);
			startActivity(intent);
			finish();
			break;
		case R.id.save:
			// A checked box sends addresstype 1 and an unchecked one sends 2; the checkbox icon is
			// swapped to match before the request.
			if (image.isChecked()) {
				image.setButtonDrawable(R.drawable.morendizhi_sel);
				add(token, name.getText().toString().trim(), phone.getText().toString().trim(),1,detail.getText().toString().trim(),city.getText().toString().trim());
				Log.i("123", item+"");
			}else {
				image.setButtonDrawable(R.drawable.morendizhi);
				add(token, name.getText().toString().trim(), phone.getText().toString().trim(),2,detail.getText().toString().trim(),city.getText().toString().trim());
				Log.i("123", item+"");
			}	
			break;
		default:
			break;
		}
	}
	private void add(String token,final String username,final String phone,final int addresstype,final String addadress,final String city) {		
		// addresstype goes in the query string; the token and address fields go in the POST body,
		// with the city text sent under the privence key.
		final String url = "http://203.0.113.10:8080/SSHProject/addAddress?addresstype="+addresstype;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.addBodyParameter("username", username);
		params.addBodyParameter("phonenumber", phone);
		params.addBodyParameter("addressname", addadress);
		params.addBodyParameter("privence", city);
		params.setCacheMaxAge(30*1000);
		x.http().request(HttpMethod.POST,params,new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					String jsonarray = json.getString("root");
					// Whatever text root holds is shown to the user, and the routing below follows
					// for any reply that parses and has a root field.
					Toast.makeText(context, jsonarray, Toast.LENGTH_LONG).show();
					intent = getIntent();                    //获取携带的数据（区分是否是下订单时新增收货地址还是新增收货地址）
					// The launching intent must carry the addadress extra, since equals is called
					// on it directly.
					String name = intent.getStringExtra("addadress");
					if (name.equals("AddAddress")) {
						intent = new Intent(context, MyAddress.class);
						startActivity(intent);
					}else if (name.equals("weekhot")) {
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "weekhot_address");
						startActivity(intent);
					}else if (name.equals("store")) {
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "store_address");
						startActivity(intent);
					}else if (name.equals("cart")) {
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "cart_address");
						startActivity(intent);
					}else if (name.equals("goodtea")) {
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "goodtea_address");
						startActivity(intent);
					}else if (name.equals("brand")) {
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "brand_address");
						startActivity(intent);
					}else if (name.equals("newgoods")) {
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "newgoods_address");
						startActivity(intent);
					}else if (name.equals("classfiy")) {
						intent = new Intent(context, CheckAddress.class);
						// classfiy is passed without an _address suffix because CheckAddress
						// recognises only the plain classfiy tag for that screen.
						intent.putExtra("goodsname", "classfiy");
						startActivity(intent);
					}else {
						// Any unrecognised tag falls back to goods_address, which CheckAddress
						// sends to SureOrdergoods.
						intent = new Intent(context, CheckAddress.class);
						intent.putExtra("goodsname", "goods_address");
						startActivity(intent);
					}
					// Runs after every branch, so this form leaves the back stack after any reply
					// with a root field.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFinished() {
				
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {	
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {	
			}
		});
		 
	}
	
}
