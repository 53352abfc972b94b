/*
 * Shows one row of the hl_chouqian_daxian table, picked by the sign number in the "daxianId"
 * intent extra. ButterKnife binds the views first, initViews wires the back button, and initData
 * queries the local database and fills the text views. Before display, the shiyi text is split
 * into lines by putting a newline in front of each of thirteen fixed labels.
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

/**
 * 大仙灵签
 */

public class DivineDetailDaXianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the extra is missing, so the query then looks for sign 0.
     */
    private int daxianId;
    private SQLiteDatabase db;
    private LaoHuangLiDbHelper mDbHelper;
    @BindView(R.id.title_left)
    I18nTextView titleLeft;
    @BindView(R.id.title)
    ImageView title;

    @BindView(R.id.divine_detail_sign)
    I18nTextView divineDetailSign;
    @BindView(R.id.divine_detail_jixiong)
    I18nTextView divineDetailJixiong;
    @BindView(R.id.divine_detail_jieyue)
    I18nTextView divineDetailJieyue;
    @BindView(R.id.divine_detail_qianyu)
    I18nTextView divineDetailQianyu;
    @BindView(R.id.divine_detail_shiyi)
    I18nTextView divineDetailShiyi;
    @BindView(R.id.divine_detail_gurendiangu)
    I18nTextView divineDetailGurendiangu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divine_detail_daxian2);
        ButterKnife.bind(this);
        daxianId = getIntent().getIntExtra("daxianId", 0);
        initViews();
        initData();
    }

    private void initData() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(mContext);
        db = mDbHelper.getReadableDatabase();

        // Matches rows whose sign column equals daxianId.
        String selectDataQuery = "SELECT *from hl_chouqian_daxian WHERE sign =" + daxianId;
        Cursor cursor = db.rawQuery(selectDataQuery, null);
        // Each matching row overwrites the same views, so the last row wins; with no rows the
        // views keep their layout text.
        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                int sign = cursor.getInt(cursor.getColumnIndex("sign"));
                String diangu = cursor.getString(cursor.getColumnIndex("diangu"));
                String jixiong = cursor.getString(cursor.getColumnIndex("jixiong"));
                String jieyue = cursor.getString(cursor.getColumnIndex("jieyue"));
                String qianyu = cursor.getString(cursor.getColumnIndex("qianyu"));
                String shiyi = cursor.getString(cursor.getColumnIndex("shiyi"));
                String gurendiangu = cursor.getString(cursor.getColumnIndex("gurendiangu"));
                // The sign number is formatted by NumberFormatUtil and wrapped between "第" and
                // "签".
                divineDetailSign.setText("第" + NumberFormatUtil.formatInteger(sign) + "签");
                divineDetailJixiong.setText(diangu + "  " + jixiong);
                // Each replace starts its label on a new line, e.g. "自身：平安出行：吉" becomes
                // "\n自身：平安\n出行：吉"; a label at the very start gives a leading empty line. The shiyi
                // column must not be null here.
                shiyi = shiyi.replace("遗失：", "\n遗失：");
                shiyi = shiyi.replace("自身：", "\n自身：");
                shiyi = shiyi.replace("天时：", "\n天时：");
                shiyi = shiyi.replace("交易：", "\n交易：");
                shiyi = shiyi.replace("出行：", "\n出行：");
                shiyi = shiyi.replace("谋事：", "\n谋事：");
                shiyi = shiyi.replace("财运：", "\n财运：");
                shiyi = shiyi.replace("子女：", "\n子女：");
                shiyi = shiyi.replace("学业：", "\n学业：");
                shiyi = shiyi.replace("事业：", "\n事业：");
                shiyi = shiyi.replace("姻缘：", "\n姻缘：");
                shiyi = shiyi.replace("家宅：", "\n家宅：");
                shiyi = shiyi.replace("病情：", "\n病情：");
                divineDetailJieyue.setText(jieyue);
                divineDetailQianyu.setText(qianyu);
                divineDetailShiyi.setText(shiyi);
                divineDetailGurendiangu.setText(gurendiangu);
            }
        }
        // The cursor is closed whether or not rows came back; the database itself stays open.
        if (cursor != null) {
            cursor.close();
        }

    }

    protected void initViews() {
        SliderUtils.attachActivity(this, null);
        // onClick finishes the activity for this view.
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
