/*
 * Shows the full text of one drawn fortune stick. startAction packs a type index and a
 * DivineDetail into an Intent, onCreate reads them back and picks a layout from the detail's type
 * string, and initViews fills that layout's text views. The type string is compared against
 * ShakeChouQianActivity.allDivineTypes, so both classes must agree on those four values and their
 * order.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.DivineDetail;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

public class DivineDetailActivity extends BaseActivity {

	public static final String DIVINE_TAG = "divine_tag";
	public static final String DIVINE_DETAIL = "divine_detail";

	private int divine = 0;
	private String type = "";
	// xml element by contentview's view
	private TextView tv_sign;
	private TextView tv_shiyue;
	private TextView tv_qianyu;
	private TextView tv_jieqian;
	private TextView tv_xianji;
	private TextView tv_signSolution;
	private TextView tv_diangu, tv_jixiong, tv_gongwei;
	private TitleView titleView;

	private DivineDetail mDivineDetail;

	/**
	 * Only builds the Intent, and the caller must start it. divine later indexes
	 * R.array.divint_title_array, and detail is read back with getSerializableExtra.
	 */
	public static final Intent startAction(Context context, int divine, DivineDetail detail) {
		Intent intent = new Intent(context, DivineDetailActivity.class);
		intent.putExtra(DIVINE_TAG, divine);
		intent.putExtra(DIVINE_DETAIL, detail);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The detail extra must be present, since getType is called on it directly, while divine
		// falls back to 0 when absent. The extras are read and the layout is set before
		// super.onCreate, and views are looked up only afterwards in initViews.
		mDivineDetail = (DivineDetail) getIntent().getSerializableExtra(DIVINE_DETAIL);
		type = mDivineDetail.getType();
		divine = getIntent().getIntExtra(DIVINE_TAG, 0);
		setContentLayout();
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Picks one of four layouts by type, and a type matching none of allDivineTypes sets no layout
	 * here.
	 */
	private void setContentLayout() {
		if (type.equals(ShakeChouQianActivity.allDivineTypes[1])) {
			setContentView(R.layout.divine_detail_lvzu);
		} else if (type.equals(ShakeChouQianActivity.allDivineTypes[0])) {
			setContentView(R.layout.divine_detail_guanyin);
		} else if (type.equals(ShakeChouQianActivity.allDivineTypes[2])) {
			setContentView(R.layout.divine_detail_daxian);
		} else if (type.equals(ShakeChouQianActivity.allDivineTypes[3])) {
			setContentView(R.layout.divine_detail_guanshengdi);
		}
	}

	protected void initViews() {
		SliderUtils.attachActivity(this, null);
		// set the contentview's all element
		titleView = (TitleView) findViewById(R.id.titleview);
		// divine must fall within the title array, e.g. 0 selects its first entry.
		titleView.setTitle(getResources().getStringArray(R.array.divint_title_array)[divine]);

		tv_sign = (TextView) findViewById(R.id.divine_detail_sign);
		tv_shiyue = (TextView) findViewById(R.id.divine_detail_shiyue);
		tv_qianyu = (TextView) findViewById(R.id.divine_detail_qianyu);
		tv_jieqian = (TextView) findViewById(R.id.divine_detail_jieqian);
		tv_xianji = (TextView) findViewById(R.id.divine_detail_xianji);
		tv_signSolution = (TextView) findViewById(R.id.divine_detail_signsolution);

		tv_diangu = (TextView) findViewById(R.id.divine_detail_diangu);
		tv_jixiong = (TextView) findViewById(R.id.divine_detail_jixiong);
		tv_gongwei = (TextView) findViewById(R.id.divine_detail_gongwei);

		// The plain sign format is kept as is for daxian, while the guanyin, lvzu and guanshengdi
		// branches below replace it with formats that also take diangu, gongwei or jixiong as each
		// needs.
		String sign = String.format(getString(R.string.divine_detail_daxian_sign), mDivineDetail.getSign());
		String qianyu = mDivineDetail.getQianyu();
		String jieqian = mDivineDetail.getJieqian();
		String xianji = mDivineDetail.getXianji();

		if (type.equals(ShakeChouQianActivity.allDivineTypes[0])) {
			sign = String.format(getString(R.string.divine_detail_guanyin_sign), mDivineDetail.getSign(),
					mDivineDetail.getDiangu(), mDivineDetail.getGongwei(), mDivineDetail.getJixiong());
			// Only guanyin wraps the oracle, explanation and xianji texts in format strings, and
			// other types show them raw.
			qianyu = String.format(getString(R.string.divine_detail_guanyin_qianyu), qianyu);
			jieqian = String.format(getString(R.string.divine_detail_guanyin_jieqian), jieqian);
			xianji = String.format(getString(R.string.divine_detail_guanyin_xianji), xianji);
		}
		if (type.equals(ShakeChouQianActivity.allDivineTypes[1])) {
			sign = String.format(getString(R.string.divine_detail_lvzu_sign), mDivineDetail.getSign(),
					mDivineDetail.getDiangu());
		}

		if (type.equals(ShakeChouQianActivity.allDivineTypes[3])) {
			sign = String.format(getString(R.string.divine_detail_guanshengdi_sign), mDivineDetail.getSign(),
					mDivineDetail.getDiangu(), mDivineDetail.getJixiong());
		}

		// The daxian layout shows jixiong and diangu in their own views and leaves shiyue, qianyu,
		// jieqian and xianji unset. Every other type fills those four, and guanshengdi also fills
		// gongwei.
		if (type.equals(ShakeChouQianActivity.allDivineTypes[2])) {
			tv_jixiong.setText(mDivineDetail.getJixiong());
			tv_diangu.setText(mDivineDetail.getDiangu());
		} else {
			if (type.equals(ShakeChouQianActivity.allDivineTypes[3])) {
				tv_gongwei.setText(mDivineDetail.getGongwei());
			}
			tv_shiyue.setText(mDivineDetail.getShiyue());
			tv_qianyu.setText(qianyu);
			tv_jieqian.setText(jieqian);
			tv_xianji.setText(xianji);
		}

		// Solution and sign text are set for every type.
		tv_signSolution.setText(mDivineDetail.getSignSolution());
		tv_sign.setText(sign);
	}
}
