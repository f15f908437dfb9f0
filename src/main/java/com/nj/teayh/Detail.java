/*
 * Shows one product's detail screen. The launching intent's "detail" extra names the listing
 * screen the user came from, and the product is read from that screen's static goods field. init
 * fills in the name, price and five images, then calls store to fetch the shop's name, area and
 * logo over HTTP. click dispatches on the tapped view's id to handle going back, toggling the
 * favourite through collect and cancelcollect, and showing the cart or buy popup; any user without
 * a token is sent to Login. init and click share the fields name, token and item, and each request
 * method overwrites params.
 */
package com.nj.teayh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivo.ab.view.AbSlidingPlayView;
import com.nj.http.Image;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Brand;
import com.nj.main.girdview.Goodtea;
import com.nj.main.girdview.Newgoods;
import com.nj.main.girdview.Oldtea;
import com.nj.pop.BrandBuypop;
import com.nj.pop.BrandCartpop;
import com.nj.pop.Buypop;
import com.nj.pop.Cartpop;
import com.nj.pop.ClassfiyBuypop;
import com.nj.pop.ClassfiyCartpop;
import com.nj.pop.GoodteaBuypop;
import com.nj.pop.GoodteaCartpop;
import com.nj.pop.NewgoodsBuypop;
import com.nj.pop.NewgoodsCartpop;
import com.nj.serlic.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Detail extends Activity{
	/**
	 * Source key taken from the intent. Every branch in init and click compares against it, so
	 * nothing is shown unless it is one of the six keys those branches test.
	 */
	String name;
	
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	
	ImageView back;
	TextView detail_price;
	TextView detail_name;
	TextView area;
	TextView storename;
	ImageView store_profile;
	
	Intent intent;
	Context context;
	
	AbSlidingPlayView play;
	int[] image={R.drawable.a,R.drawable.b,R.drawable.c};
	ImageView collect;
	LinearLayout ll;
	
	/**
	 * Shared request object. collect, cancelcollect and store each replace it with a new one
	 * before sending.
	 */
	RequestParams params;
	/**
	 * Popups for the "weekhot" source. The other sources use the prefixed popup pairs declared
	 * below.
	 */
	Buypop pop1;
	Cartpop pop;
	/**
	 * Favourite toggle state: 0 means the next tap adds a favourite, 1 means it removes one. It
	 * starts at 0 every time the screen is created, and only click changes it.
	 */
	int item=0;
	
	String token;

	GoodteaBuypop goodteabuypop;
	GoodteaCartpop goodteacartpop;
	
	NewgoodsCartpop newgoodscarttop;
	NewgoodsBuypop newgoodsbuypop;
	
	BrandBuypop brandbuypop;
	BrandCartpop brandcartpop;
	
	ClassfiyBuypop classfiybuypop;
	ClassfiyCartpop classfiycartpop;
	
	ArrayList<View> allListView;
	
	ArrayList<Goods> container;
	
	String shopsId;
	String shopsname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		context=this;
		init();
	}
	public void init(){
		back=(ImageView) findViewById(R.id.back);
		detail_name=(TextView) findViewById(R.id.detail_name);
		detail_price=(TextView) findViewById(R.id.detail_price);
		collect=(ImageView) findViewById(R.id.select_collect);
		ll=(LinearLayout) findViewById(R.id.detail_ll);
		
		
		storename=(TextView) findViewById(R.id.store_name);
		area=(TextView) findViewById(R.id.area);
        
		image1=(ImageView) findViewById(R.id.detail_play);
		image2=(ImageView) findViewById(R.id.detail_image2);
		image3=(ImageView) findViewById(R.id.detail_image3);
		image4=(ImageView) findViewById(R.id.detail_image4);
		image5=(ImageView) findViewById(R.id.detail_image5);
		store_profile=(ImageView) findViewById(R.id.detail_store_profile);
		
		// All eight popups are built up front with this activity as context. click only shows the
		// one that matches name.
		pop=new Cartpop(context);
		pop1=new Buypop(context);
		
		goodteacartpop=new GoodteaCartpop(context);
		goodteabuypop=new GoodteaBuypop(context);
		
		newgoodscarttop=new NewgoodsCartpop(context);
		newgoodsbuypop=new NewgoodsBuypop(context);
		
		brandcartpop=new BrandCartpop(context);
		brandbuypop=new BrandBuypop(context);
		
		classfiybuypop=new ClassfiyBuypop(context);
		classfiycartpop=new ClassfiyCartpop(context);
		
		// Read once at creation. click relies on this stored value rather than reading the token
		// again.
		token=LoginUtils.getToken();//获取token
		//获取intent
		intent=getIntent();
		// This extra must be present, because every branch below calls equals on name and a
		// missing value throws.
		name=intent.getStringExtra("detail");//根据name值进行区分详情页
		
			// Each branch reads the same getters from a different screen's static goods object.
			// Each image URL is Image.http followed by the stored path, with every Image.old in
			// that path replaced by Image.xin. Exceptions are swallowed, so a null goods object or
			// image path stops the branch at that statement: views filled before it stay filled,
			// and later steps, including the shop request, never run.
			if (name.equals("weekhot")) {
				try {
					detail_name.setText(Main_home.goods.getGoodsname());
					detail_price.setText(Main_home.goods.getGoodsprice());
					// 联网获取图片
					x.image().bind(image1, Image.http + Main_home.goods.getImageurl1().replace(Image.old, Image.xin));
					x.image().bind(image2, Image.http + Main_home.goods.getImageurl2().replace(Image.old, Image.xin));
					x.image().bind(image3, Image.http + Main_home.goods.getImageurl3().replace(Image.old, Image.xin));
					x.image().bind(image4, Image.http + Main_home.goods.getImageurl4().replace(Image.old, Image.xin));
					x.image().bind(image5, Image.http + Main_home.goods.getImageurl5().replace(Image.old, Image.xin));
					store(Main_home.goods.getGoodsId());
				} catch (Exception e) {
				}					
			} else if (name.equals("oldtea")) {
				try {
					detail_name.setText(Oldtea.goods.getGoodsname());
					detail_price.setText(Oldtea.goods.getGoodsprice());
					
					// 联网获取图片
					x.image().bind(image1, Image.http + Oldtea.goods.getImageurl1().replace(Image.old, Image.xin));
					x.image().bind(image2, Image.http + Oldtea.goods.getImageurl2().replace(Image.old, Image.xin));
					x.image().bind(image3, Image.http + Oldtea.goods.getImageurl3().replace(Image.old, Image.xin));
					x.image().bind(image4, Image.http + Oldtea.goods.getImageurl4().replace(Image.old, Image.xin));
					x.image().bind(image5, Image.http + Oldtea.goods.getImageurl5().replace(Image.old, Image.xin));
					store(Oldtea.goods.getGoodsId());
				} catch (Exception e) {
				}
				
			} else if (name.equals("goodtea")) {
				try {
					detail_name.setText(Goodtea.goods.getGoodsname());
					detail_price.setText(Goodtea.goods.getGoodsprice());
					
					// 联网获取图片
					x.image().bind(image1, Image.http + Goodtea.goods.getImageurl1().replace(Image.old, Image.xin));
					x.image().bind(image2, Image.http + Goodtea.goods.getImageurl2().replace(Image.old, Image.xin));
					x.image().bind(image3, Image.http + Goodtea.goods.getImageurl3().replace(Image.old, Image.xin));
					x.image().bind(image4, Image.http + Goodtea.goods.getImageurl4().replace(Image.old, Image.xin));
					x.image().bind(image5, Image.http + Goodtea.goods.getImageurl5().replace(Image.old, Image.xin));
					store(Goodtea.goods.getGoodsId());
				} catch (Exception e) {
				}
			}else if (name.equals("pinpai")) {
				// Here the price and images are set before the name, so a failure in an image path
				// leaves the name empty. The "newgoods" and "classfiy" branches below also set the
				// name and price only after the images.
				try {
					detail_price.setText(Brand.goods.getGoodsprice());
					
					// 联网获取图片
					x.image().bind(image1, Image.http + Brand.goods.getImageurl1().replace(Image.old, Image.xin));
					x.image().bind(image2, Image.http + Brand.goods.getImageurl2().replace(Image.old, Image.xin));
					x.image().bind(image3, Image.http + Brand.goods.getImageurl3().replace(Image.old, Image.xin));
					x.image().bind(image4, Image.http + Brand.goods.getImageurl4().replace(Image.old, Image.xin));
					x.image().bind(image5, Image.http + Brand.goods.getImageurl5().replace(Image.old, Image.xin));
					store(Brand.goods.getGoodsId());
					detail_name.setText(Brand.goods.getGoodsname());
				} catch (Exception e) {
				}
			}else if (name.equals("newgoods")) {
				try {
					// 联网获取图片
					x.image().bind(image1, Image.http + Newgoods.goods.getImageurl1().replace(Image.old, Image.xin));
					x.image().bind(image2, Image.http + Newgoods.goods.getImageurl2().replace(Image.old, Image.xin));
					x.image().bind(image3, Image.http + Newgoods.goods.getImageurl3().replace(Image.old, Image.xin));
					x.image().bind(image4, Image.http + Newgoods.goods.getImageurl4().replace(Image.old, Image.xin));
					x.image().bind(image5, Image.http + Newgoods.goods.getImageurl5().replace(Image.old, Image.xin));
					detail_name.setText(Newgoods.goods.getGoodsname());
					detail_price.setText(Newgoods.goods.getGoodsprice());
					store(Newgoods.goods.getGoodsId());
				} catch (Exception e) {
				}
			}else if (name.equals("classfiy")) {
				try {
					// 联网获取图片
					x.image().bind(image1, Image.http + Main_classfiy.goods.getImageurl1().replace(Image.old, Image.xin));
					x.image().bind(image2, Image.http + Main_classfiy.goods.getImageurl2().replace(Image.old, Image.xin));
					x.image().bind(image3, Image.http + Main_classfiy.goods.getImageurl3().replace(Image.old, Image.xin));
					x.image().bind(image4, Image.http + Main_classfiy.goods.getImageurl4().replace(Image.old, Image.xin));
					x.image().bind(image5, Image.http + Main_classfiy.goods.getImageurl5().replace(Image.old, Image.xin));
					detail_name.setText(Main_classfiy.goods.getGoodsname());
					detail_price.setText(Main_classfiy.goods.getGoodsprice());
					store(Main_classfiy.goods.getGoodsId());
				} catch (Exception e) {
				}
			}
	}
	//点击事件
	public void click(View v){
		// Cases are chosen by view id. An unlisted id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.back:
			// Opens MainActivity explicitly, then closes this screen so it does not stay
			// underneath.
			intent=new Intent(Detail.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.select_collect:
			// Any token other than the empty literal counts as signed in. Otherwise the user sees
			// a toast and is sent to Login, and this screen is closed.
			if (token != "") {
			if (name.equals("weekhot")) {//根据来源name值传递所要传递的goodsId
				// The icon and item flip before the request is sent and do not wait for its
				// result. For example, tapping twice from the start sends collect and then
				// cancelcollect, leaving item at 0.
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Main_home.goods.getGoodsId(), 2, token);
					item = 1;
				} else {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Main_home.goods.getGoodsId(), 2, token);
					item = 0;
				}
			}else if (name.equals("oldtea")) {
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Oldtea.goods.getGoodsId(), 2, token);
					item = 1;
				} else {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Oldtea.goods.getGoodsId(), 2, token);
					item = 0;
				}
			}else if (name.equals("goodtea")) {
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Goodtea.goods.getGoodsId(), 2, token);
					item = 1;
				} else {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Goodtea.goods.getGoodsId(), 2, token);
					item = 0;
				}
			}else if (name.equals("pinpai")) {
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Brand.goods.getGoodsId(), 2, token);
					item = 1;
				} else {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Brand.goods.getGoodsId(), 2, token);
					item = 0;
				}
			}else if (name.equals("newgoods")) {
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Newgoods.goods.getGoodsId(), 2, token);
					item = 1;
				} else {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Newgoods.goods.getGoodsId(), 2, token);
					item = 0;
				}
			}else if (name.equals("classfiy")) {
				if (item == 0) {
					collect.setImageResource(R.drawable.collect2);
					collect(Main_classfiy.goods.getGoodsId(), 2, token);
					item = 1;
				} else {
					collect.setImageResource(R.drawable.collect);
					cancelcollect(Main_classfiy.goods.getGoodsId(), 2, token);
					item = 0;
				}
			}
			} else {
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG)
						.show();
				intent = new Intent(context, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		//添加购物车
		case R.id.join_cart:
			// Uses the same signed-in check as the favourite case.
			if (token != "") {
			// No branch matches "oldtea", so for that source this tap does nothing once the user
			// is signed in.
			if (name.equals("weekhot")) {
				pop.show(v);
			}else if (name.equals("goodtea")) {
				goodteacartpop.show(v);
			}else if (name.equals("newgoods")) {
				newgoodscarttop.show(v);
			}else if (name.equals("pinpai")) {
				brandcartpop.show(v);
			}else if (name.equals("classfiy")) {
				classfiycartpop.show(v);
			}
			} else {
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG)
						.show();
				intent = new Intent(context, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.buy_now:
			// As with the cart, "oldtea" has no buy popup here.
			if (token != "") {
			if (name.equals("weekhot")) {
				pop1.show(v);
			}else if (name.equals("goodtea")) {
				goodteabuypop.show(v);
			}else if (name.equals("pinpai")) {
				brandbuypop.show(v);
			}else if (name.equals("newgoods")) {
				newgoodsbuypop.show(v);
			}else if (name.equals("classfiy")) {
				classfiybuypop.show(v);
			}
			} else {
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG)
						.show();
				intent = new Intent(context, Login.class);
				startActivity(intent);
				finish();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds a favourite by POSTing goodsId in the query string and token in the request body. The
	 * outcome is reported to the user only through a toast.
	 */
	private void collect(String goodsId,int type,String token) {
		// 请求路径
		String url = "http://203.0.113.10:8080/SSHProject/addMyFaver?goodsId=" + goodsId
				+ "&type=2";

		// 创建请求对象
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		// The cache lifetime is 1000 * 30 ms = 30 seconds. Because onCache below returns true, a
		// repeat of the same URL within that window can be answered from the cache.
		params.setCacheMaxAge(1000 * 30);

		// 访问网络
		x.http().request(HttpMethod.POST, params,
				new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onCancelled(CancelledException cex) {
						// Uses the application context from x.app() rather than the activity.
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Shows the throwable's message exactly as it is.
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished() {
					}

					@Override
					public boolean onCache(String result) {
						// 信任缓存数据
						return true;
					}

				});
	}

	/**
	 * Mirrors collect against the removal endpoint, with the same 30-second cache and the same
	 * callbacks apart from the success text.
	 */
	private void cancelcollect(String goodsId,int type,String token) {
		// 请求路径
		String url = "http://203.0.113.10:8080/SSHProject/deleteFaverInfo?goodsId="
				+ goodsId + "&type=2";

		// 创建请求对象
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30);

		// 访问网络
		x.http().request(HttpMethod.POST, params,
				new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						Toast.makeText(context, "移除成功", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onCancelled(CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished() {
					}

					@Override
					public boolean onCache(String result) {
						// 信任缓存数据
						return true;
					}

				});
	}
	//联网获取店铺信息
		private void store(String goodsId) {
			// Only goodsId travels in the URL. Unlike collect and cancelcollect, this request
			// sends no token and sets no cache age.
			String url="http://203.0.113.10:8080/SSHProject/getGoodsDetais?goodsId="+goodsId;
			params=new RequestParams(url);
			x.http().request(HttpMethod.POST, params, new Callback.CacheCallback<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json=new JSONObject(result);
						json.getString("root");
						JSONArray arry=json.getJSONArray("root");
						// Only the element at index 1, the second one, supplies the shop name,
						// area and logo. For a three-element array only arry.getJSONObject(1) is
						// read. An array with fewer than two elements leaves the shop views as
						// they were.
						for(int i=0;i<arry.length();i++){
							if(i==1){
								JSONObject obj=arry.getJSONObject(i);
								String shopsname=obj.getString("shopsname");
								storename.setText(shopsname);
								String arean=obj.getString("shopsarean");
								area.setText(arean);
								String imageurl=obj.getString("logo");
								// The logo URL is built the same way as the product images in
								// init.
								x.image().bind(store_profile, Image.http + imageurl.replace(Image.old, Image.xin));
							}
							// Logs the whole array once for each element, so a three-element array
							// is logged three times.
							Log.i("123", arry.toString());
						}
					} catch (JSONException e) {
						// Malformed JSON or a missing key is only printed, and the shop views keep
						// their earlier content.
						e.printStackTrace();
					}
				}
				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFinished() {
				}

				@Override
				public boolean onCache(String result) {
					// Returning false rejects any cached copy, so the shop views are filled from
					// the network response in onSuccess.
					return false;
				}
			});
		}

}
