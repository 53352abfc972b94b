/*
 * Shows a centered custom-layout toast through one lazily created shared instance, working the
 * same way as HuangLiToast but holding its own separate instance.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.R;

public class HunangLiToast extends Toast {
    private static HunangLiToast hunagLiToast;
    private TextView content = null;

    public HunangLiToast(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates view_toast_show with no parent and keeps its tv_toast_text view for setContent.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_toast_show, null);
        content = (TextView) layout.findViewById(R.id.tv_toast_text);
        setView(layout);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * Only the first call's Context creates the toast; every call then reapplies center gravity,
     * duration and text before show, so text from an earlier call is replaced.
     */
    public static HunangLiToast shows(Context context, String text, int duration) {
        if (hunagLiToast == null) {
            hunagLiToast = new HunangLiToast(context);
        }

        hunagLiToast.setGravity(Gravity.CENTER, 0, 0);
        hunagLiToast.setDuration(duration);
        hunagLiToast.setContent(text);
        hunagLiToast.show();
        return hunagLiToast;
    }
}
