/*
 * Reuses the baishang layout for another page, setting its title text and picture in onCreate, and
 * returns to MainActivity from its back button.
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

public class Chajing extends Activity {
	TextView title ;
	ImageView image;
	Intent intent ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.baishang);
		title = (TextView)findViewById(R.id.baishang_title);
		image =  (ImageView)findViewById(R.id.baishangimage);
		title.setText("茶经茶道");
		image.setImageResource(R.drawable.chajingchadao2);
	}
	
	/**
	 * The layout is shared with Baishang, so the back button keeps the id baishang_back; any other
	 * id is ignored.
	 */
	public void click(View v){
		switch (v.getId()) {
		case R.id.baishang_back:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		
		default:
			break;
		}
	}


}
