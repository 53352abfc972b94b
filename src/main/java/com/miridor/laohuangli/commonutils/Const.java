/*
 * Shared constants: keys for intent extras and stored preferences, request and result codes for
 * the matter screens, repeat kinds, calendar kinds, and broadcast action names. As interface
 * fields they are all implicitly public static final.
 */
package com.miridor.laohuangli.commonutils;

public interface Const {
    String kEY_MATTER_INDEX = "key_matter_index";
    String KEY_MATTER_MODIFY = "key_matter_modify";
    String KEY_MATTER_DATA = "key_matter_data";
    String SHARE_TEXT = "text";
    String CityName = "cityname";
    String Province = "Province";
    String FOR_BACK = "for_back";
    String DownURL = "downURL";
    /**
     * Each result code is its request code plus one: 100 pairs with 101, and 200 with 201.
     */
    int REQCODE_BACK2MATTER = 100;
    int REQCODE_BACK2MATTER_DETAIL = 200;
    int RESULTCODE_BACK2MATTER_UPDATE = 101;
    int RESULTCODE_BACK2MATTER_DETAIL_UPDATE = 201;
    String rhyolitic = "X";
    String whorl = "O";
    String ScreenWith = "ScreenWith";
    String ScreenHeight = "ScreenHeight";
    /**
     * Repeat kinds run from 0 for one-time to 4 for yearly.
     */
    int REPEAT_ONETIME = 0;
    int REPEAT_EVERYDAY = 1;
    int REPEAT_EVERYWEEK = 2;
    int REPEAT_EVERYMONTH = 3;
    int REPEAT_EVERYYEAR = 4;

    String dataTime = "time";
    String city = "city";
    int RESULT_OK = 1;
    String up_in = "up";
    String messege_onchange = "messege";
    String huangli_onchange = "huangli";
    String statetop = "top";
    String jiriquery_type = "jiriquery_type";
    String jiriquery_data = "jiriquery_data";
    String chusheng_time = "chusheng_time";
    String isInit = "init";
    String main_in = "main";
    String first_in = "first";
    /**
     * 24 hours in milliseconds, 86,400,000, which fits in an int before widening to long.
     */
    long DAY_MILLS = 1000 * 60 * 60 * 24;
    String dateMatter = "datematter";
    int notifyID = 100;
    String con_p = "con_p";
    String onclickmain = "onclick";
    String isFirst = "date";
    int CALENDAR_LUNAR = 1;
    int CALENDAR_GREGORIAN = 0;
    String YI = "yi";
    String JI = "ji";

    String ACTION_MEMBER = "android.intent.action.MEMBER";
    String ACTION_MEMBER_INFO = "android.intent.action.MEMBER_INFO";
    String ACTION_MEMBER_FINISH = "android.intent.action.MEMBER_FINISH";

    String ACTION_TIME_CHANGED = "android.intent.action.TIME_SET";
    String ACTION_TIME_TICK = "android.intent.action.TIME_TICK";
    String ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED";
    String ACTION_DATE_CHANGED = "android.intent.action.DATE_CHANGED";
    String ACTION_LANGUAGE = "android.intent.action.LANGUAGE";
    String ACTION_AREA = "android.intent.action.AREA";
    String ACTION_REFRESH = "android.intent.action.REFRESH";
    /**
     * Evaluates to "com.miridor.laohuangli.fourwidget"; the third-widget action follows the same
     * pattern.
     */
    String ACTION_FourWidget = "com.miridor.laohuangli" + ".fourwidget";
    String ACTION_ThirdWidget = "com.miridor.laohuangli" + ".thirdwidget";
    String ACTION_TIME_RESUME = "android.intent.action.TIME_RESUME";
}
