/*
 * Runs the shake-to-draw fortune stick ritual for one deity type. Each shake reported by
 * ShakeManager calls doDivineNow, which decides the cup result, plays a sound and starts a worker
 * thread that posts animation frames to mHandler. When the frames run out, the handler shows the
 * drawn stick number and the real result. Three successful throws in a row send
 * MSG_DIVINE_ALLGOOD, which opens DivineDetailActivity with the drawn DivineDetail. Round state
 * such as flag, lastflag, divine_ok_count and canShake is shared by the handler, getDivineResult
 * and the sound callback, and onRestart resets most of it.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.DivineDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.manager.ShakeManager;
import com.miridor.laohuangli.model.DivineDetail;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * @ClassName: ShakeChouQianActivity
 * @Description: shake to pick fortunestick
 * 
 */
@ContentView(value = R.layout.activity_shake_chou_qian)
public class ShakeChouQianActivity extends BaseActivity {
	public static final String DIVINE_TAG = "divine_tag";

	/**
	 * Indices into allDivineTypes and the title arrays, passed in the DIVINE_TAG extra.
	 */
	public static final int DIVINE_GUANYIN = 0;
	public static final int DIVINE_LVZU = 1;
	public static final int DIVINE_DAXIAN = 2;
	public static final int DIVINE_GUANSHENGDI = 3;

	public static final String GYTAG = "fy://1006";
	public static final String LZTAG = "fy://1007";
	public static final String GSDTAG = "fy://1008";
	public static final String DXTAG = "fy://1009";

	/**
	 * Type keys in the same order as DIVINE_GUANYIN to DIVINE_GUANSHENGDI. DivineDB.query and
	 * DivineDetailActivity both select by these strings.
	 */
	public static final String[] allDivineTypes = { "guanyin", "lvzu", "daxian", "guanshengdi" };

	@ViewInject(value = R.id.titleview)
	private TitleView titleView;
	@ViewInject(value = R.id.dialog_dodivine_pic)
	private ImageView dialog_dodivine_pic;
	@ViewInject(value = R.id.dialog_dodivine)
	private TextView dialog_dodivine;
	/**
	 * what codes handled by mHandler.
	 */
	private final int MSG_UPDATE_PIC = 0;
	private final int MSG_END = 100;
	private final int MSG_DIVINE_ALLGOOD = 200;

	private int divine = 0;
	// title
	private int[] divineTitle = new int[] { R.string.dodivine_guanyin, R.string.dodivine_lvzu,
			R.string.dodivine_daxian, R.string.dodivine_guanshengdi, R.string.dodivine_tianhou };

	private int divine_count = 0;// count shake time
	private int divine_ok_count = 0;// shake ok count
	private boolean currentDivine = false;// true shake true,false shake false
	private ShakeManager shakeManager;
	private boolean canShake = Boolean.TRUE;// after shake three times ok, can
											// not shake
	private MediaPlayer mediaPlayer;
	/**
	 * Sign number of the stick last queried in MSG_UPDATE_PIC, shown at MSG_END.
	 */
	private int i = 0;
	/**
	 * True until the first shake of a round has run. It makes that shake always succeed and use
	 * the longer frame list and the shake sound.
	 */
	private boolean flag = true;
	/**
	 * Result of the previous throw. While it is true, MSG_UPDATE_PIC skips the query, so after a
	 * success the next throw keeps the same stick.
	 */
	private boolean lastflag = false;
	private DivineDetail mDivineDetail_01 = null;

	private ShakeManager.OnShakeListener mOnShakeListener = new ShakeManager.OnShakeListener() {

		@Override
		public void onShake() {
			doDivineNow();
		}
	};
	@ViewInject(value = R.id.dialog_dodivine_tips)
	private TextView dialog_dodivine_tips;
	@ViewInject(value = R.id.dialog_dodivine_title)
	private TextView dialog_dodivine_title;

	private Handler mHandler;
	private Thread mThread;
	/**
	 * Each frame's plus value times this gives its sleep in milliseconds.
	 */
	private final int TIMEOUT = 100;
	/**
	 * Index of the next frame for the worker thread, reset to 0 in initThread before each start.
	 */
	private int count = 0;
	/**
	 * First-shake frames, a stick animation followed by the cup throw. The plus values sum to 18,
	 * so about 1.8 s pass before MSG_END.
	 */
	FrameInfo[] mFrameInfos = new FrameInfo[] { new FrameInfo(R.mipmap.qian01, 1), new FrameInfo(R.mipmap.qian02, 1),
			new FrameInfo(R.mipmap.qian03, 1), new FrameInfo(R.mipmap.qian04, 1), new FrameInfo(R.mipmap.qian05, 1),
			new FrameInfo(R.mipmap.qian06, 1), new FrameInfo(R.mipmap.dodivine_one, 2),
			new FrameInfo(R.mipmap.dodivine_two, 1), new FrameInfo(R.mipmap.dodivine_three, 1),
			new FrameInfo(R.mipmap.dodivine_two, 1), new FrameInfo(R.mipmap.dodivine_three, 1),
			new FrameInfo(R.mipmap.divine_bad_cup_two, 2), new FrameInfo(R.mipmap.divine_bad_cup_one, 2),
			new FrameInfo(R.mipmap.divine_good_cup, 2) };

	/**
	 * Later-shake frames, the cup throw only. The plus values sum to 12, about 1.2 s.
	 */
	FrameInfo[] mFrameInfos_01 = new FrameInfo[] { new FrameInfo(R.mipmap.dodivine_one, 2),
			new FrameInfo(R.mipmap.dodivine_two, 1), new FrameInfo(R.mipmap.dodivine_three, 1),
			new FrameInfo(R.mipmap.dodivine_two, 1), new FrameInfo(R.mipmap.dodivine_three, 1),
			new FrameInfo(R.mipmap.divine_bad_cup_two, 2), new FrameInfo(R.mipmap.divine_bad_cup_one, 2),
			new FrameInfo(R.mipmap.divine_good_cup, 2) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SliderUtils.attachActivity(this, null);
		// divine keeps 0 when the extra is absent. It indexes both title arrays and later
		// allDivineTypes, so it must be 0 to 3.
		divine = getIntent().getIntExtra(DIVINE_TAG, divine);
		// set titleview name
		titleView.setTitle(getResources().getStringArray(R.array.divint_title_array)[divine]);
		dialog_dodivine_tips.setText(getString(divineTitle[divine]));
		dialog_dodivine_title.setText(getString(R.string.dodivine_title_action));

		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onPause drops the manager, so a new ShakeManager is made here and start is called
		// on every resume.
		initShakeManager(mOnShakeListener);
	}

	/**
	 * @Title: startAction
	 * @Description: start this activity
	 * 
	 */
	public static final Intent startAction(Context context, int divine) {
		Intent intent = new Intent(context, ShakeChouQianActivity.class);
		intent.putExtra(DIVINE_TAG, divine);
		return intent;
	}

	/**
	 * @Title: getDivineResult
	 * @Description: just for you kinds show,first time shake always ok
	 * 
	 */
	private boolean getDivineResult() {
		// The first shake of a round is always ok. When divine_count is 2 to 5, val lies in [0.5,
		// 1.5), so val <= 0.8 gives about a 30% chance, and any other count is ok. E.g. with
		// divine_count 3 and random 0.25, val is 0.75 and the throw is ok.
		boolean ok = false;
		if (flag) {
			ok = true;
			divine_ok_count++;
		} else if (divine_count >= 2 && divine_count <= 5) {
			float val = (float) (Math.random() + 0.5);
			if (val <= 0.8) {
				ok = true;
				divine_ok_count++;
			} else {
				ok = false;
			}
		} else {
			ok = true;
			divine_ok_count++;
		}
		// The third success ends the round. canShake stops playVoc from re-enabling shakes, and
		// divine_count restarts, so the increment below leaves it at 1.
		if (divine_ok_count >= 3) {
			canShake = false;
			divine_count = 0;
		}
		divine_count++;
		return ok;
	}

	/**
	 * runs the animation and sound for one shake
	 * 
	 */
	private void doDivineNow() {
		// The result is decided before the animation starts. flag must still be true here so that
		// getDivineResult treats the first shake as ok.
		currentDivine = getDivineResult();
		if (flag) {
			initThread(mFrameInfos);
			playVoc(R.raw.shake);
			flag = false;
		} else {
			initThread(mFrameInfos_01);
			playVoc(R.raw.dice);
		}
	}

	private void initThread(final FrameInfo[] mFrameInfos) {
		mThread = null;
		if (mThread == null) {
			mThread = new Thread() {

				@Override
				public void run() {
					do {
						try {
							Log.d("--------", count + "-------------" + mFrameInfos.length);

							// Past the last frame, MSG_END lets the handler replace the final
							// image with the real result.
							if (count >= mFrameInfos.length) {
								mHandler.sendEmptyMessage(MSG_END);
								break;
							}
							Message msg = Message.obtain();
							msg.arg1 = mFrameInfos[count].rId;
							msg.what = MSG_UPDATE_PIC;
							mHandler.sendMessage(msg);
							// A non-positive plus would end the loop without MSG_END. Every frame
							// defined here uses 1 or 2.
							int tempplus = mFrameInfos[count].plus;
							count++;
							if (tempplus > 0)
								sleep(tempplus * TIMEOUT);
							else
								break;
						} catch (Exception e) {
							mThread = null;
							e.printStackTrace();
						}
					} while (true);
					mThread = null;

				}
			};
		}
		// count is reset just before start, so each run begins at frame 0.
		count = 0;
		mThread.start();
	}

	private void playVoc(int soundId) {
		// Only one player is kept, and the previous one is released before a new sound is created.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(this, soundId);
		try {
			mediaPlayer.start();
			// enableShake is called only when the sound finishes and the round has not yet reached
			// three successes.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (shakeManager != null && canShake)
						shakeManager.enableShake();
				}
			});
		} catch (Exception e) {
			mediaPlayer = null;
			e.printStackTrace();
		}

	}

	private void initShakeManager(ShakeManager.OnShakeListener listener) {
		if (shakeManager == null) {
			shakeManager = new ShakeManager(this, listener);
		}
		shakeManager.start();
	}

	/**
	 * Called from onPause, and clearing the field makes onResume build a fresh manager.
	 */
	private void freeShakeManager() {
		if (shakeManager != null)
			shakeManager.stop();
		shakeManager = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		freeShakeManager();
	}

	@Override
	protected void onDestroy() {
		// Releases the last sound player when the activity is destroyed.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning, e.g. from DivineDetailActivity, starts a new round: the first shake is always
		// ok again, a fresh stick is queried and the success count restarts.
		lastflag = false;
		canShake = true;
		flag = true;
		divine_ok_count = 0;
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				// Runs for every frame. While the previous throw did not succeed, each frame
				// re-queries DivineDB for the current type and stores its sign in i, so the last
				// query made is the one shown.
				case MSG_UPDATE_PIC:
					if (dialog_dodivine_pic != null) {
						dialog_dodivine_pic.setImageResource(msg.arg1);
					}
					if (!lastflag) {
						mDivineDetail_01 = DivineDB.query(LaoHuangLiDbHelper.getDbHelper(ShakeChouQianActivity.this),
								allDivineTypes[divine]);
						i = mDivineDetail_01.getSign();
					}
					break;
				// Shows the drawn stick number and the cup image chosen by currentDivine,
				// overriding the animation's last frame.
				case MSG_END:

					if (dialog_dodivine_pic != null) {
						dialog_dodivine.setVisibility(View.VISIBLE);
						dialog_dodivine.setText(getResources().getString(R.string.divine_detail_selected) + i
								+ getResources().getString(R.string.divine_detail_selected_number));
						String tag;
						if (currentDivine) {// this shake ok
							if (divine_ok_count < 3) {// ok less than 3
								tag = String.format(getString(R.string.dodivine_title_good), divine_ok_count);
								dialog_dodivine_title.setText(tag);
							} else {// ok three times
								dialog_dodivine_title.setText(getString(R.string.dodivine_title_allgood));
							}
							dialog_dodivine_pic.setImageResource(R.mipmap.divine_good_cup);
							tag = String.format(getString(R.string.dodivine_tips), divine_ok_count);
							dialog_dodivine_tips.setText(tag);
							if (divine_ok_count >= 3) {// ok three times,Should
														// later display kinds
														// details
								sendEmptyMessage(MSG_DIVINE_ALLGOOD);// all
																		// divine
																		// ok
								divine_ok_count = 0; // count
							}

						} else {// this shake failed
							// A failed throw resets divine_ok_count, so the three successes needed
							// must come in a row.
							tag = String.format(getString(R.string.dodivine_tips), divine_ok_count);
							dialog_dodivine_tips.setText(tag);
							dialog_dodivine_title.setText(getString(R.string.dodivine_title_bad));
							// (int)(random + 0.5) is 0 for random below 0.5 and 1 otherwise, so
							// each bad-cup image has about even odds.
							int val = (int) (Math.random() + 0.5);
							if (val == 0) {
								dialog_dodivine_pic.setImageResource(R.mipmap.divine_bad_cup_one);
							} else {
								dialog_dodivine_pic.setImageResource(R.mipmap.divine_bad_cup_two);
							}
							divine_ok_count = 0; // count
						}
					}
					// Remembers this result so the next throw's MSG_UPDATE_PIC knows whether to
					// keep the current stick.
					lastflag = currentDivine;
					break;
				case MSG_DIVINE_ALLGOOD:
					// Queued by MSG_END after the third success. It passes the stick held in
					// mDivineDetail_01.
					Intent inten = DivineDetailActivity.startAction(ShakeChouQianActivity.this, divine, mDivineDetail_01);
					startActivity(inten);
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * One animation frame, a drawable resource id and its display time in TIMEOUT units.
	 */
	private class FrameInfo {
		int rId;
		int plus;

		public FrameInfo(int rId, int plus) {
			this.rId = rId;
			this.plus = plus;
		}
	}
}
