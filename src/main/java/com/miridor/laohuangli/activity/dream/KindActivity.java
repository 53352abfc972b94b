/*
 * Loads a dream category's sub-categories from the local database and lists them. The query runs
 * on the main thread in onCreate. Its rows become Dtitles that are handed to KindAdapterTitle.
 */
package com.miridor.laohuangli.activity.dream;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.ArrayList;

/**
 * A dream category (extras "title" and "mid" 1..9): its sub-categories, each with its dreams.
 */
public class KindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind);
        SliderUtils.attachActivity(this, null);
        ((TitleView) findViewById(R.id.titleview)).setTitle(getIntent().getStringExtra("title"));
        ArrayList<Dtitles> titles = new ArrayList<>();
        Cursor cursor = LaoHuangLiDbHelper.getDbHelper(this).getReadableDatabase().rawQuery(
                "SELECT id, title FROM hl_jiemeng_subcate WHERE mid = ? ORDER BY id",
                new String[]{String.valueOf(getIntent().getIntExtra("mid", 1))});
        while (cursor.moveToNext()) {
            // Column 1 is the title and column 0 is the id, matching Dtitles(title, sid); each
            // dataList starts empty.
            titles.add(new Dtitles(cursor.getString(1), cursor.getInt(0)));
        }
        // Closed once all rows are read. A category with no rows gives an empty list.
        cursor.close();
        RecyclerView list = (RecyclerView) findViewById(R.id.kind_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new KindAdapterTitle(this, titles));
    }
}
