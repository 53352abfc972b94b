/*
 * Glossary menu with seven category rows, each opening a detail screen for its term. onClick maps
 * the tapped row to a string resource, stores it in selectedTerm and calls openTermDetail.
 * openTermDetail looks up that term's text through TermQuery and starts MingCiClassActivity with
 * the term as "title" and the text as "content". The action bar back button and the system Back
 * both close the screen.
 */
package com.miridor.laohuangli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.db.TermQuery;

public class GlossaryActivity extends BaseActivity implements View.OnClickListener {
	DatabaseHelper databaseHelper;
	private RelativeLayout actionbarLayout;
	private TextView backButton;
	private TextView titleText, titleIconText;
	private TextView rightButton;
	private TextView rightButtonEdge;
	/**
	 * Set by onClick just before openTermDetail; it serves both as the database lookup key and as
	 * the title on the next screen.
	 */
	private String selectedTerm;
	private String termContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.glossarylayout);
		super.onCreate(savedInstanceState);
		databaseHelper = DatabaseHelper.getInstance(this);
		TermQuery.queryTermContent(databaseHelper, "huangli");
		bindViews();
	}

	@Override
	protected void bindViews() {
		// Title
		backButton = (TextView) findViewById(R.id.actionbar_lbtn);
		actionbarLayout = (RelativeLayout) findViewById(R.id.actionbar);
		actionbarLayout.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText(getString(R.string.menu_glossary));
		titleIconText = (TextView) findViewById(R.id.actionbar_title_icon);
		titleIconText.setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
		rightButtonEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
		rightButton.setVisibility(View.INVISIBLE);
		rightButtonEdge.setVisibility(View.INVISIBLE);

		RelativeLayout huangliTermLayout = (RelativeLayout) findViewById(R.id.huangli_term_layout);
		RelativeLayout sacrificialLayout = (RelativeLayout) findViewById(R.id.sacrificial_layout);
		RelativeLayout marriagelLayout = (RelativeLayout) findViewById(R.id.marriagel_layout);
		RelativeLayout funeralLayout = (RelativeLayout) findViewById(R.id.funeral_layout);
		RelativeLayout buildLayout = (RelativeLayout) findViewById(R.id.build_layout);
		RelativeLayout commerceLayout = (RelativeLayout) findViewById(R.id.commerce_layout);
		RelativeLayout lifeLayout = (RelativeLayout) findViewById(R.id.life_layout);

		// All seven category rows and the back button share this activity as click handler,
		// dispatched by view id in onClick.
		backButton.setOnClickListener(this);
		huangliTermLayout.setOnClickListener(this);
		sacrificialLayout.setOnClickListener(this);
		marriagelLayout.setOnClickListener(this);
		funeralLayout.setOnClickListener(this);
		buildLayout.setOnClickListener(this);
		commerceLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the helper reference once the activity is destroyed.
		databaseHelper = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_lbtn:
			finish();
			break;
		case R.id.huangli_term_layout:
			// Each case takes the term from a string resource, so the lookup key is the text for
			// the current locale.
			selectedTerm = getString(R.string.huangli_term);
			openTermDetail();
			break;
		case R.id.sacrificial_layout:
			selectedTerm = getString(R.string.sacrificial);
			openTermDetail();
			break;
		case R.id.marriagel_layout:
			selectedTerm = getString(R.string.marriagel);
			openTermDetail();
			break;
		case R.id.funeral_layout:
			selectedTerm = getString(R.string.funeral);
			openTermDetail();
			break;
		case R.id.build_layout:
			selectedTerm = getString(R.string.build);
			openTermDetail();
			break;
		case R.id.commerce_layout:
			selectedTerm = getString(R.string.commerce);
			openTermDetail();
			break;
		case R.id.life_layout:
			selectedTerm = getString(R.string.life);
			openTermDetail();
			break;
		}
	}

	public void openTermDetail() {
		// Relies on selectedTerm already being set; the text found is kept in termContent and sent
		// along as the "content" extra.
		termContent = TermQuery.queryTermContent(databaseHelper, selectedTerm);

		Intent intent = new Intent(GlossaryActivity.this, MingCiClassActivity.class);
		intent.putExtra("title", selectedTerm);
		intent.putExtra("content", termContent);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
