/*
 * My tab. onCreateView inflates the layout and sends every id in the entry array to this
 * fragment's onClick. When the token is not empty, it also fills in the user name and the four
 * order counts from LoginUtils; otherwise it shows a login label. onClick maps each id to the
 * screen it opens. The values are read only when the view is created, so a login or logout shows
 * up only after the view is rebuilt.
 */
package com.nj.teayh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.my.Collectgoods;
import com.nj.my.Collectstore;
import com.nj.my.Custom;
import com.nj.my.MyAddress;
import com.nj.my.Myorder;
import com.nj.my.Shezhi;
import com.nj.order.Daifahuo;
import com.nj.order.Daifukuan;
import com.nj.order.Daipingjia;
import com.nj.order.Daishouhuo;

/**
 * 我的：登录入口、四种订单的数量和各个功能入口
 */
public class Main_my extends Fragment implements View.OnClickListener {
	TextView login;
	TextView daifukuan_num, daifahuo_num, daishouhuo_num, daipingjia_num;
	Intent intent;
	/**
	 * Every id here must exist in main_my, or findViewById returns null. Each also needs its own
	 * case in onClick, which starts whatever intent the switch leaves in the field.
	 */
	int[] entry = { R.id.click_login, R.id.order, R.id.collect_goods, R.id.collect_store, R.id.custom,
			R.id.auth, R.id.address, R.id.shezhi, R.id.my_fukuan, R.id.my_fahuo, R.id.my_shouhuo, R.id.my_pingjia };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_my, container, false);
		login = (TextView) view.findViewById(R.id.click_login);
		daifukuan_num = (TextView) view.findViewById(R.id.daifukuan_num);
		daifahuo_num = (TextView) view.findViewById(R.id.daifahuo_num);
		daishouhuo_num = (TextView) view.findViewById(R.id.daishouhuo_num);
		daipingjia_num = (TextView) view.findViewById(R.id.daipingjia_num);
		for (int id : entry) {
			view.findViewById(id).setOnClickListener(this);
		}
		// 已登录显示用户名和订单数量，否则显示登录
		if (!"".equals(LoginUtils.getToken())) {
			// The counts are ints turned into text, so one waiting order shows as "1".
			login.setText(LoginUtils.getUsername());
			daifukuan_num.setText(LoginUtils.getWaitPay() + "");
			daifahuo_num.setText(LoginUtils.getPaid() + "");
			daishouhuo_num.setText(LoginUtils.getSended() + "");
			daipingjia_num.setText(LoginUtils.getAppr() + "");
		} else {
			// Only the label changes here; the four count views keep the layout's own text.
			login.setText("登录");
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_login:
			intent = new Intent(getActivity(), Login.class);
			break;
		case R.id.order:
			intent = new Intent(getActivity(), Myorder.class);
			break;
		case R.id.collect_goods:
			intent = new Intent(getActivity(), Collectgoods.class);
			break;
		case R.id.collect_store:
			intent = new Intent(getActivity(), Collectstore.class);
			break;
		case R.id.custom:
			intent = new Intent(getActivity(), Custom.class);
			break;
		case R.id.auth:
			intent = new Intent(getActivity(), Auth.class);
			break;
		case R.id.address:
			intent = new Intent(getActivity(), MyAddress.class);
			break;
		case R.id.shezhi:
			intent = new Intent(getActivity(), Shezhi.class);
			break;
		case R.id.my_fukuan:
			intent = new Intent(getActivity(), Daifukuan.class);
			break;
		case R.id.my_fahuo:
			intent = new Intent(getActivity(), Daifahuo.class);
			break;
		case R.id.my_shouhuo:
			intent = new Intent(getActivity(), Daishouhuo.class);
			break;
		case R.id.my_pingjia:
			intent = new Intent(getActivity(), Daipingjia.class);
			break;
		}
		// A single startActivity serves every case, so the switch only chooses the target screen.
		startActivity(intent);
	}
}
