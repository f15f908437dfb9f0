package com.lanrivo.ab.view;

/**
 * 
 * 功能描述：改变接口
 * 
 */
public interface AbOnChangeListener {

	/**
	 * 改变时执行的方法.
	 * 
	 * @param value
	 */
	public void onChange(int value);

}
