/*
 * Read-only snapshot of current conditions for a city: code, name, data update time, date, moon,
 * time and week number, plus nested RealtimeWeather and Wind objects, all exposed through getters
 * with no setters.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class Realtime implements Serializable {
	private String city_code;
	private String city_name;
	private String dataUptime;
	private String date;
	private String moon;
	private String time;
	/**
	 * week is a primitive int, so it reads 0 when never filled, while the String and object fields
	 * read null.
	 */
	private int week;
	private RealtimeWeather weather;
	private Wind wind;
	
	public String getCity_code() {
		return city_code;
	}
	
	public String getCity_name() {
		return city_name;
	}
	
	public String getDataUptime() {
		return dataUptime;
	}
	
	public String getDate() {
		return date;
	}
	
	public String getMoon() {
		return moon;
	}
	
	public String getTime() {
		return time;
	}
	
	public int getWeek() {
		return week;
	}
	
	public RealtimeWeather getWeather() {
		return weather;
	}
	
	public Wind getWind() {
		return wind;
	}
}
