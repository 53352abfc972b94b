package com.miridor.laohuangli.net;

import com.miridor.laohuangli.cache.CacheBase;

import java.util.List;

/**
 * <p>该接口主要用于将网络请求数据转化成VO,同时存储到本地。然后从本地查询出数据再转换成VO</p>
 * 
 * @param <T>
 */
public interface IDataTranslator <T>{
	
	/**
	 * 
	 * @param obj 该对象可是xml,json,obj;
	 * @return
	 */
	public T translate(Object obj);
	
	/**
	 * 
	 * @param list 从数据库查询出的结果，适合于 Xml Bean; 非Xml Bean 原样返回
	 * @return
	 */
	public T translteFromCache(List<CacheBase> list);
	
	
}
