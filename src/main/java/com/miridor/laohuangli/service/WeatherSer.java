package com.miridor.laohuangli.service;

/**
 * The weather service's single instance, which the weather screens keep.
 */
public class WeatherSer {

    private static final WeatherSer INSTANCE = new WeatherSer();

    public static WeatherSer getInstance() {
        return INSTANCE;
    }
}
