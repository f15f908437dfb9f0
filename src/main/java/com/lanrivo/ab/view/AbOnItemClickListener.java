package com.lanrivo.ab.view;

/**
 * Callback that receives only the clicked position, not the view or item.
 */
public interface AbOnItemClickListener {

	/**
	 * 监听点击事件.
	 * 
	 * @param position
	 *            当前位置
	 */
	public void onClick(int position);

}
