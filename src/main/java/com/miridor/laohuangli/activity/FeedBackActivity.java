/*
 * Collects the user's feedback text and contact details and posts them to the server. The send
 * button checks that the trimmed text is not empty. It then packs both fields into a map under the
 * action "feedback", together with the saved language and area, and enqueues the request. The
 * callback shows a toast with the outcome and closes the screen only on success.
 */
package com.miridor.laohuangli.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's opinion, and a way to reach them, to the server.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SliderUtils.attachActivity(this, null);
        ((TitleView) findViewById(R.id.titleview)).setTitle(getString(R.string.feedback_title));
        final EditText content = (EditText) findViewById(R.id.feedback_content);
        final EditText contact = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.feedback_send).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            // Whitespace-only input counts as empty because of the trim above, and nothing is
            // sent.
            if (TextUtils.isEmpty(text)) {
                Utils.Toast(this, getString(R.string.feedback_empty));
                return;
            }
            Map<String, String> info = new HashMap<>();
            info.put("content", text);
            // The contact field may be empty; it is then sent as an empty string.
            info.put("contact", contact.getText().toString().trim());
            RequestParams<Map<String, String>> params = new RequestParams<>("feedback",
                    PreferenceUtil.getLanguage(this), PreferenceUtil.getArea(this));
            params.setInfo(info);
            // The reply is typed as a raw ResultData, and its body is never read.
            NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    // Success is decided by the HTTP status alone. On failure the screen stays
                    // open with the typed text kept, so the user can send again.
                    if (!response.isSuccessful()) {
                        Utils.Toast(FeedBackActivity.this, getString(R.string.net_error));
                        return;
                    }
                    Utils.Toast(FeedBackActivity.this, getString(R.string.feedback_sent));
                    finish();
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    Utils.Toast(FeedBackActivity.this, getString(R.string.net_error));
                }
            });
        });
    }
}
