/*
 * Reads the order from the serialized "good" extra instead; a missing extra or a non-numeric total
 * price makes init throw.
 */
package com.nj.main.girdview;

import com.nj.serlic.Storegoods;

/**
 * 待付款订单的支付页面：订单由 extra "good" 带来
 */
public class Join_pay2 extends Join_pay {

	@Override
	public void init() {
		Storegoods goods = (Storegoods) getIntent().getSerializableExtra("good");
		tradeId = goods.getTradeId();
		sum = Double.valueOf(goods.getTotalprice());
	}
}
