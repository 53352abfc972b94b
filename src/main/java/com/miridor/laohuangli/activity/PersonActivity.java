/*
 * Shows one family member's fortune of today. onCreate first settles the member: the extra, else
 * the first stored member, else it sends the user to add one and closes. It then fills the title
 * and birth line and wires the edit button. The fortune comes from the reply text passed in, or
 * from one POST to the "yunshi" action, and both paths end in show, which pulls the Info object
 * out of the JSON. The screen is registered with EventBus from creation until destruction.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.event.CloseWebViewActivityEvent;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.model.YunShiInfo;
import com.miridor.laohuangli.requestparams.HuangLiRequestParams;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A family member's fortune of today: score, wealth and romance directions, lucky colour and
 * number, food. Shown from the server's reply when the caller has it, else asked for; without a
 * member, the default member's. Closes when the member's data change.
 */
public class PersonActivity extends BaseActivity {

    /**
     * Carries the raw reply text, the same string that show parses.
     */
    private static final String EXTRA_REPLY = "reply";
    /**
     * Carries a Serializable Member.
     */
    private static final String EXTRA_MEMBER = "member";

    /**
     * Set once in onCreate and read by the edit button, so an edit always starts from the member
     * on screen.
     */
    private Member member;

    /** @param reply the server's "yunshi" reply, or null to ask for it; refresh is not used */
    public static Intent startAction(Context context, String reply, Member member, boolean refresh) {
        return new Intent(context, PersonActivity.class).putExtra(EXTRA_REPLY, reply).putExtra(EXTRA_MEMBER, member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        SliderUtils.attachActivity(this, null);
        // Registered before the early return below; onDestroy still runs after finish, so the
        // unregister there always pairs with this call.
        EventBus.getDefault().register(this);
        member = (Member) getIntent().getSerializableExtra(EXTRA_MEMBER);
        if (member == null) {
            // Reads with findAll(false), while the member list screen uses findAll(true); the
            // first entry is taken as the default member.
            List<Member> members = CardManagerDao.getInstance(this).findAll(false);
            if (members == null || members.isEmpty()) {
                // With no stored member, the user is sent to add one and this screen closes
                // without drawing anything.
                startActivity(TodayYunshiActivity.startAction(this));
                finish();
                return;
            }
            member = members.get(0);
        }
        TitleView titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle(getString(R.string.person_title, member.getName()));
        ((TextView) findViewById(R.id.person_info)).setText(member.getTime() + "  属" + member.getShengxiao() + "  " + member.getXingzuo());
        findViewById(R.id.person_edit).setOnClickListener(v ->
                startActivity(new Intent(this, TodayYunshiActivity.class).putExtra("member", member).putExtra("jump", false)));
        String reply = getIntent().getStringExtra(EXTRA_REPLY);
        // A reply handed in by the caller skips the network; an empty string counts as missing.
        if (!TextUtils.isEmpty(reply)) {
            show(reply);
            return;
        }
        HuangLiRequestParams params = new HuangLiRequestParams("yunshi");
        params.addInfoParams("name", member.getName());
        params.addInfoParams("sex", member.getSex());
        params.addInfoParams("birthday", member.getTime());
        params.addInfoParams("hour", member.getShichen());
        // These five fields make up the request's info block.
        params.addInfoParams("isHtml", 0);
        // tag(this) marks the request with this activity, the key OkGo uses to cancel requests by
        // tag.
        OkGo.post("http://api.example/api/index.php").tag(this).params("data", params.getJSONObject())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The whole response body goes to show, in the same form as the reply
                        // extra.
                        show(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ((TextView) findViewById(R.id.person_score)).setText(R.string.net_error);
                    }
                });
    }

    private void show(String reply) {
        YunShiInfo info;
        try {
            // Walks Result, then data, then Info, and binds Info to YunShiInfo. A missing level
            // makes getJSONObject return null, so the next call throws, and the catch turns that
            // into null.
            info = JSON.parseObject(JSON.parseObject(reply).getJSONObject("Result").getJSONObject("data")
                    .getJSONObject("Info").toString(), YunShiInfo.class);
        } catch (RuntimeException e) {
            info = null;
        }
        // A bad or incomplete reply puts the error text in the score field and leaves the other
        // fields as laid out.
        if (info == null) {
            ((TextView) findViewById(R.id.person_score)).setText(R.string.net_error);
            return;
        }
        ((TextView) findViewById(R.id.person_score)).setText(getString(R.string.person_score, info.getScore()));
        ((TextView) findViewById(R.id.person_caiwei)).setText(info.getCaiWei());
        ((TextView) findViewById(R.id.person_taohua)).setText(info.getTaoHua());
        ((TextView) findViewById(R.id.person_color)).setText(info.getColor());
        ((TextView) findViewById(R.id.person_number)).setText(info.getNumber());
        ((TextView) findViewById(R.id.person_food)).setText(info.getFood());
    }

    /**
     * Any CloseWebViewActivityEvent closes this screen; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseWebViewActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
