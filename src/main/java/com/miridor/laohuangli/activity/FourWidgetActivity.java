/*
 * Configuration screen for a home screen widget: it lists all stored matters and binds the one the
 * user taps to the widget being set up. onCreate reads the widget id from the launching intent and
 * closes at once when it is missing, and onResume loads the list the first time the screen
 * appears. A tap copies the matter into fourwidget.db under that widget id, returns the id with
 * RESULT_OK, and pushes the computed title, day counts and weekday to the widget before closing.
 */
package com.miridor.laohuangli.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.MatterFourWidgetAdapter;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.db.FourWidgetDB;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.ArrayList;

public class FourWidgetActivity extends Activity {
	private ListView mListView;
	private ArrayList<Matter> mMatters = null;
	private MatterFourWidgetAdapter matterAdapter;
	private MatterDbHelper mDbHelper;
	private RelativeLayout nodata;
	private TextView nodata_text;
	private TitleView titleView;
	/**
	 * Stays INVALID_APPWIDGET_ID unless the launching intent carries a widget id.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		init();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// Finishing here without setting a result leaves the default cancelled result, so the
		// widget host does not keep the widget.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}

	}

	private void init() {
		mDbHelper = MatterDbHelper.getDbHelper(this);
		initViews();
	}

	public void initViews() {
		titleView = findViewById(R.id.titleview);
		titleView.setTitle(getString(R.string.menu_matter));
		nodata = findViewById(R.id.nodata_layout);
		nodata_text = findViewById(R.id.nodata_text);
		mListView = findViewById(R.id.matter_listview);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long arg3) {
					// The index is checked against the list loaded by doRefresh, but the matter is
					// taken from a fresh query, so both queries must return rows in the same
					// order.
					if (index > -1 && index < mMatters.size()) {
						Matter m = getAllMatter().get(index);
						long date = m.getDate();
						m.getUid();
						String title = m.getMatter();
						// The date is formatted as yyyy-MM-dd HH:mm and its first ten characters,
						// the date part, are passed to convertWeek.
						String week = FourWidgetProvider.convertWeek(DateUtil.long2str(date,"yyyy-MM-dd HH:mm").substring(0, 10));
						String daybetween = FourWidgetProvider.DATE(m, FourWidgetActivity.this);
						int daysbetween = DateUtil.getDaysBetween(m);
						FourWidgetDB mDB = new FourWidgetDB(FourWidgetActivity.this, "fourwidget.db", null, 1);
						SQLiteDatabase db = mDB.getWritableDatabase();
						ContentValues values = new ContentValues();
						// The matter's id is stored in the uid column, and the appWidgetid column
						// ties the row to the widget being configured.
						values.put("uid", m.getId());
						values.put("appWidgetid", mAppWidgetId);
						values.put("matter", m.getMatter());
						values.put("date", m.getDate());
						values.put("calendar", m.getCalendar());
						values.put("category", m.getCategory());
						values.put("top", m.getTop());
						values.put("repeat", m.getRepeat());
						values.put("status", m.getStatus());
						values.put("good", m.getGood());
						values.put("bad", m.getBad());
						values.put("remark", m.getReMark());
						values.put("hour", m.getHour());
						values.put("min", m.getMin());
						values.put("lunaryear", m.getLunarYear());
						values.put("lunarmonth", m.getLunarMonth());
						values.put("lunarday", m.getLunarDay());
						db.insert("matter", null, values);
						db.close();
						// Make sure we pass back the original appWidgetId
						Intent resultValue = new Intent();
						resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
						// The widget host reads EXTRA_APPWIDGET_ID from this result to match it to
						// the widget being configured.
						setResult(RESULT_OK, resultValue);
						// Push out updates to the widget
						FourWidgetProvider.updateAppWidget(FourWidgetActivity.this, AppWidgetManager.getInstance(FourWidgetActivity.this),
								mAppWidgetId,title,daybetween,daysbetween,week);
						finish();
					}
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	/**
	 * 查询所有记事数据
	 */
	private ArrayList<Matter> getAllMatter() {
		return MatterDB.queryAll(mDbHelper);
	}


	/**
	 * 刷新列表
	 */
	private void doRefresh() {
		mMatters = getAllMatter();
		// A non-empty list gets a fresh adapter; a null or empty result clears any existing
		// adapter instead.
		if (mMatters != null && mMatters.size() > 0) {
			matterAdapter = new MatterFourWidgetAdapter(this, mMatters);
			mListView.setAdapter(matterAdapter);
			matterAdapter.notifyDataSetChanged();
		} else if (matterAdapter != null) {
			matterAdapter.clear();
			matterAdapter.notifyDataSetChanged();
		}

		// The empty-state layout is shown whenever the list is null or empty, and hidden
		// otherwise.
		if (mMatters != null && mMatters.size() != 0) {
			nodata.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			nodata_text.setText(getResources().getString(
					R.string.nodata_text));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads the list only while it is still null, so later resumes keep the list already
		// loaded.
		if (mMatters == null) {
			doRefresh();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
