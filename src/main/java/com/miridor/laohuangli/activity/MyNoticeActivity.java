/*
 * Shows the push messages stored by JpushEntityDao in a list through MyJpushAdapter and lets the
 * user delete them. onCreate binds the views, loads the list, marks every message as read and then
 * registers on EventBus. The delete button works as a two-step toggle tracked by delFlag: the
 * first tap shows checkboxes and a select-all bar, and the second tap either asks for confirmation
 * in a reusable dialog or leaves delete mode when nothing is checked. Bus events reload the list
 * or keep the select-all checkbox matching the adapter's selection, and both paths share datas and
 * the adapter's check maps.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.MyJpushAdapter;
import com.miridor.laohuangli.dao.HuangLiDao;
import com.miridor.laohuangli.dao.JpushEntityDao;
import com.miridor.laohuangli.event.CheckBoxEvent;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.dialog.MyJpushDialog;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNoticeActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private LoadingView mLoadingView;

    private TitleView titleview;

    /**
     * Holds the list last handed to the adapter. It is replaced by initData and refresh, while the
     * delete handler reads the adapter's own list instead.
     */
    private List<JPushMes> datas = new ArrayList<JPushMes>();

    private TextView deleTv;
    private TextView cancleTv;
    private RelativeLayout all_delete_rl;
    private RelativeLayout btnSelectAll_rl;

    private ListView list_data_lv;
    private MyJpushAdapter adpAdapter;

    private MyJpushDialog myJpushDialog;

    /**
     * False while browsing; true once the first delete tap has shown the checkboxes, so the next
     * delete tap decides between confirming and exiting.
     */
    private boolean delFlag = false;

    private CheckBox btnSelectAll = null;
    private TextView btnSelectAll_tv = null;
    private JpushEntityDao jpushEntityDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHintColor(getResources().getColor(R.color.color7));
        setContentView(R.layout.activity_mynotice);
        SliderUtils.attachActivity(this, null);
        Log.i("MyNoticeActivity: ", HuangLiDao.getInstance(this).searchMessage().size() + " - ");
        mContext = this;
        // The dao must exist before initData reads from it and before refresh can reload.
        jpushEntityDao = new JpushEntityDao(this);
        initViews();
        initData();

        // Registering after initData means the UnReaderCountEvent that initData posts does not
        // reach this activity's own subscriber, so it does not trigger a refresh here.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化view
     */
    protected void initViews() {
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        titleview = (TitleView) findViewById(R.id.titleview);
        deleTv = (TextView) findViewById(R.id.deleTv);
        cancleTv = (TextView) findViewById(R.id.cancleTv);
        all_delete_rl = (RelativeLayout) findViewById(R.id.all_delete_rl);
        btnSelectAll_rl = (RelativeLayout) findViewById(R.id.btnSelectAll_rl);
        list_data_lv = (ListView) findViewById(R.id.list_data_lv);
        btnSelectAll = (CheckBox) findViewById(R.id.btnSelectAll);
        btnSelectAll_tv = (TextView) findViewById(R.id.btnSelectAll_tv);
        titleview.setTitle("消息中心");
        btnSelectAll.setOnClickListener(this);
        btnSelectAll_tv.setOnClickListener(this);
        deleTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
    }

    /**
     * 获取相关数据
     */
    private void initData() {
        // Null selection and arguments load every cached message.
        datas = jpushEntityDao.listCache(null,null);
        adpAdapter = new MyJpushAdapter(mContext, datas);
        list_data_lv.setAdapter(adpAdapter);
        // Opening this screen counts as reading everything, so the stored unread count is reset
        // and the zero is broadcast to other subscribers.
        PreferenceUtils.getInstance(this).setJushUnreadCount(0);
        EventBus.getDefault().post(new UnReaderCountEvent(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list shows the placeholder text and hides the delete button, since there is
        // nothing to select.
        if (datas.size() == 0) {
            mLoadingView.setLoading("没有数据");
            deleTv.setVisibility(View.GONE);
        } else {
            mLoadingView.setLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the label does not toggle the checkbox, so the code flips it by hand and
            // pushes the new state into both adapter maps.
            case R.id.btnSelectAll_tv:
                if (btnSelectAll.isChecked()) {  //全选按钮已被选中
                    btnSelectAll.setChecked(false);
                    adpAdapter.configCheckMap(false);
                    //将为选中删除的数据置为非选中
                    adpAdapter.configDataCheckMap(false);
                    adpAdapter.notifyDataSetChanged();

                } else {  //全选按钮未被选中
                    btnSelectAll.setChecked(true);
                    adpAdapter.configCheckMap(true);
                    //选中要删除数据
                    adpAdapter.configDataCheckMap(true);
                    adpAdapter.notifyDataSetChanged();
                }
                break;
            // Here the tap has already toggled the checkbox, so its current state is read and
            // copied to the adapter.
            case R.id.btnSelectAll:
                if (btnSelectAll.isChecked()) {  //全选按钮已被选中
                    adpAdapter.configCheckMap(true);
                    //选中要删除数据
                    adpAdapter.configDataCheckMap(true);
                    adpAdapter.notifyDataSetChanged();
                } else {
                    adpAdapter.configCheckMap(false);
                    //将为选中删除的数据置为非选中
                    adpAdapter.configDataCheckMap(false);
                    adpAdapter.notifyDataSetChanged();
                }
                break;
            // Cancel leaves delete mode: it restores the back button, hides the select-all bar,
            // clears every selection, hides the checkboxes and resets delFlag.
            case R.id.cancleTv:
                titleview.getBackTV().setVisibility(View.VISIBLE);
                btnSelectAll.setChecked(false);
                //隐藏全选栏
                all_delete_rl.setVisibility(View.GONE);
                cancleTv.setVisibility(View.GONE);
                //把已经选中的数据清空
                adpAdapter.configCheckMap(false);

                //将为选中删除的数据置为非选中
                adpAdapter.configDataCheckMap(false);
                adpAdapter.hideCheckBox(true);
                adpAdapter.notifyDataSetChanged();
                delFlag = false;

                break;
            case R.id.deleTv:
                if (delFlag) {//点击的第二次为true
                    if (adpAdapter.getIsCheckedFlag()) {//是否选中
                        // The dialog and its listener are built once on first use and reused on
                        // later confirmations.
                        if (myJpushDialog == null) {
                            myJpushDialog = new MyJpushDialog(mContext);
                            myJpushDialog.setClicklistener(new MyJpushDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    // The count is taken before any removal, so the loop walks
                                    // every original position.
                                    int count = adpAdapter.getCount();
                                    Map<Integer, Boolean> checkMap = adpAdapter.getCheckMap();
                                    for (int i = 0; i < count; i++) {
                                        // 已删除的条目会使后面的位置前移
                                        int temp = i - (count - adpAdapter.getCount());

                                        // Positions with no map entry are skipped; unboxing a null
                                        // Boolean would throw.
                                        if (checkMap.get(i) != null) {
                                            if (checkMap.get(i)) {
                                                JPushMes myJpush = (JPushMes) adpAdapter.getItem(temp);
                                                if (myJpush != null) {
                                                    // The database row is deleted by id before the row
                                                    // is removed from the adapter, so storage and
                                                    // display stay aligned.
                                                    jpushEntityDao.deleteCache("id", new String[]{myJpush.getId()+""});
                                                    adpAdapter.remove(temp);
                                                    // temp is never greater than i, so this write only
                                                    // touches keys the loop has already passed and does
                                                    // not alter later reads of the original selection.
                                                    checkMap.put(temp,false);
                                                }
                                            }
                                        }
                                    }
                                    // After a select-all delete, the selection is cleared, and the
                                    // bar is hidden if no rows remain.
                                    if (btnSelectAll.isChecked()) {  //全选按钮已经选中

                                        adpAdapter.configCheckMap(false);
                                        //将为选中删除的数据置为非选中
                                        adpAdapter.configDataCheckMap(false);
                                        btnSelectAll.setChecked(false);
                                        if (adpAdapter.getCount() == 0) {
                                            all_delete_rl.setVisibility(View.GONE);
                                        }
                                    }
                                    List<JPushMes> datas = adpAdapter.getDatas();
                                    if (datas != null) {
                                        // An empty list shows the placeholder and restores normal
                                        // controls. Otherwise the screen stays in delete mode with
                                        // cancel visible, and delFlag is left true.
                                        if (datas.size() == 0) {
                                            mLoadingView.setLoading("没有数据");
                                            deleTv.setVisibility(View.GONE);
                                            cancleTv.setVisibility(View.GONE);
                                            titleview.getBackTV().setVisibility(View.VISIBLE);
                                        } else {
                                            mLoadingView.setLoading(false);
                                            deleTv.setVisibility(View.VISIBLE);
                                            cancleTv.setVisibility(View.VISIBLE);
                                            titleview.getBackTV().setVisibility(View.GONE);
                                        }
                                    }
                                    adpAdapter.notifyDataSetChanged();
                                    myJpushDialog.dismiss();
                                }

                                @Override
                                public void doCancel() {

                                    adpAdapter.configCheckMap(false);
                                    //将为选中删除的数据置为非选中
                                    adpAdapter.configDataCheckMap(false);
                                    btnSelectAll.setChecked(false);
                                    adpAdapter.notifyDataSetChanged();
                                    myJpushDialog.dismiss();
                                }
                            });
                        }
                        if (myJpushDialog != null) {
                            myJpushDialog.show();
                        }
                    } else { //未选中
                        // A second tap with nothing checked exits delete mode in the same way as
                        // cancel.
                        if (myJpushDialog != null) {
                            myJpushDialog.dismiss();
                        }
                        all_delete_rl.setVisibility(View.GONE);//删除
                        cancleTv.setVisibility(View.GONE);//取消
                        titleview.getBackTV().setVisibility(View.VISIBLE);
                        adpAdapter.hideCheckBox(true);
                        adpAdapter.notifyDataSetChanged();
                        delFlag = false;
                    }

                } else {//点击的第一次
                    //显示全选栏和取消按钮
                    all_delete_rl.setVisibility(View.VISIBLE);
                    cancleTv.setVisibility(View.VISIBLE);
                    titleview.getBackTV().setVisibility(View.GONE);
                    adpAdapter.hideCheckBox(false);
                    adpAdapter.notifyDataSetChanged();
                    delFlag = true;
                }
                break;
        }
    }

    /**
     * Any unread-count event, including those refresh posts itself, reloads the list. With a
     * stored count of 3, each refresh lowers it by one and reposts, so the chain runs until it
     * reaches 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnReaderCountEvent unReaderCountEvent) {
        refresh();
    }

    /**
     * Keeps the select-all checkbox matching the event's flag. setChecked does not fire the click
     * listener, so this cannot loop back into onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckBoxEvent checkBoxEvent) {
        if (checkBoxEvent.isAllCheckFlag()) {
            btnSelectAll.setChecked(true);
        } else {
            btnSelectAll.setChecked(false);
        }
    }

    /**
     * Reloads from the dao when it exists; otherwise the current datas is redisplayed.
     */
    public void refresh() {

        if (jpushEntityDao != null) {
            datas = jpushEntityDao.listCache(null,null);
        }
        // With no messages, both action buttons are hidden and the adapter is given the empty list
        // so the old rows disappear.
        if (datas.size() == 0) {
            mLoadingView.setLoading("没有数据");
            deleTv.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            if (adpAdapter != null) {
                adpAdapter.setDatas(datas);
                adpAdapter.notifyDataSetChanged();
            }
        } else {
            // With messages, selections are cleared and the checkboxes hidden before the new list
            // is shown.
            mLoadingView.setLoading(false);
            if (adpAdapter != null) {
                deleTv.setVisibility(View.VISIBLE);
                adpAdapter.configCheckMap(false);
                //将为选中删除的数据置为非选中
                adpAdapter.configDataCheckMap(false);
                adpAdapter.hideCheckBox(true);
                adpAdapter.setDatas(datas);
                adpAdapter.notifyDataSetChanged();
                // Each refresh that has messages lowers the stored unread count by one and
                // broadcasts the new value.
                int jushUnreadCount = PreferenceUtils.getInstance(this).getJushUnreadCount();
                if (jushUnreadCount > 0) {
                    PreferenceUtils.getInstance(this).setJushUnreadCount(--jushUnreadCount);
                    EventBus.getDefault().post(new UnReaderCountEvent(jushUnreadCount));
                }
            }
        }
    }
}
