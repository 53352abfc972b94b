/*
 * Looks up the result and content text for a type in hl_zhiwen and returns them as a
 * FingerPrintResult, or null when no row matches.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;

import com.miridor.laohuangli.model.FingerPrintResult;

public class FingerPrintDB {
    public static FingerPrintResult query(LaoHuangLiDbHelper dbHelper,String type){
        String str = "select result,content from hl_zhiwen where type=?";
        Cursor cursor =  dbHelper.getReadableDatabase().rawQuery(str,new String[]{String.valueOf(type)});
        // Only the first matching row is read, and the cursor is closed on both the found and the
        // not-found path.
        if(cursor!=null&&cursor.moveToFirst()){
            FingerPrintResult fingerResult = new FingerPrintResult(cursor.getString(cursor.getColumnIndex("result")),
                    cursor.getString(cursor.getColumnIndex("content")));
            cursor.close();
            return fingerResult;
        }
        if(cursor!=null){
            cursor.close();
        }
        return null;
    }
}
