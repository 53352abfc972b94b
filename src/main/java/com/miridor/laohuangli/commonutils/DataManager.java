/*
 * Backs up and restores user matters as CSV and caches history-of-today lists. exportDataCSV reads
 * every row through MatterDB and writes a timestamped file on external storage, adding the app's
 * version code to each row. importDataCSV reads such a file by header name, rebuilds each Matter
 * in extraMatterInfo and stores it with add. The version code lets the importer adjust rows
 * written with version code 1. The one shared instance keeps the Context from the first
 * getInstance call, plus an in-memory map of history lists keyed by date string.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.HistoryToday;
import com.miridor.laohuangli.model.Matter;
import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DataManager {
	public File exportDir = null;
	private DataManager(Context context) {
		mContext = context;
	}
	private static DataManager sInstance = null;
	private HashMap<String, List<HistoryToday>> mHistoryData;
	/**
	 * Later calls ignore their context argument and return the instance built with the first one.
	 */
	public static DataManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DataManager(context);

		}
		return sInstance;
	}

	private Context mContext;

	/**
	 * Writes every matter to /FY<last package segment>/Backup/matter_<yyyy-MM-dd_HH-mm-ss>.csv on
	 * external storage. com.miridor.laohuangli gives /FYlaohuangli/Backup. Returns null when
	 * queryAll returns null or when writing fails.
	 */
	public String exportDataCSV() {
		List<Matter> matters = MatterDB.queryAll(MatterDbHelper
				.getDbHelper(mContext));
		File filePath = null;
		String backpackname = null;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			backpackname = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String fileNote = backpackname
				.substring(backpackname.lastIndexOf(".") + 1);

		filePath = new File(Environment.getExternalStorageDirectory(),
				"/FY" + fileNote + "/Backup");
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		String backUpPath = null;
		if (matters != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd_HH-mm-ss");
			String backName = "matter_"
					+ simpleDateFormat.format(new Date()).toString() + ".csv";
			backUpPath = filePath.getAbsolutePath().toString()
					+ File.separator + backName;
			CsvWriter writer = null;
			try {
				// FileWriter opens in append mode, so an export in the same second as an earlier
				// one adds its rows to that file.
				writer = new CsvWriter(new FileWriter(backUpPath,
						true), ',');
				// Stays 1 when the version lookup fails, and the importer then treats the file as
				// an old one.
				int vcode = 1;
				try {
					vcode = mContext.getPackageManager().getPackageInfo(
							mContext.getApplicationInfo().packageName, 0).versionCode;
				} catch (Exception e) {}
				// These header names must stay as they are, since importDataCSV looks columns up
				// by name; the last column is named by VERSIONCODE.
				writer.writeRecord(new String[] { "id", "uid", "matter",
						"date", "calendar", "category", "top", "repeat",
						"status", "remark", "hour", "min", "good", "bad",
						"lunaryear", "lunarmonth", "date_time", "lunarday",
						VERSIONCODE });

				for (Matter data : matters) {
					if (data != null) {
						// each record gets the app version code appended as the last column
						String tmp[] = new String[(data.toRecord().length) + 1];
						for (int i = 0; i < data.toRecord().length; i++) {
							tmp[i] = data.toRecord()[i];
						}
						tmp[tmp.length - 1] = String.valueOf(vcode);
						writer.writeRecord(tmp);
					}
				}
			} catch (IOException e) {
				// A write failure returns null instead of the path.
				backUpPath = null;
			} finally {
				if (writer != null)
					writer.close();
			}
		}
		return backUpPath;
	}
	public List<HistoryToday> getHistoryDataByDate(String date){
		// Null until the first putHistoryData, and a date with nothing cached also returns null.
		if(mHistoryData == null){
			return null;
		}
		return mHistoryData.get(date);
	}
	public void putHistoryData(String date, List<HistoryToday> data){
		if(mHistoryData == null){
			mHistoryData = new HashMap<>();
		}
		mHistoryData.put(date, data);
	}
	/**
	 * A single Matter is reused for every row, so a field that fails to parse keeps the previous
	 * row's value. Returns true once any record has been read, even if its fields failed, unless
	 * reading the file fails.
	 */
	public boolean importDataCSV(String path) {
		CsvReader reader = null;
		boolean bl = false;
		try {
			Matter matter = new Matter();
			reader = new CsvReader(new FileReader(path));
			// The headers are read first so that reader.get can find each field by column name,
			// which makes import independent of column order.
			reader.readHeaders();
			while (reader.readRecord()) {
				bl = true;
				extraMatterInfo(reader, matter);
				// add sets the new row id on matter, and the next record overwrites the other
				// fields of that same object.
				add(matter);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			bl = false;
		} finally {
			if (reader != null)
				reader.close();
		}
		return bl;
	}

	public static String UPDATE_MATTER_TABLE_TOP = "UPDATE account_matter SET top=0 WHERE top=1;";

	/**
	 * In one transaction, clears top on every row that has it before inserting a row whose top is
	 * 1, so the new row becomes the only top one. CONFLICT_REPLACE overwrites a row that collides
	 * on a unique key, and the id set afterward is whatever insertWithOnConflict returns, -1 on
	 * error.
	 */
	public void add(Matter data) {
		SQLiteDatabase db = MatterDbHelper.getDbHelper(mContext)
				.getWritableDatabase();
		db.beginTransaction();
		if (data != null && data.getTop() == 1L) {
			db.execSQL(UPDATE_MATTER_TABLE_TOP);
		}
		int id = (int) db.insertWithOnConflict("account_matter", null,
				data.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
		data.setId(id);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private void extraMatterInfo(CsvReader reader, Matter matter)
			throws IOException {

		// One outer try covers the required fields, so a failure in one of them skips the fields
		// after it, and those keep the previous row's values. The id column is never read.
		try {
			matter.setUid(reader.get("uid"));
			matter.setMatter(reader.get("matter"));
			matter.setDate(Long.parseLong(reader.get("date")));

			matter.setCalendar(Integer.parseInt(reader
					.get("calendar")));
			matter.setCategory(Integer.parseInt(reader
					.get("category")));
			matter.setTop(Long.parseLong(reader.get("top")));
			matter.setRepeat(Integer.parseInt(reader
					.get("repeat")));
			matter.setBad(String.valueOf(reader.get("bad")));
			matter.setGood(String.valueOf(reader.get("good")));
			matter.setDateTime(reader.get("date_time"));
			matter.setLunarDay(Integer.parseInt(reader
					.get("lunarday")));
			// Defaults to 1, so a missing or unparsable version column counts as an old file.
			int code = 1;
			try {
				code = Integer.parseInt(reader.get(VERSIONCODE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// files without a version code (or from version 1) store the lunar month one lower
			if (code == 1) {
				matter.setLunarMonth(Integer.parseInt(reader
						.get("lunarmonth")) + 1);
			} else {
				matter.setLunarMonth(Integer.parseInt(reader
						.get("lunarmonth")));
			}
			matter.setLunarYear(Integer.parseInt(reader
					.get("lunaryear")));
			matter.setStatus(Integer.parseInt(reader
					.get("status")));

			// remark, hour and min each have their own try, so a failure there affects only that
			// field.
			try {
				matter.setReMark(reader.get("remark"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				matter.setHour(Integer.parseInt(reader.get("hour")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				matter.setMin(Integer.parseInt(reader.get("min")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header name for the version column; export and import both use it, so the written and read
	 * names always match.
	 */
	String VERSIONCODE = "versionCode";


}
