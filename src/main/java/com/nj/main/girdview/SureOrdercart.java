/*
 * Confirms a whole cart: it lists the cart's goods, shows the address from CheckAddress.user and
 * sums every line into the static sum. The pay button sends one trade request per cart item, all
 * asynchronous, and a shared counter tracks successful replies. Only when that counter reaches the
 * cart size does it open Join_pay with "pay" set to "cart" and finish, so one failed item keeps
 * the payment screen closed.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.MyView.MyListView;
import com.nj.adapter.Cart_pic_Adapter;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.my.CheckAddress;
import com.nj.serlic.Storegoods;
import com.nj.teayh.Main_cart;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SureOrdercart extends Activity{
	TextView name, address,num,totalprice;
	ArrayList<Storegoods> container;
	Storegoods goods;
	Context context;
	Intent intent;
	LinearLayout ll;
	int type;
	int temp=-1;
	RequestParams params;
	public static double sum;
	static String tradeId;
	/**
	 * Number of successful replies in the current pay round; it is compared against the cart size.
	 */
	int ordered;
	Cart_pic_Adapter adapter;
	MyListView list;
	String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_amount2);
		list=(MyListView) findViewById(R.id.pay_amount__list2);
		totalprice=(TextView) findViewById(R.id.pay_amount__check_total_price);
		name=(TextView) findViewById(R.id.pay_amount_check_name);
		address=(TextView) findViewById(R.id.pay_amount_check_address);
		num =(TextView) findViewById(R.id.pay_amount_check_num);
		name.setText(CheckAddress.user.getPhonenumber());
		address.setText(CheckAddress.user.getPrivence()+CheckAddress.user.getAddressname());
		num.setText(CheckAddress.user.getName());
		init();
		}
	
	public void init(){
		context=this;
		// This is Main_cart.container1 itself, not a copy, so the adapter and the order loop both
		// read that list.
		container=Main_cart.container1;
		type=Login.usertype;
		token=LoginUtils.getToken();
		adapter=new Cart_pic_Adapter(container, context);
		list.setAdapter(adapter);
		// the total is static, so start from zero for this cart
		sum=0;
		for (int i = 0; i < container.size(); i++) {
			goods=container.get(i);
			// Each step adds amount times price and rounds to two decimals: items (2, "9.99") then
			// (1, "5.5") give 19.98, then 25.48. An empty cart leaves sum at 0 and the total text
			// never set.
			sum=Math.round((sum+Integer.valueOf(goods.getGoodsamount())*Double.valueOf(goods.getGoodsprice()))*100)/100.0;	
			totalprice.setText(sum+"");
		}
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.order_add_address:
			intent=new Intent(context, CheckAddress.class);
			intent.putExtra("goodsname", "cart_address");
			startActivity(intent);
			// This screen is not finished here, and nothing in it reloads the address text after
			// onCreate.
			break;
       case R.id.go_pay:
    	   // Reset so each tap counts from zero; every tap sends a fresh request for every item.
    	   ordered=0;
    	   for(int i=0;i<container.size();i++){
    	    Storegoods goods=container.get(i);
    	    // Requests run asynchronously, so replies may arrive in any order.
    	    order(token,goods.getGoodsId(),goods.getShoppingId(),goods.getUnit(),CheckAddress.user.getAddressId());
    	   }
    		break;
		}
	}
	private void order(String token,String goodsId,String shoppingid,String unit,String addressId){
		String path="http://203.0.113.10:8080/SSHProject/generTradeByShop?goodsId="+goodsId+"&shoppingid="+shoppingid+
				"&unit="+unit+"&addressId="+addressId;
		params=new RequestParams(path);
		params.addBodyParameter("token", token);
		x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String arg0) {
				// Returning false declines any cached content, so the result comes from the
				// network request.
				return false;
			}

			@Override
			public void onSuccess(String result) {
				JSONObject json;    
				try {
					json = new JSONObject(result);
					String root=json.getString("root");
					if(root.equals("1")){
						     Toast.makeText(context, "当前用户未登录,请先登录", Toast.LENGTH_LONG).show();
					    }
					else if(root.equals("2")){
						Toast.makeText(context,"订单生成失败",Toast.LENGTH_LONG).show();
					}
					else {//order生成成功
			             Toast.makeText(context,"订单生成成功",Toast.LENGTH_LONG).show();	
						 if (LoginUtils.isHasData) {
							LoginUtils.setWaitPay(LoginUtils.getWaitPay() + 1);
						}
						// Each success overwrites tradeId, so it ends holding the id from
						// whichever reply arrives last.
						tradeId=json.getString("tradeId");
						// one payment screen, once every goods of the cart has its order
						if(++ordered==container.size()){
					    intent=new Intent(context, Join_pay.class);
				     	intent.putExtra("pay", "cart");
				     	startActivity(intent);
				     	finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
						
			}

			// An error adds nothing to ordered, so the payment screen does not open for this
			// round.
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onFinished() {
				
			}
			});

	}
}
