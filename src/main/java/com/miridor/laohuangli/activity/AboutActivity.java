/*
 * Shows the about screen: it fills the version label from the package info and sends taps on
 * feedback, homepage, disclaimer, privacy and agreement to other screens or the browser. Three
 * logo taps within about a second open a dialog showing the manifest meta-data value stored under
 * "UMENG_CHANNEL". clickCount and the lazily built dialog are the state shared between onClick and
 * openChannel, and getAppMetaData supplies the shown value.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.HuangLiToast;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.Locale;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.about2)
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout about_ll_01;
    public String VersionName;
    public long mVersionCode;
    private ImageView ivLogo;
    private TextView feedback;
    private TitleView titleView;
    private TextView about_tv_disclaimer, about_tv_versionName;
    private RelativeLayout homepage;
    private Dialog dialog;
    /**
     * Counts logo taps in the current burst; openChannel keeps it between 0 and 3.
     */
    private int clickCount = 0;
    private TextView mPrivacyDetail;
    private TextView mAgreementDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TitleView) findViewById(R.id.layout_actionbar);
        about_ll_01 = (LinearLayout) findViewById(R.id.about_ll_01);
        titleView.setTitle(getString(R.string.about_title));
        feedback = (TextView) findViewById(R.id.about_tv_feedback);
        about_tv_disclaimer = (TextView) findViewById(R.id.about_tv_disclaimer);
        about_tv_versionName = (TextView) findViewById(R.id.about_tv_versionName);
        ivLogo = (ImageView) findViewById(R.id.about_iv_logo);
        homepage = (RelativeLayout) findViewById(R.id.about_ll_homepage);
        mPrivacyDetail = findViewById(R.id.about_tv_privacy);
        mAgreementDetail = findViewById(R.id.about_tv_agreement);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            VersionName = packageInfo.versionName;
            // getLongVersionCode is used from API 28 on and the int versionCode field before that,
            // so every API level fills mVersionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mVersionCode = packageInfo.getLongVersionCode();
            } else {
                mVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        about_tv_versionName.setText(getResources().getString(R.string.about_versionname) + "  " + VersionName + "." + mVersionCode);
        feedback.setOnClickListener(this);
        homepage.setOnClickListener(this);
        about_tv_disclaimer.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        mPrivacyDetail.setOnClickListener(v -> PrivacyActivity.startPrivacyActivity(this));

        mAgreementDetail.setOnClickListener(v -> PrivacyActivity.startAgreementActivity(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_tv_feedback:
                Log.i("AboutActivity: ", "AboutActivity");
                // The feedback screen opens only when NetworkUtils reports a connection; otherwise
                // a short network-error toast is shown and nothing starts.
                if (NetworkUtils.isConnectInternet(this)) {
                    Intent feedbackintent = new Intent(this, FeedBackActivity.class);
                    startActivity(feedbackintent);
                } else {
                    HuangLiToast.shows(this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.about_ll_homepage:
                // The homepage address comes from the websiteuri string resource and is handed to
                // any app that handles ACTION_VIEW.
                Uri uri = Uri.parse(getResources().getString(R.string.websiteuri));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.about_tv_disclaimer:
                Intent intent = new Intent(this, DisclaimerActivity.class);
                startActivity(intent);
                break;
            case R.id.about_iv_logo:
                openChannel();
            default:
                break;
        }
    }

    private void openChannel() {
        /************************* 连续点击 弹出dialog ****************************/
        if (clickCount == 0) {
            // The first tap of a burst schedules a reset one second later, so taps count toward
            // the dialog only within that window.
            new Handler().postDelayed(() -> clickCount = 0, 1000);
        }

        if (clickCount < 3) {
            clickCount += 1;
        }

        // On the third tap the dialog is built once and then reused, and the counter restarts so
        // another three taps show it again.
        if (clickCount == 3) {
            if (dialog == null) {
                String channel = getAppMetaData(getBaseContext(), "UMENG_CHANNEL");
                View dialog_channel = View.inflate(AboutActivity.this, R.layout.dialog_channel, null);
                TextView tv_channel = dialog_channel.findViewById(R.id.tv_channel);
                // With "%s" a null channel, such as a missing meta-data key, is shown as the text
                // "null".
                tv_channel.setText(String.format(Locale.US, "%s", channel));
                dialog = new Dialog(this, R.style.dialog);
                dialog.setContentView(dialog_channel);
            }
            dialog.show();
            clickCount = 0;
        }
    }

    /**
     * 获取Manifest中的meta_data值
     */
    private String getAppMetaData(Context context, String key) {
        // A null context or empty key returns null without touching the PackageManager.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is required for ApplicationInfo.metaData to be filled; without it
                // metaData is null and the method returns null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

}
