/*
 * Shows a short toast for a message.
 */
package com.quasalin;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void Toast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
        // Clearing the field right after show means each call builds a new toast with the current
        // message.
        toast = null;
    }
}
