package com.miridor.laohuangli.utils.ChineseUtils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Description 中文简繁转换工具类
 */
public class ChineseUtils {


    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Both converters must be set up here before toSimplified or toTraditional is used. They
        // differ only in the flag passed.
        ChineseConverter.INSTANCE.init(context, false);
        TraditionalConverter.INSTANCE.init(context, true);
    }

    /**
     * 转换成简体
     *
     * @param str 字符串
     * @return 简体字符串
     */
    public static String toSimplified(String str) {
        // Null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return ChineseConverter.INSTANCE.convert(str);
    }


    /**
     * 转换成繁体
     *
     * @param str 字符串
     * @return 繁体字符串
     */
    public static String toTraditional(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return TraditionalConverter.INSTANCE.convert(str);
    }

}
