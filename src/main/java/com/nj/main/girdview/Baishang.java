/*
 * Shows the baishang layout and handles its back button. The public static goods field is read by
 * BaishangDetail for the item's name and id, so it must hold a Storegoods before that screen
 * opens.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.nj.adapter.BaishangAdapter;
import com.nj.serlic.Storegoods;
import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class Baishang extends Activity {
	public static Storegoods  goods ;
	GridView grid ;
	BaishangAdapter adapter;
	ArrayList<Storegoods> container ;
	Context context;
	Intent intent ;
	RequestParams params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baishang);
	
		
	}
	/**
	 * Only baishang_back is acted on: it starts MainActivity and finishes this screen so it leaves
	 * the back stack; any other view id is ignored.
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
