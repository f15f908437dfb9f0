/*
 * Shows a popup at the bottom of the screen for choosing how many of the goods in
 * Main_classfiy.goods to buy, then opens the Join activity. The constructor fills name, amount,
 * unit and image from that shared goods object, so it has to be set before the popup is built. The
 * minus and plus buttons change the count only as the text in num_text. The confirm button starts
 * Join with the extra "classfiy" and copies that text into the static number field.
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

import com.nj.http.Image;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Join;
import com.nj.teayh.Main_classfiy;
import com.nj.teayh.R;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClassfiyBuypop implements View.OnClickListener {
	
    private PopupWindow popwindow;
    Activity mcontext;
	Button sure,jian,jia;
	ImageView dismiss;
	/**
	 * This field is static, so each new popup replaces the view the class exposes, and the count
	 * read on confirm comes from the latest instance.
	 */
	public static TextView num_text;
	TextView name,amount,unit;
	ImageView image;
	int num=1;
	Intent intent;
	public static String number;
	String token;
    RequestParams params;
	
  public ClassfiyBuypop(Context context) {
	  
	   View view = View.inflate(context, R.layout.joinpop, null);
	   mcontext=(Activity)context;
	   sure =(Button)view.findViewById(R.id.pop_sure);
	   jian =(Button)view.findViewById(R.id.num_jian);
	   jia =(Button)view.findViewById(R.id.num_jia);
	   num_text=(TextView)view.findViewById(R.id.num);
	   dismiss=(ImageView)view.findViewById(R.id.btn_dismiss);
	   amount=(TextView)view.findViewById(R.id.amount);
	   name=(TextView)view.findViewById(R.id.joinpop_name);
	   unit=(TextView)view.findViewById(R.id.unit);
	   image=(ImageView)view.findViewById(R.id.joinpop_image);
	   popwindow = new PopupWindow(view,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	   sure.setOnClickListener(this);
	   jian.setOnClickListener(this);
	   jia.setOnClickListener(this);
	   dismiss.setOnClickListener(this);
	   // Any exception while filling the views, such as a null goods object or image URL, is
	   // swallowed, and the popup keeps whatever the layout holds.
	   try {
		name.setText(Main_classfiy.goods.getGoodsname());
	   amount.setText(Main_classfiy.goods.getGoodsamount());
	   unit.setText(Main_classfiy.goods.getUnit());
	   String urlString=Main_classfiy.goods.getImageurl1();
		// strip the server's local webapps path to get a path relative to Image.http
		x.image().bind(image, Image.http+urlString.replace("/root/apache-tomcat-7.0.70/webapps/", ""));
	} catch (Exception e) {
	}
	}
    public void show(View parent){
        
  	   popwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

  	   // Focus and outside touch are set after the popup is shown, so update() applies them to the
  	   // window that is already on screen.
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
		switch (v.getId()) {
		case R.id.btn_dismiss:
			dismiss();
			break;

		case R.id.pop_sure:
			
			intent=new Intent(mcontext, Join.class);
			intent.putExtra("name", "classfiy");
			mcontext.startActivity(intent);
			// The count is copied as text, so number holds a string such as "3" and not an int.
			number=num_text.getText().toString();
			break;
		case R.id.num_jian:
			// This keeps the count at 1 or above: "1" is left as it is, and "3" becomes "2" by
			// subtracting num. Text that is not a number makes Integer.valueOf throw.
			if (!num_text.getText().toString().equals("1")) {
			String num_reduce=(Integer.valueOf(num_text.getText().toString())-num)+"";
			num_text.setText(num_reduce);}
			break;
		case R.id.num_jia:
				// There is no upper limit, so "3" becomes "4".
				String num_add=(Integer.valueOf(num_text.getText().toString())+num)+"";
			    num_text.setText(num_add);
			    break;
		}
	}

}
