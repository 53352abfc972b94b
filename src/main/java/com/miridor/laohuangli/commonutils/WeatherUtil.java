/*
 * Translates weather data into display values. Sky-condition codes become Chinese labels or mipmap
 * drawable ids, numeric weather codes become drawable ids, wind speed becomes levels 0 to 12, and
 * wind direction in degrees becomes compass names. The methods keep no state between calls, and
 * getInstance shares one lazily created instance. For unknown input, the sky-condition methods
 * return an empty string or 0, the wind methods return an empty string, and the numeric lookup
 * returns the parsed code.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;

import com.miridor.laohuangli.R;

/**
 * 天气判断的工具类。
 */

public class WeatherUtil {
    private Context mContext;
    private static WeatherUtil weatherUtil = null;

    private WeatherUtil() {
    }

    //单例模式
    public static final WeatherUtil getInstance() {
        // Created on the first call and returned on every later call. The constructor is private,
        // so this is the only way to obtain an instance.
        if (weatherUtil == null) {
            weatherUtil = new WeatherUtil();
        }
        return weatherUtil;
    }

    public String getSkycon(String skycon) {
        // Putting the literal on the left makes a null skycon fall through to the empty result
        // instead of throwing.
        if ("CLEAR_DAY".equals(skycon)) {
            return "晴天"; //白天晴朗
        }
        if ("CLEAR_NIGHT".equals(skycon)) {
            return "晴夜"; //夜间晴朗
        }
        if ("PARTLY_CLOUDY_DAY".equals(skycon)) {
            // Day and night partly cloudy share one label; only getWeatherImg tells them apart.
            return "多云"; //白天多云
        }
        if ("PARTLY_CLOUDY_NIGHT".equals(skycon)) {
            return "多云";//夜间多云
        }
        if ("CLOUDY".equals(skycon)) {
            return "阴"; //阴天
        }
        if ("RAIN".equals(skycon)) {
            return "雨"; //雨
        }
        if ("SNOW".equals(skycon)) {
            return "雪"; //雪
        }
        if ("WIND".equals(skycon)) {
            return "风"; //风
        }
        if ("FOG".equals(skycon)) {
            return "雾";
        }
        // Any unmatched code gives an empty string, including null and lower-case spellings, since
        // equals is case-sensitive.
        return "";
    }

    //将天气判断出来之后使用这个方法将文字 变成 图片
    public int getWeatherImg(String skycon) {
        // Checks the same nine codes as getSkycon in the same order, but returns a drawable id.
        if ("CLEAR_DAY".equals(skycon)) {
            return R.mipmap.weather_0; //白天晴朗
        }
        if ("CLEAR_NIGHT".equals(skycon)) {
            return R.mipmap.weather_32; //夜间晴朗
        }
        if ("PARTLY_CLOUDY_DAY".equals(skycon)) {
            return R.mipmap.weather_34; //白天多云
        }
        if ("PARTLY_CLOUDY_NIGHT".equals(skycon)) {
            return R.mipmap.weather_35;//夜间多云
        }
        if ("CLOUDY".equals(skycon)) {
            return R.mipmap.weather_1; //阴天
        }
        if ("RAIN".equals(skycon)) {
            return R.mipmap.weather_7; //雨
        }
        if ("SNOW".equals(skycon)) {
            return R.mipmap.weather_16; //雪
        }
        if ("WIND".equals(skycon)) {
            return R.mipmap.weather_33; //风
        }
        if ("FOG".equals(skycon)) {
            return R.mipmap.weather_18;
        }
        // 0 is not a valid Android resource id, so it marks an unknown code.
        return 0;
    }

    public int getImgResId(String weatherCode) {
        // Integer.valueOf parses the string, and the result is unboxed for the switch. A null or
        // non-numeric code throws NumberFormatException.
        switch (Integer.valueOf(weatherCode)) {
            // Codes 0 to 31 map to the drawable with the same number; for example, "7" gives
            // R.mipmap.weather_7.
            case weather0:
                return R.mipmap.weather_0;
            case weather1:
                return R.mipmap.weather_1;
            case weather2:
                return R.mipmap.weather_2;
            case weather3:
                return R.mipmap.weather_3;
            case weather4:
                return R.mipmap.weather_4;
            case weather5:
                return R.mipmap.weather_5;
            case weather6:
                return R.mipmap.weather_6;
            case weather7:
                return R.mipmap.weather_7;
            case weather8:
                return R.mipmap.weather_8;
            case weather9:
                return R.mipmap.weather_9;
            case weather10:
                return R.mipmap.weather_10;
            case weather11:
                return R.mipmap.weather_11;
            case weather12:
                return R.mipmap.weather_12;
            case weather13:
                return R.mipmap.weather_13;
            case weather14:
                return R.mipmap.weather_14;
            case weather15:
                return R.mipmap.weather_15;
            case weather16:
                return R.mipmap.weather_16;
            case weather17:
                return R.mipmap.weather_17;
            case weather18:
                return R.mipmap.weather_18;
            case weather19:
                return R.mipmap.weather_19;
            case weather20:
                return R.mipmap.weather_20;
            case weather21:
                return R.mipmap.weather_21;
            case weather22:
                return R.mipmap.weather_22;
            case weather23:
                return R.mipmap.weather_23;
            case weather24:
                return R.mipmap.weather_24;
            case weather25:
                return R.mipmap.weather_25;
            case weather26:
                return R.mipmap.weather_26;
            case weather27:
                return R.mipmap.weather_27;
            case weather28:
                return R.mipmap.weather_28;
            case weather29:
                return R.mipmap.weather_29;
            case weather30:
                return R.mipmap.weather_30;
            case weather31:
                return R.mipmap.weather_31;
            // Code 33 is the one case whose drawable number differs from the code: it maps to
            // R.mipmap.weather_53.
            case weather33:
                return R.mipmap.weather_53;
        }
        // Codes without a case, such as "32" or "40", return the parsed number itself, and the
        // string is parsed a second time here.
        return Integer.valueOf(weatherCode);
    }

    /**
     * These are final and initialised with literals, which makes them constant variables that can
     * serve as case labels in getImgResId.
     */
    private final int weather0 = 0;
    private final int weather1 = 1;
    private final int weather2 = 2;
    private final int weather3 = 3;
    private final int weather4 = 4;
    private final int weather5 = 5;
    private final int weather6 = 6;
    private final int weather7 = 7;
    private final int weather8 = 8;
    private final int weather9 = 9;
    private final int weather10 = 10;
    private final int weather11 = 11;
    private final int weather12 = 12;
    private final int weather13 = 13;
    private final int weather14 = 14;
    private final int weather15 = 15;
    private final int weather16 = 16;
    private final int weather17 = 17;
    private final int weather18 = 18;
    private final int weather19 = 19;
    private final int weather20 = 20;
    private final int weather21 = 21;
    private final int weather22 = 22;
    private final int weather23 = 23;
    private final int weather24 = 24;
    private final int weather25 = 25;
    private final int weather26 = 26;
    private final int weather27 = 27;
    private final int weather28 = 28;
    private final int weather29 = 29;
    private final int weather30 = 30;
    private final int weather31 = 31;
    private final int weather33 = 33;

    public String getSpeed(float speed) {
        // Each band includes its lower bound and excludes its upper bound, and negative speeds
        // land in this first band. For example, 15 fails the earlier tests and matches 12 ≤ 15 <
        // 20, giving 3级.
        if (speed < 1) {
            return "0级";
        }
        if (speed >= 1 && speed < 6) {
            return "1级";
        }
        if (speed >= 6 && speed < 12) {
            return "2级";
        }
        if (speed >= 12 && speed < 20) {
            return "3级";
        }
        if (speed >= 20 && speed < 29) {
            return "4级";
        }
        if (speed >= 29 && speed < 39) {
            return "5级";
        }
        if (speed >= 39 && speed < 50) {
            return "6级";
        }
        if (speed >= 50 && speed < 62) {
            return "7级";
        }
        if (speed >= 62 && speed < 75) {
            return "8级";
        }
        if (speed >= 75 && speed < 89) {
            return "9级";
        }
        if (speed >= 89 && speed < 103) {
            return "10级";
        }
        if (speed >= 103 && speed < 118) {
            return "11级";
        }
        if (speed >= 118 && speed < 133) {
            return "12级";
        }
        // Speeds of 133 or more, and NaN, which fails every comparison, give an empty string.
        return "";
    }

    public String getWind(int mWeather) {
        // 0 degrees is handled on its own because the next band starts just above 0.
        if (mWeather == 0) {
            return "北风";
        }
        // The int angle is compared with half-degree bounds, so each 45-degree sector is centred
        // on a compass point. For example, 45 satisfies 22.5 < 45 ≤ 67.5 and gives 东北风, as every
        // value from 23 to 67 does.
        if (mWeather > 0 && mWeather <= 22.5) {
            return "北风";
        }
        if (mWeather > 22.5 && mWeather <= 67.5) {
            return "东北风";
        }
        if (mWeather > 67.5 && mWeather <= 112.5) {
            return "东风";
        }
        if (mWeather > 112.5 && mWeather <= 157.5) {
            return "东南风";
        }
        if (mWeather > 157.5 && mWeather <= 202.5) {
            return "南风";
        }
        if (mWeather > 202.5 && mWeather <= 247.5) {
            return "西南风";
        }
        if (mWeather > 247.5 && mWeather <= 292.5) {
            return "西风";
        }
        if (mWeather > 292.5 && mWeather <= 337.5) {
            return "西北风";
        }
        // North spans both ends of the circle: 0 to 22 and 338 to 360 all return 北风.
        if (mWeather > 337.5 && mWeather <= 360) {
            return "北风";
        }
        // Negative angles and angles above 360 match no band and give an empty string.
        return "";
    }


}
