/*
 * Shows a centered toast whose text sits in a custom layout, reusing one shared instance across
 * calls.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.R;

public class HuangLiToast extends Toast {
    private static HuangLiToast xinHuaToast;
    private TextView content = null;

    public HuangLiToast(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The TextView is looked up once here and setContent writes into it afterwards.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_toast_show, null);
        content = (TextView) layout.findViewById(R.id.tv_toast_text);
        setView(layout);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * The instance is built once from the first Context; later calls only reset gravity, duration
     * and text, show it again and return the same object.
     */
    public static HuangLiToast shows(Context context, String text, int duration) {
        if (xinHuaToast == null) {
            xinHuaToast = new HuangLiToast(context);
        }

        xinHuaToast.setGravity(Gravity.CENTER, 0, 0);
        xinHuaToast.setDuration(duration);
        xinHuaToast.setContent(text);
        xinHuaToast.show();
        return xinHuaToast;
    }
}
