/*
 * Payload holding a single Constellation under the name today, with a getter and setter.
 */
package com.miridor.laohuangli.model;

public class ResultNextBean {
	private Constellation today;

	public Constellation getToday() {
		return today;
	}
	
	public void setToday(Constellation today) {
		this.today = today;
	}
	
	
	
}
