package com.miridor.laohuangli.ui.widget.swipemenulistview;

import android.content.Context;

import com.miridor.laohuangli.adapter.InfoAdapter;
import com.miridor.laohuangli.model.Member;

import java.util.List;

/**
 * The member rows of a swipe-menu list: view type 0 for the default member, 1 for the others.
 */
public class SlidingItemListViewAdapter extends InfoAdapter {

    public SlidingItemListViewAdapter(Context context, List<Member> memberList) {
        super(context, memberList);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getDefault_M() == 0 ? 0 : 1;
    }
}
