/*
 * Shows a popup at the bottom of the screen for the goods in Search_main.goods and adds the chosen
 * quantity to the server cart for users of type 3. The constructor reads that shared goods object
 * without a try block, so a null goods object or image URL throws from the constructor. The minus
 * and plus buttons keep the int field number equal to the count on screen, and confirm sends
 * number through addcart. Other user types get a message and are taken to the Auth activity. The
 * outcome is shown later as a toast chosen by the server's status code.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.http.Image;
import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.search.Search_main;
import com.nj.teayh.Auth;
import com.nj.teayh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodlistCartpop implements View.OnClickListener {
	
    private PopupWindow popwindow;
    Activity mcontext;
	Button sure,jian,jia;
	TextView num_text;
	ImageView dismiss;
	TextView name,amount,unit;
	ImageView image;
	int num=1;
	Intent intent;
	/**
	 * This holds the amount posted to the server. It starts at 1 and is changed only by the minus
	 * and plus handlers, which write the same value to num_text.
	 */
	int number=1;
	String token;
    RequestParams params;
	
  public GoodlistCartpop(Context context) {
		super();
	  
	   View view = View.inflate(context, R.layout.joinpop, null);
	   mcontext=(Activity)context;
	   sure =(Button)view.findViewById(R.id.pop_sure);
	   jian =(Button)view.findViewById(R.id.num_jian);
	   jia =(Button)view.findViewById(R.id.num_jia);
	   num_text=(TextView)view.findViewById(R.id.num);
	   dismiss=(ImageView)view.findViewById(R.id.btn_dismiss);
	   name=(TextView)view.findViewById(R.id.joinpop_name);
	   amount=(TextView)view.findViewById(R.id.amount);
	   unit=(TextView)view.findViewById(R.id.unit);
	   image=(ImageView)view.findViewById(R.id.joinpop_image);
	   popwindow = new PopupWindow(view,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	   sure.setOnClickListener(this);
	   jian.setOnClickListener(this);
	   jia.setOnClickListener(this);
	   dismiss.setOnClickListener(this);
	  
	name.setText(Search_main.goods.getGoodsname());
	amount.setText(Search_main.goods.getGoodsamount());
	unit.setText(Search_main.goods.getUnit());
	String urlString = Search_main.goods.getImageurl1();
	// strip the server's local webapps path to get a path relative to Image.http
	x.image().bind(image, Image.http + urlString.replace("/root/apache-tomcat-7.0.70/webapps/", ""));

		
	}
    public void show(View parent){
        
  	   popwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

  	   // These settings come after the popup is shown, so update() is called to apply them.
  	   popwindow.setFocusable(true);
  	   popwindow.setOutsideTouchable(true);

  	   popwindow.update();
    }

    public void dismiss(){
  	  popwindow.dismiss();
    }
	@Override
	public void onClick(View v) {
		
		token=LoginUtils.getToken();
		// The user type is read fresh on each click, so the check follows the current value in
		// Login.usertype.
		int type=Login.usertype;
		
		switch (v.getId()) {
		case R.id.btn_dismiss:
			dismiss();
			break;

		case R.id.pop_sure:
			// only certified users (type 3) may add to the cart
			if (type!=3) {
				
			Toast.makeText(mcontext, "未经认证不允许操作", Toast.LENGTH_LONG).show();
			intent=new Intent(mcontext, Auth.class);
			mcontext.startActivity(intent);}
			else {
				// The request runs asynchronously. The popup closes straight away, and the reply
				// is shown later through mcontext.
				addcart(token, Search_main.goods.getGoodsId(), number);
				dismiss();
			}
			break;
		case R.id.num_jian:
			// The count does not go below 1: "1" is ignored, and "2" becomes "1" while number
			// follows it.
			if (!num_text.getText().toString().equals("1")) {
			String num_reduce=(Integer.valueOf(num_text.getText().toString())-num)+"";
			num_text.setText(num_reduce);
			number=Integer.valueOf(num_reduce);
			}
			break;
		case R.id.num_jia:
				// There is no upper limit: "7" becomes "8", and number becomes 8.
				String num_add=(Integer.valueOf(num_text.getText().toString())+num)+"";
			    num_text.setText(num_add);
			    number=Integer.valueOf(num_add);
			    break;
		}
		 
	}
	private void addcart(String token,String goodsId,int goodsAmount) {
		String url="http://203.0.113.10:8080/SSHProject/addTrolley";
		params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.addBodyParameter("goodsId", goodsId);
		params.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
		// The cache age is in milliseconds: 1000 * 30 is 30 seconds.
		params.setCacheMaxAge(1000 * 30);
		x.http().request(HttpMethod.POST,params ,new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject jsonroot=new JSONObject(arg0);
					// The status code under "root" is compared as a string. Codes 1 to 6 have
					// their own messages, and any other value shows the failure message. A reply
					// that cannot be parsed, or has no "root" key, only prints a stack trace and
					// shows no toast.
					String result=jsonroot.getString("root");
					if (result.equals("1")) {// 当前用户未登录，则请求登录
					
					Toast.makeText(mcontext, "当前用户未登录，请先登录", Toast.LENGTH_LONG).show();
					} else if (result.equals("2")) {// 该用户未登录，请先登录
						
						Toast.makeText(mcontext, "该用户未登录,请先登录", Toast.LENGTH_LONG).show();
					} else if (result.equals("3")) {// 获取商品失败
						
						Toast.makeText(mcontext, "获取商品失败", Toast.LENGTH_LONG).show();
					
					} else if (result.equals("4")) {// 新增成功
						
						Toast.makeText(mcontext, "新增成功", Toast.LENGTH_LONG).show();
					} else if (result.equals("5")) {// 商品存在于购物车
						
						Toast.makeText(mcontext, "商品存在于购物车", Toast.LENGTH_LONG).show();
					
					} else if (result.equals("6")) {// 商品数量为空
						
						Toast.makeText(mcontext, "商品数量为空", Toast.LENGTH_LONG).show();
					} else {// 新增失败
						
						Toast.makeText(mcontext, "新增失败", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				

			}
		});

	}

}
