/*
 * Owns the matter.db file, creating the account_matter table on first open and migrating older
 * schemas; callers share one process-wide instance from getDbHelper.
 */
package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miridor.laohuangli.commonutils.LogUtil;

import java.lang.ref.WeakReference;

public class MatterDbHelper extends SQLiteOpenHelper {
	private static volatile MatterDbHelper dbHelper;
	/**
	 * Double-checked locking on the volatile field creates the instance once; the first caller's
	 * context is the one kept, and later contexts are ignored.
	 */
	public static MatterDbHelper getDbHelper(Context context) {
		 if (dbHelper == null) {  
             synchronized (MatterDbHelper.class) { 
                 if (dbHelper == null) {
                	 dbHelper = new MatterDbHelper(context);  
                 }  
             }  
         }  
		return dbHelper;
	}


	private MatterDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = new WeakReference<Context>(context);
	}

	public WeakReference<Context> context;
	private SQLiteDatabase db;
	public static final String DB_NAME = "matter.db";
	private static final int DB_VERSION = 3;
	/**
	 * Fresh installs at version 3 get date_time directly; older databases gain it in onUpgrade.
	 * uid is UNIQUE, which MatterDB's replace-on-conflict insert relies on.
	 */
	private static final String CREATE_MATTER_TABLE_SQL = "CREATE TABLE "
			+ "account_matter" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "uid TEXT UNIQUE," + "matter TEXT, date LONG, "
			+ "calendar INTEGER, category INTEGER, "
			+ "top LONG, repeat INTEGER, " + "status INTEGER, "
			+ "good TEXT, bad TEXT, remark TEXT, "
			+ "hour INTEGER, min INTEGER, lunaryear INTEGER, "
			+ "lunarmonth INTEGER, date_time TEXT, lunarday INTEGER " + ");";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The db field is set only here, so it stays null when the database already existed.
		this.db = db;
		LogUtil.Sysout("db.execSQL(CREATE_MATTER_TABLE_SQL)");
		db.execSQL(CREATE_MATTER_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs on every upgrade, whatever the old version, so lunarmonth shifts by one each time.
		// date_time is added when upgrading from any version below 3.
		db.execSQL("update " + "account_matter" + " set lunarmonth=lunarmonth+1");
		if (oldVersion < 3 && newVersion >= 3){
			db.execSQL("alter table account_matter add date_time TEXT");
		}
	}

}
