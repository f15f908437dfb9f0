/*
 * Order hub screen. Back returns to MainActivity and closes this screen. Each of the four radio
 * buttons opens its own order-list screen on top of this one.
 */
package com.nj.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.nj.order.Daifahuo;
import com.nj.order.Daifukuan;
import com.nj.order.Daipingjia;
import com.nj.order.Daishouhuo;
import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

public class Myorder extends Activity {
	RadioButton fukuan;
	RadioButton fahuo;
	RadioButton shouhuo;
	RadioButton pingjia;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);
		init();

	}

	/**
	 * The buttons are bound but never read afterwards; click tells them apart only by view id.
	 */
	public void init() {
		fukuan = (RadioButton) findViewById(R.id.fukuan);
		fahuo = (RadioButton) findViewById(R.id.fahuo);
		shouhuo = (RadioButton) findViewById(R.id.shouhuo);
		pingjia = (RadioButton) findViewById(R.id.pingjia);
	}
	/**
	 * Public View-argument handler in the form Android uses for layout onClick attributes.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		// The four order screens are started without finish, so pressing back from any of them
		// returns here.
		case R.id.fukuan:
			intent = new Intent(this,Daifukuan.class);
			startActivity(intent);
			break;
		case R.id.fahuo:
			intent = new Intent(this,Daifahuo.class);
			startActivity(intent);
			break;
		case R.id.shouhuo:
			intent = new Intent(this,Daishouhuo.class);
			startActivity(intent);
			break;
		case R.id.pingjia:
			intent = new Intent(this,Daipingjia.class);
			startActivity(intent);
			break;

		}

	}

}
