/*
 * Stores and reads one JSON string per key in SharedPreferences, using the key both as the
 * preferences file name and as the entry name inside it. A null context or empty key makes
 * putCache do nothing and getCache return null.
 */
package com.miridor.laohuangli.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class FileCache {
    private static FileCache fileCache = null;

    public final static String KEY_GOOD_TIME = "goodtime";
    public final static String KEY_PERSONAL_LUCK = "luck";
    public final static String KEY_WEATHER = "weather";
    public final static String KEY_CONSTELLATION = "constellation";

    public static String getCache(Context mContext, String key){
        if(mContext == null || TextUtils.isEmpty(key)){
            return null;
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(key, null);
        return json;
    }

    public static void putCache(Context mContext, String key, String json){
        if(mContext == null || TextUtils.isEmpty(key)){
            return;
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, json);
        // commit writes synchronously before returning, so a following getCache with the same key
        // sees the new value.
        edit.commit();
    }
}
