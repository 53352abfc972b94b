/*
 * Reads and writes the account_matter table through static methods, turning each cursor row into a
 * Matter with its cursor constructor. Queries close their cursor in finally. Most return null when
 * the query throws but an empty list when no row matches, so callers must tell the two apart.
 * Writes use the helper's writable database, most inside a transaction. A Matter's uid is the key
 * for update and delete, and its integer id is set from the insert result.
 */
package com.miridor.laohuangli.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.model.Matter;

import java.util.ArrayList;
import java.util.List;

public class MatterDB {
	/**
	 * Lists every row with the largest top value first; returns null, not an empty list, if the
	 * query throws.
	 */
	public static ArrayList<Matter> queryAll(MatterDbHelper helper) {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().query("account_matter", null, null, null, null, null,
					"top desc");
			if (cursor != null) {
				ArrayList<Matter> mattersList = new ArrayList<Matter>();
				while (cursor.moveToNext()) {
					mattersList.add(new Matter(cursor));
				}
				return mattersList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static void add(MatterDbHelper helper, Matter matter) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		// Because uid is UNIQUE, CONFLICT_REPLACE deletes an existing row with the same uid and
		// inserts a fresh one, so the stored id can change; the returned rowid (or -1 on failure)
		// is narrowed to int and written back into the Matter.
		matter.setId((int) db.insertWithOnConflict("account_matter", null,
				matter.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE));
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Rows are matched by the uid argument rather than by matter's own uid, and each matching row
	 * receives all of matter's content values.
	 */
	public static void update(MatterDbHelper helper, Matter matter, String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.update("account_matter", matter.getContentValues(), "uid=?",
					new String[] { uid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The null where clause applies Matter.getClearTopContentValues() to every row.
	 */
	public static void clearTop(MatterDbHelper helper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		db.update("account_matter", Matter.getClearTopContentValues(),
				null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Removes the row whose uid equals matter's uid; the id field plays no part.
	 */
	public static void delete(MatterDbHelper helper, Matter matter) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("account_matter", "uid=?", new String[] { matter.getUid() });
	}
	
	/**
	 * Empties the table but keeps its schema, then closes the shared handle; the helper's
	 * getReadableDatabase or getWritableDatabase opens a new one on the next call.
	 */
	public static void deleteTable(MatterDbHelper helper){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			db.execSQL("delete from account_matter;");
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if (db != null)
				db.close();
		}
	}

	public static Matter query(MatterDbHelper helper, String uid) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.query("account_matter", null, "uid=?",
					new String[] { uid }, null, null, null);
			// Only the first matching row is read; uid is UNIQUE, so there is at most one. Errors
			// are swallowed and reported as null, the same as a miss.
			if (cursor != null && cursor.moveToFirst()) {
				return new Matter(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static Matter query(MatterDbHelper helper, int id) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.query("account_matter", null, "id=?",
					new String[] { Integer.toString(id) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return new Matter(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static List<Matter> queryDateMatter(MatterDbHelper helper, String timeStr) {
		List<Matter> matters = new ArrayList<Matter>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// Selects only non-repeating items (repeat = 0) whose date_time equals timeStr,
			// earliest date first; no match gives an empty list, a failure gives null.
			cursor = db.query("account_matter", null, "date_time=? and repeat = 0 ",
					new String[] {timeStr }, null, null, "date asc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					matters.add(new Matter(cursor));
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return matters;
	}
	
	public static List<Matter> queryOneTimeMatter(MatterDbHelper helper) {
		List<Matter> matters = new ArrayList<Matter>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery("select * from account_matter where repeat =0 ",null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					matters.add(new Matter(cursor));
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return matters;
	}

	public static List<Matter> queryIdMatter(MatterDbHelper helper, String timeStr) {
		List<Matter> matters = new ArrayList<Matter>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// An empty timeStr means no date filter: all rows come back, larger top first, then by
			// id ascending.
			if("".equals(timeStr)){
				cursor = db.query("account_matter",	null, null,
						null, null, null, "top desc,id asc");
			}else {
				
				cursor = db.query("account_matter",	null, "date_time=?",
						new String[] {timeStr }, null, null, "top desc,id asc");
			}
			
			if (cursor != null) {
				while (cursor.moveToNext()) {
					matters.add(new Matter(cursor));
				}
			}else{
				 return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return matters;
	}
	
	public static List<String> queryMatterDate(MatterDbHelper helper){
		List<String> date = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Collects date_time from every row, keeping duplicates and nulls; the helper's shared
			// database is closed afterwards.
			cursor  = db.rawQuery("select date_time from account_matter", null);
			while(cursor.moveToNext()){
				date.add(cursor.getString(0));
			}
		}finally{
			cursor.close();
			db.close();
		}
		return date;
	}

	public static ArrayList<Matter> queryASCAll(MatterDbHelper helper) {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().query("account_matter", null, null, null, null, null,
					"date_time asc");
			if (cursor != null) {
				ArrayList<Matter> mattersList = new ArrayList<Matter>();
				while (cursor.moveToNext()) {
					mattersList.add(new Matter(cursor));
				}
				return mattersList;
			}
		} catch (IllegalStateException e) {
			if (cursor != null)
				cursor.close();
			cursor = null;
			// retry once; failures of the retry propagate to the caller
			cursor = helper.getReadableDatabase().query("account_matter", null, null, null, null, null,
					"date_time asc");
			if (cursor != null) {
				ArrayList<Matter> mattersList = new ArrayList<Matter>();
				while (cursor.moveToNext()) {
					mattersList.add(new Matter(cursor));
				}
				return mattersList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	public static void insertDate(MatterDbHelper helper, String date,String datetime){
		SQLiteDatabase db = helper.getWritableDatabase();
		// Sets date_time on every row whose date equals the date argument, which callers pass as
		// the decimal string of the long timestamp.
		String sql = "update account_matter set date_time = ? where date == ? ";
		Object[] bindArgs = {datetime,date};
		db.execSQL(sql, bindArgs);
	}
	
}
