/*
 * Edits or deletes one saved address. On creation it fills the form from the static
 * MyAddress.user, which MyAddress sets when a row is tapped, so this screen depends on being
 * opened from there. Save posts the edited fields and a type taken from the checkbox. Delete posts
 * the address id. Both requests, on success, show the server's "root" text and return to
 * MyAddress.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * Activity that shares the selected address with MyAddress through the static MyAddress.user field
 * rather than through intent extras.
 */
public class ModifyAddress extends Activity{

	EditText name;
	EditText phone;
	EditText city;
	EditText detail;
	CheckBox image;
	Context context;
	Intent intent;
	String token;
	RequestParams params;
	String privence;
	Button delete;
	TextView title;
	/**
	 * The views must be bound before init runs, because init writes to them.
	 */
	int item = 1;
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
		delete = (Button) findViewById(R.id.delete);
		init();
	}
	/**
	 * Reuses the addaddress layout, changing its title and showing the delete button that the
	 * layout otherwise keeps for this edit case.
	 */
	public void init() {
		context = this;
		token = LoginUtils.getToken();
		title.setText("修改地址");
		delete.setVisibility(View.VISIBLE);
		// MyAddress.user must be non-null here; it is null unless MyAddress has loaded or selected
		// an entry.
		name.setText(MyAddress.user.getName());
		phone.setText(MyAddress.user.getPhonenumber());
		city.setText(MyAddress.user.getPrivence());
		detail.setText(MyAddress.user.getAddressname());
	}

	/**
	 * Single click handler for the back, save and delete buttons, told apart by view id.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			intent = new Intent(context, MyAddress.class);
			startActivity(intent);
			finish();
			break;
		case R.id.save:
			// A checked box sends address type 1 and an unchecked one sends type 2; the checkbox
			// drawable is switched to match before the request goes out.
			if(image.isChecked()){
				image.setButtonDrawable(R.drawable.morendizhi_sel);
				modify(token,name.getText().toString().trim(), phone.getText().toString().trim(),1, detail.getText().toString()
						.trim(),MyAddress.user.getAddressId(),city.getText().toString().trim());
			}else{
				image.setButtonDrawable(R.drawable.morendizhi);
				modify(token,name.getText().toString().trim(), phone.getText().toString().trim(),2, detail.getText().toString()
						.trim(),MyAddress.user.getAddressId(),city.getText().toString().trim());
			}
			break;
		case R.id.delete:
			delete(token,MyAddress.user.getAddressId());
			break;
		}
	}

	/**
	 * The address type and id travel in the query string; the token and edited text fields go as
	 * POST body parameters.
	 */
	private void modify(String token, String username, String phone,
			int addresstype, String addressname,String addressId,String privence) {
		String url = "http://203.0.113.1:8080/SSHProject/updateAddressById?addresstype="+addresstype +"&addressId="+addressId;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.addBodyParameter("username", username);
		params.addBodyParameter("phonenumber", phone);
		params.addBodyParameter("addressname", addressname);
		params.addBodyParameter("privence", privence);
		params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					// The cancel, error and finish callbacks are empty, so a failed request leaves
					// the form as it was and shows no message.
					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						// Any reply that has a "root" value is treated as done: its text is shown
						// and MyAddress is reopened so it reloads the list. A reply without "root"
						// is only logged.
						try {
							JSONObject json = new JSONObject(result);
							String root = json.getString("root");
								Toast.makeText(context, root, Toast.LENGTH_LONG).show();
								intent = new Intent(context,MyAddress.class);
								startActivity(intent);
								finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}
	/**
	 * Deletes the address with the given id. The id goes in the query string and the token in the
	 * body.
	 */
	private void delete(String token, String addressId) {
		String url = "http://203.0.113.1:8080/SSHProject/deleteAddressById?addressId="+addressId;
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

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						// Handled the same way as modify: shows "root", returns to MyAddress and
						// finishes this screen.
						try {
							JSONObject json = new JSONObject(result);
							String root = json.getString("root");
								Toast.makeText(context, root, Toast.LENGTH_LONG).show();
								intent = new Intent(context,MyAddress.class);
								startActivity(intent);
								finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	
	}
}
