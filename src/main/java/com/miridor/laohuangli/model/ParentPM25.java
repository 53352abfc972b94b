/*
 * Read-only holder for one city's air-quality record: a nested SubPM25 reading, city name,
 * date-time, key and display text, with getters but no setters.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class ParentPM25 implements Serializable {
	
	private String cityName;
	private SubPM25 pm25;
	private String dateTime;
	private String key;
	private String show_desc;
	
	public String getCityName() {
		return cityName;
	}
	/**
	 * Returns the field named pm25; the getter's name differs from the field's.
	 */
	public SubPM25 getSubPm25() {
		return pm25;
	}
	
	public String getDateTime() {
		return dateTime;
	}
	public String getKey() {
		return key;
	}
	public String getShow_desc() {
		return show_desc;
	}
	
	
}
