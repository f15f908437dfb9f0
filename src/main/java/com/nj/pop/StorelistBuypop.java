/*
 * Popup panel that shows the goods held in Storelist.goods (name, amount, unit, image) with a
 * quantity picker, anchored to the bottom of a parent view. The constructor fills the views and
 * wires all four controls to onClick, and show and dismiss toggle the window. Confirming opens
 * Join and copies the quantity text into the static number. Because goodsname, number and num_text
 * are static, other code sees the values of the most recently built popup.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Join;
import com.nj.search.Storelist;
import com.nj.teayh.R;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class StorelistBuypop  implements OnClickListener{

	private PopupWindow popwindow;
	Button sure,jia,jian;
	ImageView dismiss,image;
	Activity mcontext;
	/**
	 * Step added or removed by the plus and minus buttons.
	 */
	int num=1;
	public static TextView num_text;
	TextView name,amount,unit;
	public static String goodsname,number;
	Intent intent;
	String token;
	RequestParams params;

	/**
	 * The context must be an Activity, because it is cast and later used to start Join.
	 * Storelist.goods must already be set, or the getters below fail.
	 */
	public StorelistBuypop(Context context) {//在构造里面要接收上下文
		View view=View.inflate(context, R.layout.joinpop, null);
		mcontext=(Activity) context;
		sure=(Button) view.findViewById(R.id.pop_sure);
		jian=(Button) view.findViewById(R.id.num_jian);
		jia=(Button) view.findViewById(R.id.num_jia);
		num_text=(TextView) view.findViewById(R.id.num);
		dismiss=(ImageView) view.findViewById(R.id.btn_dismiss);
		name=(TextView) view.findViewById(R.id.joinpop_name);
		amount=(TextView) view.findViewById(R.id.amount);
		unit=(TextView) view.findViewById(R.id.unit);
		image=(ImageView) view.findViewById(R.id.joinpop_image);
		goodsname=Storelist.goods.getGoodsname();
		name.setText(goodsname);
		
		//参数一：信息显示的View
		//参数二和三，popupwindow宽度和高度
		//fill_parent和match_parent都是充满父窗体
		popwindow=new PopupWindow(view,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		sure.setOnClickListener(this);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		
		amount.setText(Storelist.goods.getGoodsamount());
		unit.setText(Storelist.goods.getUnit());
		// The image URL is Image.http followed by the stored path with a fixed server directory
		// prefix removed.
		x.image().bind(image, Image.http+Storelist.goods.getImageurl1().replace("/root/apache-tomcat-7.0.70/webapps/", ""));
	}

	public void show(View parent){
		//显示popupwindow
		//参数一，你要在哪个view显示，一般是主窗体
		//参数二，位置 Gravity.RIGHT|Gravity.BOTTOM底部靠右
		//参数三，x是 横向偏移量
		//参数四，y是纵向偏移量
		popwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		//设置获取焦点
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		// Focus and outside-touch are changed after the window is already showing, so update() is
		// needed for them to take effect.
		popwindow.update();
	}
	//隐藏popwindow
	public void dismiss(){
		popwindow.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		token= LoginUtils.getToken();
		switch (v.getId()) {
		case R.id.pop_sure:
			intent=new Intent(mcontext,Join.class);
			intent.putExtra("name", "啦啦啦");
			mcontext.startActivity(intent);
			
			number=num_text.getText().toString();
			break;
		case R.id.num_jian:
			// Minus is refused when the label reads "1", so the count never drops below one: "3"
			// becomes "2", and "1" stays "1".
			if(!num_text.getText().toString().equals("1")){
				int i=Integer.valueOf(num_text.getText().toString())-num;
				String str=i+"";
				num_text.setText(str);
			}
			break;
		case R.id.num_jia:
			// The label text is parsed each time, so "2" becomes "3".
			int j=Integer.valueOf(num_text.getText().toString())+num;
			String str1=j+"";
			num_text.setText(str1);
			break;
		case R.id.btn_dismiss:
			dismiss();
			break;

		default:
			break;
		}
	}

}
