/*
 * Gives a RadioButton label the same rule as I18nTextView. With App.lang 0 the text is unchanged.
 * Otherwise, non-empty text is replaced by ChineseUtils.toTraditional output unless App.jianti is
 * true, and empty or null text becomes an empty string.
 */
package com.miridor.laohuangli.ui.widget.I18nSupportView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

public class MyRadioButton extends RadioButton {

    private CharSequence cacheText = "";

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Text set from code or from layout attributes reaches this two-argument form. A null label
     * goes to RadioButton unchanged when lang is 0, but is shown as an empty string for any other
     * lang value.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        this.cacheText = text;
        if (App.lang == 0) { // lang 为 0 时直接显示原文
            super.setText(text, type);
        }else{
            // 不是 简体  就需要进行转换  否则不进行转换
            if (TextUtils.isEmpty(text)) {
                text = "";
            }else {
                CharSequence simpleText = ChineseUtils.toTraditional(text.toString());
                if (!App.jianti) {
                    text = simpleText;
                }
            }
            super.setText(text, type);
        }
    }
}
