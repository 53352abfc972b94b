/*
 * Reads solar-term times from the hl_jieqi table: query finds one term's time in the current year,
 * and queryMap indexes every term type by the text before the first space of its time.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.commonutils.LogUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SolarTermsTimeDB {

	private static final String TAB_NAME = "hl_jieqi";
	private static final String TYPE = "type";
	private static final String TIME = "time";

	public static String query(LaoHuangLiDbHelper dbHelper, String type) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			Calendar c = Calendar.getInstance();
			int y = c.get(Calendar.YEAR);
			String time = y + "";

			LogUtil.Sysout("SolarTermsTimeDB time: " + time + " , type: " + type);

			// The time column must start with the current four-digit year, matched as a LIKE
			// prefix; the first match's time text is returned, otherwise null.
			cursor = db.query(TAB_NAME, null, TYPE + "=? and " + TIME + " like ?", new String[] { type, time + "%" },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(TIME));
			}
		} catch (Exception e) {
			LogUtil.Sysout("SolarTermsTimeDB query error: " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static Map<String, String> queryMap(LaoHuangLiDbHelper dbHelper) {
		Map<String, String> map = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().query(TAB_NAME, null, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(TIME));
					// The key is the trimmed time up to its first space; a time without a space
					// makes substring throw, and the catch turns the whole result into null. Rows
					// sharing a key keep the last type read.
					String key = name.trim().substring(0, name.trim().indexOf(" "));
					String type = cursor.getString(cursor.getColumnIndex(TYPE));
					map.put(key, type);
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return map;
	}

}
