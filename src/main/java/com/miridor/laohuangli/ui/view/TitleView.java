package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.R;

/**
 * The screens' title bar: the ActionBar with a title setter, the back parts, the two right-hand
 * buttons and a share button.
 */
public class TitleView extends ActionBar {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        getTitleTV().setText(title);
    }

    public TextView getBackTV() {
        return (TextView) findViewById(R.id.actionbar_lbtn);
    }

    /** The whole back area, which closes the screen. */
    public View getReBackTV() {
        return findViewById(R.id.rl_back);
    }

    public TextView getShareTv() {
        return (TextView) findViewById(R.id.actionbar_share);
    }

    public void setRight1TVClick(OnClickListener listener) {
        getRight1TV().setOnClickListener(listener);
    }

    public void setRight2TVClick(OnClickListener listener) {
        getRight2TV().setOnClickListener(listener);
    }
}
