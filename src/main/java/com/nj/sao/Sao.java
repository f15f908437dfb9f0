/*
 * Scan screen. button1 starts whatever app handles the SCAN intent action, expecting a result, and
 * onActivityResult copies that app's SCAN_RESULT extra into the result text view.
 */
package com.nj.sao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nj.teayh.R;

/**
 * 扫一扫：交给扫码应用扫描，显示扫描结果
 */
public class Sao extends Activity {
	TextView result;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sao);
		result = (TextView) findViewById(R.id.result);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.button1:
			intent = new Intent("com.google.zxing.client.android.SCAN");
			// Request code 0 is the only one this screen starts, so onActivityResult doesn't check
			// it.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan does not return RESULT_OK and leaves the earlier text in place.
		if (resultCode == RESULT_OK) {
			result.setText(data.getStringExtra("SCAN_RESULT"));
		}
	}
}
