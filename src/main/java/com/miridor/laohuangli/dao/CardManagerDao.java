/*
 * Stores card entries and member profiles in SQLite through the CardManagerDB helper, as one
 * shared instance. Card rows pair a content string with a mode that findDrop and findStart filter
 * on; member rows hold a profile keyed by uid, with a default_M flag. Every method opens its own
 * database handle, runs one statement or query, and closes any cursor and the handle in finally,
 * so nothing stays open between calls. All methods but deleteTable catch any Exception and only
 * print it.
 */
package com.miridor.laohuangli.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.db.CardManagerDB;
import com.miridor.laohuangli.model.Body;
import com.miridor.laohuangli.model.Member;

import java.util.ArrayList;
import java.util.List;

public class CardManagerDao {
	private CardManagerDB mCardMangerDB = null;
	private static CardManagerDao mCardManagerDao;

	private CardManagerDao(Context con) {
		mCardMangerDB = new CardManagerDB(con);
	}

	/**
	 * Only the context passed on the first call builds the helper; contexts given later are
	 * ignored.
	 */
	public static CardManagerDao getInstance(Context context) {
		if (mCardManagerDao == null) {
			mCardManagerDao = new CardManagerDao(context);
		}
		return mCardManagerDao;
	}

	/**
	 * 增加卡片
	 */
	public void insert(String name, String mode) {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The name argument goes into the content column and mode is stored as given; findDrop
			// and findStart later match mode against the text 1 or 2.
			values.put("content", name);
			values.put("mode", mode);
			db.insert("card ", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 删除卡片
	 */
	public void deleteAll() {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			// Clears only the card table; members stay.
			db.execSQL("delete from card");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 删除成员
	 */
	public void deleteMember(Member member) {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			// Matches on name, not uid, so every member sharing that name is removed.
			db.delete("member", "name = ?", new String[] { member.getName() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 修改默认成员状态
	 */
	public void setDefalut(Member mem, int defalut) {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("default_M", defalut);
			// Changes only default_M of the row whose uid matches; other members keep theirs.
			db.update("member", values, "uid = ?", new String[] { mem.getUid() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 修改成员信息
	 */
	public void upDateMember(Member member) {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			// Rewrites the profile columns of the row matched by uid; uid and default_M are left
			// as they are.
			ContentValues values = new ContentValues();
			values.put("name", member.getName());
			values.put("time", member.getTime());
			values.put("sex", member.getSex());
			values.put("xingzuo", member.getXingzuo());
			values.put("shengxiao", member.getShengxiao());
			values.put("shichen", member.getShichen());
			values.put("yinyang", member.getYinyang());
			db.update("member", values, "uid = ?", new String[] { member.getUid() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 增加成员
	 */
	public void add(Member member) {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Unlike upDateMember, this also writes uid and default_M.
			values.put("uid", member.getUid());
			values.put("name", member.getName());
			values.put("time", member.getTime());
			values.put("sex", member.getSex());
			values.put("xingzuo", member.getXingzuo());
			values.put("shengxiao", member.getShengxiao());
			values.put("default_M", member.getDefault_M());
			values.put("shichen", member.getShichen());
			values.put("yinyang", member.getYinyang());
			db.insert("member ", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 清空指定表
	 */
	public void deleteTable(String Str) {
		SQLiteDatabase db = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			// The name is quoted as an identifier with inner quotes doubled, so a"b becomes "a""b"
			// and is read as a table name, never as SQL. Only SQLException is caught, so a null
			// Str throws NullPointerException after finally closes db.
			db.execSQL("delete from \"" + Str.replace("\"", "\"\"") + "\"");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 有成员的default_M为0时返回1，否则返回0
	 */
	public int findDefalut() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int one = 0;
		try {
			db = mCardMangerDB.getWritableDatabase();
			cursor = db.query("member", new String[] { "default_M" }, null, null, null, null, null);
			// Scans every row; with no rows, or none holding 0, the result stays 0, while values
			// 1, 0, 1 give 1.
			while (cursor.moveToNext()) {
				if (cursor.getInt(0) == 0) {
					one = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return one;
	}

	/**
	 * 查询成员列表
	 */
	public List<Member> findAll(boolean all) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Member> list = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			// An empty column array selects all columns, which the getColumnIndex lookups below
			// depend on.
			cursor = db.query("member", new String[] {}, null, null, null, null, null);
			list = new ArrayList<Member>();
			while (cursor.moveToNext()) {
				Member member = new Member();
				member.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				member.setName(cursor.getString(cursor.getColumnIndex("name")));
				member.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
				member.setTime(cursor.getString(cursor.getColumnIndex("time")));
				member.setDefault_M(cursor.getInt(cursor.getColumnIndex("default_M")));
				member.setXingzuo(cursor.getString(cursor.getColumnIndex("xingzuo")));
				member.setShengxiao(cursor.getString(cursor.getColumnIndex("shengxiao")));
				member.setShichen(cursor.getInt(cursor.getColumnIndex("shichen")));
				member.setYinyang(cursor.getInt(cursor.getColumnIndex("yinyang")));
				list.add(member);
				// With all false only the first row in query order is returned; an empty table
				// gives an empty list either way.
				if (!all) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// Null when opening or querying throws before the list exists; an error inside the loop
		// returns the rows read so far.
		return list;
	}

	/**
	 * 获取card表中mode为1的数据
	 */
	public List<Body> findDrop() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Body> list = null;
		try {
			db = mCardMangerDB.getWritableDatabase();
			cursor = db.query("card", new String[] { "content", "mode" }, null, null, null, null, null);
			list = new ArrayList<Body>();
			while (cursor.moveToNext()) {
				// Mode is read as text and filtered here rather than in SQL; getString gives the
				// text form of an integer mode, so a stored 1 matches too.
				if ("1".equals(cursor.getString(1))) {
					Body body = new Body();
					body.setName(cursor.getString(0));
					list.add(body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * 获取card表中mode为2的数据
	 */
	public List<Body> findStart() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Body> list = null;
		try {
			// Same as findDrop but keeps mode 2 rows, and opens the database through
			// getReadableDatabase.
			db = mCardMangerDB.getReadableDatabase();
			cursor = db.query("card", new String[] { "content", "mode" }, null, null, null, null, null);
			list = new ArrayList<Body>();
			while (cursor.moveToNext()) {
				if ("2".equals(cursor.getString(1))) {
					Body body = new Body();
					body.setName(cursor.getString(0));
					list.add(body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	
}
