package com.miridor.laohuangli.ui.view;

import android.content.Context;

import com.miridor.laohuangli.commonutils.HuangLiToast;

/**
 * The app's shared toast under the name most screens use; LENGTH_SHORT and LENGTH_LONG come from
 * Toast.
 */
public class ToastUtil extends HuangLiToast {

    private static HuangLiToast shown;

    public ToastUtil(Context context) {
        super(context);
    }

    public static void TextToast(Context context, String text, int duration) {
        shown = shows(context, text, duration);
    }

    public static void cancelToast() {
        if (shown != null) {
            shown.cancel();
        }
    }
}
