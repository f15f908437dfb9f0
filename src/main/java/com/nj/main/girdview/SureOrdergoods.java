/*
 * Confirms and submits a single-item order from the static item Search_main.goods, the quantity
 * GoodlistBuypop.number and the address CheckAddress.user. init displays them and stores the
 * two-decimal total in the static sum. The go_pay click sends the same values through sureorder as
 * a POST to addTrade. On code "3" it keeps tradeId, raises the pending-payment count and opens
 * Join_pay tagged "goods". Unlike its sibling screens, it caches the request and reports unknown
 * result codes.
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
import com.nj.pop.GoodlistBuypop;
import com.nj.search.Search_main;
import com.nj.serlic.User;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SureOrdergoods extends Activity {
	Context context;

	TextView price, totalprice, dprice;;
	String token;
	Intent intent;
	TextView name, address, num;
	LinearLayout ll;
	User user;
	RequestParams params;
	/**
	 * Filled from the server reply on code "3"; being static, the value survives finish().
	 */
	public static String tradeId;
	TextView amount, goodsname;
	ImageView image;
	public static double sum;// 总价
	double i;// 单价
	int j;// 商品数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.join2);
		// init depends on the layout set just above, since its findViewById calls return null
		// without it.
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
		price = (TextView) findViewById(R.id.checkorder_price);
		totalprice = (TextView) findViewById(R.id.checkorder_totalprice);
		dprice = (TextView) findViewById(R.id.check_dprice);

		image = (ImageView) findViewById(R.id.sureorder_image);
		// CheckAddress.user must be non-null. Its phone number fills the name view, its name fills
		// num, and province plus address name are concatenated directly.
		name.setText(CheckAddress.user.getPhonenumber());
		address.setText(CheckAddress.user.getPrivence()
				+ CheckAddress.user.getAddressname());
		num.setText(CheckAddress.user.getName());
		token = LoginUtils.getToken();
		goodsname.setText(Search_main.goods.getGoodsname());
		amount.setText(GoodlistBuypop.number);
		dprice.setText(Search_main.goods.getGoodsprice());

		x.image().bind(
				image,
				Image.http
						+ Search_main.goods.getImageurl1().replace(Image.old,
								Image.xin));

		// 价格计算
		i = Double.valueOf(Search_main.goods.getGoodsprice());
		// The quantity string must be a whole number; otherwise Integer.valueOf throws and the
		// screen fails to open.
		j = Integer.valueOf(GoodlistBuypop.number);
		// Example: price "19.9" and quantity 3 give 59.699999999999996; times 100 that is
		// 5969.9999…, which rounds to 5970, and dividing by 100.0 gives 59.7.
		sum = Math.round(i * j * 100) / 100.0;
		// 总价
		price.setText(sum + "");

		totalprice.setText(sum + "");
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.order_add_address:
			intent = new Intent(context, CheckAddress.class);
			// CheckAddress receives "goods_address", a value distinct from the tags the other
			// order screens send.
			intent.putExtra("goodsname", "goods_address");
			startActivity(intent);
			finish();
			break;
		case R.id.go_pay:

			sureorder(token, Search_main.goods.getGoodsId(),
					GoodlistBuypop.number,
					Search_main.goods.getGoodsprice(),
					Search_main.goods.getUnit(), CheckAddress.user.getAddressId());
			break;
		}
	}

	private void sureorder(String token, String goodsId, String goodsamount,
			String goodsprice, String unit, String addressId) {
		String url;
		// Item fields travel in the query string, while the login token is added separately as a
		// body parameter.
		url = "http://203.0.113.10:8080/SSHProject/addTrade?" + "goodsId="
				+ goodsId + "&" + "goodsamount=" + goodsamount + "&"
				+ "goodsprice=" + goodsprice + "&" + "unit=" + unit + "&"
				+ "addressId=" + addressId;
		params = new RequestParams(url);
		params.addBodyParameter("token", token);

		// The cache age is given in milliseconds, so 1000 * 30 is 30 seconds.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST, params,
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						// Runs on network or HTTP failure and shows a generic error toast.
						Toast.makeText(context, "出错啦", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						JSONObject json;
						try {
							json = new JSONObject(arg0);
							// If "root" is missing, getString throws JSONException; the catch
							// below only prints it.
							String root = json.getString("root");
							if (root.equals("1")) {
								// 用户未登录
								Toast.makeText(context, "当前用户未登录,请先登录", Toast.LENGTH_LONG)
										.show();
							} else if (root.equals("2")) {
								Toast.makeText(context, "订单生成失败", Toast.LENGTH_LONG).show();
							} else if (root.equals("3")) {
								// The local pending-payment count is raised only when
								// LoginUtils.isHasData is true.
								if (LoginUtils.isHasData) {
									LoginUtils.setWaitPay(LoginUtils
											.getWaitPay() + 1);// 待付款数量加一

								}
								tradeId = json.getString("tradeId");
								intent = new Intent(context, Join_pay.class);
								// Join_pay is told this order came from the "goods" flow.
								intent.putExtra("pay", "goods");
								startActivity(intent);
								finish();
							} else {
								// Any code other than "1", "2" or "3" is reported as the item
								// already being in the cart.
								Toast.makeText(context, "购物车中已经存在该商品", Toast.LENGTH_LONG)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
