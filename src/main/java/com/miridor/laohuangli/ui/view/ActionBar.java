/*
 * Builds a custom title bar by inflating the actionbar layout into this RelativeLayout and caching
 * its title, icon, right-button and title-container views. Callers fetch these views through the
 * getters to set text or listeners. A click on the back area finishes the hosting screen.
 */
package com.miridor.laohuangli.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;

/**
 * The child views are looked up once in initView, which runs from the constructor, so the getters
 * return them as soon as construction completes.
 */
public class ActionBar extends RelativeLayout {
    private TextView titleTV;
    private TextView titleIcon;

    private TextView backTV;

    private TextView right1TV;
    private TextView right2TV;

    private RelativeLayout rl_back;
    private LinearLayout titleViewLayout;
    private Context mContext;
    private View view;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly, so view is this
        // ActionBar itself rather than a separate child.
        view = LayoutInflater.from(mContext).inflate(R.layout.actionbar, this);

        backTV = (TextView) view.findViewById(R.id.actionbar_lbtn);
        rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);

        // The listener casts the construction context to Activity, so the back area only works
        // when the bar is created with an Activity context.
        rl_back.setOnClickListener(new BackListner());

        titleTV = (TextView) view.findViewById(R.id.actionbar_title);
        titleIcon = (TextView) view.findViewById(R.id.actionbar_title_icon);
        right1TV = (TextView) view.findViewById(R.id.actionbar_rbtn_edge);
        right2TV = (TextView) view.findViewById(R.id.actionbar_rbtn);
        titleViewLayout = (LinearLayout) view.findViewById(R.id.actionbar_rl_title);
    }

    public TextView getRight1TV() {
        return right1TV;
    }

    public TextView getRight2TV() {
        return right2TV;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public TextView getTitleIcon() {
        return titleIcon;
    }

    public LinearLayout getTitleViewLayout() {
        return titleViewLayout;
    }

    private class BackListner implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            ((Activity) mContext).finish();
        }

    }
}
