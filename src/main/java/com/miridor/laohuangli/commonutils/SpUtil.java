/*
 * Keeps one shared handle to the private "setting" preference file and reads or commits download
 * progress and two update-related strings in it. getInstance creates the single instance on its
 * first call, using only that call's context, and replaces the shared editor on every call. Each
 * save puts one value into that editor and commits it at once.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SpUtil spUtil = null;
    private static SharedPreferences.Editor mEdit;
    private static SharedPreferences mSp;
    private static final String SETTING = "setting";
    private static final String DOWN_URL = "url";
    private static final String DOWN_KEY = "key";
    private static final String UP_URL = "up";
    private static final String NEVER_UP = "never";
    private static final String VersionName = "versionname";

    private SpUtil(Context mContext) {
        mSp = mContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context mContext) {
        if (SpUtil.spUtil == null) {
            spUtil = new SpUtil(mContext);
        }
        // Runs on every call, so saves made after any getInstance use a new editor on the same
        // file.
        mEdit = mSp.edit();
        return spUtil;
    }

    public int getDownProgress() {
        return mSp.getInt(DOWN_KEY, 0);
    }

    public void saveDownProgress(int key) {
        mEdit.putInt(DOWN_KEY, key);
        mEdit.commit();
    }

    public String getNextUp() {
        return mSp.getString(UP_URL, "");
    }

    public void saveNextUp(String key) {
        mEdit.putString(UP_URL, key);
        mEdit.commit();
    }

    public String getNevertUp() {
        return mSp.getString(NEVER_UP, "");
    }

    public void saveNevertUp(String key) {
        mEdit.putString(NEVER_UP, key);
        mEdit.commit();
    }
}
