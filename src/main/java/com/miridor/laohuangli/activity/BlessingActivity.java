/*
 * Lists blessing categories from the hl_qifu table in a three-column grid and opens a detail
 * screen for a tapped entry. init binds the adapter to listBlessing before any rows exist.
 * findDatas is posted to mHandler, appends the rows to that same list, then sends a message with
 * arg1 set to 1 so the handler refreshes the grid.
 */
package com.miridor.laohuangli.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.BlessingAdapter;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.BlessingBean;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.ArrayList;

public class BlessingActivity extends BaseActivity implements BlessingAdapter.OnItemClickListener {

    public static final String BLESSING_TAG = "fy://1018";
    private RecyclerView recyclerView;
    private BlessingAdapter adapter;
    private TitleView titleView;
    /**
     * The adapter holds this list, so rows must be added to it in place; assigning a new list
     * would leave the grid empty.
     */
    private ArrayList<BlessingBean> listBlessing = new ArrayList<>();


    private LaoHuangLiDbHelper dbHelper;
    private SQLiteDatabase db;

    @SuppressLint({"HandlerLeak", "NotifyDataSetChanged"})
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The grid refreshes only for arg1 == 1 and when rows were read, so an empty table
            // leaves it untouched.
            if ((msg.arg1 == 1) && listBlessing.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blessing);
        SliderUtils.attachActivity(this, null);
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.rv_classify);
        titleView = findViewById(R.id.titleView);
        titleView.setTitle(getString(R.string.blessing_title));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new BlessingAdapter(this, listBlessing);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Posting defers the query until after onCreate returns, but it still runs on the main
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                findDatas();
            }
        });

    }


    private void findDatas() {
        dbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        db = dbHelper.getReadableDatabase();
        // Each row of hl_qifu becomes one BlessingBean built from its id, item and content
        // columns, in cursor order.
        Cursor cursorP = db.rawQuery("select * from hl_qifu", null);
        if (cursorP != null) {
            if (cursorP.getCount() > 0) {
                while (cursorP.moveToNext()) {
                    int id = cursorP.getInt(cursorP.getColumnIndex("id"));
                    String item = cursorP.getString(cursorP.getColumnIndex("item"));
                    String content = cursorP.getString(cursorP.getColumnIndex("content"));
                    BlessingBean bb = new BlessingBean(id, item, content);
                    listBlessing.add(bb);
                }
            }
            cursorP.close();
        }
        // The message is sent even when the query yields no rows; the handler's size check filters
        // that case.
        Message msg = new Message();
        msg.arg1 = 1;
        mHandler.sendMessage(msg);

    }


    @Override
    public void onItemClick(BlessingBean bean) {
        // The "item" and "content" extra keys must match the ones BlessingDetailActivity reads.
        Intent intent = new Intent(this, BlessingDetailActivity.class);
        intent.putExtra("item", bean.getItem());
        intent.putExtra("content", bean.getContent());
        startActivity(intent);
    }
}
