/*
 * Launch screen that gates the app on the privacy policy. If the policy was accepted before,
 * MainActivity opens at once. Otherwise a dialog offers the policy, the agreement, accept and
 * refuse. This screen stays under MainActivity until a "finish_activity" String event reaches it.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miridor.laohuangli.MainActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher screen. On the first start the user accepts the privacy policy (or leaves); then
 * the tab screen opens, and this screen closes once that one shows ("finish_activity").
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registered before openMain, so the closing event cannot arrive before this screen
        // listens for it.
        EventBus.getDefault().register(this);
        if (PreferenceUtil.getIsAcceptPolicy(this)) {
            openMain();
        } else {
            showPolicy();
        }
    }

    private void showPolicy() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_policy);
        // Back and touches outside the dialog cannot close it, so the user must accept or refuse.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.policy_privacy).setOnClickListener(v -> PrivacyActivity.startPrivacyActivity(this));
        dialog.findViewById(R.id.policy_agreement).setOnClickListener(v -> PrivacyActivity.startAgreementActivity(this));
        dialog.findViewById(R.id.policy_accept).setOnClickListener(v -> {
            // Saved before the main screen opens, so later starts skip the dialog.
            PreferenceUtil.saveIsAcceptPolicy(this, true);
            dialog.dismiss();
            openMain();
        });
        dialog.findViewById(R.id.policy_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            // Refusing closes the launcher without saving anything, so the dialog comes back on
            // the next start.
            finish();
        });
        dialog.show();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Other String events posted on the bus are ignored.
        if ("finish_activity".equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
