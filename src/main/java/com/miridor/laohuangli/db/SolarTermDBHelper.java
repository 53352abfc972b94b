/*
 * Serves a prebuilt solarterm.db, copied from the app's assets into the databases folder, while
 * the SQLiteOpenHelper base class manages a separate temp_solar.db. Opening the temp database
 * through either getter first runs onCreate or onUpgrade. Those recopy the asset and start a
 * background back-fill of date_time in the matter table. The getter then returns the cached
 * solarterm.db handle.
 */
package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.model.Matter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SolarTermDBHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private static final String DB_NAME = "solarterm.db";
	private static int VERSION = 1;
	private final String PACKAGE_NAME = "com.miridor.laohuangli";
	/**
	 * The app's databases folder, with a trailing "/".
	 */
	private final String DB_PATH;
	private Context mContext;

	public SolarTermDBHelper(Context context) {
		// The base class tracks temp_solar.db, not solarterm.db; the constructor opens
		// solarterm.db right away, copying the asset only when the file is missing.
		super(context, "temp_solar.db", null, VERSION);
		this.mContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		openDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Recopies the asset over any existing solarterm.db, then back-fills matter dates.
		db.execSQL(createTable());
		copyDataBase();
		getOldDate();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			copyDataBase();
			getOldDate();
		}
	}

	/**
	 * Replaces solarterm.db with the asset, streaming it in 1024-byte chunks; any error is printed
	 * and swallowed.
	 */
	public void copyDataBase() {
		InputStream myInput;
		String myOut = DB_PATH + DB_NAME;
		try {
			myInput = mContext.getAssets().open(DB_NAME);
			File file = new File(myOut);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			OutputStream myOutput = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SQLiteDatabase openDatabase() {
		String mDatabaseFile = DB_PATH + DB_NAME;
		if (!(new File(mDatabaseFile).exists())) {
			copyDataBase();
		}
		database = SQLiteDatabase.openOrCreateDatabase(mDatabaseFile, null);
		return database;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Calling the base getter opens temp_solar.db so onCreate or onUpgrade can run; its result
		// is discarded.
		super.getReadableDatabase();
		return database == null ? openDatabase() : database;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		super.getWritableDatabase();
		// Reuses the cached handle, opening one only if none exists yet.
		return database == null ? openDatabase() : database;
	}

	private String createTable() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists ");
		sb.append("temp_solarterm");
		sb.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append(" time TEXT,");
		sb.append(" solarterm TEXT)");
		return sb.toString();
	}

	/**
	 * On a new thread, writes each matter's date, formatted as yyyy-MM-dd, into date_time of the
	 * rows sharing that date; if queryAll returns null the loop throws and the catch ends the
	 * thread.
	 */
	public void getOldDate() {

		new Thread() {
			public void run() {
				super.run();
				try {
					List<Matter> matters;
					MatterDbHelper dbHelper = MatterDbHelper.getDbHelper(mContext);
					matters = MatterDB.queryAll(dbHelper);
					String date;
					Matter matter;
					for (int i = 0;i<matters.size();i++) {
						matter = matters.get(i);
						date =  DateUtil.long2str(matter.getDate(),
								"yyyy-MM-dd");
						MatterDB.insertDate(dbHelper, matter.getDate()+"", date);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}
}
