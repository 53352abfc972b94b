/*
 * SQLiteOpenHelper that creates the matter table, whose rows hold a unique uid, the bound
 * appWidgetid, and date, lunar date, time, category and status columns.
 */
package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FourWidgetDB extends SQLiteOpenHelper {

	private static final String sql = "CREATE TABLE matter"
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
			+ "uid INTEGER UNIQUE,"// uid
			+ "appWidgetid INTEGER,"//所绑定的appWidgetid
			+ "matter TEXT, date LONG, calendar INTEGER, category INTEGER, top LONG, repeat INTEGER, status INTEGER, good TEXT, bad TEXT, remark TEXT, hour INTEGER, min INTEGER, lunaryear INTEGER, lunarmonth INTEGER, lunarday INTEGER "
			+ ");";
	
	public FourWidgetDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	/**
	 * onUpgrade does nothing, so raising the version leaves an existing matter table as it is;
	 * changes to sql reach only newly created databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public final static String TABLE_NAME = "matter";
}
