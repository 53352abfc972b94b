/*
 * Draws one random row of the requested type from hl_chouqian and wraps it in a DivineDetail. It
 * returns null when no row matches or the query throws.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;

import com.miridor.laohuangli.model.DivineDetail;

public class DivineDB {
    private static final String TAB_NAME = "hl_chouqian";
    private static final String TYPE = "type";
    /**
     * Ordering by SQLite RANDOM() with a limit of one means each call returns a single row picked
     * at random from that type's rows.
     */
    private static final String ORDERBY = " RANDOM() ";
    private static final String LIMIT = " 1 ";

    public static DivineDetail query(LaoHuangLiDbHelper dbHelper,String types){
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(TAB_NAME, null, TYPE + "=?",
                    new String[]{types}, null, null,
                    ORDERBY, LIMIT);
            if (cursor != null&&cursor.moveToFirst()) {
                return new DivineDetail(cursor);
            }
            return null;
        } catch (Exception e) {
                e.printStackTrace();
            return null;
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
    }
}
