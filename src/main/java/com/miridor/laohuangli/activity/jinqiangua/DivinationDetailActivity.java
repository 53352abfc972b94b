/*
 * Shows one coin-divination result and lets the user share it. onCreate reads the row id and a
 * share url from the launching Intent, binds the views with ButterKnife, wires the header in
 * initView, then fills the views in initData. initData looks the row up in table hl_jinqiangua,
 * cuts its text columns at fixed character positions into separate views, and passes the guaxiang
 * digits to getMoneyCoin to pick six coin images. The back icon closes the screen, and the share
 * icon opens a ShareDialogView filled with fixed texts plus the url.
 */
package com.miridor.laohuangli.activity.jinqiangua;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.ui.view.ShareDialogView;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.miridor.laohuangli.utils.NumberFormatUtil;

public class DivinationDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Digit value in guaxiang that selects the money_coin_is image; any other digit selects
     * money_coin_the.
     */
    public static int MONEYCODE = 1;
    @BindView(R.id.comm_head)
    RelativeLayout commHead;
    @BindView(R.id.divination_hunlian)
    I18nTextView divinationHunlian;
    @BindView(R.id.divination_id)
    TextView divinationId;
    @BindView(R.id.divination_jiegua)
    TextView divinationJiegua;
    @BindView(R.id.divination_jingshang)
    TextView divinationJingshang;
    @BindView(R.id.divination_juece)
    I18nTextView divinationJuece;
    @BindView(R.id.divination_qiuming)
    I18nTextView divinationQiuming;
    @BindView(R.id.divination_shiye)
    TextView divinationShiye;
    @BindView(R.id.divination_title)
    TextView divinationTitle;
    @BindView(R.id.divination_waichu)
    I18nTextView divinationWaichu;
    @BindView(R.id.divination_xiangyue)
    TextView divinationXiangyue;
    @BindView(R.id.divination_xiangyue1)
    TextView divinationXiangyue1;
    @BindView(R.id.divination_xiangyue2)
    TextView divinationXiangyue2;
    @BindView(R.id.divination_xiangyue_jiegua)
    TextView divinationXiangyueJiegua;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_common_title)
    LinearLayout llCommonTitle;
    @BindView(R.id.xiangyue)
    TextView titleComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.type1)
    TextView type1;
    @BindView(R.id.type2)
    TextView type2;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.money_coin)
    LinearLayout moneyCoin;
    @BindView(R.id.money_coin1)
    ImageView moneyCoin1;
    @BindView(R.id.money_coin2)
    ImageView moneyCoin2;
    @BindView(R.id.money_coin3)
    ImageView moneyCoin3;
    @BindView(R.id.money_coin4)
    ImageView moneyCoin4;
    @BindView(R.id.money_coin5)
    ImageView moneyCoin5;
    @BindView(R.id.money_coin6)
    ImageView moneyCoin6;
    /**
     * Row key from the Intent extra "id" (0 when absent), used both in the query and in the "第…卦"
     * heading.
     */
    private int id;
    private LaoHuangLiDbHelper mDbHelper;
    private int Did;

    private String mTitle = "金钱卦";
    private String content = "我在中华老黄历上求得一卦，真的很灵哦，小伙伴快来试一下~";
    private String weibocontent = "中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测吧~ @中华老黄历官博   戳链接:";
    WebView mWebView;
    /**
     * Url from the Intent extra "url"; apart from the log line, only Share() reads it, as the
     * Weibo text suffix and as the share link.
     */
    private String h5url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divination_detail);
        // Binding must come after setContentView so the lookups find the inflated views, and
        // before initView/initData because both dereference the bound fields.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        h5url = getIntent().getStringExtra("url");
        Log.e("divination", "onCreate: " + h5url);
        initView();
        initData();
    }

    private void initData() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(DivinationDetailActivity.this);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Columns are then read by name through getColumnIndex, so the order of columns in the
        // table does not matter.
        Cursor c = db.rawQuery("SELECT * FROM hl_jinqiangua where id = " + id, null);
        if (c != null && c.getCount() > 0) {
            // Every matching row writes into the same views, so the last row's values are the ones
            // left on screen; when no row matches, the views keep their layout contents.
            while (c.moveToNext()) {
                String title_comment = c.getString(c.getColumnIndex("title_comment"));
                String type = c.getString(c.getColumnIndex("type"));
                String title = c.getString(c.getColumnIndex("title"));
                String guaxiang = c.getString(c.getColumnIndex("guaxiang"));
                String xiangyue = c.getString(c.getColumnIndex("xiangyue"));
                String shiye = c.getString(c.getColumnIndex("shiye"));
                String jingshang = c.getString(c.getColumnIndex("jingshang"));
                String qiuming = c.getString(c.getColumnIndex("qiuming"));
                String waichu = c.getString(c.getColumnIndex("waichu"));
                String hunlian = c.getString(c.getColumnIndex("hunlian"));
                String juece = c.getString(c.getColumnIndex("juece"));

                divinationId.setText("第" + NumberFormatUtil.formatInteger(id) + "卦");
                // Drops the first 7 characters; a title_comment shorter than 7 characters makes
                // substring throw StringIndexOutOfBoundsException.
                String substring = title_comment.substring(7);
                titleComment.setText(substring);
                // type is split one character per view, e.g. "ABC" gives A, B, C; a two-character
                // type hides type3 instead. Fewer than two characters throws.
                String type1_s = type.substring(0, 1);
                type1.setText(type1_s);
                String type2_s = type.substring(1, 2);
                type2.setText(type2_s);
                if (type.length() == 3) {
                    String type3_s = (String) type.subSequence(2, 3);
                    type3.setText(type3_s);
                } else {
                    type3.setVisibility(View.GONE);
                }
                divinationTitle.setText(title);
                getMoneyCoin(guaxiang);

                // xiangyue is cut at fixed offsets: characters 0–14 plus an appended "。",
                // character 15 is skipped, 16–31 form the second line, and everything from 32 goes
                // to the third view, so the text needs at least 32 characters.
                String xiangyue1_s = xiangyue.substring(0, 15);
                divinationXiangyue1.setText(xiangyue1_s + "。");
                String xiangyue2_s = xiangyue.substring(16, 32);
                divinationXiangyue2.setText(xiangyue2_s);
                String xiangyuejiegua_s = xiangyue.substring(32);
                divinationXiangyueJiegua.setText(xiangyuejiegua_s);
                divinationShiye.setText("【事业:】" + shiye);
                divinationJingshang.setText("【经商:】" + jingshang);
                divinationQiuming.setText("【求名:】" + qiuming);
                divinationWaichu.setText("【外出:】" + waichu);
                divinationHunlian.setText("【婚恋:】" + hunlian);
                divinationJuece.setText("【决策:】" + juece);
            }
        }
        // Runs after the loop so the cursor is closed whether or not any row was read.
        if (c != null) {
            c.close();
        }
    }

    /**
     * Parses each of the first six characters of guaxiang as an integer and sets the matching coin
     * image: 1 gives money_coin_is, anything else money_coin_the. For "110100", coins 1, 2 and 4
     * get money_coin_is and coins 3, 5 and 6 get money_coin_the. A non-digit character throws
     * NumberFormatException, and fewer than six characters throws StringIndexOutOfBoundsException.
     */
    private void getMoneyCoin(String guaxiang) {
        if (Integer.parseInt(guaxiang.substring(0, 1)) == MONEYCODE) {
            moneyCoin1.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            moneyCoin1.setBackgroundResource(R.mipmap.money_coin_the);
        }
        if (Integer.parseInt(guaxiang.substring(1, 2)) == MONEYCODE) {
            moneyCoin2.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            moneyCoin2.setBackgroundResource(R.mipmap.money_coin_the);
        }
        if (Integer.parseInt(guaxiang.substring(2, 3)) == MONEYCODE) {
            moneyCoin3.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            moneyCoin3.setBackgroundResource(R.mipmap.money_coin_the);
        }
        if (Integer.parseInt(guaxiang.substring(3, 4)) == MONEYCODE) {
            moneyCoin4.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            moneyCoin4.setBackgroundResource(R.mipmap.money_coin_the);
        }
        if (Integer.parseInt(guaxiang.substring(4, 5)) == MONEYCODE) {
            moneyCoin5.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            moneyCoin5.setBackgroundResource(R.mipmap.money_coin_the);
        }
        if (Integer.parseInt(guaxiang.substring(5, 6)) == MONEYCODE) {
            moneyCoin6.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            moneyCoin6.setBackgroundResource(R.mipmap.money_coin_the);
        }
    }

    /**
     * The share icon is made visible here, and both header icons route their clicks to onClick.
     */
    private void initView() {
        ivBack.setOnClickListener(this);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        tvTitle.setText(mTitle);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; clicks from other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                Share();
                break;
        }
    }

    /**
     * Builds the dialog with the MyDialog style and fills every share channel before show(). The
     * Weibo text is weibocontent followed by a space and h5url, while the link channel gets h5url
     * alone.
     */
    private void Share() {
        ShareDialogView shareDialogView = new ShareDialogView(DivinationDetailActivity.this, R.style.MyDialog);
        shareDialogView.setShareTitle(mTitle);
        shareDialogView.setShareFriends(content);
        shareDialogView.setShareWeixinCircle(mTitle);
        shareDialogView.setShareWeibo(weibocontent + " " + h5url);
        shareDialogView.setShareLink(h5url);
        shareDialogView.show();
    }
}
