/*
 * Shows the zhuanshu layout and returns to MainActivity on any click routed to click.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

public class Zhuanshu extends Activity {
	ImageView back;
	ImageView image;
	TextView title;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanshu);
        back = (ImageView) findViewById(R.id.back);
	}
	/**
	 * Ignores which view was tapped; finishing keeps this screen off the back stack.
	 */
	public void click(View v){
		intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
