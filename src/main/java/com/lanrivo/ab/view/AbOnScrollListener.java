package com.lanrivo.ab.view;

/**
 * 
 * 功能描述：滚动接口
 * 
 */
public interface AbOnScrollListener {

	/**
	 * 滚动执行的方法.
	 * 
	 * @param l
	 *            the l
	 */
	public void onScroll(int l);

	/**
	 * 滚动到左边.
	 */
	public void onScrollToLeft();

	/**
	 * 滚动到右边.
	 */
	public void onScrollToRight();

	/**
	 * 滚动停止.
	 */
	public void onScrollStoped();

}
