package com.miridor.laohuangli.net;

import android.util.Log;

import com.squareup.okhttp.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Every TNetwork creates its own OkHttp-backed INetwork, so nothing set on one instance carries
 * over to another.
 */
public class TNetwork  {
	private static final String TAG = "TNetwork";
	private INetwork network; 
	public  TNetwork() {
		network = new OkHttp();
	}

	/**
	 * 发送POST请求
	 * @param url
	 * @param params 为空时可传null
	 * @return
	 */
	public String doPost(String url , Map<String, Object> params){
		// null params become an empty map, so INetwork never receives null.
		if(params == null){
			params = new HashMap<String, Object>();
		}
		String result = null;
		Log.i(TAG ,  "#doPost url = " + url + " and params = " + params);
		// Any exception is logged and swallowed. The caller gets null and cannot tell failure from
		// a null response.
		try {
			result = network.post(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG ,  "#doPost result = " + result);
		return result;
	}


	/**
	 * 发送Get请求
	 * @param url
	 * @param params 为空时可传null
	 * @return
	 */
	public String doGet(String url , Map<String, Object> params){

		String result = null;
		if(params == null){
			params = new HashMap<String, Object>();
		}

		Log.i(TAG ,  "#doGet url = " + url + " and params = " + params);

		try {
			result = network.get(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG ,  "#doGet url = " + url);
		Log.i(TAG ,  "#doGet result = " + result);
		return result;
	}

	/**
	 * 文件下载
	 * @param path 
	 * @param params
	 * @param savePath
	 */
	public void download(String path,Map<String, Object> params,String savePath) {
		// The boolean result is dropped, and params is passed through without a null check.
		network.download(path, params, savePath);
	}

	/**
	 * 上传流
	 * @param url
	 * @param params
	 * @param dataName
	 * @param data
	 * @param callback
	 */
	public boolean uploadFileEnqueue(String url, Map<String, Object> params,
			String dataName, byte[] data, Callback callback) {
		// Unlike doGet and doPost, params is not defaulted here. INetwork's boolean is returned
		// unchanged.
		return network.uploadFileEnqueue(url, params,
				dataName, data, callback);
	}

	/**
	 * 上传文件
	 * @param url
	 * @param params
	 * @param dataName
	 * @param filePath
	 * @param callback
	 */
	public boolean uploadFileEnqueue(String url, Map<String, Object> params,
			String dataName, String filePath, Callback callback) {
		return network.uploadFileEnqueue(url, params,
				dataName, filePath, callback);
	}
}
