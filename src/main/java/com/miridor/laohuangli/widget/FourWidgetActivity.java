/*
 * Shows the stored matters from MatterDao in a list, with a no-data layout when none exist, and
 * closes itself unless it was started with an "appWidgetId" extra. onCreate sets the layout, then
 * initData opens the DatabaseProvider and initViews configures the inherited action bar fields and
 * finds the list views. The list is loaded in onResume only while matters is still null, and
 * closeAndFinish closes the database before finishing.
 */
package com.miridor.laohuangli.widget;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.MatterAdapter;
import com.miridor.laohuangli.db.DatabaseProvider;
import com.miridor.laohuangli.db.MatterDao;
import com.miridor.laohuangli.data.LunarCalendar;
import com.miridor.laohuangli.ui.activity.BaseActivity;

import java.util.ArrayList;

public class FourWidgetActivity  extends BaseActivity{

	ListView listView;
	MatterAdapter adapter;
	DatabaseProvider dbHelper;
	TextView  noDataText ;
	private RelativeLayout noDataLayout;
	
	/**
	 * Null means not yet loaded; onResume uses it to load the list once.
	 */
	ArrayList<LunarCalendar> matters = null;
	/**
	 * Stays INVALID_APPWIDGET_ID unless the starting intent carries the id.
	 */
	int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before initData, because initViews finds its views in it.
		setContentView(R.layout.matter);
	    super.onCreate(savedInstanceState);
	    initData();
	    
	    Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
        	// A missing key yields INVALID_APPWIDGET_ID, which the check below treats as fatal.
        	appWidgetId = bundle.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
      //如果widgetID不存在的话，则finish页面
        if(appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
           // Finishing inside onCreate takes the activity to onDestroy without onResume, so the
           // list is never loaded.
           this.finish();
        }
	    
	}
	
	private void initData() {
		dbHelper = DatabaseProvider.getInstance(this);
		initViews();
	}
	@Override
    public void initViews () {
		// titleText and the buttons are fields inherited from BaseActivity.
		titleText.setText(getString(R.string.menu_matter));
		actionBarLayout.setBackgroundResource(R.color.actionbar_bg_black);
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		extraButton.setVisibility(View.INVISIBLE);

		noDataLayout	= (RelativeLayout)findViewById(R.id.nodata_layout);
		noDataText		= (TextView)findViewById(R.id.nodata_text);
		listView = (ListView) findViewById(R.id.matter_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
			
		});
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	final ArrayList<LunarCalendar> loadMatters() {
		return MatterDao.queryMatters(dbHelper);
	}
	
	private void refreshList() {
		matters = loadMatters();
		// An empty or null result clears an adapter already set; a non-empty one always gets a
		// fresh adapter.
		if(matters == null || matters.size()<=0){
			if(adapter != null){
				adapter.clearData();
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter = new MatterAdapter(this, matters);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		// The no-data layout shows for null or empty results, and hides otherwise.
		if(matters==null||matters.size()==0){
			noDataLayout.setVisibility(View.VISIBLE);
			noDataText.setText(getResources().getString(R.string.nodata_text));
		}else{
			noDataLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// An empty list is not null, so once loaded the list is not reloaded on later resumes;
		// only a null result is tried again.
		if(matters==null){
			refreshList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void closeAndFinish() {
		// The database is closed before finish so the activity does not leave it open.
		dbHelper.close();
	    finish();
	}
	
}
