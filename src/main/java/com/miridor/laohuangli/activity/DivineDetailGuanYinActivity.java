/*
 * Shows one row of the hl_chouqian_guanyin table, picked by the sign number in the "guanyinId"
 * intent extra. ButterKnife binds the views first, initViews wires the back button, and initData
 * queries the local database and copies seven columns into the text views without reshaping any
 * text.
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
 * 观音灵签
 */

public class DivineDetailGuanYinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults to 0 when the extra is missing, so the query then looks for sign 0.
     */
    private int guanyinId;
    private SQLiteDatabase db;
    private LaoHuangLiDbHelper mDbHelper;
    @BindView(R.id.title_left)
    I18nTextView titleLeft;
    @BindView(R.id.title)
    ImageView title;
    @BindView(R.id.divine_detail_sign)
    I18nTextView divineDetailSign;
    @BindView(R.id.divine_detail_sign2)
    I18nTextView divineDetailSign2;
    @BindView(R.id.divine_detail_shiyue)
    I18nTextView divineDetailShiyue;
    @BindView(R.id.divine_detail_jieyue)
    I18nTextView divineDetailJieyue;
    @BindView(R.id.divine_detail_qianyu)
    I18nTextView divineDetailQianyu;
    @BindView(R.id.divine_detail_xianji)
    I18nTextView divineDetailXianji;
    @BindView(R.id.divine_detail_signsolution)
    I18nTextView divineDetailSignsolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divine_detail_guanyin2);
        ButterKnife.bind(this);
        guanyinId = getIntent().getIntExtra("guanyinId", 0);
        initViews();
        initData();
    }

    private void initData() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(mContext);
        db = mDbHelper.getReadableDatabase();

        // Matches rows whose sign column equals guanyinId.
        String selectDataQuery = "SELECT *from hl_chouqian_guanyin WHERE sign =" + guanyinId;
        Cursor cursor = db.rawQuery(selectDataQuery, null);
        // Each matching row overwrites the same views, so the last row wins; with no rows the
        // views keep their layout text.
        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                int sign = cursor.getInt(cursor.getColumnIndex("sign"));
                String diangu = cursor.getString(cursor.getColumnIndex("diangu"));
                String jixiong = cursor.getString(cursor.getColumnIndex("jixiong"));
                String shiyue = cursor.getString(cursor.getColumnIndex("shiyue"));
                String jieyue = cursor.getString(cursor.getColumnIndex("jieyue"));
                String qianyu = cursor.getString(cursor.getColumnIndex("qianyu"));
                String xianji = cursor.getString(cursor.getColumnIndex("xianji"));
                String gurendiangu = cursor.getString(cursor.getColumnIndex("gurendiangu"));
                divineDetailSign.setText("第" + NumberFormatUtil.formatInteger(sign) + "签");
                // diangu and jixiong share one view, joined by two spaces.
                divineDetailSign2.setText(diangu + "  " + jixiong);
                divineDetailShiyue.setText(shiyue);
                divineDetailJieyue.setText(jieyue);
                divineDetailQianyu.setText(qianyu);
                divineDetailXianji.setText(xianji);
                // The gurendiangu column is shown in the signsolution view.
                divineDetailSignsolution.setText(gurendiangu);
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
