/*
 * Reads the text typed into the edit box and, when the sousuo view is clicked, opens Search_main
 * or Search_store depending on which radio button is checked. The text is passed as an intent
 * extra and this activity is then finished. init wires the views, binds the history grid to a
 * HistorySearch adapter over the container list, and registers this activity as the click
 * listener.
 */
package com.nj.teayh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nj.adapter.HistorySearch;
import com.nj.search.Search_main;
import com.nj.search.Search_store;

import java.util.ArrayList;

import org.xutils.x;

public class Search extends Activity implements View.OnClickListener{
		
	 	int number;
	 	TextView sousuo;
	 	EditText edit;
	 	ArrayList<String> container;
	 	GridView gird;
	 	HistorySearch adapter;
	 	Intent intent;
		Context context;
		String text;
		RadioGroup search_rg;
		RadioButton search_goods,search_store;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);			
			setContentView(R.layout.search);
			context=this;
			x.view().inject(this);
			x.Ext.init(getApplication());
			init();
		}
		
		private void init(){
			edit=(EditText)findViewById(R.id.edit);
			sousuo=(TextView)findViewById(R.id.sousuo);
			search_rg=(RadioGroup)findViewById(R.id.search_rg);
			search_goods=(RadioButton)findViewById(R.id.search_goods);
			search_store=(RadioButton)findViewById(R.id.search_store);
			gird=(GridView)findViewById(R.id.history_girdview);
			container =new ArrayList<String>();
			adapter= new HistorySearch(container ,this);
			container.add(text);
			gird.setAdapter(adapter);
			((RadioButton) search_rg.getChildAt(0)).setChecked(true);
			sousuo.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			// Read on every click so the latest input is sent; the extra key differs by target,
			// "name" for Search_main and "store_name" for Search_store.
			text=edit.getText().toString();
			switch (v.getId()) {
				case R.id.sousuo:
					if (search_goods.isChecked()) {
						 intent=new Intent(this,Search_main.class);
						 intent.putExtra("name", text);
						startActivity(intent);
						finish();
					} else if (search_store.isChecked()) {
						intent=new Intent(this,Search_store.class);
						intent.putExtra("store_name", text);
						startActivity(intent);
						finish();
					}					
					break;

				default:
					break;
			}
					
		}
		
	}
