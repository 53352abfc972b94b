/*
 * Shows glossary terms in a three-column grid and, when one is tapped, loads that term's
 * explanation from the almanac database and opens MingCiClassActivity with it. The adapter reports
 * the tapped term's type string, which serves both as the database key and as the title passed on.
 */
package com.miridor.laohuangli.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.GlossaryAdapter;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MingCiDB;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_glossary)
public class GlossaryActivity extends BaseActivity implements GlossaryAdapter.OnItemClickListener{

	
	@ViewInject(R.id.titleview)
    private TitleView titleView;
	@ViewInject(R.id.recycleView)
	private RecyclerView recyclerView;
	private GlossaryAdapter adapter;
	private LaoHuangLiDbHelper mDbHelper;
	public static final String MCTAG = "fy://1015";
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintColor(getResources().getColor(R.color.color7));
		mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
		MingCiDB.queryContent(mDbHelper,"huangli");
		initViews();
		SliderUtils.attachActivity(this, null);
	}

	private void initViews() {
		titleView.setTitle(getString(R.string.mingci_jieshi));
		adapter = new GlossaryAdapter(this);
		adapter.setOnItemClickListener(this);
		// Three columns per row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(adapter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDbHelper = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@Override
	public void onItemClick(String type) {
		// The type reported by the adapter is the lookup key; the query result goes in the
		// "content" extra and the type itself in the "title" extra.
		content = MingCiDB.queryContent(mDbHelper, type);
		Intent intent = new Intent(this,MingCiClassActivity.class);
		intent.putExtra("title", type);
		intent.putExtra("content", content);
		startActivity(intent);
	}

	
	
}
