/*
 * A TextView that checks App.lang and App.jianti on every setText call. With lang 0 the text shows
 * as given. Otherwise, empty or null text becomes an empty string, and other text is replaced by
 * ChineseUtils.toTraditional output unless App.jianti is true.
 */
package com.miridor.laohuangli.ui.widget.I18nSupportView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

public class I18nTextView extends TextView {

    private Context context;
    public static final String TAG = "I18nTextView";
    private CharSequence cacheText = "";

    public I18nTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public I18nTextView(Context context) {
        this(context, null);
    }

    public I18nTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * TextView's other setText overloads, and its constructor for layout text, end in this form,
     * so all labels pass through here. The flags are read only at call time, so changing them
     * later does not redraw text already shown.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        cacheText = text;
        //设置繁体
        // lang 为 0 时直接显示原文
        if (App.lang == 0) {
            super.setText(text, type);
        }else{
            if (TextUtils.isEmpty(text)) {
                text = "";
            }else {
                CharSequence simpleText = ChineseUtils.toTraditional(text.toString()); // 简体转换为 繁体
                if (!App.jianti) { // 如果是简体就不需要进行转换
                    text = simpleText;
                }
            }
            super.setText(text, type);
        }
    }
}
