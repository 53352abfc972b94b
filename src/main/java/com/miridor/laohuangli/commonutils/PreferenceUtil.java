/*
 * Wraps Android SharedPreferences so that each app setting can be saved or read with one static
 * call. Apart from the divination values, the version name and the policy flag, each setting lives
 * in its own private preference file named after its key constant, with one entry under that same
 * key. For a value to round-trip, a save and its getter must therefore use the same constant. The
 * three exceptions share a file and keep separate literal keys inside it. Every write goes through
 * commit(), and each getter supplies its own default for a value that was never saved.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /**
     * Opens the named private file and starts a fresh editor on it. Every save method below goes
     * through this, so nothing is stored until that editor is committed.
     */
    public static Editor getEditor(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPreferences(String name,
                                                         Context context) {
        // MODE_PRIVATE limits the file to this app. A read only sees a saved value when the same
        // name was passed to getEditor for the write.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Editor getDefaultEditor(Context context) {
        // Targets the app's default preference file rather than a file chosen by name.
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Serves as both the file name and the entry key for the saved position.
     */
    private static final String TIANQI_DATAPOSITON = "jiriquery_data";

    public static void saveJiRiQueryDataPosition(int position, Context context) {
        Editor editor = getEditor(TIANQI_DATAPOSITON, context);
        // commit() writes synchronously on the calling thread, and its boolean success result is
        // not checked here.
        editor.putInt(TIANQI_DATAPOSITON, position).commit();
    }

    public static int getJiRiQueryDataPosition(Context context) {
        SharedPreferences preferences = getSharedPreferences(TIANQI_DATAPOSITON, context);
        // Returns 0 when nothing has been saved, which a caller cannot tell apart from a stored
        // position of 0.
        return preferences.getInt(TIANQI_DATAPOSITON, 0);
    }

    private static final String TIANQI_TYPE = "jiriquery_type";

    public static void saveJiRiQueryType(String type, Context context) {
        Editor editor = getEditor(TIANQI_TYPE, context);
        editor.putString(TIANQI_TYPE, type).commit();
    }

    public static String getJiRiQueryType(Context context) {
        SharedPreferences preferences = getSharedPreferences(TIANQI_TYPE, context);
        // An empty string stands for no saved type.
        return preferences.getString(TIANQI_TYPE, "");
    }

    private static final String CHUSHENG_TIME = "chusheng_time";//出生时间

    public static void saveChuShengTimePostion(int position, Context context) {
        Editor editor = getEditor(CHUSHENG_TIME, context);
        editor.putInt(CHUSHENG_TIME, position).commit();
    }

    public static int getChuShengTimePostion(Context context) {
        SharedPreferences preferences = getSharedPreferences(CHUSHENG_TIME, context);
        // Defaults to 0, the same as a saved position of 0.
        return preferences.getInt(CHUSHENG_TIME, 0);
    }

    /**
     * Both file name and key for the width that ScreenWidthHeight writes when it is constructed.
     */
    public static final String SCREENWITH = "ScreenWith";

    public static void saveScreenWidth(int width, Context context) {
        Editor editor = getEditor(SCREENWITH, context);
        editor.putInt(SCREENWITH, width).commit();
    }

    public static int getScreenWidth(Context context) {
        SharedPreferences prefences = getSharedPreferences(SCREENWITH, context);
        // Returns 0 until a width has been saved, for example before any ScreenWidthHeight has
        // been created.
        return prefences.getInt(SCREENWITH, 0);
    }

    public static final String SCREENHEIGHT = "ScreenHeight";

    public static void saveScreenHeight(int height, Context context) {
        Editor editor = getEditor(SCREENHEIGHT, context);
        editor.putInt(SCREENHEIGHT, height).commit();
    }

    public static int getScreenheight(Context context) {
        SharedPreferences prefences = getSharedPreferences(SCREENHEIGHT, context);
        return prefences.getInt(SCREENHEIGHT, 0);
    }

    /**
     * Generic string store in which the key names both the file and the entry. For a given key it
     * shares storage with saveText and saveYunChenURL, so any of them can overwrite the others.
     */
    public static void putString(Context context, String key, String value) {
        Editor editor = getEditor(key, context);
        editor.putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefences = getSharedPreferences(key, context);
        // Returns null for a missing key, whereas getText and getYunChenURL read the same entry
        // but fall back to an empty string.
        return prefences.getString(key, null);
    }

    private final static String HUANGLI = "huangli";

    public static void saveHuangLiOnChange(boolean id, Context context) {
        Editor editor = getEditor(HUANGLI, context);
        editor.putBoolean(HUANGLI, id).commit();
    }

    public static boolean getHuangLiOnChange(Context context) {
        SharedPreferences prefences = getSharedPreferences(HUANGLI, context);
        // Defaults to true, so the flag reads as on until false has been saved.
        return prefences.getBoolean(HUANGLI, true);
    }

    private final static String MESSEGE = "messege";

    public static void saveMessageOnChange(boolean id, Context context) {
        Editor editor = getEditor(MESSEGE, context);
        editor.putBoolean(MESSEGE, id).commit();
    }

    public static boolean getMessageOnChange(Context context) {
        SharedPreferences prefences = getSharedPreferences(MESSEGE, context);
        return prefences.getBoolean(MESSEGE, true);
    }

    private final static String FIRST = "first";

    public static void saveFirst(boolean id, Context context) {
        Editor editor = getEditor(FIRST, context);
        editor.putBoolean(FIRST, id).commit();
    }

    /**
     * Like the neighbouring boolean flags, this reads true before anything is saved. Only saving
     * false turns it off.
     */
    public static boolean getFirst(Context context) {
        SharedPreferences prefences = getSharedPreferences(FIRST, context);
        return prefences.getBoolean(FIRST, true);
    }

    private final static String UP = "up";

    public static void saveUp(boolean id, Context context) {
        Editor editor = getEditor(UP, context);
        editor.putBoolean(UP, id).commit();
    }

    public static boolean getUp(Context context) {
        SharedPreferences prefences = getSharedPreferences(UP, context);
        return prefences.getBoolean(UP, true);
    }

    private final static String MAIN = "main";

    public static void saveFirstMain(boolean id, Context context) {
        Editor editor = getEditor(MAIN, context);
        editor.putBoolean(MAIN, id).commit();
    }

    public static boolean getFirstMain(Context context) {
        SharedPreferences prefences = getSharedPreferences(MAIN, context);
        return prefences.getBoolean(MAIN, true);
    }

    private final static String ONCLICK = "onclick";

    public static void saveOnClickMain(boolean id, Context context) {
        Editor editor = getEditor(ONCLICK, context);
        editor.putBoolean(ONCLICK, id).commit();
    }

    public static boolean getOnClickMain(Context context) {
        SharedPreferences prefences = getSharedPreferences(ONCLICK, context);
        return prefences.getBoolean(ONCLICK, true);
    }

    /**
     * Used here only as the preference file and key name.
     */
    private final static String LANGUAGE = "android.intent.action.LANGUAGE";//语言切换

    public static void saveLanguage(Context context, int i) {
        Editor editor = getEditor(LANGUAGE, context);
        editor.putInt(LANGUAGE, i).commit();

    }

    public static int getLanguage(Context context) {
        SharedPreferences prefences = getSharedPreferences(LANGUAGE, context);
        // Returns 0 when no value has been saved.
        return prefences.getInt(LANGUAGE, 0);
    }

    private final static String EVENTAREA = "android.intent.action.AREA";
    public static void saveArea(Context context, int i){
        Editor editor = getEditor(EVENTAREA,context);
        editor.putInt(EVENTAREA, i).commit();
    }

    public static int getArea(Context context){
        SharedPreferences prefences = getSharedPreferences(EVENTAREA,context);
        // Returns 0 when no area has been saved.
        return prefences.getInt(EVENTAREA, 0);
    }

    private static final String CONSTEELLATION_CON_P = "con_p";

    public static void saveConstellationP(Context context,int i) {
        Editor editor = getEditor(CONSTEELLATION_CON_P, context);
        editor.putInt(CONSTEELLATION_CON_P, i).commit();
    }

    public static int getConstellationP(Context context) {
        SharedPreferences preferences = getSharedPreferences(CONSTEELLATION_CON_P, context);
        // Returns 0 when no position has been saved.
        return preferences.getInt(CONSTEELLATION_CON_P, 0);
    }

    private static final String INITSOLARTERM = "init";

    public static void saveInitSolarTerm(boolean isFirst, Context context) {
        Editor editor = getEditor(INITSOLARTERM, context);
        editor.putBoolean(INITSOLARTERM, isFirst).commit();
    }

    public static boolean getinitSolarTerm(Context context) {
        SharedPreferences prefences = getSharedPreferences(INITSOLARTERM, context);
        // Returns true until saveInitSolarTerm(false, ...) has been called.
        return prefences.getBoolean(INITSOLARTERM, true);
    }

    /**
     * Writes to the same file and key as putString, so the two methods replace each other's value
     * for the same key.
     */
    public static void saveText(Context context, String key, String text) {
        Editor editor = getEditor(key, context);
        editor.putString(key, text).commit();
    }

    public static String getText(Context context, String key) {
        SharedPreferences prefences = getSharedPreferences(key, context);
        return prefences.getString(key, "");
    }

    /**
     * Same storage pattern as saveText: the key is both the file name and the entry key.
     */
    public static void saveYunChenURL(Context context, String key, String text) {
        Editor editor = getEditor(key, context);
        editor.putString(key, text).commit();
    }

    public static String getYunChenURL(Context context, String key) {
        SharedPreferences prefences = getSharedPreferences(key, context);
        return prefences.getString(key, "");
    }

    private static final String DATE_CHANGE = "date";

    public static void saveDate(boolean isChange, Context context) {
        Editor editor = getEditor(DATE_CHANGE, context);
        editor.putBoolean(DATE_CHANGE, isChange).commit();
    }

    public static boolean getDate(Context context) {
        SharedPreferences prefences = getSharedPreferences(DATE_CHANGE, context);
        // Unlike most flags here, this one defaults to false when nothing has been saved.
        return prefences.getBoolean(DATE_CHANGE, false);
    }

    private static final String TIME = "time";

    public static void saveDateTime(long data, Context context) {
        Editor editor = getEditor(TIME, context);
        // Stored with putLong, so it must be read back with getLong. Reading a long entry with
        // getInt throws ClassCastException.
        editor.putLong(TIME, data).commit();
    }

    public static long getDateTime(Context context) {
        SharedPreferences prefences = getSharedPreferences(TIME, context);
        // Returns 0 when no time has been saved.
        return prefences.getLong(TIME, 0);
    }

    private static final String DOWNURL = "downURL";

    public static void saveDownURL(String downURL, Context context) {
        Editor editor = getEditor(DOWNURL, context);
        editor.putString(DOWNURL, downURL).commit();
    }

    public static String getDownURL(Context context) {
        SharedPreferences prefences = getSharedPreferences(DOWNURL, context);
        // An empty string means no URL has been saved.
        return prefences.getString(DOWNURL, "");
    }

    private static final String PROVINCE = "Province";//省份 默认北京

    public static void saveProvince(String province, Context context) {
        Editor editor = getEditor(PROVINCE, context);
        editor.putString(PROVINCE, province).commit();
    }

    public static String getProvince(Context context) {
        SharedPreferences prefences = getSharedPreferences(PROVINCE, context);
        // Falls back to 北京 when no province has been saved, matching the city default below.
        return prefences.getString(PROVINCE, "北京");
    }

    private static final String CITYNAME = "cityname";

    public static void saveCityName(String cityname, Context context) {
        Editor editor = getEditor(CITYNAME, context);
        editor.putString(CITYNAME, cityname).commit();
    }

    public static String getCityName(Context context) {
        SharedPreferences prefences = getSharedPreferences(CITYNAME, context);
        // Returns 北京 when no city name has been saved.
        return prefences.getString(CITYNAME, "北京");
    }

    /**
     * File name shared by all divination values. Each value sits under its own literal key inside
     * this file, so the values are stored and replaced independently.
     */
    private static final String ID = "divination";

    public static void saveDivinationId(String id, Context context) {
        Editor editor = getEditor(ID,context);
        // The entry key is the literal "id", not the constant, so only getDivinationId reads this
        // value back.
        editor.putString("id",id).commit();
    }

    public static String getDivinationId(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("id", "");
    }

    public static void saveDivinationType(String type, Context context) {
        Editor editor = getEditor(ID, context);
        // Stored under "type" in the shared divination file.
        editor.putString("type", type).commit();
    }

    public static String getDivinationType(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("type", "");
    }

    public static void saveDivinationComment(String comment, Context context) {
        Editor editor = getEditor(ID, context);
        // Stored under "comment" in the shared divination file.
        editor.putString("comment", comment).commit();
    }

    public static String getDivinationComment(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("comment", "");
    }

    public static void saveDivinationxiangyue1(String xiangyue1, Context context) {
        Editor editor = getEditor(ID, context);
        // Stored under "xiangyu1". getDivinationxiangyue1 further down reads it back.
        editor.putString("xiangyu1", xiangyue1).commit();
    }

    /**
     * Reads "xiangyu2", which saveDivinationxiangyue2 below writes.
     */
    public static String getDivinationxiangyue2(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("xiangyu2", "");
    }

    public static void saveDivinationxiangyue2(String xiangyue2, Context context) {
        Editor editor = getEditor(ID, context);
        // Stored under "xiangyu2", next to the other divination keys.
        editor.putString("xiangyu2", xiangyue2).commit();
    }

    public static String getDivinationxiangyue1(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("xiangyu1", "");
    }

    public static void saveDivinationxiangyue3(String xiangyue3, Context context) {
        Editor editor = getEditor(ID, context);
        // Stored under "xiangyu3", which getDivinationxiangyue3 reads.
        editor.putString("xiangyu3", xiangyue3).commit();
    }

    /**
     * Reads key "xiangyu4", the value written by saveDivinationxiangyue4.
     */
    public static String getDivinationxiangyue4(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("xiangyu4", "");
    }

    public static void saveDivinationxiangyue4(String xiangyue4, Context context) {
        Editor editor = getEditor(ID, context);
        editor.putString("xiangyu4", xiangyue4).commit();
    }

    /**
     * Reads key "xiangyu3", the value written by saveDivinationxiangyue3.
     */
    public static String getDivinationxiangyue3(Context context) {
        SharedPreferences prefences = getSharedPreferences(ID, context);
        return prefences.getString("xiangyu3", "");
    }

    /**
     * Names only the file; the value itself sits under the key "version" inside it.
     */
    private static final String VERSION = "versionName";//here is version name.

    public static void saveVersion(String newVersionName, Context context) {
        Editor editor = getEditor(VERSION, context);
        // The key "version" here must match the one used in getVersion.
        editor.putString("version", newVersionName).commit();
    }

    public static String getVersion(Context context) {
        SharedPreferences prefences = getSharedPreferences(VERSION, context);
        return prefences.getString("version", "");
    }

    /**
     * File with a generic name; the acceptance flag sits in it under the key "accept_policy".
     */
    private static final String ISACCEPTPOLICY= "common";
    public static void saveIsAcceptPolicy(Context context,boolean isFirst) {
        Editor editor = getEditor(ISACCEPTPOLICY, context);
        // Stores the boolean exactly as passed as the acceptance flag.
        editor.putBoolean("accept_policy", isFirst).commit();
    }

    public static boolean getIsAcceptPolicy(Context context) {
        SharedPreferences preferences = getSharedPreferences(ISACCEPTPOLICY,context);
        // Defaults to false, so the policy reads as not accepted until true has been saved.
        return preferences.getBoolean("accept_policy", false);
    }

}
