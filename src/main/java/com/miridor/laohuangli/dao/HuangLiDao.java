/*
 * Keeps push messages (JPushMes) in lao_huang_li.db through a DaoSession opened on first use.
 * Callers take the shared instance from getInstance and then insert, delete or load messages.
 * Every operation goes through the same cached session, and the database stays open after each
 * call.
 */
package com.miridor.laohuangli.dao;

import android.content.Context;

import com.miridor.laohuangli.db.HuangLiHelper;
import com.miridor.laohuangli.model.DaoMaster;
import com.miridor.laohuangli.model.DaoSession;
import com.miridor.laohuangli.model.JPushMes;

import java.util.List;

public class HuangLiDao {

	private static final String DB_NAME = "lao_huang_li.db";
	private final Context mContext;

	private DaoSession mDaoSession;
	private DaoMaster mDaoMaster;

	private static HuangLiDao mHuangLiDao;

	public HuangLiDao(Context context) {
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is used; later calls get that same instance.
	 */
	public static HuangLiDao getInstance(Context context) {
		if (mHuangLiDao == null) {
			mHuangLiDao = new HuangLiDao(context);
		}
		return mHuangLiDao;
	}

	private DaoMaster getDaoMasster() {
		if (mDaoMaster == null) {
			HuangLiHelper poketDevHelper = new HuangLiHelper(mContext, DB_NAME, null);
			mDaoMaster = new DaoMaster(poketDevHelper.getWritableDatabase());
		}
		return mDaoMaster;
	}

	private DaoSession getDaoSession() {
		if (mDaoSession == null) {
			mDaoSession = getDaoMasster().newSession();
		}
		return mDaoSession;
	}

	/**
	 * 插入
	 */
	public void insertMessage(JPushMes jPushMes) {
		// A message whose key is already stored overwrites the old row instead of adding a second
		// one.
		getDaoSession().getJPushMesDao().insertOrReplace(jPushMes);
	}

	/**
	 * 删除
	 */
	public void deleteMessage(JPushMes jPushMes) {
		getDaoSession().getJPushMesDao().delete(jPushMes);
	}

	/**
	 * 删除全部
	 */
	public void deleteAllMessage() {
		getDaoSession().getJPushMesDao().deleteAll();
	}

	/**
	 * 删除多个
	 */
	public void deleteMessageList(List<JPushMes> list) {
		// Deletes the whole list in one transaction, so either all the rows are removed or none
		// are.
		getDaoSession().getJPushMesDao().deleteInTx(list);
	}

	/**
	 * 查询所有消息
	 */
	public List<JPushMes> searchMessage() {
		// Returns every stored message; no ordering is set here.
		return getDaoSession().getJPushMesDao().loadAll();
	}

}
