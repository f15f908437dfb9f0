/*
 * Shows a grid of old-tea goods fetched from the server and opens a detail screen for the one
 * tapped. onCreate sets the layout and calls init, which binds an adapter to an empty list and
 * then starts the asynchronous POST in oldtea. The success callback turns each element of the JSON
 * "root" array into a Storegoods, appends it to the list the adapter holds and refreshes the grid.
 * A tap stores the chosen item in the static goods field before opening Detail and finishing this
 * screen.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.NewgoodsAdapter;
import com.nj.serlic.Storegoods;
import com.nj.teayh.Detail;
import com.nj.teayh.MainActivity;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Oldtea extends Activity{
	Intent intent;
	GridView grid;
	NewgoodsAdapter adapter;
	Context context;
	TextView title;
	ArrayList<Storegoods> container;
	RequestParams params;
	/**
	 * Static, so the item set on a tap outlives this activity's finish; the parse loop also writes
	 * each new item here until a tap replaces it.
	 */
	public  static Storegoods goods;
	String goodsname;
	String goodsprice;
	String name;
	String price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgoods);
		init();
	}
	public void init(){
		context=this;
		grid=(GridView) findViewById(R.id.newgoods_gridview);
		title=(TextView) findViewById(R.id.main_gird_title);
		title.setText("老茶世界");
		container=new ArrayList<Storegoods>();
		// The adapter gets this very list, so items the callback appends later appear once
		// notifyDataSetChanged runs.
		adapter=new NewgoodsAdapter(context, container);
		grid.setAdapter(adapter);
		
		// The request is asynchronous: init returns with an empty grid, and the list fills when
		// the reply arrives.
		oldtea();
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goods=container.get(position);
				intent=new Intent(context, Detail.class);
				// The "oldtea" extra only names the source; the item itself travels through the
				// static goods field, not the Intent.
				intent.putExtra("detail", "oldtea");
				startActivity(intent);
				finish();
			}
		});
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.newgoods_back:
			intent=new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	private void oldtea() {

		String path = "http://203.0.113.10:8080/SSHProject/showOldTeaInfo";
		
		params = new RequestParams(path);
		// The age is in milliseconds: 1000 * 30 = 30,000 ms, so a cached reply up to thirty
		// seconds old may be used.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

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
					public void onSuccess(String result) {
						
						JSONObject json;
						try {
							json = new JSONObject(result);
							// A missing "root" throws JSONException into the catch and leaves the
							// grid empty. An empty array reads as the text "[]", passes this check
							// and adds nothing, so only an empty-string root reaches the else
							// toast.
							String root=json.getString("root");
							if(!root.equals("") && !root.equals(null) ){
								JSONArray arry=json.getJSONArray("root");
								
							    for(int i=0;i<arry.length();i++){
						    	 goods= new Storegoods();
							     // Each element must carry all eleven keys read below; the first
							     // missing one throws, ending the loop while items already added
							     // stay in the grid.
							     JSONObject info=  arry.getJSONObject(i);	 
							     info.getString("goodsId");
							     goodsname=info.getString("goodsname");
							     goodsprice=info.getString("goodsprice");
							     String id=info.getString("goodsId");
							     String shopsid=info.getString("shopsId");
							     String amount=info.getString("totalnum");
							     String unit=info.getString("unit");
							     String image1=info.getString("img1");
							     String image2=info.getString("img2");
							     String image3=info.getString("img3");	
							     String image4=info.getString("img4");
							     String image5=info.getString("img5");
							     goods.setImageurl1(image1);
							     goods.setImageurl2(image2);
							     goods.setImageurl3(image3);
							     goods.setImageurl4(image4);
							     goods.setImageurl5(image5);
							     goods.setUnit(unit);
							     goods.setGoodsname(goodsname);
							     goods.setGoodsprice(goodsprice);
							     goods.setGoodsId(id);
							     goods.setShopsId(shopsid);
							     goods.setGoodsId(id);
								 goods.setGoodsamount(amount);
								 container.add(goods);
								 adapter.notifyDataSetChanged();
							}
						}
							else{
								Toast.makeText(context, "暂无老茶，敬请期待", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
}
