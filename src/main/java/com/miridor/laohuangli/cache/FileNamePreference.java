/*
 * Holds string constants used as cache and file names. HolidayCache uses HolidayName as the prefix
 * of its file names, so a holiday named X is stored as holiday_X.dat.
 */
package com.miridor.laohuangli.cache;

public class FileNamePreference {
    public static final String MingliCache="mingli_cache";//命理缓存
    public static final String DateGoodCache="date_good_cache";//每日一宜缓存
    public static final String DateMatterCache="date_cache";//日期缓存
    public static final String AdvCache="adv_cache";//广告缓存
    public static final String weatherCache="weather_cache";//天气缓存
    public static final String YunshiCache="yunshi_cache";//运势缓存
    public static final String GoodCache="good_cache";//宜忌缓存
    public static final String FileName="yunshi";
    public static final String HolidayName="holiday";
    public static final String HistoryToday="historytoday";
    public static final String HistoryTodayCache="HistoryToday_cache";//今天历史缓存
    public static final String JiShiQuery="jishi_cache";//查询缓存
    public static final String ConstellationCache="Constellation_cache";//每日星座运势
}
