/*
 * Shows one goods item taken from Baishang.goods: its name goes into a TextView and its id is sent
 * to the server in a POST request whose reply is only logged. The join button shows a Baishangpop,
 * passing it the pressed view, and the back button returns to Baishang.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.pop.Baishangpop;
import com.nj.teayh.R;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaishangDetail extends Activity {
	Context context ;
	TextView name ;
	Intent intent ;
	Baishangpop pop ;
	RequestParams params ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baishangdetail);
		init() ;
	}
	/**
	 * Baishang.goods must be non-null here, since both the name and the id are read from it; the
	 * popup is built once and reused by every join press.
	 */
	public void init(){
		context =this ;
		name =(TextView)findViewById(R.id.baishangdetail_name);
		name.setText(Baishang.goods.getGoodsname());
		pop = new Baishangpop(context);
		baishangdetail(Baishang.goods.getGoodsId());
		
	}
	
	public void click(View v){
		switch (v.getId()) {
		case R.id.back:
			intent = new Intent(context, Baishang.class);
			startActivity(intent);
			finish();
			break;
		case R.id.join:
			pop.show(v);
			break;

		default:
			break;
		}
	}
	/**
	 * The id is appended as is to the query string, so id 12 gives a URL ending in goodid=12. A
	 * cached reply up to 30 seconds old may be used; errors show a toast and cancellations do
	 * nothing.
	 */
	private void baishangdetail(String goodsId){
		
		String url = "http://203.0.113.10:8080/SSHProject/getGoodsById?goodid="+goodsId ;
		
		 params = new RequestParams(url);
		// 设置缓存时间，单位毫秒
			params.setCacheMaxAge(30000);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String arg0) {
				Log.i("123", arg0);
			
				
			}
			
		});

	}
}
