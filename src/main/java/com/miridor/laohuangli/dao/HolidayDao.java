/*
 * Stores and reads holiday rows in the SQLite database that HolidayDB manages, using plain SQL
 * rather than a session. Each method opens the writable database, runs one statement or query, and
 * closes it in finally, so no connection is held between calls. Errors are printed and swallowed:
 * inster and deleteTable then just return, and queryHoliday returns whatever rows it read before
 * the failure.
 */
package com.miridor.laohuangli.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.db.HolidayDB;
import com.miridor.laohuangli.model.HolidayBean;

import java.util.ArrayList;
import java.util.List;

public class HolidayDao {

	private HolidayDB mHolidayDb = null;

	private static HolidayDao mHolidayDao;

	private HolidayDao(Context context) {
		mHolidayDb = new HolidayDB(context);
	}

	/**
	 * Only the first call's context reaches HolidayDB; later calls get that same instance.
	 */
	public static HolidayDao getInstance(Context context) {
		if (mHolidayDao == null) {
			mHolidayDao = new HolidayDao(context);
		}
		return mHolidayDao;
	}

	/**
	 * Copies the bean's five fields into columns of the same names in the holiday table. The row
	 * id from insert is ignored, so a failed insert adds no row and gives the caller no signal.
	 */
	public void inster(HolidayBean date) {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mHolidayDb.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("date", date.getDate());
			cv.put("holiday", date.getHoliday());
			cv.put("region", date.getRegion());
			cv.put("title", date.getTitle());
			cv.put("workday", date.getWorkday());
			sqLiteDatabase.insert("holiday", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}

	public List<HolidayBean> queryHoliday(String region) {
		List<HolidayBean> list = new ArrayList<HolidayBean>();
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = mHolidayDb.getWritableDatabase();
			// The region is bound as a parameter, so only rows whose region column equals it
			// exactly are returned, as a new HolidayBean each.
			cursor = sqLiteDatabase.rawQuery("select * from holiday where region = ?", new String[] { region });
			while (cursor.moveToNext()) {
				HolidayBean holidayBean = new HolidayBean();
				holidayBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				holidayBean.setRegion(cursor.getString(cursor.getColumnIndex("region")));
				holidayBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				holidayBean.setHoliday(cursor.getString(cursor.getColumnIndex("holiday")));
				holidayBean.setWorkday(cursor.getString(cursor.getColumnIndex("workday")));
				list.add(holidayBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Removes every row of the named table but keeps the table itself, and nothing is returned to
	 * show how many rows went.
	 */
	public void deleteTable(String tableName) {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mHolidayDb.getWritableDatabase();
			String sql = "delete from " + tableName;
			sqLiteDatabase.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}
}
