/*
 * Stores splash ads (StartAdvTable) and zodiac fortune rows (ZodiacFateBean) in yunchen.db through
 * one DaoSession that is opened on first use and kept. Callers go through getInstance. Ad inserts
 * replace rows with the same key, while fortune rows are written and deleted in batches, each
 * batch in one transaction. Fortune rows are read back either by a pair of type values or by year.
 */
package com.miridor.laohuangli.dao;

import android.content.Context;

import com.miridor.laohuangli.db.YunChenHelper;
import com.miridor.laohuangli.model.DaoMaster;
import com.miridor.laohuangli.model.DaoSession;
import com.miridor.laohuangli.model.StartAdvTable;
import com.miridor.laohuangli.model.ZodiacFateBean;
import com.miridor.laohuangli.model.ZodiacFateBeanDao;

import java.util.List;

public class YunChenDao {

	private static final String DB_NAME = "yunchen.db";
	private final Context mContext;

	private DaoSession mDaoSession;
	private DaoMaster mDaoMaster;

	private static YunChenDao mYunChenDao;

	public YunChenDao(Context context) {
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is used; later calls get that same instance.
	 */
	public static YunChenDao getInstance(Context context) {
		if (mYunChenDao == null) {
			mYunChenDao = new YunChenDao(context);
		}
		return mYunChenDao;
	}

	private DaoMaster getDaoMasster() {
		if (mDaoMaster == null) {
			YunChenHelper poketDevHelper = new YunChenHelper(mContext, DB_NAME, null);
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

	/** 插入开屏广告表 */
	public void insertStartAdv(StartAdvTable startAdvTable) {
		// An ad whose key is already stored replaces the old row.
		getDaoSession().getStartAdvTableDao().insertOrReplace(startAdvTable);
	}

	/** 查询开屏广告 */
	public List<StartAdvTable> searStartAdv() {
		return getDaoSession().getStartAdvTableDao().loadAll();
	}

	/**
	 * Adds the whole list in one transaction and, unlike insertStartAdv, uses a plain insert
	 * rather than insert-or-replace.
	 */
	public void insertYunChen(List<ZodiacFateBean> jPushEntityList) {
		getDaoSession().getZodiacFateBeanDao().insertInTx(jPushEntityList);
	}

	public void deleteYunChen(List<ZodiacFateBean> jPushEntityList) {
		// Removes the listed rows in one transaction, so either all of them go or none do.
		getDaoSession().getZodiacFateBeanDao().deleteInTx(jPushEntityList);
	}

	public List<ZodiacFateBean> searchYunChen(String yunchenType, String shengXiaoType) {
		// The two conditions are joined with AND, so a row must match both the yunchen type and
		// the shengxiao type to be returned.
		return getDaoSession().getZodiacFateBeanDao().queryBuilder()
				.where(ZodiacFateBeanDao.Properties.YunchenType.eq(yunchenType),
						ZodiacFateBeanDao.Properties.ShengXiaoType.eq(shengXiaoType))
				.list();
	}

	public List<ZodiacFateBean> searchYunChenYear(int year) {
		// Matches the year column exactly and returns an empty list when no row has that year.
		return getDaoSession().getZodiacFateBeanDao().queryBuilder()
				.where(ZodiacFateBeanDao.Properties.Year.eq(year))
				.list();

	}

}
