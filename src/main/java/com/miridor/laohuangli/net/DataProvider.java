/*
 * Keeps one shared instance, created lazily with the first context given; later getInstance calls
 * return it and ignore their argument.
 */
package com.miridor.laohuangli.net;

import android.content.Context;

/**
 * 数据提供者;
 */
public class DataProvider {

  private Context mContext;

  private static DataProvider provider;
	/**
	 * 私有构造函数;
	 */
  private DataProvider(Context context) {
		mContext = context;
  }
	/**
	 * 获取单例;
	 */
	public final static DataProvider getInstance(Context context) {
		if (provider ==null) {
			provider = new DataProvider(context);
		}
		return provider;
	}

}
