/*
 * Screen for the fingerprint fortune: a styled action bar, a choice button and result text views.
 * onCreate sets the layout, then bindViews works out a dialog size from the screen and wires the
 * clicks. Pressing the choice button opens a ChoiceDialog at that size, given a
 * FingerprintChoiceListener built on this activity.
 */
package com.miridor.laohuangli.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.ui.view.ChoiceDialog;

public class FingerprintActivity extends BaseActivity implements View.OnClickListener {
	DatabaseHelper databaseHelper;
	TextView hintText;
	private RelativeLayout actionbarLayout;
	private TextView backButton;
	private TextView titleText, titleIconText;
	private TextView rightButton;
	private TextView rightButtonEdge;
	private TextView choiceButton;
	TextView resultTitle;
	TextView resultContent;
	private int dialogWidth, dialogHeight;
	ScrollView scrollView;
	int scrollX, scrollY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fingerprint_layout);
		super.onCreate(savedInstanceState);
		databaseHelper = DatabaseHelper.getInstance(this);
		initScrollView();
		bindViews();
	}

	@Override
	protected void bindViews() {
		int mHeight = ScreenUtils.getScreenHeight(this);
		int mWidth = ScreenUtils.getScreenWidth(this);
		// The dialog takes 60% of screen height and 90% of width; on a 1080×1920 screen that is
		// 972×1152 after the int casts.
		dialogHeight = (int) (mHeight * 0.6);
		dialogWidth = (int) (mWidth * 0.9);

		// Title
		backButton = (TextView) findViewById(R.id.actionbar_lbtn);
		backButton.setOnClickListener(this);
		actionbarLayout = (RelativeLayout) findViewById(R.id.actionbar);
		actionbarLayout.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText(getString(R.string.menu_fingerprint_fortune));
		titleIconText = (TextView) findViewById(R.id.actionbar_title_icon);
		titleIconText.setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
		rightButtonEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
		rightButton.setVisibility(View.INVISIBLE);
		rightButtonEdge.setVisibility(View.INVISIBLE);

		choiceButton = (TextView) findViewById(R.id.fingerprint_choice);
		choiceButton.setOnClickListener(this);

		resultTitle = (TextView) findViewById(R.id.fingerprint_result_title);
		resultContent = (TextView) findViewById(R.id.fingerprint_result_content);

		// Choice button: half the dialog width, a ninth of its height
		RelativeLayout.LayoutParams choiceBtnLayoutParam = new RelativeLayout.LayoutParams((dialogWidth / 2), (int) ((dialogHeight / 3 / 3) * 0.95));
		choiceButton.setLayoutParams(choiceBtnLayoutParam);
		hintText = (TextView) findViewById(R.id.please_select_finger_hint);

	}

	private void initScrollView() {
		// Records the scroll offsets as they stand when onCreate runs.
		scrollView = (ScrollView) findViewById(R.id.fingerprint_mScrollView);
		scrollX = scrollView.getScrollX();
		scrollY = scrollView.getScrollY();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_lbtn:
			finish();
			break;
		case R.id.fingerprint_choice:
			ChoiceDialog cd = new ChoiceDialog(this, R.style.Dialog, new FingerprintChoiceListener(this));
			cd.show();
			// The size is applied to the dialog window after show(), using the dimensions computed
			// in bindViews.
			cd.getWindow().setLayout(dialogWidth, dialogHeight);
			break;
		}
	}
}
