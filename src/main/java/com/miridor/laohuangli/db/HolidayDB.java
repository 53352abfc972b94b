/*
 * SQLiteOpenHelper for holiday.db at version 1 that creates one holiday table of date, region,
 * title, holiday and workday columns. onUpgrade does nothing, so schema changes reach only new
 * databases.
 */
package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HolidayDB extends SQLiteOpenHelper {

	public HolidayDB(Context context) {
		super(context, "holiday.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table holiday (_id integer primary key autoincrement, date varchar(20) NOT NULL,region varchar(5) NOT NULL ,title varchar(15) NOT NULL,holiday text NOT NULL,workday text NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}

}
