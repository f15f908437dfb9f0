/*
 * Shows a tea category browser in three levels and opens a product's detail screen when one of its
 * goods is tapped. A radio group picks one of four fixed top-level type ids, and second() loads
 * that type's children into a one-row grid. A grid tap calls third() to fill the first list, and a
 * tap there calls four() to fill the goods list. Each loader sends an xUtils POST and, on success,
 * rewrites one of container1..container3 and notifies the adapter built over it in init(). A goods
 * tap stores the item in the static goods field before starting Detail.
 */
package com.nj.teayh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nj.adapter.Three2_itemAdapter;
import com.nj.adapter.Three_itemAdapter;
import com.nj.adapter.Two_itemAdapter;
import com.nj.serlic.Storegoods;
import com.nj.serlic.Tea;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Main_classfiy extends Fragment {
	/**
	 * NUM sets the column width as a fraction of the screen: each second-level tile is
	 * widthPixels/NUM pixels wide, so about NUM tiles fit across the display.
	 */
	private int NUM=6;
	private int LIEWIDTH;
	GridView gridView;
	DisplayMetrics dm;
	ListView three_oneitem;
	ListView three_twoitem;
	Two_itemAdapter adapter;
	ArrayList<Tea> container1;
	ArrayList<Tea> container2;
	ArrayList<Storegoods>container3;
	Three_itemAdapter adapter2;
	Three2_itemAdapter adapter3;
	RequestParams params;
	RadioGroup rg;
	Tea tea;
	String typename;
	EditText edit;
	String Id;
	String goodsId;
	String goodsname;
	String goodsprice;
	HorizontalScrollView horizontalScrollView;
	Context context;
	Intent intent;
	/**
	 * The four ids line up by index with the four radio buttons in the checked-change listener
	 * below, and index 0 is also what loads when the view is first created.
	 */
	String[]string={"13f8ce50-7d62-11e6-94a2-0a0027000002",
			"5068bc1a-7d64-11e6-94a2-0a0027000002",
			"7530824a-7d66-11e6-94a2-0a0027000002",
			"b778ad47-7d65-11e6-94a2-0a0027000002"};
	/**
	 * Public and static: a goods tap stores the chosen product here before starting Detail. four()
	 * also reassigns it for each item it parses, so after a load it holds the last parsed product
	 * until the user taps an item.
	 */
	public static Storegoods  goods;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/**
		 * 加载分类布局文件
		 */
		View view=inflater.inflate(R.layout.main_classfiy,container,false);
		// Injects the host activity's annotated views and registers the application with xUtils.
		// The x.http() calls in second, third and four depend on that registration.
		x.view().inject(getActivity());
		x.Ext.init(getActivity().getApplication());
		
		context=this.getActivity();
		/**
		 * 初始化控件id
		 */
		gridView=(GridView)view.findViewById(R.id.twoitem_gridView);
		three_oneitem=(ListView)view.findViewById(R.id.threeone_item);
		three_twoitem=(ListView)view.findViewById(R.id.threetwo_item);
		rg=(RadioGroup)view.findViewById(R.id.classfiy_rg);
		edit=(EditText)view.findViewById(R.id.edit);
		// getScreenDen must run before any response arrives because second's callback reads dm.
		// init must run before second and third because their callbacks clear and fill the
		// containers and notify the adapters it creates.
		getScreenDen();
		init();
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(context,Search.class);
				startActivity(intent);
			}
		});
		// Fills the grid and the first list as soon as the view exists, matching index 0 of
		// string, before the user taps anything.
		second(string[0]);
		// The first list starts from a fixed type id, not from the first grid tile, so it can show
		// entries that no tile in the grid led to.
		third("2ca54120-7d62-11e6-94a2-0a0027000002");
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id falls to default and sends no request, so the grid keeps
				// what it shows.
				switch (checkedId){
					case R.id.classfiy_chaju:
						second(string[0]);
						break;
					case R.id.classfiy_chadian:
						second(string[1]);
						break;
					case R.id.classfiy_chaye:
						second(string[2]);
						break;
					case R.id.classfiy_baozhuang:
						second(string[3]);
						break;
						default:break;
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These calls only redraw the current rows. The data changes later, when third's
				// response replaces container2.
				adapter.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				// position indexes container1, the list backing adapter, so the tapped tile maps
				// to the Tea that second() stored at that index.
				Tea tea=container1.get(position);
					third(tea.getGoodstypeId());

			}
		});
		three_oneitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter2.notifyDataSetChanged();
				Tea tea=container2.get(position);
				// A row with an empty goodstypeId sends no request, and the goods list keeps its
				// previous contents.
				if (!tea.getGoodstypeId().equals("")){
					four(tea.getGoodstypeId());
				}
			}
		});
		three_twoitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goods=container3.get(position);
				intent=new Intent(getActivity(), Detail.class);
				intent.putExtra("detail","classfiy");
				startActivity(intent);
			}
		});
		return view;
	}
	/**
	 * Each list gets its own adapter over its own container, and the loaders later mutate these
	 * same list objects in place, so the adapters never need to be rebuilt.
	 */
	public  void init(){
		container1=new ArrayList<>();
		adapter=new Two_itemAdapter(context,container1);
		gridView.setAdapter(adapter);
		container2=new ArrayList<>();
		adapter2=new Three_itemAdapter(context,container2);
		three_oneitem.setAdapter(adapter2);
		container3=new ArrayList<>();
		adapter3=new Three2_itemAdapter(context,container3);
		three_twoitem.setAdapter(adapter3);
	}
	/**
	 * 获得屏幕像素宽度
	 */
	private void getScreenDen(){
		dm=new DisplayMetrics();
		// Reads the display metrics of the current window; widthPixels from here drives the grid
		// sizing in second().
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * 第二层
	 */
	private void second(String goodstypeId){
		// The id goes unencoded into the query string; every level uses the same getChildList
		// endpoint, keyed by the parent type id.
		String url="http://203.0.113.1:8080/SSHProject/getChildList?id="+goodstypeId;
		params=new RequestParams(url);
		// 1000*30 is 30000 ms, the cache max age set for this request.
		params.setCacheMaxAge(1000*30);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					//获得JsonArray对象
					JSONObject jsonobject=new JSONObject(result);
					// If root is missing or not an array, getJSONArray throws. The catch only
					// prints the trace, and container1 stays as it was.
					JSONArray arry = jsonobject.getJSONArray("root");
					// Clearing first makes each response replace the grid rather than append to
					// it. An empty array clears the list without a notify or a layout update.
					container1.clear();
					for (int i=0;i<arry.length();i++){
						// tea, Id and typename are fields reused as scratch for each parsed item.
						tea=new Tea();
						JSONObject jsonobject2=arry.getJSONObject(i);
						Id= jsonobject2.getString("goodstypeId");
						typename= jsonobject2.getString("typename");
						tea.setGoodstypeId(Id);
						tea.setTypename(typename);
						container1.add(tea);
						//接收数据完成更新视图
						adapter.notifyDataSetChanged();
						// Sizing runs again on every iteration, and the last pass wins. With a
						// 1080 px screen and NUM 6, each column is 180 px; after 8 items the grid
						// is 1440 px wide with 8 columns, a single row.
						LIEWIDTH=dm.widthPixels/NUM;
						// This local params shadows the RequestParams field inside the loop.
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LIEWIDTH*adapter.getCount(),ViewGroup.LayoutParams.WRAP_CONTENT);
						gridView.setLayoutParams(params);
						gridView.setColumnWidth(dm.widthPixels/NUM);
						gridView.setStretchMode(GridView.NO_STRETCH);
						int count=container1.size();
						gridView.setNumColumns(count);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
				// The toast uses x.app(), the application context, not the fragment's context.
				Toast.makeText(x.app(),"出错啦",Toast.LENGTH_LONG).show();
			}
			@Override
			public void onCancelled(CancelledException e) {
			}
			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * 第三层
	 */
	private void third(String goodstypeId){
		String url="http://203.0.113.1:8080/SSHProject/getChildList?id="+goodstypeId;
		params=new RequestParams(url);
		params.setCacheMaxAge(1000*30);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					//获得JsonArray对象
					JSONObject jsonobject=new JSONObject(result);
					// A root that reads as an empty string means no subcategories: only a toast is
					// shown, and container2 keeps its old rows.
					if (jsonobject.getString("root").equals("")){
						Toast.makeText(context,"暂无分类信息",Toast.LENGTH_LONG).show();
					}else{
						JSONArray arry = jsonobject.getJSONArray("root");
						container2.clear();
						for (int i=0;i<arry.length();i++){
							tea=new Tea();
							JSONObject jsonobject2=arry.getJSONObject(i);
							Id= jsonobject2.getString("goodstypeId");
							typename= jsonobject2.getString("typename");
							tea.setGoodstypeId(Id);
							tea.setTypename(typename);
							container2.add(tea);
							//接收数据完成更新
							adapter2.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
				Toast.makeText(x.app(),"出错啦",Toast.LENGTH_LONG).show();
			}
			@Override
			public void onCancelled(CancelledException e) {
			}
			@Override
			public void onFinished() {
			}
		});

	}
	/**
	 * 第四层
	 */
	private void four(String goodstypeId){
		String url="http://203.0.113.1:8080/SSHProject/getGoodsList?id="+goodstypeId;
		params=new RequestParams(url);
		params.setCacheMaxAge(1000*30);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try{
					//获得JsonArray对象
					JSONObject jsonobject=new JSONObject(result);
					// root is first read as text so that an empty value can be recognised before
					// parsing. "[]" is how an empty JSON array prints.
					String jsonarray=jsonobject.getString("root");

					if (!jsonarray.equals("")&&!jsonarray.equals(null)&&!jsonarray.equals("[]")
							){
						// Only reached for non-empty root text, so the list is replaced only when
						// there is at least something to parse.
						JSONArray arry = jsonobject.getJSONArray("root");
						container3.clear();
						for (int i=0;i<arry.length();i++){
							goods=new Storegoods();
							JSONObject jsonobject2=arry.getJSONObject(i);
							// goodsId, goodsname and goodsprice are fields reused as scratch per
							// item; img1 to img5 become the product's five image URLs.
							goodsId= jsonobject2.getString("goodsId");
							goodsname= jsonobject2.getString("goodsname");
							goodsprice= jsonobject2.getString("goodsprice");
							String imgurl=jsonobject2.getString("img1");
							String imgur2=jsonobject2.getString("img2");
							String imgur3=jsonobject2.getString("img3");
							String imgur4=jsonobject2.getString("img4");
							String imgur5=jsonobject2.getString("img5");
							String totalnum=jsonobject2.getString("totalnum");
							String unit=jsonobject2.getString("unit");
							goods.setGoodsId(goodsId);
							goods.setGoodsamount(totalnum);
							goods.setUnit(unit);
							goods.setGoodsname(goodsname);
							goods.setGoodsprice(goodsprice);
							goods.setImageurl1(imgurl);
							goods.setImageurl2(imgur2);
							goods.setImageurl3(imgur3);
							goods.setImageurl4(imgur4);
							goods.setImageurl5(imgur5);
							container3.add(goods);
							//接收数据完成更新
							adapter3.notifyDataSetChanged();
						}
						// Logs the full raw response under the tag bqlalala after a successful
						// parse.
						Log.i("bqlalala",result);
					}else {
						// When root is empty, the toast fires and container3 keeps the previous
						// goods.
						Toast.makeText(context,"暂无商品信息",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
				Toast.makeText(x.app(),"出错啦",Toast.LENGTH_LONG).show();
			}
			@Override
			public void onCancelled(CancelledException e) {
			}
			@Override
			public void onFinished() {
			}
		});

	}

}
