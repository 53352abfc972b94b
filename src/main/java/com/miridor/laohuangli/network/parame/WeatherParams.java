package com.miridor.laohuangli.network.parame;

/**
 * A city's weather: type 1 now, 2 the coming days; jingdu/weidu are longitude/latitude.
 */
public class WeatherParams {

    private final String city;
    private final int type;
    private final String jingdu;
    private final String weidu;

    public WeatherParams(String city, int type, String jingdu, String weidu) {
        this.city = city;
        this.type = type;
        this.jingdu = jingdu;
        this.weidu = weidu;
    }
}
