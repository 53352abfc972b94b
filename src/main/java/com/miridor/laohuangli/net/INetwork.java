package com.miridor.laohuangli.net;

import com.squareup.okhttp.Callback;

import java.util.Map;

/**
 * Lower-level HTTP contract, wrapped by TNetwork. TNetwork catches exceptions from get and post
 * and returns null instead.
 */
public interface INetwork {
	
	/** 
	 * 发送一个POST请求Request，请求地址url;
	 * @param url  请求地址
	 * @return StringResponse 字符串响应体
	 */
	public String post(String url);
	
	/**
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public String post(String url , Map<String,Object> params);
	
	/**
	 * 发送一个GET请求Request,请求地址url，如果有传参请将参数添加在url后面
	 * @param url 请求地址
	 * @return StringResponse 字符串响应体
	 */
	 public String get( String url);
	 
	 /**
	  * TNetwork always passes a non-null map, substituting an empty one for null.
	  */
	 public String get( String url , Map<String,Object> params);
	
	/**
	 * 为当前的实例增加一个公共请求头(主要用于身份验证);
	 * 每当增加一个公共请求头，之后所有的网络请求都会带上该请求头，请谨慎使用;
	 * @param key
	 * @param value
	 */
	  public void addHeader(String key , String value);
	/**
	 * 下载网络资源，如果存在则不下载，直接返回本地;
	 * 通常情况下，网络资源存在缓存，除非自己手动对该缓存进行处理，本过程不进行缓存;
	 * @param path 网络资源地址;
	 * @param params 参数;
	 * @param savePath 文件存储地址;
	 * @return 处于性能考虑，采用同步下载;
	 * 
	 * 该过程将在子线程中运行，请在开启线程之前处理参数;
	 */
	 public boolean download(String path , Map<String,Object> params, String savePath);
	 
	 /**
	  * 上传文件
	  */
	 public boolean uploadFileEnqueue(String url, Map<String,Object> params, String dataName, String filePath, Callback handler);
	
	 /**
	  * 上传文件
	  */
	 
	 public boolean uploadFileEnqueue(String url, Map<String,Object> params, String dataName, byte[] data, Callback handler);

}
