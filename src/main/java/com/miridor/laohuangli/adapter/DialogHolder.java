/*
 * Binds one SettingBean to a dialog item's text view. setBean stores the bean and its position.
 * displayUI then paints the text background and the selected state from the bean's select flag and
 * shows the bean's value. setBean must run before displayUI, because displayUI reads the stored
 * bean.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.SettingBean;

/**
 * 对话框的Holder 配置
 */
public class DialogHolder {
    private Context context;
    private View view;
    private SettingBean settingBean;
    private int positon;
    private SettingDialogAdapter settingDialogAdapter;

    public DialogHolder(Context context, View view, SettingDialogAdapter settingDialogAdapter) {
        this.context = context;
        this.view = view;
        this.settingDialogAdapter = settingDialogAdapter;
    }

    public void setBean(SettingBean settingBean, int positon) {
        this.settingBean = settingBean;
        this.positon = positon;
    }

    public void displayUI() {
        TextView textView = view.findViewById(R.id.tv_item_text);
        //获取textView的背景
        GradientDrawable layoutDrawable = (GradientDrawable) textView.getBackground();
        if (settingBean.isSelect()) {
            layoutDrawable.setColor(context.getResources().getColor(R.color.color13));
            // Each branch sets both the colour and the selected flag, so a view shown again for
            // another bean does not keep the earlier state.
            textView.setSelected(true);
        } else {
            layoutDrawable.setColor(context.getResources().getColor(R.color.color2));
            textView.setSelected(false);
        }
        textView.setText(settingBean.getValue());
    }

}
