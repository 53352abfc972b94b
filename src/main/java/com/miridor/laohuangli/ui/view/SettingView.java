/*
 * A settings row made of a checkbox-style image and a label, inflated from check_item_view. The
 * initial label and checked state come from the setting_view styleable, and setCheck and setText
 * change them later. Building any instance also sets the global App.jianti from its initial label.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;

public class SettingView extends RelativeLayout {

    private TextView tv_check;
    private TextView tv_text;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /*设置选择框状态**/
    public void setCheck(Boolean flag) {
        // flag is unboxed, so it must not be null.
        if (flag) {
            tv_check.setBackgroundResource(R.mipmap.checkbox_sel);
        } else {
            tv_check.setBackgroundResource(R.mipmap.checkbox_nor);
        }
    }
    public void setText(String text) {
        tv_text.setText(text);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.check_item_view, null);
        this.addView(view);

        TypedArray t = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.setting_view, 0, 0);

        // Index 1 is the label, which is null when unset; index 0 is the checked state, false by
        // default.
        String text = t.getString(1);
        boolean flag = t.getBoolean(0, false);
        t.recycle();
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_text = (TextView) view.findViewById(R.id.tv_text);

        if (flag) {
            tv_check.setBackgroundResource(R.mipmap.checkbox_sel);
        } else {
            tv_check.setBackgroundResource(R.mipmap.checkbox_nor);
        }
        // Each SettingView overwrites the global when it is built, so the last one inflated
        // decides it. It is true only when the label is exactly "简体中文"; later setText calls do not
        // update it.
        App.jianti = "简体中文".equals(text);
        tv_text.setText(text);
    }
}
