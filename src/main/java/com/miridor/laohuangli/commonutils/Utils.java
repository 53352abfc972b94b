package com.miridor.laohuangli.commonutils;

import com.quasalin.ToastUtils;

/**
 * The app's name for the short toast, ToastUtils.Toast(Context, String).
 */
public class Utils extends ToastUtils {
}
