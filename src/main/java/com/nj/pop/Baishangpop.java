/*
 * Shows a full-width popup, inflated from the joinpop layout, at the bottom of the screen; its
 * confirm button opens the Join activity. Construct it with an Activity, call show with any view
 * in that window, and call dismiss to close it.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nj.main.girdview.Join;
import com.nj.teayh.R;

public class Baishangpop implements OnClickListener {
	Activity mcontext;
	private PopupWindow popwindow;
	Button sure;
	Intent intent;
	
	public Baishangpop(Context context) {
		
		View popupView = View.inflate(context, R.layout.joinpop, null);
		// The cast requires an Activity context, which onClick later uses to start Join.
		mcontext = (Activity) context;
		sure = (Button) popupView.findViewById(R.id.pop_sure);
		
		popwindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sure.setOnClickListener(this);
		
	}
	/**
	 * 显示popWindow
	 * @param view 展示view节点
	 */
	public void show(View view){
		popwindow.showAtLocation(view,Gravity.BOTTOM,0,0);
		// Focus and outside touch are set after the window is already showing, so update() is
		// called to apply them.
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.update();  
	}
	
	/**
	 * 取消popWindow显示
	 */
	public void dismiss(){
		popwindow.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_sure:
			intent = new Intent();
			intent.setClass(mcontext, Join.class);
			mcontext.startActivity(intent);
			
			break;

		default:
			break;
		}
		
	}

}
