/*
 * Shows the items of the shared cart list in a list view with a rounded total, then controls
 * checkout. The address row sends the user to authentication or to address selection, depending on
 * the logged-in user type. The pay button opens the payment screen only after the address branch
 * has run. The cart list and the user type both come from static fields filled by other classes.
 */
package com.nj.cart;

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
import com.nj.main.girdview.Join_pay;
import com.nj.my.CheckAddress;
import com.nj.serlic.Storegoods;
import com.nj.teayh.Auth;
import com.nj.teayh.Main_cart;
import com.nj.teayh.R;

import java.util.ArrayList;

public class Cart_commit extends Activity {

	Context context;
	Cart_pic_Adapter adapter;
	Storegoods goods;
	MyListView list;
	ArrayList<Storegoods> container;
	TextView totalprice;
	LinearLayout ll;
	int type;
	Intent intent;
	/**
	 * Public static so other screens can read the total; it is reset to 0 and rebuilt from the
	 * cart on every init call.
	 */
	public static double sum;	//获取总价格
	/**
	 * -1 means no address has been chosen yet; only the address branch of click sets it to 1.
	 */
	int temp = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_amount);
		list = (MyListView) findViewById(R.id.amount_list);
		totalprice = (TextView) findViewById(R.id.amount_total_price);
		ll = (LinearLayout) findViewById(R.id.amount_add_address);
		init();
	}
	
	public void init(){
		context = this;
		container = Main_cart.container1;
		type = Login.usertype;
		adapter = new Cart_pic_Adapter(container, context);
		list.setAdapter(adapter);
		sum = 0;
		for (int i = 0; i < container.size(); i++) {
			goods = container.get(i);
			// Adds quantity times unit price and rounds the running total to two decimals at each
			// step. For example, amount "2" at "9.99" gives 19.98, then amount "1" at "0.5" gives
			// 20.48. The amount must parse as an int and the price as a double, or a
			// NumberFormatException is thrown.
			sum = Math.round((sum + Integer.valueOf(goods.getGoodsamount()) * Double.valueOf(goods.getGoodsprice())) * 100) / 100.0;
			// The label is set inside the loop, so an empty cart leaves it with whatever text the
			// layout gives it.
			totalprice.setText(sum+"");
		}
	}
	
	public void click(View v){
		switch(v.getId()){
		case R.id.amount_add_address:
			// Only user type 3, as stored by Login, may pick an address; any other type is sent to
			// Auth and this screen closes.
			if(type != 3){
				Toast.makeText(context, "未经认证不允许操作", Toast.LENGTH_LONG).show();
				intent = new Intent(context,Auth.class);
				startActivity(intent);
				Cart_commit.this.finish();
			}else{
				intent = new Intent(context,CheckAddress.class);
				intent.putExtra("goodsname", "cc");
				startActivity(intent);
				temp = 1;
				Cart_commit.this.finish();
			}
			break;
		case R.id.go_pay:
			// Payment is refused with a prompt while temp still holds -1.
			if(temp != -1){
				intent = new Intent(context,Join_pay.class);
				startActivity(intent);
			}else{
				Toast.makeText(context, "亲，请先选择收货地址哦", Toast.LENGTH_LONG).show();
			}
			break;
		
		}
	}
}
