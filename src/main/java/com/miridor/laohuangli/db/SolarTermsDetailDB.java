/*
 * Loads the description of one solar term from hl_jieqidescription, keyed by its type, into a
 * SolarTermsDetail.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;

import com.miridor.laohuangli.commonutils.LogUtil;
import com.miridor.laohuangli.model.SolarTermsDetail;

public class SolarTermsDetailDB {

	private static final String TAB_NAME = "hl_jieqidescription";
	private static final String TYPE = "type";

	public static SolarTermsDetail query(LaoHuangLiDbHelper dbHelper, String type) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().query(TAB_NAME, null, TYPE + "=?", new String[] { type }, null, null, null);
			LogUtil.Sysout("cursor: "+cursor+" ,cursor.moveToFirst(): "+cursor.moveToFirst());
			// Only the first matching row is used; no match or an exception gives null.
			if (cursor != null && cursor.moveToFirst()) {
				SolarTermsDetail solarTermsDetail = new SolarTermsDetail(cursor);
				return solarTermsDetail;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

}
