/*
 * Issues an xUtils request for the given method and URL with a 30-second cache. The body from the
 * cache or the network is stored in a static field, and failures are flagged in another static
 * field.
 */
package com.nj.http;

import android.widget.Toast;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * XUtils3.x网络缓存的工具类
 */
public class XutilsHttpUtils {

	static RequestParams params;
	/**
	 * Holds the last body received from the cache or the network by any call.
	 */
	static String Myresult = null;
	static boolean error = false;	//判断是否是网络问题问题

	public static String CacheUrl(HttpMethod md, String url) {
		params = new RequestParams(url);
		// Reset on each call so that onFinished reports success only for a request that did not
		// fail.
		error = false;
		// 设置缓存
		params.setCacheMaxAge(1000 * 30);
		// 开始请求
		x.http().request(md, params, new Callback.CacheCallback<String>() {
			/**
			 * 存储的字符串
			 */
			@Override
			public boolean onCache(String result) {
				Myresult = result;// 得到需要的字符串
				return true;
			}

			@Override
			public void onSuccess(String result) {
				Myresult = result;
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				error = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				// Success is toasted only when no error was flagged and some body has been stored.
				if (!error && Myresult != null) {
					Toast.makeText(x.app(), "网络请求成功", Toast.LENGTH_LONG).show();
				}
			}
		});
		return Myresult;
	}
}
