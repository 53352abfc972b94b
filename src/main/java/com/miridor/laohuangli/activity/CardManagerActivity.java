/*
 * Manages cards in two lists: a drag-sortable droplist saved with mode "1" and startList saved
 * with mode "2", both stored through CardManagerDao. initData runs on a background thread. It
 * seeds default cards on first launch or adds cards on specific version upgrades, otherwise
 * loading both lists from the DAO, and then signals mHandler to build the cross-linked adapters on
 * the main thread. Once loading has finished, onPause clears the "card" table and rewrites both
 * lists on another thread, posting a CardChangeEvent along the way. The "no_add" and "is_add"
 * broadcasts toggle the ll_allmove hint.
 */
package com.miridor.laohuangli.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.DragAdapter;
import com.miridor.laohuangli.adapter.StartAdapter;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.event.CardChangeEvent;
import com.miridor.laohuangli.model.Body;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.MListView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.dragsortlistview.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_card_manager)
public class CardManagerActivity extends BaseActivity {

    @ViewInject(R.id.titleview)
    private TitleView titleView;
    private DragSortListView dsListView;
    private TextView title_right;
    private LinearLayout ll_allmove;
    private List<Body> droplist = new ArrayList<Body>();
    private List<Body> startList = new ArrayList<Body>();
    private Context context;
    private DragAdapter mDragAdapter;
    private LinearLayout ll_linearLayout;
    private MListView lv_start;
    private StartAdapter mStartAdapter;
    private CardManagerDao mDao;
    private String mode = null;
    private String VersionName;
    /**
     * Guards onPause: until loading finishes, the lists may be empty, and clearing the table then
     * rewriting them would erase the stored cards.
     */
    private boolean mLoaded = false;

    /**
     * Reorders inside the drag adapter by removing the item at from and inserting it at to; for
     * example, from 0 to 2 turns [A, B, C] into [B, C] and then [B, C, A].
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                Body item = mDragAdapter.getItem(from);
                mDragAdapter.remove(from);
                mDragAdapter.insert(item, to);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getBaseContext();
        mDao = CardManagerDao.getInstance(context);
        try {
            // initData compares VersionName with "3.1" and "4.4.0"; if the lookup fails it stays
            // null and neither upgrade branch runs.
            VersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The loader thread's message cannot be handled until onCreate returns, so the views found
        // in initView are set before the handler uses them.
        initData();
        initView();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no_add");
        intentFilter.addAction("is_add");
        // Registered here and unregistered in onDestroy; only these two actions reach onReceive.
        registerReceiver(myReceiver, intentFilter);

    }


    private BroadcastReceiver myReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "no_add"://没有可以添加的项
                    ll_allmove.setVisibility(View.VISIBLE);
                    break;
                case "is_add"://可以添加
                    ll_allmove.setVisibility(View.GONE);
                    break;
            }
        }

    };

    private void initView() {
        titleView.setTitle("卡片管理");
        dsListView = (DragSortListView) findViewById(R.id.dslvList);
        ll_linearLayout = (LinearLayout) findViewById(R.id.ll_linearLayout);
        title_right = (TextView) findViewById(R.id.title_right);
        lv_start = (MListView) findViewById(R.id.lv_start);
        ll_allmove = (LinearLayout) findViewById(R.id.ll_allmove);
        // While the background load has not replaced startList it is the initial empty list, so
        // the hint starts visible; the handler sets the final visibility.
        if (startList.size() == 0)
            ll_allmove.setVisibility(View.VISIBLE);

        dsListView.setDropListener(onDrop);
        SliderUtils.attachActivity(this, null);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDragAdapter = new DragAdapter(CardManagerActivity.this, droplist);
            mStartAdapter = new StartAdapter(CardManagerActivity.this, startList);
            // When a list is non-null, its adapter is rebuilt with the base context, replacing the
            // one created just above.
            if (droplist != null) {
                mDragAdapter = new DragAdapter(context, droplist);
            }
            if (startList != null) {
                mStartAdapter = new StartAdapter(context, startList);
            }

            dsListView.setAdapter(mDragAdapter);
            dsListView.setDragEnabled(true);
            // Each adapter is given a reference to the other, and the hint is shown only when
            // startList is null or empty.
            mStartAdapter.setAdapter(mDragAdapter);
            mDragAdapter.setAdapter(mStartAdapter);
            lv_start.setAdapter(mStartAdapter);
            ll_allmove.setVisibility(startList == null || startList.size() == 0 ? View.VISIBLE : View.GONE);
            // From here on, onPause may persist the lists.
            mLoaded = true;
        }
    };

    private void initData() {

        new Thread() {
            @Override
            public void run() {
                // First launch: clears the first-run and upgrade flags and stores ten default
                // names with mode "1", both in the DAO and in droplist; startList stays empty.
                if (PreferenceUtil.getFirst(context)) {
                    PreferenceUtil.saveFirst(false, context);
                    PreferenceUtil.saveUp(false, context);
                    Body body;
                    String[] drops = {"星座运程", "今日运势", "节日倒数", "时辰吉凶", "命理资讯", "历史今天", "节气养生", "财喜罗盘", "周公解梦",
                            "金钱卦"};
                    for (int i = 0; i < drops.length; i++) {
                        body = new Body();
                        body.setName(drops[i]);
                        mDao.insert(drops[i], "1");
                        droplist.add(body);
                    }
                } else {
                    // On versions 3.1 and 4.4.0, when the upgrade flag is set, the listed names
                    // are inserted with mode "1" and the flag is cleared so this happens once.
                    if ("3.1".equals(VersionName)) {//如果版本是V3.1
                        if (PreferenceUtil.getUp(context)) {
                            if (!PreferenceUtil.getFirst(context)) {
                                String[] upnew = {"历史今天", "节气养生", "节日倒数"};
                                PreferenceUtil.saveUp(false, context);
                                for (int i = 0; i < upnew.length; i++) {
                                    Body bodyUP;
                                    bodyUP = new Body();
                                    bodyUP.setName(upnew[i]);
                                    mDao.insert(upnew[i], "1");
                                    droplist.add(bodyUP);
                                }
                            }
                        }
                    }
                    if ("4.4.0".equals(VersionName)) {//如果版本是V4.4.0
                        if (PreferenceUtil.getUp(context)) {
                            if (!PreferenceUtil.getFirst(context)) {
                                String[] upnew = {"每日黄历", "历史今天", "节气养生", "节日倒数", "周公解梦", "金钱卦"};
                                PreferenceUtil.saveUp(false, context);
                                for (int i = 0; i < upnew.length; i++) {
                                    Body bodyUP;
                                    bodyUP = new Body();
                                    bodyUP.setName(upnew[i]);
                                    mDao.insert(upnew[i], "1");
                                    droplist.add(bodyUP);
                                }
                            }
                        }
                    }
                    // Both lists are then reloaded from the DAO, replacing the in-memory additions
                    // with the stored rows that now include them.
                    droplist = mDao.findDrop();
                    startList = mDao.findStart();
                }
                // Sent on both branches, so the adapters are built whether defaults were seeded or
                // data was loaded.
                mHandler.sendEmptyMessage(0);
            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoaded) {
            // The table is emptied first so the rewrite below does not duplicate rows already
            // stored.
            mDao.deleteTable("card");
            saveList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * The writes run on a new thread, so onPause returns before they finish.
     */
    private void saveList() {
        new Thread() {
            @Override
            public void run() {
                if (droplist != null) {
                    mode = "1";
                    for (int j = 0; j < droplist.size(); j++) {
                        mDao.insert(droplist.get(j).getName(), mode);
                    }
                }
                //卡片发生了变化 发送广播
                sendBroder();
                if (startList != null) {
                    mode = "2";
                    for (int k = 0; k < startList.size(); k++) {
                        mDao.insert(startList.get(k).getName(), mode);
                    }
                }

            }
        }.start();
    }

    /**
     * Notifies EventBus subscribers of a CardChangeEvent rather than sending a system broadcast.
     */
    private void sendBroder() {
        EventBus.getDefault().post(new CardChangeEvent());
    }
}
