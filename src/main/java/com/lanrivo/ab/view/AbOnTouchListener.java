package com.lanrivo.ab.view;

import android.view.MotionEvent;

/**
 * Receives the raw MotionEvent; implementations cannot consume or cancel it.
 */
public interface AbOnTouchListener {

	/**
	 * 监听触摸事件.
	 * 
	 * @param event
	 *            the event
	 */
	public void onTouch(MotionEvent event);

}
