/*
 * Receives raw server text from DataAdapter. setResult first calls onSuccess with the string, then
 * calls onServerStatus with whatever state ServerStateDataTranslateDao extracts from it. The
 * translator is stored only for subclasses to use.
 */
package com.miridor.laohuangli.net;

import com.miridor.laohuangli.response.StateResponse;
import com.miridor.laohuangli.vo.ErrorVO;

public abstract class DataCallback <T> {

	/**
	 * 业务数据翻译处理对象;
	 */
	protected IDataTranslator mDT = null;

	/**在调用服务器接口之前时执行*/
	public void onStart() {
	}

	/**网络访问过程中根据长度回调一次*/
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/**请求失败*/
	public abstract void onFailure(ErrorVO errorInfo);

	/**请求成功*/
	protected abstract void onSuccess(String result);


	/**
	 * setResult passes a String to getState, which gives null for anything but a ResultState, so
	 * overrides receive null from that path.
	 */
	protected void onServerStatus(StateResponse state){

	}

	/**
	 * 原始数据未处理的返回
	 * @param result 服务器返回的原始字符串;
	 */
	public void setResult(String result) {
		onSuccess(result);
		onServerStatus(ServerStateDataTranslateDao.getState(result));
	}

	public final void setDataTranslate(IDataTranslator<T> dt){
		this.mDT = dt;
	}

	public final IDataTranslator getDataTranslate(){
		return this.mDT;
	}

}
