/*
 * Static crowdfunding page. click never checks which view was pressed, so any view wired to it
 * opens MainActivity and finishes this screen.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

//众筹活动
public class Zhongchou extends Activity {
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhongchou);
	}
	public void click(View v){
		intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
