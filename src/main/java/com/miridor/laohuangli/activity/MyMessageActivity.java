/*
 * Lists the push messages stored in the local database, in the reverse of the order the DAO
 * returns them, and offers a delete mode with per-item and select-all checks. The DAO rows are
 * reversed into jPushMesList, and that same list object is handed to the adapter, so refilling it
 * in place changes what the adapter shows. jPushMesDeleteList is shared with the adapter in the
 * same way and holds the current selection. isDeleteOnclick records whether delete mode is on,
 * while setListShow and setListSelected write per-item flags that the adapter reads. The activity
 * registers on EventBus in initData and unregisters in onDestroy; resume and destroy both reset
 * the stored unread count to 0 and post that count.
 */
package com.miridor.laohuangli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.MyMessageAdapter;
import com.miridor.laohuangli.dao.HuangLiDao;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.ui.dialog.MsgDialog;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.miridor.laohuangli.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**我的消息
 * @ClassName: MyMessageActivity
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener, MyMessageAdapter.OnSelectedAllListener {

    /**
     * These fields are package-visible because the generated binding class assigns them directly
     * when ButterKnife.bind runs in initView.
     */
    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.cancleTv)
    I18nTextView cancleTv;
    @BindView(R.id.deleTv)
    I18nTextView deleTv;
    @BindView(R.id.title_rl_view)
    RelativeLayout title_rl_view;
    @BindView(R.id.all_delete_rl)
    RelativeLayout all_delete_rl;
    @BindView(R.id.group_tiao)
    View group_tiao;
    @BindView(R.id.rlv_recyclerview)
    RecyclerView rlv_recyclerview;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.tv_check)
    ImageView tv_check;
    @BindView(R.id.rl_check_all)
    RelativeLayout rl_check_all;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_cancle)
    RelativeLayout rl_cancle;
    @BindView(R.id.ll_nothing)
    LinearLayout llNothing;

    private boolean isDeleteOnclick=false;//是否点击过删除，默认为false，

    /**
     * The display list, also held by reference inside the adapter; it is cleared and refilled
     * rather than replaced so the adapter keeps seeing it.
     */
    private List<JPushMes> jPushMesList;
    private HuangLiDao huangLiDao;
    /**
     * Selected messages awaiting deletion, shared with the adapter, which can add to it when items
     * are ticked.
     */
    private List<JPushMes> jPushMesDeleteList;
    private MyMessageAdapter myMessageAdapter;

    /**
     * The raw DAO result in DAO order; jPushMesList holds the same entries reversed.
     */
    private List<JPushMes> list;


    /**
     * Built lazily on the first confirm tap and reused afterwards, so its click listener is
     * attached only once.
     */
    private MsgDialog msgDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHintColor(getResources().getColor(R.color.color7));

        // initView must run first: it inflates and binds the views that initData and
        // getSearchMessage use.
        initView();
        initData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        //正常状态下的消息计数，设置为0
        PreferenceUtils.getInstance(this).setJushUnreadCount(0);
        EventBus.getDefault().post(new UnReaderCountEvent(0));
        // Reloads on every resume so messages that arrived while the activity was in the
        // background appear.
        getSearchMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData.
        EventBus.getDefault().unregister(this);

        //销毁计数时都设置消息计数为0
        PreferenceUtils.getInstance(this).setJushUnreadCount(0);
        EventBus.getDefault().post(new UnReaderCountEvent(0));
    }

    /**接收eventbus对象*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnReaderCountEvent event) {
        /**事件更新*/
        if (event.getMescount() == UnReaderCountEvent.RECEIVER_MESCOUNT) {
            // getSearchMessage refills jPushMesList in place; the delete-mode flag is then
            // reapplied to the reloaded entries so their check boxes follow the current mode.
            getSearchMessage();
            //更新数据
            myMessageAdapter.setNewData(jPushMesList);
            if(isDeleteOnclick==true){
                setListShow(true);
            }else {
                setListShow(false);
            }
            //adapter刷新
            myMessageAdapter.notifyDataSetChanged();

        } else if (event.getMescount() ==  UnReaderCountEvent.ADAPTER_MESCOUNT){
            /**选中按钮返回正常状态*/
            tv_check.setSelected(false);
        }
    }

    /**
     * 获取数据库数据
     * */
    public void getSearchMessage(){

        list = huangLiDao.searchMessage();
        // With no stored messages, only the empty view is shown and the delete entry is hidden;
        // jPushMesList is not touched in this branch.
        if (list.size() == 0) {
            llNothing.setVisibility(View.VISIBLE);
            loadingView.setLoading(false);
            rl_delete.setVisibility(View.GONE);
        } else {
            //清除原来的数据
            if (jPushMesList.size() > 0) {
                jPushMesList.clear();
            }
            //对传来的list倒叙
            for (int i = 0; i < list.size(); i++) {
                // Reverses the order: for three rows, i=0 takes index 2, i=1 takes index 1 and i=2
                // takes index 0.
                jPushMesList.add(list.get(list.size() - i -1));
            }
            loadingView.setLoading(false);
            llNothing.setVisibility(View.GONE);
            rl_delete.setVisibility(View.VISIBLE);
        }
    }

    /**数据*/
    private void initData() {
        titleview.setTitle("消息");
        huangLiDao = HuangLiDao.getInstance(this);
        jPushMesDeleteList=new ArrayList<>();
        jPushMesList = new ArrayList<>();
        // Fills jPushMesList before the adapter is created around it.
        getSearchMessage();

        EventBus.getDefault().register(this);
        myMessageAdapter = new MyMessageAdapter(R.layout.jpush_listitem, jPushMesList);
        myMessageAdapter.setjPushMesDeleteList(jPushMesDeleteList);
        myMessageAdapter.setOnSelectedAllListener(this);
        rlv_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        rlv_recyclerview.setAdapter(myMessageAdapter);
        myMessageAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Item taps open the detail screen only outside delete mode, passing the tapped
            // message object as an intent extra.
            if(isDeleteOnclick==false){

                    Intent intent = new Intent(mContext, MyNoticeDetailActivity.class);
                    intent.putExtra("JPushMes", jPushMesList.get(position));
                    mContext.startActivity(intent);

            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        rl_check_all.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        rl_cancle.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Outside delete mode, back behaves normally; inside it, back leaves delete mode instead
        // of finishing, using the same steps as the cancel button.
        if(isDeleteOnclick==false){
            super.onBackPressed();
            return;
        }
        isDeleteOnclick=false;
        /**选中按钮返回正常状态*/
        tv_check.setSelected(false);
        jPushMesDeleteList.clear();//删除的list集合为0

        rl_cancle.setVisibility(View.GONE);
        titleview.getReBackTV().setVisibility(View.VISIBLE);
        all_delete_rl.setVisibility(View.GONE);

        setListShow(false);
        setListSelected(false);
        myMessageAdapter.notifyDataSetChanged();//刷新数据

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_check_all :
                //选中取消
                if(tv_check.isSelected()){
                    tv_check.setSelected(false);
                    setListSelected(false);
                    jPushMesDeleteList.clear();

                }
                // 选中所有
                else{
                    tv_check.setSelected(true);
                    setListSelected(true);
                    jPushMesDeleteList.clear();
                    jPushMesDeleteList.addAll(jPushMesList);
                }
                myMessageAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_delete :

                // The first delete tap only enters delete mode; a later tap asks for confirmation
                // before removing the selection.
                if(isDeleteOnclick==false){
                    isDeleteOnclick=true;
                    titleview.getReBackTV().setVisibility(View.GONE);
                    rl_cancle.setVisibility(View.VISIBLE);
                    all_delete_rl.setVisibility(View.VISIBLE);
                    tv_check.setSelected(false);

                    setListShow(true);
                    myMessageAdapter.notifyDataSetChanged();//刷新数据
                }else {
                    if(msgDialog==null){
                        msgDialog=new MsgDialog(this,R.style.MyDialog);
                        msgDialog.setOnMsgDialogClickListener(new MsgDialog.OnMsgDialogClickListener() {
                            @Override
                            public void onSure() {

                                // Removes the selection from memory first (removeAll matches by
                                // equals), then from the database, then reloads from the database.
                                jPushMesList.removeAll(jPushMesDeleteList);//删除部分数据
                                huangLiDao.deleteMessageList(jPushMesDeleteList);
                                tv_check.setSelected(false);

                                getSearchMessage();//原始数据

                                /**判断当前数据删除后，集合jPushMesList的长度是否大于0*/
                                if(jPushMesList.size()>0){
                                    rl_cancle.setVisibility(View.VISIBLE);
                                    all_delete_rl.setVisibility(View.VISIBLE);
                                    titleview.getReBackTV().setVisibility(View.GONE);
                                    setListShow(true);
                                    isDeleteOnclick=true;
                                }else {
                                    titleview.getReBackTV().setVisibility(View.VISIBLE);
                                    rl_cancle.setVisibility(View.GONE);
                                    all_delete_rl.setVisibility(View.GONE);
                                    setListShow(false);
                                    isDeleteOnclick=false;
                                }
                                myMessageAdapter.notifyDataSetChanged();

                                msgDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show();
                    }else {
                        msgDialog.show();
                    }

                }
                break;


            case R.id.rl_cancle :
                // Leaves delete mode: the selection is emptied, every item is unticked, its check
                // box is hidden, and the title back button reappears.
                isDeleteOnclick=false;
                tv_check.setSelected(false);
                jPushMesDeleteList.clear();

                rl_cancle.setVisibility(View.GONE);
                titleview.getReBackTV().setVisibility(View.VISIBLE);

                all_delete_rl.setVisibility(View.GONE);
                setListShow(false);
                setListSelected(false);
                myMessageAdapter.notifyDataSetChanged();
                break;
        }



    }


    /**设置所有条目是否选中删除*/

    private void setListSelected(boolean isCanRemove){
        // Sets the per-item ticked flag on every displayed message; the adapter reads it on the
        // next refresh.
        for (JPushMes jPushMes:jPushMesList
                ) {
            jPushMes.setCanRemove(isCanRemove);

        }
    }
    /**显示删除，或者不显示删除*/

    private void setListShow(boolean mIsShowCheck){
        // Sets the per-item flag that makes the adapter show or hide each check box.
        for (JPushMes jPushMes:jPushMesList
        ) {
            jPushMes.setDeleFlag(mIsShowCheck);

        }
    }

    @Override
    public void onSelectedAll() {
        tv_check.setSelected(true);
        setListSelected(true);
        jPushMesDeleteList.clear();
        jPushMesDeleteList.addAll(jPushMesList);

    }
}
