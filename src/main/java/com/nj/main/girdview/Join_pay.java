/*
 * Payment screen. init takes the order total and trade id from static fields of the order screen
 * named by the "pay" extra. onCreate then shows that total in two views, and the now_pay button
 * passes both values to Payment.pay. With no extra, only the cart commit total is read and tradeId
 * stays null. Subclasses override init, and onCreate calls it before filling the views, so init
 * must set sum first.
 */
package com.nj.main.girdview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.cart.Cart_commit;
import com.nj.pay.Payment;
import com.nj.teayh.R;

/**
 * 支付页面：extra "pay" 指明下单的页面，从该页面取订单号和总价
 */
public class Join_pay extends Activity {
	TextView dingjin, shifu;
	Context context;
	String tradeId;
	double sum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_pay);
		context = this;
		dingjin = (TextView) findViewById(R.id.pay_dingjin);
		shifu = (TextView) findViewById(R.id.pay_shifu);
		init();
		// sum + "" prints Java's double form, so a total of 128 shows as "128.0".
		dingjin.setText(sum + "");
		shifu.setText(sum + "");
	}

	public void init() {
		// Matching is exact and case-sensitive; a value that matches none of the branches leaves
		// sum at 0.0 and tradeId null.
		String pay = getIntent().getStringExtra("pay");
		if (pay == null) {
			sum = Cart_commit.sum;
		} else if (pay.equals("cart")) {
			sum = SureOrdercart.sum;
			tradeId = SureOrdercart.tradeId;
		} else if (pay.equals("goods")) {
			sum = SureOrdergoods.sum;
			tradeId = SureOrdergoods.tradeId;
		} else if (pay.equals("goodtea")) {
			sum = SureOrdergoodtea.sum;
			tradeId = SureOrdergoodtea.tradeId;
		} else if (pay.equals("brand")) {
			sum = SureOrderBrand.sum;
			tradeId = SureOrderBrand.tradeId;
		} else if (pay.equals("newgoods")) {
			sum = SureOrderNewgoods.sum;
			tradeId = SureOrderNewgoods.tradeId;
		} else if (pay.equals("classfiy")) {
			sum = SureOrderclassfiy.sum;
			tradeId = SureOrderclassfiy.tradeId;
		} else if (pay.equals("store")) {
			sum = SureOrderstore.sum;
			tradeId = SureOrderstore.tradeId;
		} else if (pay.equals("weekhot")) {
			sum = SureOrderweekhot.sum;
			tradeId = SureOrderweekhot.tradeId;
		}
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.now_pay:
			// On success the screen closes; on failure it stays open so the button can be pressed
			// again.
			if (Payment.pay(tradeId, sum)) {
				Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
