/*
 * Read-only wind description with direction and power, both held as strings and exposed by getters
 * only.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class Wind implements Serializable {
	
	private String direct;
	private String power;
	
	public String getDirect() {
		return direct;
	}
	
	public String getPower() {
		return power;
	}
}
