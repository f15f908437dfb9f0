/*
 * Shows an order confirmation for one product and routes the user on to choosing an address or
 * paying. init reads the "name" extra into num and uses it to pick which screen's static goods and
 * which popup's static number to display. It shows the product name, quantity, unit price and
 * image, plus a subtotal and total rounded to the cent. click relies on num and type, which init
 * sets, to build the CheckAddress request or send the user to Auth. The pay button opens Join_pay
 * only after temp has been set by the address branch.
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
import com.nj.log.Login;
import com.nj.my.CheckAddress;
import com.nj.pop.BrandBuypop;
import com.nj.pop.Buypop;
import com.nj.pop.ClassfiyBuypop;
import com.nj.pop.GoodlistBuypop;
import com.nj.pop.GoodteaBuypop;
import com.nj.pop.NewgoodsBuypop;
import com.nj.pop.StorelistBuypop;
import com.nj.search.Search_main;
import com.nj.search.Storelist;
import com.nj.serlic.Storegoods;
import com.nj.teayh.Auth;
import com.nj.teayh.Main_classfiy;
import com.nj.teayh.Main_home;
import com.nj.teayh.R;

import java.util.ArrayList;

import org.xutils.x;

/**
 * Order confirmation screen; all product data comes from static fields on other classes, not from
 * the intent.
 */
public class Join extends Activity {
	Intent intent;
	LinearLayout ll;
	TextView totalprice;
	TextView goodsname, goodsnum, goodsprice, goodsdprice;
	ImageView image;
	/**
	 * Tag from the "name" extra that picks the source screen; click reuses it to build the
	 * "goodsname" extra.
	 */
	String num;
	int quantity;
	/**
	 * Copied from Login.usertype in init; only the value 3 lets the address button go on to
	 * CheckAddress.
	 */
	int type;
	ArrayList<Storegoods> container;
	/**
	 * Parsed from the product's price string; Double.valueOf throws NumberFormatException if that
	 * string is not a number.
	 */
	double unitPrice;
	Context context;
	// -1 until the address screen has been opened
	int temp=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join);
		// Runs after setContentView, because the findViewById calls inside init need the inflated
		// layout.
		init();

	}

	public void init() {
		context=Join.this;
		goodsnum = (TextView) findViewById(R.id.join_num);
		goodsname = (TextView) findViewById(R.id.join_name);
		goodsprice = (TextView) findViewById(R.id.join_price);
		totalprice = (TextView) findViewById(R.id.join_total_price);
		goodsdprice = (TextView)findViewById(R.id.join_dprice);
		image = (ImageView) findViewById(R.id.join_image);
		// Read once here, so a later change to Login.usertype is not seen by this screen.
		type = Login.usertype;
		intent = getIntent();
		// If the extra is absent, num is null and the first equals call below throws
		// NullPointerException.
		num = intent.getStringExtra("name");

		// Every branch fills the same views, each from a different pair: a screen's static goods
		// for the product and the matching popup's static number for the quantity.
		if (num.equals("啦啦啦")) {
			goodsname.setText(Storelist.goods.getGoodsname());
			goodsnum.setText(StorelistBuypop.number);
			goodsdprice.setText(Storelist.goods.getGoodsprice());
			// The URL is Image.http followed by imageurl1 with Image.old replaced by Image.xin;
			// xUtils loads it into the ImageView asynchronously.
			x.image().bind(image, Image.http+Storelist.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Storelist.goods.getGoodsprice());
			// The quantity string must hold a plain integer, or Integer.valueOf throws
			// NumberFormatException.
			quantity = Integer.valueOf(StorelistBuypop.number);
			// The subtotal and total are the same product, rounded to the cent. For example, price
			// "12.5" with quantity 3 shows "37.5", and "0.1" with quantity 3 shows "0.3".
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
		else if (num.equals("呵呵")) {
			goodsname.setText(Main_home.goods.getGoodsname());
			goodsnum.setText(Buypop.number);
			goodsdprice.setText(Main_home.goods.getGoodsprice());
			x.image().bind(image, Image.http+Main_home.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Main_home.goods.getGoodsprice());
			quantity = Integer.valueOf(Buypop.number);
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
		else if (num.equals("goodtea")) {
			goodsname.setText(Goodtea.goods.getGoodsname());
			goodsnum.setText(GoodteaBuypop.number);
			goodsdprice.setText(Goodtea.goods.getGoodsprice());
			x.image().bind(image, Image.http+Goodtea.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Goodtea.goods.getGoodsprice());
			quantity = Integer.valueOf(GoodteaBuypop.number);
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
		else if (num.equals("classfiy")) {
			goodsname.setText(Main_classfiy.goods.getGoodsname());
			goodsnum.setText(ClassfiyBuypop.number);
			goodsdprice.setText(Main_classfiy.goods.getGoodsprice());
			x.image().bind(image, Image.http+Main_classfiy.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Main_classfiy.goods.getGoodsprice());
			quantity = Integer.valueOf(ClassfiyBuypop.number);
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
		else if (num.equals("brand")) {
			goodsname.setText(Brand.goods.getGoodsname());
			goodsnum.setText(BrandBuypop.number);
			goodsdprice.setText(Brand.goods.getGoodsprice());
			x.image().bind(image, Image.http+Brand.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Brand.goods.getGoodsprice());
			quantity = Integer.valueOf(BrandBuypop.number);
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
		else if (num.equals("newgoods")) {
			goodsname.setText(Newgoods.goods.getGoodsname());
			goodsnum.setText(NewgoodsBuypop.number);
			goodsdprice.setText(Newgoods.goods.getGoodsprice());
			x.image().bind(image, Image.http+Newgoods.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Newgoods.goods.getGoodsprice());
			quantity = Integer.valueOf(NewgoodsBuypop.number);
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
		else {
			// Reached by any tag not matched above, including unknown ones, so it reads
			// Search_main.goods and GoodlistBuypop.number.
			goodsname.setText(Search_main.goods.getGoodsname());
			goodsnum.setText(GoodlistBuypop.number);
			goodsdprice.setText(Search_main.goods.getGoodsprice());
			x.image().bind(image, Image.http+Search_main.goods.getImageurl1().replace(Image.old, Image.xin));
			
			unitPrice = Double.valueOf(Search_main.goods.getGoodsprice());
			quantity = Integer.valueOf(GoodlistBuypop.number);
			goodsprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");
			totalprice.setText(Math.round(unitPrice * quantity * 100) / 100.0 + "");

		}
	}
	/**
	 * Dispatches on the clicked view's id; any id other than the two cases does nothing.
	 */
	public void click(View v){
		switch(v.getId()){
		case R.id.order_add_address:
			// Users of any type other than 3 get a toast and are sent to Auth, and this screen
			// closes.
			if(type==3){
				intent = new Intent(context, CheckAddress.class);
				// Maps the incoming "name" tag to the "goodsname" tag CheckAddress expects. Two of
				// them are renamed: "啦啦啦" becomes "hehe", "呵呵" becomes "bb", and the fallback
				// becomes "goods". The rest pass through unchanged.
				if (num.equals("啦啦啦")) {
					intent.putExtra("goodsname", "hehe");
				} else if (num.equals("呵呵")) {
					intent.putExtra("goodsname", "bb");
				} else if (num.equals("goodtea")) {
					intent.putExtra("goodsname", "goodtea");
				} else if (num.equals("brand")) {
					intent.putExtra("goodsname", "brand");
				} else if (num.equals("newgoods")) {
					intent.putExtra("goodsname", "newgoods");
				} else if (num.equals("classfiy")) {
					intent.putExtra("goodsname", "classfiy");
				} else {
					intent.putExtra("goodsname", "goods");
				}
				startActivity(intent);
				// Closes this confirmation screen once CheckAddress has been started.
				finish();
				temp=1;
			}else{
				Toast.makeText(context, "未经认证不允许操作", Toast.LENGTH_LONG).show();
				// Auth is started with no extras, so the product tag in num is not passed along.
				intent = new Intent(context, Auth.class);
				startActivity(intent);
				finish();
			}
			break;
			case R.id.go_pay:
				// Payment is allowed only once temp has left -1, and only the type-3 address
				// branch sets it.
				if(temp!=-1){
					// Join_pay is started with no extras; it gets nothing about the product or
					// quantity from here.
					intent=new Intent(context,Join_pay.class);
					startActivity(intent);
					finish();
				}else{
					// Without an address step the screen stays open and only shows a toast.
					Toast.makeText(context, "亲，请先选择收货地址哦", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
	

}
