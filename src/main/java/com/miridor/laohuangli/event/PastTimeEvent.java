/*
 * Holds one time string with a fixed default until setTime replaces it.
 */
package com.miridor.laohuangli.event;

/*
 * 描述：过农历多少日 EventBus事件
 * 
 */
public class PastTimeEvent {
	private String time = "2016-01-01";

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
