/*
 * Loads the province, city and district hierarchy from a city.db SQLite file that is copied from
 * the app assets on first use. The single instance opens the database in its constructor and at
 * once starts getProvince1 on a background thread. That thread fills a province-name array, a map
 * keyed by province and a map keyed by city name. Callers read these through the three getters and
 * see null or partial data until the thread finishes. getProvince builds the same hierarchy as
 * model objects on a separate thread.
 */
package com.miridor.laohuangli.commonutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.model.City;
import com.miridor.laohuangli.model.District;
import com.miridor.laohuangli.model.Province;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CityUtil {
	private static final String TAG = "CityUtil";
	private static CityUtil cityUtil;
	/**
	 * Resolved when the class loads, so App.instance must already be set by then.
	 */
	public static final String DB_NAME = App.instance.getDatabasePath("city.db").getPath(); // 保存的数据库文件名

	private CityUtil() {
		try {
			// The copy must come before openDatabase, which opens this path; any exception in
			// these steps is caught and leaves db unset.
			DataBaseUtil.copyAssetDataBase(App.instance, "city.db");
			db = SQLiteDatabase.openDatabase(DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
			getProvince1();
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterward.
	 */
	public static final CityUtil getInstance() {
		if (null == cityUtil) {
			cityUtil = new CityUtil();
		}
		return cityUtil;
	}

	private SQLiteDatabase db;

	/**
	 * Returns the list at once while the thread fills it, and CopyOnWriteArrayList lets a caller
	 * iterate it as rows are added. Each province carries its cities, and each city its districts,
	 * through getCity and getDistrict.
	 */
	public List<Province> getProvince() {
		final List<Province> provinceList = new CopyOnWriteArrayList<Province>();
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				Cursor cursor = db.rawQuery(
						"select province from city group by province", null);
				while (cursor.moveToNext()) {
					String province = cursor.getString(cursor
							.getColumnIndex("province"));
					Province provinceModel = new Province();
					provinceModel.setCityList(getCity(province));
					provinceModel.setName(province);
					provinceList.add(provinceModel);
				}
				cursor.close();
			}
		};
		thread.start();
		return provinceList;
	}

	public List<City> getCity(String province) {
		List<City> cityList = new ArrayList<City>();
		Cursor cursor = db.rawQuery(
				"select city from city where province =? group by city",
				new String[] { province });
		while (cursor.moveToNext()) {
			String cityname = cursor
					.getString(cursor.getColumnIndex("city"));
			City cityModel = new City();
			cityModel.setDistrictList(getDistrict(cityname));
			cityModel.setName(cityname);
			cityList.add(cityModel);
		}
		cursor.close();
		return cityList;
	}

	public List<District> getDistrict(String cityName) {
		List<District> districtList = new ArrayList<District>();
		// There is no group by here, so repeated district rows for a city stay repeated in the
		// list.
		Cursor cursor = db.rawQuery(
				"select district from city where city=? ",
				new String[] { cityName });
		while (cursor.moveToNext()) {
			District district = new District();
			district.setName(cursor.getString(cursor
					.getColumnIndex("district")));
			districtList.add(district);
		}
		cursor.close();
		return districtList;
	}

	/**
	 * Volatile so that other threads see the array the loader thread publishes; it stays null
	 * until every province has been processed.
	 */
	protected volatile String[] mProvinceDatas;
	protected Map<String, String[]> mCitisDatasMap = new ConcurrentHashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMap = new ConcurrentHashMap<String, String[]>();

	public void getProvince1() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				Cursor cursor = db.rawQuery(
						"select province from city group by province", null);
				String[] provinceDatas = new String[cursor.getCount()];
				int piCount = 0;
				while (cursor.moveToNext()) {
					String province = cursor.getString(cursor
							.getColumnIndex("province"));
					getCity2(province);
					provinceDatas[piCount] = province;
					piCount++;
				}
				cursor.close();
				// Assigned only after the loop, so getProvinceDatas never returns a partly filled
				// province array.
				mProvinceDatas = provinceDatas;
			}
		};
		thread.start();
	}

	public void getCity2(String province) {

		Cursor cursor = db.rawQuery(
				"select city from city where province =? group by city",
				new String[] { province });
		int ciCount = 0;
		String[] mCitiesDatas = new String[cursor.getCount()];
		while (cursor.moveToNext()) {
			String cityname = cursor
					.getString(cursor.getColumnIndex("city"));
			getDistrict2(cityname);
			mCitiesDatas[ciCount] = cityname;
			// The same array is stored on each row, so the entry exists from the first city on. A
			// province with no cities gets no entry, and getDistrict2 does the same for a city
			// with no districts.
			mCitisDatasMap.put(province, mCitiesDatas);
			ciCount++;
		}
		cursor.close();
	}

	public void getDistrict2(String cityName) {
		Cursor cursor = db.rawQuery(
				"select district from city where city=? ",
				new String[] { cityName });
		int diCount = 0;
		String[] mAreasDatas = new String[cursor.getCount()];
		while (cursor.moveToNext()) {
			mAreasDatas[diCount] = cursor.getString(cursor
					.getColumnIndex("district"));
			mDistrictDatasMap.put(cityName, mAreasDatas);
			diCount++;
		}
		cursor.close();
	}

	public String[] getProvinceDatas() {
		return mProvinceDatas;
	}

	public Map<String, String[]> getCitisDatasMap() {
		return mCitisDatasMap;
	}

	public Map<String, String[]> getDistrictDatasMap() {
		return mDistrictDatasMap;
	}
}
