/*
 * Confirms an order for one weekly-hot item and submits it. init reads the chosen address from
 * CheckAddress.user, the goods from Main_home.goods and the quantity from Buypop.number, static
 * values that must be set before this activity starts, and shows the rounded total. click either
 * goes to CheckAddress to change the address or posts the order. A success reply stores tradeId
 * and opens Join_pay with pay=weekhot.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.my.CheckAddress;
import com.nj.pop.Buypop;
import com.nj.serlic.User;
import com.nj.teayh.Main_home;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SureOrderweekhot extends Activity {
	//确认订单_周热销
	Context context;
	TextView name;
	TextView address;
	TextView num;
	TextView goodsname;       //商品名称
	TextView dprice;         //商品价格
	TextView amount;         //商品数量
	TextView price;          //实际支付的钱
	TextView totalprice;     //总支付的钱
	RequestParams params;
	/**
	 * Static so the trade id outlives this activity, which finishes right after setting it.
	 */
	public static String tradeId;
	LinearLayout ll;
	String token;
	ImageView image;
	User user;
	double i;
	int j;
	/**
	 * Static order total rounded to two decimals, also shown in both price views.
	 */
	public static double sum;
	
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join2);
		init();
	}
    public void init() {
    	context = this;
    	ll = (LinearLayout) findViewById(R.id.order_add_address);
		name = (TextView) findViewById(R.id.check_name);
		address = (TextView) findViewById(R.id.check_address);
		num = (TextView) findViewById(R.id.check_num);
		amount = (TextView) findViewById(R.id.buy_num);
		goodsname = (TextView) findViewById(R.id.sureorder_goodsname);
		dprice = (TextView) findViewById(R.id.check_dprice);
		price = (TextView) findViewById(R.id.checkorder_price);
		image = (ImageView) findViewById(R.id.sureorder_image);
		totalprice = (TextView) findViewById(R.id.checkorder_totalprice);
		name.setText(CheckAddress.user.getPhonenumber());      //收货人信息
		address.setText(CheckAddress.user.getPrivence()+CheckAddress.user.getAddressname());
		num.setText(CheckAddress.user.getName());
		token = LoginUtils.getToken();
		goodsname.setText(Main_home.goods.getGoodsname());
		amount.setText(Buypop.number);
		dprice.setText(Main_home.goods.getGoodsprice());
		 x.image().bind(image,Image.http+(Main_home.goods.getImageurl1().replace(Image.old,Image.xin)));
		// Price and quantity arrive as strings; a value that does not parse throws
		// NumberFormatException here, during onCreate.
		i = Double.valueOf(Main_home.goods.getGoodsprice());
		j =Integer.valueOf(Buypop.number);
		// Multiplying by 100, rounding to a long and dividing by 100.0 keeps two decimals: price
		// 19.99 with quantity 3 gives about 5997.0, which rounds to 5997 and shows as 59.97.
		sum = Math.round(i * j * 100) / 100.0;		
		price.setText(sum+"");
		totalprice.setText(sum+"");
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.order_add_address:
			// Picking an address in CheckAddress reopens this screen through the weekhot_address
			// tag, so finishing here lets it rebuild with the new address.
			intent = new Intent(context, CheckAddress.class);
			intent.putExtra("goodsname", "weekhot_address");
			startActivity(intent);
			finish();
			break;
		case R.id.go_pay:	
			sureorder(token, Main_home.goods.getGoodsId(), Buypop.number, Main_home.goods.getGoodsprice(), Main_home.goods.getUnit(),CheckAddress.user.getAddressId());
			break;

		default:
			break;
		}
	}
	private void sureorder(String token,final String goodsid,final String goodsamount,final String goodsprice,final String unit,final String id) {	
		final String url = "http://203.0.113.10:8080/SSHProject/addTrade?goodsId="+goodsid+"&goodsamount="+goodsamount+"&goodsprice="+goodsprice+"&unit="+unit+"&addressId="+id;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		x.http().request(HttpMethod.POST,params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					String jsonarray = json.getString("root");
					// The root field carries a status code: 1 means not logged in, 2 means the
					// order failed, 3 means success with a tradeId; any other value shows nothing.
					if (jsonarray.equals("1")) {
						Toast.makeText(context, "当前用户未登录,请先登录",Toast.LENGTH_LONG).show();
					}else if (jsonarray.equals("2")) {
						Toast.makeText(context, "订单生成失败", Toast.LENGTH_LONG).show();
					}else if (jsonarray.equals("3")) {
						// The wait-pay counter is only bumped when LoginUtils reports it has data.
						if (LoginUtils.isHasData == true) {
							LoginUtils.setWaitPay(LoginUtils.getWaitPay()+1);
						}
						tradeId = json.getString("tradeId");
						intent = new Intent(context, Join_pay.class);
						intent.putExtra("pay", "weekhot");
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			@Override
			public void onFinished() {
				
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {	
				// Failed requests show a generic error toast.
				Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {	
			}
		});
		
		
	}
	
}
