/*
 * Inflates the two-tab layout into the ActionBar's title container and hands out the tab container
 * and both tab labels. The screen wires up the clicks and the selected look; the bar keeps no tab
 * state.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.R;

/**
 * The title bar of the reminder list: the ActionBar with two tabs (reminders, history) in place
 * of the title.
 */
public class TitleTwoTabView extends ActionBar {

    private final View llMatHis;
    private final TextView tvMatter;
    private final TextView tvHistory;

    public TitleTwoTabView(Context context) {
        this(context, null);
    }

    public TitleTwoTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become part of this bar. The findViewById
        // calls below only find them because they run after this.
        LayoutInflater.from(context).inflate(R.layout.title_two_tab, getTitleViewLayout(), true);
        llMatHis = findViewById(R.id.ll_mat_his);
        tvMatter = (TextView) findViewById(R.id.tv_matter);
        tvHistory = (TextView) findViewById(R.id.tv_history);
    }

    public View getLlMatHis() {
        return llMatHis;
    }

    public TextView getTvMatter() {
        return tvMatter;
    }

    public TextView getTvHistory() {
        return tvHistory;
    }
}
