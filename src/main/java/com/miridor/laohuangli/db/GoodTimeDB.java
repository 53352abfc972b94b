/*
 * Collects the jiXiong value of every hl_goodtime row whose time column equals the given string,
 * in cursor order, and returns an empty list when none match.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;

import java.util.ArrayList;

public class GoodTimeDB {
    public static final String TAB_NAME = "hl_goodtime";
    private static final String TIME = "time";
    private static final String[] COLUMNS = {"type" ,"jiXiong"};

    /**查询时辰的吉凶内容*/
    public static ArrayList<String> queryJiXiong(LaoHuangLiDbHelper dbHelper, String time){
        Cursor cursor = null;
        // The list stays null until the query returns, so an exception inside the query call makes
        // the method return null; a later exception returns the entries read so far.
        ArrayList<String> jiXiongList = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(TAB_NAME, COLUMNS, TIME + "=?",
                    new String[]{time}, null, null, null);
            jiXiongList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    jiXiongList.add(cursor.getString(cursor.getColumnIndex("jiXiong")));
                }
            }
            return jiXiongList;
        } catch (Exception e) {
            return jiXiongList;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
