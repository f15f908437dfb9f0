/*
 * Holds static image-loading options for xUtils, plus a base address and image path strings kept
 * as public static fields.
 */
package com.nj.http;

import com.nj.teayh.R;

import org.xutils.image.ImageOptions;

/**
 * 放置网络地址的工具类
 */
public class Image {
	/**
	 * Loading and failure both show the launcher icon; images are memory-cached, cropped square
	 * and not circular, and GIFs are not ignored.
	 */
	public static ImageOptions imageOptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_launcher).setFailureDrawableId(R.drawable.ic_launcher)
			.setUseMemCache(true).setIgnoreGif(false).setCircular(false).setSquare(true).build();
	//基本网址地址  
	public static String http = "http://203.0.113.10:8080/SSHProject/../";
	//基本图片地址
	public static String old = "/root/apache-tomcat-7.0.70/webapps/";	//全路径
	//删减后的图片地址
	public static String xin = ""; 
}
