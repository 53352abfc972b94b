/*
 * Shows either the privacy policy or the user agreement on one layout. Both start methods launch
 * the same screen and differ only in a boolean extra. onCreate picks the title and the text from
 * that extra.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

/**
 * The privacy policy or the user agreement.
 */
public class PrivacyActivity extends BaseActivity {

    private static final String EXTRA_AGREEMENT = "agreement";

    /**
     * Needs a context that can start activities. No extra is set, so the privacy policy is shown.
     */
    public static void startPrivacyActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    public static void startAgreementActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra(EXTRA_AGREEMENT, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);
        SliderUtils.attachActivity(this, null);
        // A missing extra means false, which shows the privacy policy.
        boolean agreement = getIntent().getBooleanExtra(EXTRA_AGREEMENT, false);
        ((TitleView) findViewById(R.id.titleview)).setTitle(getString(agreement ? R.string.agreement_title : R.string.privacy_title));
        ((TextView) findViewById(R.id.disclaimercontent)).setText(agreement ? R.string.agreement_content : R.string.privacy_content);
    }
}
