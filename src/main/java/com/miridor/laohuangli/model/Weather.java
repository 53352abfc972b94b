/*
 * Serializable weather result extending CacheBase: current conditions, an array of FutureWeather
 * forecasts, an int foreign flag, a ParentPM25 air-quality record and a jingqu string, exposed
 * through getters only.
 */
package com.miridor.laohuangli.model;

import com.miridor.laohuangli.cache.CacheBase;

import java.io.Serializable;

public class Weather extends CacheBase implements Serializable{
	
	private Realtime realtime;
	private FutureWeather[] weather;
	private int isForeign;
	private ParentPM25 pm25;
	private String jingqu;
	
	public int getIsForeign() {
		return isForeign;
	}
	
	public String getJingqu() {
		return jingqu;
	}
	
	/**
	 * Returns the pm25 field under a different getter name.
	 */
	public ParentPM25 getParentPm25() {
		return pm25;
	}
	
	public Realtime getRealtime() {
		return realtime;
	}
	
	public FutureWeather[] getWeather() {
		return weather;
	}
	
}
