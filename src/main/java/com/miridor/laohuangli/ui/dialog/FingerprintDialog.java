/*
 * Collects one of two fingerprint classes for each of five fingers and returns them as a
 * Fingerprint. Each finger has a pair of checkboxes that act as a radio pair: checking one
 * unchecks the other and writes "X" or "O" into the shared Fingerprint, and unchecking writes
 * null. The confirm button checks the five fingers in the order thumb, forefinger, middle, ring,
 * pinky and shows a hint for the first one still null. Only when all five are set does it close
 * the dialog and hand the object to the PriorityListener. Views and the Fingerprint are created in
 * onCreate, not the constructor, so they stay null until the dialog is first created.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.model.Fingerprint;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

public class FingerprintDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox thumbs_rhyolitic, thumbs_whorl;// 指纹类型-拇指：斗形和箕形
	private CheckBox forefinger_rhyolitic, forefinger_whorl;// 指纹类型-食指：斗形和箕形
	private CheckBox middle_finger_rhyolitic, middle_finger_whorl;// 指纹类型-中指：斗形和箕形
	private CheckBox ring_rhyolitic, ring_whorl;// 指纹类型-无名指：斗形和箕形
	private CheckBox pinky_rhyolitic, pinky_whorl;// 指纹类型-小指：斗形和箕形
	private TextView sure, cancel;
	/**
	 * Shared result object. A finger's class is null until a box of that finger's pair is checked,
	 * then "X" for the rhyolitic box or "O" for the whorl box.
	 */
	private Fingerprint finger;
	PriorityListener listener;
	private Context context;

	/**
	 * Only stores the context and the callback; the layout is inflated later, in onCreate.
	 */
	public FingerprintDialog(Context context, int themeResId, PriorityListener listener) {
		super(context, themeResId);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fingerprintdialog_layout);
		// 指纹类型-拇指
		thumbs_rhyolitic = findViewById(R.id.thumbs_rhyolitic);
		thumbs_whorl = findViewById(R.id.thumbs_whorl);

		// 指纹类型-食指
		forefinger_rhyolitic = findViewById(R.id.forefinger_rhyolitic);
		forefinger_whorl = findViewById(R.id.forefinger_whorl);

		// 指纹类型-中指:
		middle_finger_whorl = findViewById(R.id.middle_finger_whorl);
		middle_finger_rhyolitic = findViewById(R.id.middle_finger_rhyolitic);

		// 指纹类型-无名指：
		ring_rhyolitic = findViewById(R.id.ring_rhyolitic);
		ring_whorl = findViewById(R.id.ring_whorl);

		// 指纹类型-小指：
		pinky_whorl = findViewById(R.id.pinky_whorl);
		pinky_rhyolitic = findViewById(R.id.pinky_rhyolitic);

		// When the language preference is 1, each box label is replaced with the output of
		// ChineseUtils.toTraditional. With any other value the labels from the layout stay.
		if (PreferenceUtil.getLanguage(context) == 1) {
			thumbs_rhyolitic.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.rhyolitic)));
			thumbs_whorl.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.whorl)));

			forefinger_rhyolitic.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.rhyolitic)));
			forefinger_whorl.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.whorl)));

			middle_finger_rhyolitic.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.rhyolitic)));
			middle_finger_whorl.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.whorl)));

			ring_rhyolitic.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.rhyolitic)));
			ring_whorl.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.whorl)));

			pinky_rhyolitic.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.rhyolitic)));
			pinky_whorl.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.whorl)));
		}

		thumbs_rhyolitic.setOnCheckedChangeListener(this);
		thumbs_whorl.setOnCheckedChangeListener(this);
		forefinger_rhyolitic.setOnCheckedChangeListener(this);
		forefinger_whorl.setOnCheckedChangeListener(this);
		middle_finger_rhyolitic.setOnCheckedChangeListener(this);
		middle_finger_whorl.setOnCheckedChangeListener(this);
		ring_rhyolitic.setOnCheckedChangeListener(this);
		ring_whorl.setOnCheckedChangeListener(this);
		pinky_rhyolitic.setOnCheckedChangeListener(this);
		pinky_whorl.setOnCheckedChangeListener(this);

		// The result object is created each time onCreate runs, and the confirm handler reads this
		// same object.
		finger = new Fingerprint();
		sure = findViewById(R.id.fingerprint_dialog_sure);
		cancel = findViewById(R.id.fingerprint_dialog_cancel);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fingerprint_dialog_cancel:
			dismiss();
			break;
		case R.id.fingerprint_dialog_sure:
			// Checks run in finger order and stop at the first finger without a class. For
			// example, with the thumb and forefinger set but the middle finger unset, only the
			// middle-finger hint is shown and the dialog stays open.
			if (finger.getThumbsClass() == null) {
				Utils.Toast(context, context.getString(R.string.thumbs_fingerprint_hint));
				return;
			}
			if (finger.getForefingerClass() == null) {
				Utils.Toast(context, context.getString(R.string.forefinger_fingerprint_hint));
				return;
			}
			if (finger.getMiddle_fingerClass() == null) {
				Utils.Toast(context, context.getString(R.string.middle_finger_fingerprint_hint));
				return;
			}
			if (finger.getRingClass() == null) {
				Utils.Toast(context, context.getString(R.string.ring_fingerprint_hint));
				return;
			}
			if (finger.getPinkyClass() == null) {
				Utils.Toast(context, context.getString(R.string.pinky_fingerprint_hint));
				return;
			}
			// The dialog is dismissed first, and then the listener receives the completed
			// Fingerprint.
			dismiss();
			listener.refreshPriorityUI(finger);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the Fingerprint once all five classes are set.
	 */
	public interface PriorityListener {
		void refreshPriorityUI(Fingerprint finger);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Example: with thumbs_rhyolitic checked, checking thumbs_whorl enters the whorl case. Its
		// setChecked(false) on the partner fires this method again with isChecked false, which
		// sets the thumb to null. Control then returns and writes "O". The partner must be
		// unchecked before the new value is written, or that nested call would erase it.
		switch (buttonView.getId()) {
		case R.id.thumbs_rhyolitic:
			if (isChecked) {
				thumbs_whorl.setChecked(false);
				finger.setThumbsClass("X");
			} else {
				finger.setThumbsClass(null);
			}
			break;
		case R.id.thumbs_whorl:
			if (isChecked) {
				thumbs_rhyolitic.setChecked(false);
				finger.setThumbsClass("O");
			} else {
				finger.setThumbsClass(null);
			}
			break;
		case R.id.forefinger_rhyolitic:
			if (isChecked) {
				forefinger_whorl.setChecked(false);
				finger.setForefingerClass("X");
			} else {
				finger.setForefingerClass(null);
			}
			break;
		case R.id.forefinger_whorl:
			if (isChecked) {
				forefinger_rhyolitic.setChecked(false);
				finger.setForefingerClass("O");
			} else {
				finger.setForefingerClass(null);
			}
			break;
		case R.id.middle_finger_rhyolitic:
			if (isChecked) {
				middle_finger_whorl.setChecked(false);
				finger.setMiddle_fingerClass("X");
			} else {
				finger.setMiddle_fingerClass(null);
			}
			break;
		case R.id.middle_finger_whorl:
			if (isChecked) {
				middle_finger_rhyolitic.setChecked(false);
				finger.setMiddle_fingerClass("O");
			} else {
				finger.setMiddle_fingerClass(null);
			}
			break;
		case R.id.pinky_rhyolitic:
			if (isChecked) {
				pinky_whorl.setChecked(false);
				finger.setPinkyClass("X");
			} else {
				finger.setPinkyClass(null);
			}
			break;
		case R.id.pinky_whorl:
			if (isChecked) {
				pinky_rhyolitic.setChecked(false);
				finger.setPinkyClass("O");
			} else {
				finger.setPinkyClass(null);
			}
			break;
		case R.id.ring_rhyolitic:
			if (isChecked) {
				ring_whorl.setChecked(false);
				finger.setRingClass("X");
			} else {
				finger.setRingClass(null);
			}
			break;
		case R.id.ring_whorl:
			if (isChecked) {
				ring_rhyolitic.setChecked(false);
				finger.setRingClass("O");
			} else {
				finger.setRingClass(null);
			}
			break;
		}

	}
}
