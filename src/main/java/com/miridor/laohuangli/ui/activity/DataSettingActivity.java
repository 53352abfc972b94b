/*
 * Shows the data settings screen with backup and recovery entries, each handled by a listener
 * class that receives this activity. Umeng analytics is notified on resume and pause only when
 * App.umengEnabled is set.
 */
package com.miridor.laohuangli.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.App;
import com.umeng.analytics.MobclickAgent;

public class DataSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datasetting);
        View backup = findViewById(R.id.backup);
        backup.setOnClickListener(new BackupClickListener(this));
        View recovery = findViewById(R.id.recovery);
        recovery.setOnClickListener(new RecoveryClickListener(this));
    }

    private static final int REQUEST_CODE = 1000;

@Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause calls are made under the same flag, so they stay paired.
        if(App.umengEnabled)
        MobclickAgent.onResume(this);
        }

@Override
    protected void onPause() {
        super.onPause();
            if(App.umengEnabled)
        MobclickAgent.onPause(this);
        }
}
