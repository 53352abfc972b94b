/*
 * Shows one Guanshengdi fortune slip, chosen by the int extra "guanShengDiId". onCreate sets the
 * layout, binds the annotated view fields, wires the back button, and then loads the matching row
 * of hl_chouqian_guanshengdi into the text views. Binding must come before initViews and initData,
 * because both use the bound fields.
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

public class DivineDetailGuanshengdiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_left)
    I18nTextView titleLeft;
    @BindView(R.id.title)
    ImageView title;
    @BindView(R.id.divine_detail_sign)
    I18nTextView divineDetailSign;
    @BindView(R.id.divine_detail_sign2)
    I18nTextView divineDetailSign2;
    @BindView(R.id.divine_detail_jieyue)
    I18nTextView divineDetailJieyue;
    @BindView(R.id.divine_detail_qianyu)
    I18nTextView divineDetailQianyu;
    @BindView(R.id.divine_detail_shiyi)
    I18nTextView divineDetailShiyi;
    @BindView(R.id.divine_detail_gurendiangu)
    I18nTextView divineDetailGurendiangu;

    /**
     * Slip number read from the intent. It is 0 when the extra is absent, and the query then looks
     * for sign = 0.
     */
    private int guanShengDiId;
    private LaoHuangLiDbHelper mDbHelper;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divine_detail_guanshengdi2);
        ButterKnife.bind(this);
        guanShengDiId = getIntent().getIntExtra("guanShengDiId", 0);
        initViews();
        initData();
    }

    /**
     * Reads every row whose sign equals guanShengDiId. If none match, the views keep whatever text
     * the layout gives them. If several match, each row overwrites the views, so the last one is
     * shown.
     */
    private void initData() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(mContext);
        db = mDbHelper.getReadableDatabase();
        String sql = "SELECT *from hl_chouqian_guanshengdi WHERE sign =" + guanShengDiId;
        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                int sign = c.getInt(c.getColumnIndex("sign"));
                String diangu = c.getString(c.getColumnIndex("diangu"));
                String jixiong = c.getString(c.getColumnIndex("jixiong"));
                String jieyue = c.getString(c.getColumnIndex("jieyue"));
                String qianyu = c.getString(c.getColumnIndex("qianyu"));
                String shiyi = c.getString(c.getColumnIndex("shiyi"));
                String gurendiangu = c.getString(c.getColumnIndex("gurendiangu"));
                // Puts a line break before each topic label so every topic starts on its own line:
                // "家庭：和 财利：好" becomes "\n家庭：和 \n财利：好". A label at the very start produces a
                // leading newline, and labels not listed here stay inline.
                shiyi = shiyi.replace("家庭：", "\n家庭：");
                shiyi = shiyi.replace("财利：", "\n财利：");
                shiyi = shiyi.replace("事业：", "\n事业：");
                shiyi = shiyi.replace("升迁：", "\n升迁：");
                shiyi = shiyi.replace("姻缘：", "\n姻缘：");
                shiyi = shiyi.replace("考试：", "\n考试：");
                shiyi = shiyi.replace("健康：", "\n健康：");
                shiyi = shiyi.replace("远行：", "\n远行：");
                shiyi = shiyi.replace("诉讼：", "\n诉讼：");
                shiyi = shiyi.replace("失物：", "\n失物：");

                // The sign number goes between 第 and 签 after NumberFormatUtil.formatInteger turns
                // it into text.
                divineDetailSign.setText("第" + NumberFormatUtil.formatInteger(sign) + "签");
                // Two fields share one view, separated by two spaces.
                divineDetailSign2.setText(diangu + "  " + jixiong);
                divineDetailJieyue.setText(jieyue);
                divineDetailQianyu.setText(qianyu);
                divineDetailShiyi.setText(shiyi);
                divineDetailGurendiangu.setText(gurendiangu);
            }
        }
        // The cursor is closed whether or not rows were found, while the database handle stays
        // open in the db field.
        if (c != null) {
            c.close();
        }
    }

    protected void initViews() {
        SliderUtils.attachActivity(this, null);
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title view is handled, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }

}
