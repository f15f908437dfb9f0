/*
 * Confirms the purchase of one brand item: it shows the chosen delivery address, the item, its
 * unit price and the quantity, computes the total, and on the pay button asks the server to create
 * a trade. Every input comes from static fields: CheckAddress.user for the address, Brand.goods
 * for the item and BrandBuypop.number for the quantity, so all three must be set before this
 * activity starts. A reply with code "3" stores the trade id, raises the waiting-payment count and
 * opens Join_pay, finishing this screen.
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
import com.nj.pop.BrandBuypop;
import com.nj.serlic.User;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SureOrderBrand extends Activity {
	TextView name, address,num,goodsname,dprice,price,totalprice;
	User user;
	Context context;
	Intent intent;
	LinearLayout ll;
	String token;
	RequestParams params;
	ImageView image;
	TextView amount;
	double i;
	int j;
	/**
	 * Static, so the total and the trade id outlive this activity, which finishes when it opens
	 * Join_pay or CheckAddress.
	 */
	public static double sum;
	public static String tradeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join2);
		init();
	}
	public void init(){
		context=this;
		
		ll=(LinearLayout) findViewById(R.id.order_add_address);
		name=(TextView) findViewById(R.id.check_name);
		address=(TextView) findViewById(R.id.check_address);
		num =(TextView) findViewById(R.id.check_num);
		amount=(TextView) findViewById(R.id.buy_num);
		goodsname=(TextView) findViewById(R.id.sureorder_goodsname);
		dprice=(TextView) findViewById(R.id.check_dprice);
		price=(TextView) findViewById(R.id.checkorder_price);
		totalprice=(TextView) findViewById(R.id.checkorder_totalprice);
		image=(ImageView) findViewById(R.id.sureorder_image);
		name.setText(CheckAddress.user.getPhonenumber());
		address.setText(CheckAddress.user.getPrivence()+CheckAddress.user.getAddressname());
		num.setText(CheckAddress.user.getName());
		
		token=LoginUtils.getToken();
		goodsname.setText(Brand.goods.getGoodsname());
		amount.setText(BrandBuypop.number);
		dprice.setText(Brand.goods.getGoodsprice());
		
		x.image().bind(image,Image.http+Brand.goods.getImageurl1().replace(Image.old, Image.xin));
		// Price and quantity are parsed from strings; a non-numeric value throws
		// NumberFormatException out of onCreate.
		i=Double.valueOf(Brand.goods.getGoodsprice());
		j=Integer.valueOf(BrandBuypop.number);
		// Rounds to two decimals: for price "19.99" and quantity 3, i * j * 100 is close to 5997,
		// Math.round makes it exactly 5997, and 5997 / 100.0 gives 59.97.
		sum = Math.round(i * j * 100) / 100.0;
		price.setText(sum+"");
		totalprice.setText(sum+"");
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.order_add_address:
			intent=new Intent(context, CheckAddress.class);
			// The "brand_address" extra names this flow; the newgoods and cart screens send their
			// own values.
			intent.putExtra("goodsname", "brand_address");
			startActivity(intent);
			finish();
			break;
       case R.id.go_pay:
    	   sureorder(token,Brand.goods.getGoodsId(),BrandBuypop.number,Brand.goods.getGoodsprice(),Brand.goods.getUnit(),CheckAddress.user.getAddressId());
    		break;
		}
	}
	private void sureorder(String token,String goodsId,String amount,String price,String unit,String addressId){
		// Values are joined into the query string as they are, with no URL encoding; the token
		// goes in the POST body instead.
		String url="http://203.0.113.10:8080/SSHProject/addTrade?goodsId="+goodsId+"&goodsamount="+amount+"&goodsprice="+price+
				"&unit="+unit+"&addressId="+addressId;
		
		params=new RequestParams(url);
		params.addBodyParameter("token", token);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				JSONObject json;    
				try {
					json = new JSONObject(result);
					// Codes "1" and "2" each show an error toast, "3" continues to payment, and
					// any other value shows a separate toast.
					String root=json.getString("root");
					if(root.equals("1")){
						     Toast.makeText(context, "当前用户未登录,请先登录", Toast.LENGTH_LONG).show();
					    }
					else if(root.equals("2")){
						Toast.makeText(context,"订单生成失败",Toast.LENGTH_LONG).show();
					}
					else if(root.equals("3")){
						  // A reply with code "3" but no tradeId throws here, before the count is
						  // raised or Join_pay opens.
						  tradeId=json.getString("tradeId");
						  if (LoginUtils.isHasData) {
								LoginUtils.setWaitPay(LoginUtils.getWaitPay() + 1);
							}
						intent=new Intent(context, Join_pay.class);
						// The "pay" extra is "brand" here; the newgoods and cart screens send
						// "newgoods" and "cart".
						intent.putExtra("pay", "brand");
						startActivity(intent);
						finish();
					}
					else{
						Toast.makeText(context, "购物车中已经存在该商品", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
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
