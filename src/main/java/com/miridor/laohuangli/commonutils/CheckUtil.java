/*
 * Validates a name entered by the user and shows a toast with the reason whenever it rejects the
 * input. A single shared instance holds the Context used for those toasts.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;

public class CheckUtil {
    private Context context;
    private static CheckUtil checkUtil;

    private String firstText,twoText,threeText,fourText,fiveText,sixText;

    private CheckUtil(Context context){
        this.context = context;
    }
    public static CheckUtil getInstance(Context context){
        if (null==checkUtil){
            checkUtil = new CheckUtil(context);
        }
        return checkUtil;
    }



    /**
     * 判断姓名输入是否合法;
     *
     * @param text
     *            文字;
     * @return true：合法 false:不合法;
     * **/
    public boolean estimates(String text) {
        // 判断名字是否有数据;
        if (text.length() == 0) {
            Utils.Toast(context, "请输入您的姓名");
            return false;
        } else {
            // Accepts one to six chars, and isChinese must accept each one. For example, "张三"
            // passes, "张3" fails on '3', and a seven-char name fails on length. The length counts
            // UTF-16 chars.
            if (text != null && text.length() <= 6) {
                char[] cTemp = text.toCharArray();
                for (int i = 0; i < cTemp.length; i++) {
                    if (!isChinese(cTemp[i])) {
                        // 非中文;
                        Utils.Toast(context, "输入的字必须是中文");
                        return false;
                    }
                }
            } else {
                // 改逾字数;
                Utils.Toast(context, "输入范围为六个字以下");
                return false;
            }
        }

        return true;
    }

    /**
     * Checks only the Unicode block of a single char, so CJK punctuation and other scripts return
     * false.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) {
            return true;
        }
        return false;
    }
}
