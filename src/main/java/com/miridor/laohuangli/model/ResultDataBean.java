/*
 * Top-level result envelope: an integer result code, a ResultNextBean payload carrying a
 * Constellation, and a list of AppBean entries, each with plain getters and setters.
 */
package com.miridor.laohuangli.model;

import java.util.List;

public class ResultDataBean {
	/**
	 * As an int, resultCode is 0 until set.
	 */
	private int resultCode;
	private ResultNextBean data;
	private List<AppBean> upDataApp;

	public List<AppBean> getUpDataApp() {
		return upDataApp;
	}

	public void setUpDataApp(List<AppBean> upDataApp) {
		this.upDataApp = upDataApp;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public ResultNextBean getData() {
		return data;
	}

	public void setData(ResultNextBean data) {
		this.data = data;
	}

}
