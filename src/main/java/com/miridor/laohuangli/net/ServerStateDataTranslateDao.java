/*
 * Pulls the server status out of a parsed response. getState returns ResultState.getResult() for a
 * ResultState and null for anything else, including null and raw strings. Both instance translator
 * methods return null whatever they are given.
 */
package com.miridor.laohuangli.net;

import com.miridor.laohuangli.cache.CacheBase;
import com.miridor.laohuangli.response.ResultState;
import com.miridor.laohuangli.response.StateResponse;

import java.util.List;

public final class ServerStateDataTranslateDao implements IDataTranslator<StateResponse> {

	/**
	 * 从服务器返回的状态数据中解析状态数据
	 * @param vo
	 * @return
	 */
	public static StateResponse getState(Object vo) {
		StateResponse response = null;
		if(vo != null && (vo instanceof ResultState)){
			ResultState rr = (ResultState) vo;
			response = rr.getResult();
		}
		return response;
	}

	@Override
	public StateResponse translate(Object obj) {
		return null;
	}

	@Override
	public StateResponse translteFromCache(List<CacheBase> list) {
		return null;
	}
}
