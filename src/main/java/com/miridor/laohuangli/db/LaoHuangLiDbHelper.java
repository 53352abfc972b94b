/*
 * Process-wide holder of one SQLiteDatabase opened on laohuangliv32.sqlite in the app's databases
 * directory. Every query class above gets its connection here, and reads and writes share that
 * same instance.
 */
package com.miridor.laohuangli.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miridor.laohuangli.R;

public class LaoHuangLiDbHelper {

	public static  final String DB_NAME = "laohuangliv32.sqlite";
	public static final int RAW = R.raw.laohuangliv32;
	/**
	 * volatile plus double-checked locking creates exactly one instance even if the first calls
	 * run concurrently; the Context from that first call is the one kept.
	 */
	private static volatile LaoHuangLiDbHelper dbHelper;
	private static String DB_PATH = "";
	private SQLiteDatabase database;
	public Context context;
	public static LaoHuangLiDbHelper getDbHelper(Context context) {
		if (dbHelper == null) {
			synchronized (LaoHuangLiDbHelper.class) {
				if (dbHelper == null) {
					dbHelper = new LaoHuangLiDbHelper(context);
				}
			}
		}
		return dbHelper;
	}

	private LaoHuangLiDbHelper(Context context) {
		DB_PATH = context.getApplicationInfo().dataDir + "/databases";
		// openOrCreateDatabase creates an empty file when none exists, so the almanac tables are
		// present only if the file already sits at this path.
		database = SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/"
				+ DB_NAME, null);
		this.context = context;
		Log.i("LaoHuangLiDbHelper", "###LaoHuangLiDbHelper: this.database = " + database);
	}

	public long insert(ContentValues values, String tableName) {
		SQLiteDatabase db = getWritableDatabase();
		return db.insert(tableName, null, values);
	}

	public long update(ContentValues values, String tableName,int id) {
		SQLiteDatabase db = getWritableDatabase();
		return db.update(tableName, values, "id="+id, null);
	}

	public SQLiteDatabase getReadableDatabase() {
		return database;
	}

	public SQLiteDatabase getWritableDatabase() {
		return database;
	}

	/**
	 * The singleton keeps the closed object, so after this call every query class gets a closed
	 * database.
	 */
	public void closeDatabase(){
		if (database!=null){
			database.close();
		}
	}
}
