/*
 * Shows one product's detail screen for the goods held in Search_main.goods. On creation it fills
 * the name, price and five images from that object, then sends two POST requests to the same
 * goods-detail endpoint: one is only checked for an empty root, the other fills the shop name,
 * area and logo from the second root entry. A tap on the favourite view alternates between an add
 * request and a remove request. Cart and buy taps open GoodlistCartpop or GoodlistBuypop. Each of
 * these three taps first checks the token read in init and otherwise sends the user to Login.
 * Search_main.goods must be set before this activity starts, because every view and request reads
 * it.
 */
package com.nj.teayh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.pop.GoodlistBuypop;
import com.nj.pop.GoodlistCartpop;
import com.nj.search.Search_main;
import com.nj.serlic.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GooslistDetail extends Activity {
	
	ImageView back,play,collect,image2,image3,image4,image5,store_profile;
	TextView detail_name,detail_price,storename,area;
	ArrayList<Goods> container;
	ArrayList<View> allListView;
	RequestParams params;
	Context context;
	GoodlistCartpop pop ;
	GoodlistBuypop pop1;
	Intent intent;
	/**
	 * Favourite state as this screen tracks it: 0 shows the plain icon and the next tap adds, 1
	 * shows collect2 and the next tap removes. It starts at 0 whatever the server holds.
	 */
	int item=0;
	/**
	 * Read once in init, so a login made while this screen is open is not seen.
	 */
	String token;
	Goods goods;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		context=this;
		// init must run before the requests, because it finds the views that the store callback
		// writes into.
		init();
		detail(Search_main.goods.getGoodsId());
		// The popups are built here and used only by the cart and buy cases of click.
		pop=new GoodlistCartpop(context);
		pop1=new GoodlistBuypop(context);
	}
	public void init(){
		back=(ImageView)findViewById(R.id.back);
		play=(ImageView)findViewById(R.id.detail_play);
		detail_name=(TextView)findViewById(R.id.detail_name);
		detail_price=(TextView)findViewById(R.id.detail_price);
		collect=(ImageView)findViewById(R.id.select_collect);
		storename=(TextView)findViewById(R.id.store_name);
		area=(TextView)findViewById(R.id.area);
		image2=(ImageView)findViewById(R.id.detail_image2);
		image3=(ImageView)findViewById(R.id.detail_image3);
		image4=(ImageView)findViewById(R.id.detail_image4);
		image5=(ImageView)findViewById(R.id.detail_image5);
		store_profile=(ImageView)findViewById(R.id.detail_store_profile);
		detail_name.setText(Search_main.goods.getGoodsname());
		detail_price.setText(Search_main.goods.getGoodsprice());
		// Each stored image path has that server directory prefix removed and Image.http put in
		// front to form a URL. For example, the prefix followed by shop/a.jpg becomes Image.http +
		// shop/a.jpg.
		x.image().bind(play, Image.http+Search_main.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image2, Image.http+Search_main.goods.getImageurl2().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image3, Image.http+Search_main.goods.getImageurl3().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image4, Image.http+Search_main.goods.getImageurl4().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		x.image().bind(image5, Image.http+Search_main.goods.getImageurl5().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
		token=LoginUtils.getToken();
		
		// Asynchronous: the shop views found above are filled later in the store callback.
		store(Search_main.goods.getGoodsId());
	}
  /**
   * Dispatches taps by view id; ids not listed here are ignored.
   */
  public void click(View v){
		switch(v.getId()){
		case R.id.back:
			// Back starts MainActivity anew and then finishes this screen, rather than returning
			// through the back stack.
			intent=new Intent(this,MainActivity.class);
			startActivity(intent);
			GooslistDetail.this.finish();
			break;
		case R.id.select_collect:	
			// Any token other than the empty string is taken as logged in.
			if(!"".equals(token)){
				if(item==0){
					collect(Search_main.goods.getGoodsId(),2,token);
				    // The icon and item change as soon as the request is sent, without waiting for
				    // its result.
				    collect.setImageResource(R.drawable.collect2);
					item=1;
				}else{
					cancelcollect(Search_main.goods.getGoodsId(),2,token);
					collect.setImageResource(R.drawable.collect);
					item=0;
				}
			}else{
				// Without a token the user is sent to Login and this screen finishes.
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
				intent=new Intent(context,Login.class);
			    startActivity(intent);
			    GooslistDetail.this.finish();
			}
			break;
		case R.id.join_cart:		
			if(!"".equals(token)){
				pop.show(v);
			}else{
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
				intent=new Intent(context,Login.class);
			    startActivity(intent);
			    GooslistDetail.this.finish();
			}
			break;
		case R.id.buy_now:
			if(!"".equals(token)){
				pop1.show(v);
			}else{
				Toast.makeText(context, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
				intent=new Intent(context,Login.class);
			    startActivity(intent);
			    GooslistDetail.this.finish();
			}
			break;
		}
	}
	private void detail(String goodsId) {
		String url="http://203.0.113.10:8080/SSHProject/getGoodsDetais?goodsId="+goodsId;
		params = new RequestParams(url);
		// Cached replies are kept for 1000 * 30 ms, that is 30 seconds.
		params.setCacheMaxAge(1000 * 30);
         x.http().request(HttpMethod.POST, params,new Callback.CacheCallback<String>(){
        		@Override
        		public boolean onCache(String result) {
        			// Returning true accepts a cached reply for this request.
        			return true;
        		}

        		@Override
        		public void onSuccess(String result) {
        			try {
    					JSONObject obj = new JSONObject(result);
    					String root = obj.getString("root");
    					// Only an empty root is acted on, with a no-details toast; any other reply
    					// is left alone here, since store reads the shop data from the same
    					// endpoint.
    					if(root.equals("")||root.equals(null)){
    						Toast.makeText(context, "暂无详情，敬请期待", Toast.LENGTH_LONG).show();
    					}   						
        			} catch (JSONException e) {
    					e.printStackTrace();
    				}
        			
        		}

        		@Override
        		public void onError(Throwable ex, boolean isOnCallback) {
        			// Errors and cancellations are shown through the application context from
        			// x.app() rather than this activity.
        			Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onCancelled(CancelledException cex) {
        			Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onFinished() {
        		}

        		});		
	}
	private void collect(String goodsId, int type, String token) {
		// The goods id goes in the query string and the token in the POST body.
		String url="http://203.0.113.10:8080/SSHProject/addMyFaver?goodsId="+goodsId+"&type=2";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30);
         x.http().request(HttpMethod.POST, params,new Callback.CacheCallback<String>(){
        		@Override
        		public boolean onCache(String result) {
        			return true;
        		}

        		@Override
        		public void onSuccess(String result) {
        			// Any successful reply shows the success toast; the body is not parsed.
        			Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();				
        		}

        		@Override
        		public void onError(Throwable ex, boolean isOnCallback) {
        			Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onCancelled(CancelledException cex) {
        			Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onFinished() {
        		}

        		});		
	}
	private void cancelcollect(String goodsId, int type, String token) {
		// Same request shape as collect, against the removal endpoint.
		String url="http://203.0.113.10:8080/SSHProject/deleteFaverInfo?goodsId="+goodsId+"&type=2";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.setCacheMaxAge(1000 * 30);
         x.http().request(HttpMethod.POST, params,new Callback.CacheCallback<String>(){
        		@Override
        		public boolean onCache(String result) {
        			return true;
        		}

        		@Override
        		public void onSuccess(String result) {
        			// As with collect, success is shown without reading the reply body.
        			Toast.makeText(context, "移除成功", Toast.LENGTH_LONG).show();				
        		}

        		@Override
        		public void onError(Throwable ex, boolean isOnCallback) {
        			Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onCancelled(CancelledException cex) {
        			Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onFinished() {
        		}

        		});		
	}
	/**
	 * Reads root as an array whose second element holds shopsname, shopsarean and logo. For
	 * example, root [goods, {shopsname, shopsarean, logo}] fills storename, area and
	 * store_profile.
	 */
	private void store(String goodsId) {
		String url="http://203.0.113.10:8080/SSHProject/getGoodsDetais?goodsId="+goodsId;
		params = new RequestParams(url);
		params.setCacheMaxAge(1000 * 30);
         x.http().request(HttpMethod.POST, params,new Callback.CacheCallback<String>(){
        		@Override
        		public boolean onCache(String result) {
        			return true;
        		}

        		@Override
        		public void onSuccess(String result) {
        			try {
    					JSONObject json = new JSONObject(result);
    					json.getString("root");
    					JSONArray arry = json.getJSONArray("root");
    					// Only index 1 is used, so a root with fewer than two entries leaves the
    					// shop views unchanged.
    					for(int i=0;i<arry.length();i++){
    						// the second entry carries the shop data
    						if(i==1){
    							JSONObject obj=arry.getJSONObject(i);
    							String shopsname = obj.getString("shopsname");
    							storename.setText(shopsname);
    							String arean = obj.getString("shopsarean");
    							area.setText(arean);
    							String imageurl = obj.getString("logo");
    							// The logo path has Image.old replaced by Image.xin and then
    							// Image.http put in front.
    							x.image().bind(store_profile, Image.http+imageurl.replace(Image.old, Image.xin));
    						}
    					}  						
        			} catch (JSONException e) {
    					// A missing key or a root that is not an array ends parsing, leaving the
    					// shop views as they were.
    					e.printStackTrace();
        			}
        		}

        		@Override
        		public void onError(Throwable ex, boolean isOnCallback) {
        			Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onCancelled(CancelledException cex) {
        			Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
        		}

        		@Override
        		public void onFinished() {
        		}

        		});			
	}
}
