package com.miridor.laohuangli;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the tab host screen: a BaseActivity that can also run a task on the main thread after
 * a delay.
 */
public class BaseFragmentActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void runOnUiThread(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }
}
