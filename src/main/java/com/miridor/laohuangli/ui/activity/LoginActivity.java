/*
 * Splash screen that decides whether the bundled database file must be prepared before moving on.
 * checkDatabase compares the size of laohuangli.db in the app's data directory with the size
 * reported for the raw laohuangli resource. A missing file or a size mismatch starts a LoadThread.
 * Otherwise message 100 goes to the LoginHandler, delayed so that the splash lasts at least
 * MIN_SPLASH_MS after startTime. onDestroy interrupts a LoadThread that is still running.
 */
package com.miridor.laohuangli.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.App;
import com.miridor.laohuangli.commonutils.LogUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtils;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LoginActivity extends Activity {
    Handler handler;
    Context context;
    Thread loadThread;
    /**
     * Set in initStartup; launchNext measures the elapsed splash time from it.
     */
    long startTime = 0;
    /**
     * Shortest time the splash stays up on the path that skips loading.
     */
    static final int MIN_SPLASH_MS = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化启动界面
        TextView v = new TextView(this);
        v.setBackgroundResource(R.drawable.start_page);
        setContentView(v);

        context = this;
        initStartup();
        Display display = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        System.out.println("laohuangli:display=" + height + "width=" + width);
        new ScreenUtils(this);

    }

    private void initStartup() {
        startTime = System.currentTimeMillis();

        initHandler();
        checkDatabase();
    }

    private void initAppInfo() {
        App.appName = getResources().getString(
                R.string.app_name);
        App.sdDir = getResources().getString(R.string.app_sddir);
    }

    private void initHandler() {
        handler = new LoginHandler(this);
    }

    /**
     * Reads the first-use flag from the "other_prefs" preferences, defaulting to true when the key
     * is absent.
     */
    private void loadFirstUse() {
        SharedPreferences preferences=PreferenceUtils.getPreferences("other_prefs",this);
        App.isFirstUse =preferences.getBoolean("login_isfirstuse_key",true);
    }

    private void checkDatabase() {
        boolean isFirstUse = true;

        String dbDirectory = getApplicationInfo().dataDir + "/"
                + getString(R.string.databases);
        String dbPath = dbDirectory + "/laohuangli.db";

        File dirFile = new File(dbDirectory);
        // Creates the databases directory under the app's data dir when it is missing.
        if (!dirFile.exists()) {
            dirFile.mkdirs();

        }
        File dataFile = new File(dbPath);
        if (!dataFile.exists()) {
//            First use App
            isFirstUse = true;
            LogUtils
                    .log("App.LOGIN_ISFIRSTUSE: "
                            + App.isFirstUse);
        } else {
            InputStream dbStream = getResources().openRawResource(
                    R.raw.laohuangli);
            try {
                // The count available() reports for the freshly opened raw resource is compared
                // with the file's length; equal sizes mean the existing file is kept.
                int dsLength = dbStream.available();
                long fileLength = dataFile.length();
                if (fileLength == dsLength) {
//                    不是首次使用
                    isFirstUse = false;
                } else {
//                    首次使用
                    isFirstUse = true;
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A read failure counts as not first use, so no LoadThread is started.
                isFirstUse = false;
            } finally {
                try {
                    // The resource stream is closed in finally whether or not the size check
                    // succeeded.
                    dbStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        launchNext(isFirstUse);
    }

    private void launchNext(boolean isFirstUse) {
        if (isFirstUse) {
            loadThread = new LoadThread(this);
            loadThread.start();

        } else {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            // Elapsed time is topped up to MIN_SPLASH_MS, e.g. 200 ms spent so far delays the
            // message by 400 ms.
            if (costTime > MIN_SPLASH_MS) {
                handler.sendEmptyMessage(100);
            } else {
                handler.sendEmptyMessageDelayed(100, MIN_SPLASH_MS - costTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (loadThread != null && loadThread.isAlive()) {
                loadThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session calls are made only when App.analyticsEnabled is set.
        if (App.analyticsEnabled) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (App.analyticsEnabled) {
            MobclickAgent.onPause(this);
        }

    }
}
