package com.miridor.laohuangli.net;

import android.content.Context;

import com.miridor.laohuangli.request.ServerRequest;
import com.miridor.laohuangli.response.StateResponse;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * In DataAdapter, the Context overloads return null and deliver results via the callback. The
 * overloads without a Context block and must run off the main thread.
 */
public interface IDataAdapter {

	/**
	 * 查询操作;
	 * 
	 * @param url      网络请求URL
	 * @param params   查询条件
	 * @param callback 回调或异步回调结果
	 * @return   异步查询完成后会通过回调返回对应的结果;
	 */
	 public <T> List<T> get(Context context, String url ,ServerRequest params, Class<?> resultClass, Class<?> cacheClass, IDataTranslator dt, DataCallback callback);
	 
	 /**
	  * 查询数据，放在子线程;
	  * @param url
	  * @param params
	  * @param resultClass 
	  * @return
	  */
	 public <T> T get(String url ,ServerRequest params, Class<?> resultClass, StateResponse sr ,IDataTranslator dt);
	 
	 /**
	  * DataAdapter always returns null for this overload.
	  */
	 public Object get(String url ,RequestParams params, Class<?> resultClass);
	/**
	 * 保存操作;
	 * 
	 * @param url      网络请求URL
	 * @param params   保存之前的数据，该数据可能是VO,数组,json,xml等
	 * @param callback 回调或异步回调结果
	 * @return 保存结果通过回调返回
	 */
	 public <T> List<T> post(Context context, String url ,ServerRequest params,Class<?> resultClass ,Class<?> cacheClass, IDataTranslator dt, DataCallback callback);
	 
	 /**
	  * 查询数据，放在子线程;
	  * @param url
	  * @param params
	  * @param resultClass 
	  * @return
	  */
	 public String post(String url, ServerRequest params, Class<?> resultClass);

	/**
	 * 查询数据，放在子线程;
	 * @param url
	 * @param params
	 * @param resultClass
	 * @return
	 */
	public <T> T post(String url ,ServerRequest params, Class<?> resultClass, StateResponse sr , IDataTranslator dt);
	 
	 
	 /**
	  * Uploads are asynchronous. Success and failure reach only cb, so cb must not be null.
	  */
	 public void upload(String url, ServerRequest params , Class<?> resultClass ,String dataName , String filePath , DataCallback cb);
	 
	 public void upload(String url, ServerRequest params , Class<?> resultClass ,String dataName , byte[] data , DataCallback cb);

	

}
