/*
 * Shared mutable static settings: two boolean flags defaulting to false and one long defaulting to
 * zero.
 */
package com.lanrivo.ab.view;

public class AbAppData {

	public static boolean DEBUG = false;

	// 是否启用线程和内存监控
	public static boolean mMonitorOpened = false;

	public static long startLogTimeInMillis = 0;

}
