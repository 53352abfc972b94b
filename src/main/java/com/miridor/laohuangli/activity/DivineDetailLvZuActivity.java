/*
 * Shows one fortune slip from table hl_chouqian_lvzu, chosen by the int extra "lvzuId". onCreate
 * sets the layout, binds the annotated fields, attaches the slider and the back-button listener,
 * and then fills the text views from the matching row. Binding has to happen before initViews and
 * initData, since both read the bound fields.
 */
package com.miridor.laohuangli.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.miridor.laohuangli.utils.NumberFormatUtil;

public class DivineDetailLvZuActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_left)
    I18nTextView titleLeft;
    @BindView(R.id.title)
    ImageView title;
    @BindView(R.id.divine_detail_sign)
    I18nTextView divineDetailSign;
    @BindView(R.id.divine_detail_diangu)
    I18nTextView divineDetailDiangu;
    @BindView(R.id.divine_detail_shiyue)
    I18nTextView divineDetailShiyue;
    @BindView(R.id.divine_detail_jieyue)
    I18nTextView divineDetailJieyue;
    @BindView(R.id.divine_detail_shiyi)
    I18nTextView divineDetailShiyi;
    @BindView(R.id.divine_detail_gurendiangu)
    I18nTextView divineDetailGurendiangu;
    @BindView(R.id.divine_detail_qianyu)
    I18nTextView divineDetailQianyu;

    /**
     * Slip number from the intent, defaulting to 0 when the extra is missing.
     */
    private int lvzuId;
    private LaoHuangLiDbHelper mDbHelper;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divine_detail_lvzu2);
        ButterKnife.bind(this);
        lvzuId = getIntent().getIntExtra("lvzuId", 0);
        initViews();
        initData();
    }

    /**
     * Each matching row overwrites all seven text views in turn. With several rows the last one
     * wins, and with none the layout's own text stays.
     */
    private void initData() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(mContext);
        db = mDbHelper.getReadableDatabase();
        String sql = "SELECT *from hl_chouqian_lvzu WHERE sign =" + lvzuId;
        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                int sign = c.getInt(c.getColumnIndex("sign"));
                String diangu = c.getString(c.getColumnIndex("diangu"));
                String shiyue = c.getString(c.getColumnIndex("shiyue"));
                String jieyue = c.getString(c.getColumnIndex("jieyue"));
                String qianyu = c.getString(c.getColumnIndex("qianyu"));
                String shiyi = c.getString(c.getColumnIndex("shiyi"));
                String gurendiangu = c.getString(c.getColumnIndex("gurendiangu"));

                // Starts each listed topic label on a new line: "钱财：吉 婚姻：成" turns into "\n钱财：吉
                // \n婚姻：成". Labels missing from this list stay on the same line as the text before
                // them.
                shiyi = shiyi.replace("钱财：", "\n钱财：");
                shiyi = shiyi.replace("婚姻：", "\n婚姻：");
                shiyi = shiyi.replace("自身：", "\n自身：");
                shiyi = shiyi.replace("家宅：", "\n家宅：");
                shiyi = shiyi.replace("开业：", "\n开业：");
                shiyi = shiyi.replace("出行：", "\n出行：");
                shiyi = shiyi.replace("六甲：", "\n六甲：");
                shiyi = shiyi.replace("行人：", "\n行人：");
                shiyi = shiyi.replace("诉讼：", "\n诉讼：");

                // Same sign format as the other detail screens: 第, then the formatted number, then
                // 签.
                divineDetailSign.setText("第" + NumberFormatUtil.formatInteger(sign) + "签");
                divineDetailDiangu.setText(diangu);
                divineDetailShiyue.setText(shiyue);
                divineDetailJieyue.setText(jieyue);
                divineDetailQianyu.setText(qianyu);
                divineDetailShiyi.setText(shiyi);
                divineDetailGurendiangu.setText(gurendiangu);
            }
        }
        // Closes the cursor on both the found and not-found paths. The database stays open and is
        // still referenced by the db field.
        if (c != null) {
            c.close();
        }
    }

    /**
     * Registers this activity as the click listener for the left title view, the only view onClick
     * reacts to.
     */
    protected void initViews() {
        SliderUtils.attachActivity(this, null);
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than title_left falls through and is ignored.
        switch (v.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }

}
