/*
 * Lists saved members from CardManagerDao in a swipe-menu list. Each row can be deleted, and rows
 * of view type 1 can also be made the default. The default member is kept at index 0 with
 * Default_M 0. An "android.intent.action.MEMBER" broadcast reloads the list from the DAO. onPause
 * wipes the member table and rewrites it from a copy of memberList on a background thread. The
 * back key and the left button hand the list back as result code 1.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.event.ConstellationsPostDataEvent;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.swipemenulistview.SlidingItemListViewAdapter;
import com.miridor.laohuangli.ui.widget.swipemenulistview.SwipeMenu;
import com.miridor.laohuangli.ui.widget.swipemenulistview.SwipeMenuCreator;
import com.miridor.laohuangli.ui.widget.swipemenulistview.SwipeMenuItem;
import com.miridor.laohuangli.ui.widget.swipemenulistview.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberManagerActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private RelativeLayout rl_left;
    private TextView tv_add_member;


    private LinearLayout llNone;
    private SwipeMenuListView lv_member_data;
    private SlidingItemListViewAdapter mAdapter;
    /**
     * Shared by the adapter, the swipe and click handlers and saveMember; each in-place change is
     * followed by notifyDataSetChanged so the rows match.
     */
    private List<Member> memberList;

    private CardManagerDao mManagerDao;
    private MyReceiver mMyReceiver;
    private IntentFilter intentFilter;
    private SwipeMenuCreator swipeMenuCreator;
    private TitleView titleview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = getBaseContext();
        mManagerDao = CardManagerDao.getInstance(context);
        intView();
        initReceiver();
    }


    /**
     * The list goes in as a Serializable extra under "for_back", which needs the list
     * implementation itself to be Serializable; result code 1 is a custom value, not RESULT_OK.
     */
    private void setForResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("for_back", (Serializable) memberList);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    /**
     * Creates the receiver and filter only once; the registration here in onCreate is paired with
     * the unregister in onDestroy.
     */
    private void initReceiver() {
        if (mMyReceiver == null) {
            mMyReceiver = new MyReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.MEMBER");
        }
        registerReceiver(mMyReceiver, intentFilter);
    }

    /**
     * Reads under the lock on mManagerDao, the same lock the saveMember thread holds, so a reload
     * waits for a rewrite in progress. A non-empty result gets a fresh adapter; an empty one only
     * notifies the existing adapter.
     */
    private void doRefresh() {
        synchronized (mManagerDao) {
            memberList = mManagerDao.findAll(true);
        }
        if (memberList != null && memberList.size() > 0) {
            mAdapter = new SlidingItemListViewAdapter(getBaseContext(), memberList);
            lv_member_data.setAdapter(mAdapter);
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        setAnimation();

    }

    private void intView() {
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_add_member = (TextView) findViewById(R.id.tv_add_member);
        lv_member_data = (SwipeMenuListView) findViewById(R.id.lv_member_data);
        llNone = (LinearLayout) findViewById(R.id.ll_none);
        llNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), TodayYunshiActivity.class);
                intent.putExtra("jump", false);
                startActivity(intent);
            }
        });
        // Type 0 rows get only the delete item. Type 1 rows get "set default" then delete, so menu
        // index 0 is set-default and index 1 is delete.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(MemberManagerActivity.this);
                deleteItem.setWidth(dp2px(48));
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color45)));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(getResources().getColor(R.color.color2));
                switch (menu.getViewType()) {
                    case 0:
                        menu.addMenuItem(deleteItem);
                        break;
                    case 1:
                        SwipeMenuItem settingItem = new SwipeMenuItem(MemberManagerActivity.this);
                        settingItem.setWidth(dp2px(80));
                        settingItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color46)));
                        settingItem.setTitle("设置默认");
                        settingItem.setTitleSize(16);
                        settingItem.setTitleColor(getResources().getColor(R.color.color2));
                        menu.addMenuItem(settingItem);
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };

        lv_member_data.setMenuCreator(swipeMenuCreator);

        // 向左滑动
        lv_member_data.setSwipeDirection(1);

        // Delete is reached from any type 0 item or type 1 index 1. Set-default posts the member's
        // constellation on EventBus, swaps the Default_M flags and moves the member to the front:
        // on [A,B,C] at position 2, A gets 1, C gets 0, and the list becomes [C,A,B].
        lv_member_data.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (menu.getViewType() == 0) {
                    showSettingPswDialog(position);
                } else {
                    switch (index) {
                        case 0:
                            Member member = memberList.get(position);
                            ConstellationsPostDataEvent dataEvent = new ConstellationsPostDataEvent();
                            dataEvent.setName(member.getXingzuo());
                            EventBus.getDefault().post(dataEvent);
                            memberList.get(0).setDefault_M(1);
                            member.setDefault_M(0);
                            memberList.remove(position);
                            memberList.add(0, member);
                            mAdapter.notifyDataSetChanged();
                            break;
                        default:
                            showSettingPswDialog(position);
                            break;
                    }
                }
                return false;
            }

        });

        tv_add_member.setVisibility(View.VISIBLE);
        rl_left.setOnClickListener(this);
        tv_add_member.setOnClickListener(this);
        lv_member_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //修改属性
                Intent intent = new Intent(context, TodayYunshiActivity.class);
                // Opens the editor with the tapped member passed as a Serializable extra under
                // "member".
                intent.putExtra("member", (Serializable) memberList.get(position));
                startActivity(intent);

            }
        });
        //刷新数据
        doRefresh();
    }

    /**
     * Shows the empty view instead of the list when there are no members.
     */
    private void setAnimation() {
        if (memberList.size() == 0) {
            llNone.setVisibility(View.VISIBLE);
            lv_member_data.setVisibility(View.GONE);
        } else {
            llNone.setVisibility(View.GONE);
            lv_member_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts with the screen density and truncates toward zero, for example 48 dp at density 2.0
     * is 96 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "android.intent.action.MEMBER":
                    doRefresh();
                    break;
            }
        }
    }

    /**
     * Shows a non-cancelable delete confirmation. Deleting the default member (Default_M 0) first
     * flags the next row as default, so on [A(default),B,C] deleting A leaves [B(default),C]. The
     * member is removed from the DAO and from memberList.
     */
    public void showSettingPswDialog(final int mPosition) {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        TextView tv_del_sure = (TextView) dialog.findViewById(R.id.tv_del_sure);
        TextView tv_del_cancel = (TextView) dialog.findViewById(R.id.tv_del_cancel);
        tv_del_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberList.get(mPosition).getDefault_M() == 0) {//默认
                    if (memberList.size() > 1) {
                        memberList.get(mPosition + 1).setDefault_M(0);
                    }
                }
                CardManagerDao.getInstance(getBaseContext()).deleteMember(memberList.get(mPosition));
                memberList.remove(mPosition);
                // An emptied list is reloaded so that setAnimation swaps in the empty view.
                if (memberList.size() == 0) {
                    doRefresh();
                }
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        tv_del_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                setForResult();
                break;
            // Opens the editor with "jump" set to false to add a new member.
            case R.id.tv_add_member:
                Intent i = new Intent(getBaseContext(), TodayYunshiActivity.class);
                i.putExtra("jump", false);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mManagerDao.deleteTable("member");
        saveMember();
    }

    private void saveMember() {
        // The copy lets the UI thread keep changing memberList while the thread writes; a null
        // list rewrites nothing, which leaves the table empty.
        final List<Member> snapshot = memberList == null ? null : new ArrayList<Member>(memberList);
        new Thread() {
            @Override
            public void run() {
                synchronized (mManagerDao) {
                    if (snapshot != null) {
                        for (int i = 0; i < snapshot.size(); i++) {
                            mManagerDao.add(snapshot.get(i));

                        }
                    }
                }

            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        setForResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMyReceiver);
    }
}
