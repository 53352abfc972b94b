/*
 * Hosts the main screen through MainViewHelper and starts the Umeng update check and feedback sync
 * on create. onActivityResult passes results to the Umeng SSO handler for the request code.
 * Analytics session calls depend on App.analyticsEnabled. Leaving the app needs two back presses:
 * the first shows a toast and schedules exitTask, and a press while backPressed is still set
 * exits.
 */
package com.miridor.laohuangli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.miridor.laohuangli.commonutils.App;
import com.miridor.laohuangli.commonutils.ToastUtils;
import com.miridor.laohuangli.ui.helper.MainViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
    private static final int EXIT_DELAY_MS = 1500;
    private MainViewHelper mainViewHelper;
    /**
     * Flags shared with ExitTimerTask; backPressed marks a pending first press and timerCancelled
     * skips scheduling.
     */
    boolean backPressed = false;
    boolean timerCancelled = false;
    Timer exitTimer = new Timer();
    /**
     * A TimerTask instance can be scheduled only once, and the same exitTask is reused on each
     * first press.
     */
    TimerTask exitTask = new ExitTimerTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainViewHelper = new MainViewHelper(this);
        // Passing false lets the update check run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super
                .onActivityResult(
                        requestCode,
                        resultCode,
                        data);

        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode,
                    resultCode,
                    data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    public void onBackPressed() {
        // The first press sets backPressed and shows the toast. A second press while it is still
        // set cancels the toast and does the normal back handling.
        if (!backPressed) {
            backPressed = true;
            ToastUtils.show(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            if (!timerCancelled) {
                // exitTask first runs after 1500 ms and then repeats every 1500 ms until it is
                // cancelled.
                exitTimer.schedule(exitTask, EXIT_DELAY_MS, EXIT_DELAY_MS);
            }
        } else {
            ToastUtils.cancel();
            super.onBackPressed();

        }
    }


}
