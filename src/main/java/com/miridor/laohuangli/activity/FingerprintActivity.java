/*
 * Lets the user pick a class for each of five fingers in a dialog, looks up the matching reading
 * in the almanac database and splits it into six labeled sections on screen. onCreate records the
 * scroll view's starting offset and works out the dialog size before any click can happen. A click
 * on the choice view opens a FingerprintDialog whose callback joins the five chosen classes into
 * one lookup key. The callback then hides the selection hint, shows the result title and fills
 * each section's label and body from the single content string.
 */
package com.miridor.laohuangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.db.FingerPrintDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.FingerPrintResult;
import com.miridor.laohuangli.model.Fingerprint;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.dialog.FingerprintDialog;
import com.miridor.laohuangli.ui.view.TitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fingerprint2)
public class FingerprintActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.titleview)
    private TitleView titleView;
	private TextView fingerprint_content,fingerprint_choice,fingerprint_title;
	/**
	 * Dialog height in pixels, 60% of the screen height truncated to int; it is set in initViews
	 * and applied only after the dialog is shown.
	 */
	private int height;
	private int width;
	private LaoHuangLiDbHelper mDbHelper;
	private ScrollView mScrollView;
	/**
	 * Scroll offsets read once in onCreate, before the user can scroll, so each new result is
	 * shown from that starting position.
	 */
	private int mScrollX;
	private int mScrollY;
	private String mContent;
	private TextView shiyue,xingge,hunyin,zhiye,jiankang,yunshi;
	private TextView shiyueContent,xinggeContent,hunyinContent,
	zhiyeContent,jiankangContent,yunshiContent;
	public static final String ZWTAG = "fy://1005";
	private TextView hint;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintColor(getResources().getColor(R.color.color7));
		SliderUtils.attachActivity(this, null);
		mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
		// Must run before any click can arrive, because the dialog callback scrolls back to the
		// offsets read here.
		getScrollViewPosition();
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	protected void initViews() {
		 // For example, a 1920-pixel-high screen gives 1152.0, stored as 1152; the width uses 90%
		 // of the screen width the same way.
		 double d3 = (double)ScreenWidthHeight.getScreenHeight(FingerprintActivity.this)*0.6;
		height = (int) d3;
		 double d4 = (double)ScreenWidthHeight.getScreenWidth(this)*0.9;
		 width = (int) d4;
		 titleView.setTitle(getString(R.string.ziwen_suanming));
		 fingerprint_choice = findViewById(R.id.fingerprint_choice);
		 fingerprint_choice.setOnClickListener(this);
		 fingerprint_title = findViewById(R.id.fingerprint_result_title);
		 shiyue = findViewById(R.id.tv_shiyue);
		 xingge = findViewById(R.id.tv_xingge);
		 hunyin = findViewById(R.id.tv_hunyin);
		 zhiye = findViewById(R.id.tv_zhiye);
		 jiankang = findViewById(R.id.tv_jiankang);
		 yunshi = findViewById(R.id.tv_yunshi);
		 shiyueContent = findViewById(R.id.tv_shiyue_content);
		 xinggeContent = findViewById(R.id.tv_xingge_content);
		 hunyinContent = findViewById(R.id.tv_hunyin_content);
		 zhiyeContent = findViewById(R.id.tv_zhiye_content);
		 jiankangContent = findViewById(R.id.tv_jiankang_content);
		 yunshiContent = findViewById(R.id.tv_yunshi_content);
		 hint = findViewById(R.id.please_select_finger_hint);
		 
	}

	
	private void getScrollViewPosition() {
		mScrollView = (ScrollView) findViewById(R.id.fingerprint_mScrollView);
		mScrollX = mScrollView.getScrollX();
		mScrollY = mScrollView.getScrollY();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fingerprint_choice:
			FingerprintDialog dialog = new FingerprintDialog(this, R.style.MyDialog,
					new FingerprintDialog.PriorityListener() {

						@Override
						public void refreshPriorityUI(Fingerprint fingerprint) {
							mScrollView.scrollTo(mScrollX, mScrollY);
							// The key is the five finger classes joined from thumb to little
							// finger, so the same classes in a different order form a different
							// key.
							String zw = fingerprint.getThumbsClass()+fingerprint.getForefingerClass()+fingerprint.getMiddle_fingerClass()+
									fingerprint.getRingClass()+fingerprint.getPinkyClass();
			
							/*
							 * 查询数据库，得到title和content
							 */
							FingerPrintResult result = FingerPrintDB.query(mDbHelper, zw);
							hint.setVisibility(View.GONE);
							fingerprint_title.setText(result.getTitle());
							mContent = result.getContent();
							Log.d("@@@@@@@@", "refreshPriorityUI: "+mContent.lastIndexOf(getString(R.string.shiyue)));
							// Each section is found by the last occurrence of its label, so the
							// content must hold all five labels in this order for the substring
							// ranges below to be valid.
							int xingge_index = mContent.lastIndexOf(getString(R.string.xingge));
							Log.d("@@@@@@@@", "refreshPriorityUI: "+xingge_index);
							int hunyin_index = mContent.lastIndexOf(getString(R.string.hunyin));
							int zhiye_index = mContent.lastIndexOf(getString(R.string.zhiye));
							int jiankang_index = mContent.lastIndexOf(getString(R.string.jiankang));
							int yunshi_index = mContent.lastIndexOf(getString(R.string.yunshi));
							shiyue.setText("诗曰:");
							// The poem section skips the first three characters of the content and
							// ends where the personality label begins.
							shiyueContent.setText(mContent.substring(3, xingge_index).trim());
							xingge.setText("性格:");
							// Each body starts at its label's index plus the length of the label
							// text just set, three characters, so a label found at index 20 gives
							// text from index 23 up to the next label's index.
							xinggeContent.setText(mContent.substring(xingge_index+xingge.getText().length(), hunyin_index).trim());
							hunyin.setText("婚姻:");
							hunyinContent.setText(mContent.substring(hunyin_index+hunyin.getText().length(), zhiye_index).trim());
							zhiye.setText("职业:");
							zhiyeContent.setText(mContent.substring(zhiye_index+zhiye.getText().length(), jiankang_index).trim());
							jiankang.setText("健康:");
							jiankangContent.setText(mContent.substring(jiankang_index+jiankang.getText().length(), yunshi_index).trim());
							yunshi.setText("运势:");
							// The last section runs to the end of the content and, unlike the
							// other sections, is not trimmed.
							yunshiContent.setText(mContent.substring(yunshi_index+yunshi.getText().length(), mContent.length()));
						}
					});

			dialog.show();
			// The size is applied after show, so the dialog window takes the 90% by 60% size
			// computed in initViews.
			dialog.getWindow().setLayout(width, height);
			break;
		case R.id.actionbar_lbtn:
			finish();
			break;
		default:
			break;
		}

	}



}
