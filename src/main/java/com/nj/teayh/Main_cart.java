/*
 * Shows the logged-in user's shopping cart as a list and lets the user check out or delete the
 * ticked items. On view creation it loads the cart with a token-authenticated POST and turns each
 * returned entry into a Storegoods in container, which CartAdapter displays. The edit toggle
 * switches the pay button between a checkout label and a delete label. The button's current text
 * then picks the action. Checkout copies the ticked items into the static container1 and opens
 * Cart_commit. Delete sends one removal request per ticked item and drops it from the list.
 */
package com.nj.teayh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.adapter.CartAdapter;
import com.nj.cart.Cart_commit;
import com.nj.log.LoginUtils;
import com.nj.serlic.Storegoods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Main_cart extends Fragment {
	ListView list;
	Button pay;
	TextView totalprice,bianji;
	RequestParams params;
	Context context;
	Intent intent;
	CartAdapter adapter;
	String shopsname,goodsId,goodsname,goodsprice,unit;
	String token,goodsamount,shoppingtrolleyId;
	//Jiesuanlist
	public static ArrayList<Storegoods> container1;
	/**
	 * Static, so it is shared across instances; cart parsing and checkout both overwrite it,
	 * leaving the last item handled.
	 */
	public static Storegoods goods;
	/**
	 * Backing list of CartAdapter; changes to it are followed by notifyDataSetChanged.
	 */
	ArrayList<Storegoods> container;
	ArrayList<Storegoods> remain;
	public static String tradeId;
	/**
	 * Mirrors the pay label: 0 for checkout, 1 for delete.
	 */
	int num=0,j;
	double sum=0.0,k;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_cart, container ,false);
		list=(ListView)view.findViewById(R.id.cart_list);
		pay=(Button)view.findViewById(R.id.cart_gopay);
		bianji=(TextView)view.findViewById(R.id.cart_bianji);
		// init needs list, pay and bianji already found.
		init();
		return view;	
	}
	public void init(){
		context=getActivity();
		container = new ArrayList<Storegoods>();
		// Recreated each time the view is built, so it starts empty.
		container1=new ArrayList<Storegoods>();
		adapter=new CartAdapter(container, context);
		list.setAdapter(adapter);
		token=LoginUtils.getToken();
		// Loads asynchronously; the list starts empty and fills in the callback.
		cartdetail(token);
        bianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(num==0){
					pay.setText("删除");
					num=1;
				}else{
					pay.setText("去结算");
					num=0;
				}				
			}
		});
        pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The label text, not num, picks the branch, so the two must change together.
				if(pay.getText().equals("去结算")){
					// Cleared first so that an earlier checkout's selection is not carried over.
					container1.clear();
					for(int i=0;i<container.size();i++){
						if(container.get(i).isselected){
							goods=container.get(i);
							container1.add(goods);
						}						
						adapter.notifyDataSetChanged();
					}
					// one commit screen for all the ticked goods
					if(!container1.isEmpty()){
						// Reached only when at least one item was ticked. container1 is filled
						// before startActivity, so it holds the whole selection when Cart_commit
						// starts.
						intent=new Intent(getActivity(),Cart_commit.class);
						startActivity(intent);
					}
                    
				}else if(pay.getText().equals("删除")){
					// Ticked items are gathered first so that removing them from container does
					// not shift the indices being scanned. For example, removing index 1 of 3
					// during the scan would skip the item that was at index 2.
					remain=new ArrayList<Storegoods>();
					for(int i=0;i<container.size();i++){
						if(container.get(i).isselected){
							remain.add(container.get(i));
						}
					}
					for(int j=0;j<remain.size();j++){
						Storegoods selected=remain.get(j);
						delete(token,selected.getShoppingId(),selected.getGoodsId(),selected.getGoodsamount());
						// Removed from the list as soon as the request is sent, whatever the
						// server replies.
						container.remove(selected);
					}
					adapter.notifyDataSetChanged();
				}
				
			}
		});
	}
	public void cartdetail(String token) {
		String url="http://203.0.113.10:8080/SSHProject/showTrolleyList";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
         x.http().request(HttpMethod.POST, params,new Callback.CommonCallback<String>(){
    		@Override
    		public void onSuccess(String result) {
    			try {
					JSONObject json = new JSONObject(result);
					String trolley = json.getString("trolley");
					// getString returns the array's JSON text when trolley is a list, so only a
					// plain "1" code takes the not-logged-in branch.
					if(trolley.equals("1")){
						Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
					}else{
						JSONArray arry = json.getJSONArray("trolley");
						for(int i=0;i<arry.length();i++){
							// each entry holds the trolley row, the goods and the shop
							JSONArray arry_1 = arry.getJSONArray(i);
							for(int j=0;j<arry_1.length();j++){
								goods=new Storegoods();
								// Each inner entry is read at fixed positions: 0 gives goodsId,
								// goodsamount and shoppingtrolleyId, 1 gives goodsname,
								// goodsprice, unit and img1, and 2 gives shopsname.
								JSONObject obj=arry_1.getJSONObject(0);
								goodsId = obj.getString("goodsId");
								goodsamount = obj.getString("goodsamount");
								shoppingtrolleyId = obj.getString("shoppingtrolleyId");
								goods.setShoppingId(shoppingtrolleyId);
								goods.setGoodsId(goodsId);
								goods.setGoodsamount(goodsamount);
								JSONObject obj1=arry_1.getJSONObject(1);
								goodsname = obj1.getString("goodsname");
								goodsprice = obj1.getString("goodsprice");
								unit = obj1.getString("unit");
								String imageurl=obj1.getString("img1");
								goods.setUnit(unit);
								goods.setGoodsname(goodsname);
								goods.setGoodsprice(goodsprice);
								goods.setImageurl1(imageurl);
								JSONObject obj2=arry_1.getJSONObject(2);
								shopsname = obj2.getString("shopsname");
								goods.setShopsname(shopsname);
							}
							Log.i("123", arry_1.toString());
							// One Storegoods is added per outer entry, after its inner loop.
							container.add(goods);
							adapter.notifyDataSetChanged();
						}							
					}					
				} catch (JSONException e) {
					e.printStackTrace();
				}				
    		}

    		// Load errors show nothing, and the list stays as it is.
    		@Override
    		public void onError(Throwable ex, boolean isOnCallback) {
    		}

    		@Override
    		public void onCancelled(CancelledException cex) {   			
    		}

    		@Override
    		public void onFinished() {  			
    		}

    		});			
	}
	private void delete(String token, String shoppingid, String goodsid,String goodsAmount) {
		// The trolley row id, goods id and amount go in the query string, and the token in the
		// body.
		String url="http://203.0.113.10:8080/SSHProject/removeGoodsFromTrolley"
				+"?shoppingid="+shoppingid+"&goodsid="+goodsid+"&goodsAmount="+goodsAmount;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30);
		 x.http().request(HttpMethod.POST, params,new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable throwable, boolean arg1) {
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject obj = new JSONObject(arg0);
					String root = obj.getString("root");
					// root is a status code: 1 and 2 give login prompts, 3 no cart, 4 an empty
					// cart, 5 removed, 6 removal failed, and any other value a message that the
					// goods amount is empty.
					if(root.equals("1")){
						Toast.makeText(context, "当前用户未登录,请先登录", Toast.LENGTH_LONG).show();
					}
					else if(root.equals("2")){
						Toast.makeText(context, "该用户未登录,请先登录", Toast.LENGTH_LONG).show();
					}
					else if(root.equals("3")){
						Toast.makeText(context, "当前用户无购物车", Toast.LENGTH_LONG).show();
					}
					else if(root.equals("4")){
						Toast.makeText(context, "当前购物车无商品", Toast.LENGTH_LONG).show();
					}
					else if(root.equals("5")){
						Toast.makeText(context, "移除成功", Toast.LENGTH_LONG).show();
						adapter.notifyDataSetChanged();
					}
					else if(root.equals("6")){
						Toast.makeText(context, "移除失败", Toast.LENGTH_LONG).show();
					}
					else{
						Toast.makeText(context, "商品数量为空", Toast.LENGTH_LONG).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
		});		
	}
}
