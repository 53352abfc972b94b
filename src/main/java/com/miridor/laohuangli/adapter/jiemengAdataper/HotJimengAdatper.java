/*
 * Reuses the dream-name grid unchanged and adds only setDatas, which replaces the inherited datas
 * field and redraws every item.
 */
package com.miridor.laohuangli.adapter.jiemengAdataper;

import android.content.Context;

import com.miridor.laohuangli.model.jiemeng.HotJiemeng;

import java.util.List;

/**
 * The popular dreams of the dream screen.
 */
public class HotJimengAdatper extends OliveDreamFragmentAdapter {

    public HotJimengAdatper(Context context, List<HotJiemeng> datas) {
        super(context, datas);
    }

    public void setDatas(List<HotJiemeng> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
