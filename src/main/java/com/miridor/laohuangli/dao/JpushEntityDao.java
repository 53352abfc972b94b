/*
 * Caches push messages in the JpushCacheEntity table of the database that SQLJpushHelper opens,
 * using plain SQL. addCache, deleteCache and listCache each open the database, run one statement
 * and close it in finally. They turn any failure into a false result or an empty or partial list
 * instead of an exception. clearFeedTable empties the table and then sets the table's counter in
 * sqlite_sequence to zero.
 */
package com.miridor.laohuangli.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.db.SQLJpushHelper;
import com.miridor.laohuangli.model.JPushMes;

import java.util.ArrayList;
import java.util.List;

public class JpushEntityDao {

    private SQLJpushHelper helper = null;

    public JpushEntityDao(Context context) {
        helper = new SQLJpushHelper(context);
    }

    /**
     * Returns true only when insert gives back a row id; SQLite reports a failed insert as -1, and
     * any exception also yields false. The id column is not written, so the database assigns it.
     */
    public boolean addCache(JPushMes items) {
        boolean res = false;
        long result = -1;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("title", items.getTitle());
            values.put("content", items.getContent());
            values.put("image", items.getImage());
            values.put("url",items.getUrl());
            values.put("type",items.getType());

            result = db.insert("JpushCacheEntity", null, values);
            if (result != -1) {
                res = true;
            }
            return res;
        } catch (Exception e) {
            return res;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public boolean deleteCache(String whereClause, String[] whereArgs) {
        boolean res = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // whereClause is a single column name rather than a full clause, because "=?" is
            // appended: passing "id" with {"5"} deletes the row whose id is 5. True means at least
            // one row was removed.
            int result = db.delete("JpushCacheEntity", whereClause + "=?", whereArgs);
            if (result > 0) {
                res = true;
            }
            return res;
        } catch (Exception e) {
            return res;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public List<JPushMes> listCache(String selection, String[] selectionArgs) {
        List<JPushMes> items = new ArrayList<JPushMes>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            // Selects all columns with no grouping, newest first by descending id; a null
            // selection returns every row.
            cursor = db.query(false,
                    "JpushCacheEntity",
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "id desc",
                    null);
            while (cursor.moveToNext()) {
                JPushMes entity = new JPushMes();
                entity.setId(cursor.getLong(cursor.getColumnIndex("id")));
                entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
                entity.setImage(cursor.getString(cursor.getColumnIndex("image")));
                entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
                entity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                items.add(entity);
            }
            return items;
        } catch (Exception e) {
            return items;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    public void clearFeedTable() {
        // Unlike the other methods, both statements here throw on failure instead of returning a
        // flag.
        helper.getWritableDatabase().execSQL("DELETE FROM JpushCacheEntity;");
        revertSeq();
    }

    /**
     * Sets this table's seq to 0, so ids that the table's AUTOINCREMENT counter hands out after
     * clearing start low again.
     */
    private void revertSeq() {
        helper.getWritableDatabase().execSQL(
                "update sqlite_sequence set seq=0 where name='JpushCacheEntity'");
    }
}
