/*
 * Shows the full reading of one divination draw passed in by the caller. onCreate takes a
 * DivinationResult from the intent, picks a layout by its kind, then bindViews fills the text
 * views and finally calls setupActionBar to title the page. The kind is compared with the names in
 * DivineActivity.godNames: godNames[0] to [3] each get their own sign-line format and their own
 * set of filled views. Any other kind gets the lvzu layout, the default sign format and the
 * unformatted field texts.
 */
package com.miridor.laohuangli.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.data.DivinationResult;

public class DivineDetailActivity extends BaseActivity {
	boolean initialized = true;
	private String divineKind = "";
	DivinationResult divineResult;
	private TextView signText, signSolutionText, dianguText, jixiongText, gongweiText, shiyueText, qianyuText, jieqianText, xianjiText;
	private RelativeLayout detailLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requires a DivinationResult under the "DivineDetail" extra; its kind drives every later
		// choice.
		divineResult = (DivinationResult) getIntent().getExtras().get("DivineDetail");
		divineKind = divineResult.getKind();
		// The layout is set before super.onCreate, the same order FingerprintActivity and
		// GlossaryActivity follow.
		applyLayout(divineKind);
		super.onCreate(savedInstanceState);
		loadContent();
	}

	// Each deity has its own detail layout
	private void applyLayout(String kind) {
		// The first four names get their own layout; any other kind uses the lvzu layout.
		if(kind.equals(DivineActivity.godNames[1])) {
			setContentView(R.layout.divine_detail_lvzu);
		} else if(kind.equals(DivineActivity.godNames[0])) {
			setContentView(R.layout.divine_detail_guanyin);
		} else if(kind.equals(DivineActivity.godNames[2])) {
			setContentView(R.layout.divine_detail_daxian);
		} else if(kind.equals(DivineActivity.godNames[3])) {
			setContentView(R.layout.divine_detail_guanshengdi);
		} else {
			setContentView(R.layout.divine_detail_lvzu);
		}
	}

	private void loadContent() {
		bindViews();
	}

	@Override
	protected void bindViews() {
		signText = (TextView) findViewById(R.id.divine_detail_sign);
		shiyueText = (TextView) findViewById(R.id.divine_detail_shiyue);
		qianyuText = (TextView) findViewById(R.id.divine_detail_qianyu);
		jieqianText = (TextView) findViewById(R.id.divine_detail_jieqian);
		xianjiText = (TextView) findViewById(R.id.divine_detail_xianji);
		signSolutionText = (TextView) findViewById(R.id.divine_detail_signsolution);

		dianguText = (TextView) findViewById(R.id.divine_detail_diangu);
		jixiongText = (TextView) findViewById(R.id.divine_detail_jixiong);
		gongweiText = (TextView) findViewById(R.id.divine_detail_gongwei);
		String signStr = "";
		String qianyuStr = divineResult.getQianyu();
		String jieqianStr = divineResult.getJieqian();
		String xianjiStr = divineResult.getXianji();
		// Default sign line carrying only the sign number; kept for godNames[2] and any unmatched
		// kind, and replaced below for [0], [1] and [3].
		signStr = String.format(getString(R.string.divine_detail_daxian_sign), divineResult.getSignNumber());

		if(divineKind.equals(DivineActivity.godNames[0])) {
			signStr = String.format(getString(R.string.divine_detail_guanyin_sign), divineResult.getSignNumber(), divineResult.getDiangu(), divineResult.getGongwei(), divineResult.getJixiong());
			// Only godNames[0] wraps qianyu, jieqian and xianji in format strings; other kinds
			// show these texts as returned.
			qianyuStr = String.format(getString(R.string.divine_detail_guanyin_qianyu), qianyuStr);
			jieqianStr = String.format(getString(R.string.divine_detail_guanyin_jieqian), jieqianStr);
			xianjiStr = String.format(getString(R.string.divine_detail_guanyin_xianji), xianjiStr);
		}

		if(divineKind.equals(DivineActivity.godNames[1])) {
			signStr = String.format(getString(R.string.divine_detail_lvzu_sign), divineResult.getSignNumber(), divineResult.getDiangu());
		}

		if(divineKind.equals(DivineActivity.godNames[3])) {
			signStr = String.format(getString(R.string.divine_detail_guanshengdi_sign), divineResult.getSignNumber(), divineResult.getDiangu(), divineResult.getJixiong());
		}

		// godNames[2] fills only jixiongText and dianguText; every other kind fills shiyueText,
		// qianyuText, jieqianText and xianjiText, and gongweiText too for [3].
		if(divineKind.equals(DivineActivity.godNames[2])) {
			jixiongText.setText(divineResult.getJixiong());
			dianguText.setText(divineResult.getDiangu());
		} else {
			if(divineKind.equals(DivineActivity.godNames[3])) {
				gongweiText.setText(divineResult.getGongwei());
			}
			shiyueText.setText(divineResult.getShiyue());
			qianyuText.setText(qianyuStr);
			jieqianText.setText(jieqianStr);
			xianjiText.setText(xianjiStr);
		}
		signSolutionText.setText(divineResult.getSignSolution());
		signText.setText(signStr);
		// Runs last, once the content views are filled, to restyle the inherited action bar.
		setupActionBar();
	}

	/**
	 * Uses the action bar fields inherited from BaseActivity. The title covers a fifth name,
	 * godNames[4], which applyLayout has no own layout for.
	 */
	private void setupActionBar() {
		actionbarLayout.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));

		titleIconText.setVisibility(View.INVISIBLE);
		// The right-side buttons are looked up here and hidden, leaving only the title.
		rightButton = (TextView) this.findViewById(R.id.actionbar_rbtn);
		rightButtonEdge = (TextView) this.findViewById(R.id.actionbar_rbtn_edge);
		rightButton.setVisibility(View.INVISIBLE);
		rightButtonEdge.setVisibility(View.INVISIBLE);

		if(divineKind.equals(DivineActivity.godNames[0])) {
			titleText.setText(getString(R.string.divine_menu_guanyin_title));
		} else if(divineKind.equals(DivineActivity.godNames[1])) {
			titleText.setText(getString(R.string.divine_menu_lvzu_title));
		} else if(divineKind.equals(DivineActivity.godNames[2])) {
			titleText.setText(getString(R.string.divine_menu_daxian_title));
		} else if(divineKind.equals(DivineActivity.godNames[3])) {
			titleText.setText(getString(R.string.divine_menu_guanshengdi_title));
		} else if(divineKind.equals(DivineActivity.godNames[4])) {
			titleText.setText(getString(R.string.divine_menu_tianhou_title));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onBack() {
		// The inherited back hook just closes this page.
		finish();
	}
}
