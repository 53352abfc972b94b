/*
 * Stores one int counter in the private preferences file saveInfo and reads 0 when nothing was
 * saved.
 */
package com.miridor.laohuangli.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static final String PREFERENCE_NAME = "saveInfo";
    private static SharedPreferences mSharedPreferences;
    private static PreferenceUtils mPreferenceUtils;
    private static SharedPreferences.Editor editor;

    private String JPUSH_UNREAD_COUNT = "jpush_unread_count";

    private PreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(context);
        }
        // A fresh editor is taken on every getInstance call and kept in a static, so
        // setJushUnreadCount works only after getInstance has run. commit writes to disk
        // synchronously before returning.
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }



    public void setJushUnreadCount(int unreadCount) {
        editor.putInt(JPUSH_UNREAD_COUNT, unreadCount);
        editor.commit();
    }

    public int getJushUnreadCount() {
        return mSharedPreferences.getInt(JPUSH_UNREAD_COUNT, 0);
    }
}
