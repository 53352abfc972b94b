/*
 * Binds JPushMes rows for a BaseQuickAdapter list with a per-row delete-selection mark. The item's
 * deleFlag decides whether the selection area shows, and canRemove decides whether its check image
 * is drawn selected. Tapping the area flips canRemove and keeps a caller-supplied delete list in
 * step. It then either posts an UnReaderCountEvent or tells a listener when every row is selected,
 * and redraws the list.
 */
package com.miridor.laohuangli.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.model.JPushMes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMessageAdapter extends BaseQuickAdapter<JPushMes, BaseViewHolder> {

    /**
     * Protected so subclasses can read it; only setisDeleteOnclickList writes it.
     */
    protected boolean isOnclick = false;
    /**
     * Shared with the caller and changed in place by row taps; must be set before any tap.
     */
    private List<JPushMes> jPushMesDeleteList;
    private OnSelectedAllListener onSelectedAllListener;
    public MyMessageAdapter(int layoutResId, List<JPushMes> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JPushMes item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        ImageView iv_icon=helper.getView(R.id.iv_icon);
        final ImageView iv_check=helper.getView(R.id.iv_check);
        RelativeLayout rl_check=helper.getView(R.id.rl_check);
        Glide.with(mContext).load(item.getImage()).into(iv_icon);
        // Both branches are needed because rows are recycled and a reused view keeps its old
        // visibility.
        if (item.getDeleFlag()) {
            rl_check.setVisibility(View.VISIBLE);
        } else {
            rl_check.setVisibility(View.GONE);
        }
        if (item.getCanRemove()) {
            iv_check.setSelected(true);
        } else {
            iv_check.setSelected(false);
        }
        rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCanRemove()) {
                    item.setCanRemove(false);
                    jPushMesDeleteList.remove(item);
                    // Deselecting posts an UnReaderCountEvent tagged ADAPTER_MESCOUNT; selecting
                    // does not.
                    EventBus.getDefault().post(new UnReaderCountEvent(UnReaderCountEvent.ADAPTER_MESCOUNT));
                } else {
                    item.setCanRemove(true);
                    jPushMesDeleteList.add(item);
                    // The tapped item is already marked, so it counts here; with three rows and
                    // two already selected, tapping the third leaves flag true and fires
                    // onSelectedAll.
                    boolean flag=true;
                    List<JPushMes> jPushMesList=getData();
                    for (int i=0;i<jPushMesList.size();i++){
                        if (!jPushMesList.get(i).getCanRemove()){
                            flag=false;
                        }
                    }
                    if (flag){
                        if (onSelectedAllListener!=null){
                            onSelectedAllListener.onSelectedAll();
                        }
                    }
                }
                // Redraws every row so each check image matches its new canRemove state.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the caller's list itself, so the caller sees every add and remove made by taps.
     */
    public void setjPushMesDeleteList(List<JPushMes> list) {
        jPushMesDeleteList = list;
    }

    public void setisDeleteOnclickList(boolean is) {
        isOnclick = is;
    }

    public interface OnSelectedAllListener{
        void onSelectedAll();
    }

    public void setOnSelectedAllListener(OnSelectedAllListener onSelectedAllListener) {
        this.onSelectedAllListener = onSelectedAllListener;
    }
}
