/*
 * Collects a user name, password and phone number, posts them to the server's register endpoint
 * and maps the root code in the reply to an outcome. Code "1" returns to the login screen, "2" and
 * "3" show specific failure toasts, and any other code shows a validation message. The back button
 * also returns to Login and closes this screen.
 */
package com.nj.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Register extends Activity implements View.OnClickListener {

	EditText reg_name,reg_pwd,reg_phone;
	ImageView back;
	Button reg;
	Intent intent;
	RequestParams params;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		x.Ext.init(getApplication());
		x.view().inject(this);
		init();
	}
	
	/**
	 * Registers this activity as the click listener for the back and register buttons, so both
	 * clicks land in onClick.
	 */
	public void init(){
		back = (ImageView) findViewById(R.id.back); 
		reg_name = (EditText) findViewById(R.id.reg_name);
		reg_pwd = (EditText) findViewById(R.id.reg_pwd);
		reg_phone = (EditText) findViewById(R.id.reg_phone);
		reg = (Button) findViewById(R.id.reg);
		reg_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());	//隐藏密码
		back.setOnClickListener(this);
		reg.setOnClickListener(this);
		context = this;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			intent = new Intent(Register.this,Login.class);
			startActivity(intent);
			Register.this.finish();
			break;
		case R.id.reg:
			// The fields are only trimmed before sending; no local checks are made, so the server
			// decides validity.
			register(reg_name.getText().toString().trim(), reg_pwd.getText().toString().trim(), reg_phone.getText().toString().trim());
			break;
		}
	}
	
	private void register(String username,String password,String phone){
		String url = "http://203.0.113.10:8080/SSHProject/register";
		params = new RequestParams(url);
		params.addBodyParameter("username", username);
		params.addBodyParameter("passwd", password);
		params.addBodyParameter("phonenumber", phone);
		// Unlike the login requests, this request sets no cache age.
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject root = new JSONObject(result);
					String number = root.getString("root");
					// Codes are compared as strings; getString also turns a numeric root into its
					// text, so 1 matches "1".
					if(number.equals("1")){
						intent = new Intent(context, Login.class);
						startActivity(intent);
						Register.this.finish();
					}else if(number.equals("2")){
						Toast.makeText(context, "用户已存在", Toast.LENGTH_LONG).show();
					}else if(number.equals("3")){
						Toast.makeText(context, "注册失败", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(context, "密码复杂度不够或者手机号码输入不合法或者用户名输入有误", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// A reply that is not JSON or lacks root is only logged, and the user sees no
					// message.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(context, "onCancelled", Toast.LENGTH_LONG).show();
			}
		});
	}
}
