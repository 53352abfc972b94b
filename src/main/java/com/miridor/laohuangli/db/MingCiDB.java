/*
 * Looks up the content text stored for a title in the hl_mingci table.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;
import android.util.Log;

public class MingCiDB {

	public static final String TAB_NAME = "hl_mingci";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";

	/**
	 * 查找title对应的content,如果没有找到,则返回空
	 */
	public static String queryContent(LaoHuangLiDbHelper helper, String title) {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().rawQuery(
					"select " + CONTENT + " from " + TAB_NAME + " where "
							+ TITLE + "=?", new String[] { title });
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first row with that title is read; errors are logged with the title and
				// also end in null.
				return cursor.getString(cursor.getColumnIndex(CONTENT));
			}
		} catch (Exception e) {
			Log.e("MingCiDB", "queryContent failed for title: " + title, e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
