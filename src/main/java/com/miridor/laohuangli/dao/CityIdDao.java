/*
 * Stores and looks up city id rows in the cityid.db database through a DaoSession. Callers get the
 * shared instance from getInstance, then call insertCityId or searCityId. The DaoMaster and
 * session are opened on first use and kept for the life of the object, so no method here closes
 * the database.
 */
package com.miridor.laohuangli.dao;

import android.content.Context;

import com.miridor.laohuangli.db.CityIdHelper;
import com.miridor.laohuangli.model.DaoMaster;
import com.miridor.laohuangli.model.DaoSession;
import com.miridor.laohuangli.model.weather.CityIdBean;
import com.miridor.laohuangli.model.weather.CityIdBeanDao;

import java.util.List;

/**
 * 城市id数据库操作类
 */
public class CityIdDao {
	private static final String DB_NAME = "cityid.db";

	private final Context mContext;

	private DaoSession mDaoSession;
	private DaoMaster mDaoMaster;

	private static CityIdDao mYunChenDao;

	public CityIdDao(Context context) {
		// Keeping the application context rather than the caller's stops the shared instance from
		// holding on to an activity.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is used; later calls return that same instance and ignore
	 * their argument.
	 */
	public static CityIdDao getInstance(Context context) {
		if (mYunChenDao == null) {
			mYunChenDao = new CityIdDao(context);
		}
		return mYunChenDao;
	}

	private DaoMaster getDaoMasster() {
		if (mDaoMaster == null) {
			CityIdHelper poketDevHelper = new CityIdHelper(mContext, DB_NAME, null);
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
	 * <ul>
	 * <li>If already exists, will replace the old one
	 * </ul>
	 */
	public void insertCityId(CityIdBean cityIdBean) {
		getDaoSession().getCityIdBeanDao().insertOrReplace(cityIdBean);
	}

	public List<CityIdBean> searCityId(String shi) {
		// Matches Shi exactly and returns every matching row, or an empty list when none match.
		return getDaoSession().getCityIdBeanDao().queryBuilder().where(CityIdBeanDao.Properties.Shi.eq(shi)).list();
	}

}
