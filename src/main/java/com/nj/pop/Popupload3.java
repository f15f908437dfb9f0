/*
 * Shows a bottom popup whose camera and gallery buttons start an image picker for result on the
 * hosting Activity, with a cancel button that closes the popup. The results return to that
 * Activity's onActivityResult under request codes 4 and 5.
 */
package com.nj.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nj.teayh.R;

public class Popupload3 implements OnClickListener {
	Activity mcontext;
	private PopupWindow popwindow;
	Intent intent;
	Button xiangce, paizhao,cancel;

	public Popupload3(Context context) {
		View view = View.inflate(context, R.layout.upload, null);
		// Casting to Activity means any other Context passed in throws ClassCastException.
		this.mcontext = (Activity) context;
		xiangce = (Button) view.findViewById(R.id.xiangce);
		paizhao = (Button) view.findViewById(R.id.paizhao);
		cancel = (Button) view.findViewById(R.id.cancel);
		xiangce.setOnClickListener(this);
		paizhao.setOnClickListener(this);
		cancel.setOnClickListener(this);
		popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void show(View v) {
		popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popwindow.setFocusable(true); // 获取焦点
		popwindow.setOutsideTouchable(true); // 设置允许在外点击消失

		// 刷新状态
		popwindow.update();

	}

	public void dismiss() {
		popwindow.dismiss();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paizhao:
			intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// Code 4 marks a camera capture and 5 a gallery pick; Popupload uses 0 and 1 and
			// Popupload2 uses 2 and 3, so one Activity can host all three and still tell them
			// apart.
			mcontext.startActivityForResult(intent, 4);
			break;
		case R.id.xiangce:
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			mcontext.startActivityForResult(intent, 5);
			break;
		case R.id.cancel:
			popwindow.dismiss();
			break;
		}
	}

}
