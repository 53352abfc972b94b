/*
 * Reports a finished file by MD5 and path, or an error by URL.
 */
package com.miridor.laohuangli.service;

public interface CallBack {
	void onSuccess(String md5,String filePath);

	void onError(String what, String url);
}
