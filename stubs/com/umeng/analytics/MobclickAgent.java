/*
 * Stand-in for umeng's analytics (not served): an analytics service is not rebuilt, so nothing is
 * counted.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
