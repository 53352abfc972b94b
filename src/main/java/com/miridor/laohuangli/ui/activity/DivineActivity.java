/*
 * Runs the fortune-drawing screen. Five deity entries share menuClickListener, and
 * showResultDialog opens a dialog with that deity's tip, starts shake detection, and loads the
 * deity's saved record and rollStep. Each detected shake goes through shakeCallback to shake(),
 * which updates the toss counters, plays a sound, and starts a RollThread over a frame set. The
 * handler, frames and counters are package-visible fields shared with the listener, thread and
 * handler classes, which all receive this activity.
 */
package com.miridor.laohuangli.ui.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.data.DivinationResult;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.db.DivineRecordDao;
import com.miridor.laohuangli.ui.helper.ShakeHelper;

public class DivineActivity extends BaseActivity {
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.divine_menu);
        super.onCreate(savedInstanceState);
        initPage();
    }

    private void initPage() {
        initHandler();
        initActionBar();
    }

    /**
     * The handler is created before the menu listeners are attached in initActionBar.
     */
    private void initHandler() {
        handler = new DivineHandler(this);
    }

    @Override
    protected void initActionBar() {
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.actionbar_bg_black));
        backButton.setVisibility(View.INVISIBLE);
        moreButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.menu_ballot_divinated);
        findViewById(R.id.divine_menu_daxian).setOnClickListener(menuClickListener);
        findViewById(R.id.divine_menu_guanshengdi).setOnClickListener(menuClickListener);
        findViewById(R.id.divine_menu_guanyin).setOnClickListener(menuClickListener);
        findViewById(R.id.divine_menu_lvzu).setOnClickListener(menuClickListener);
        findViewById(R.id.divine_menu_zhuge).setOnClickListener(menuClickListener);
    }

    Dialog resultDialog;
    ImageView resultPic;
    TextView resultText;
    TextView resultTitle;
    TextView resultTips;
    View shakeView;
    final static int SHAKE_INTERVAL = 100;
    final static int STATE_IDLE = 0;
    ShakeHelper shakeHelper;
    Handler handler;
    Thread rollThread;
    int rollStep = 0;
    final static int ROLL_DELAY = 100;
    final static int ROLL_END_DELAY = 200;
    final static int RESULT_DELAY = 1200;
    boolean isFirstShake = true;
    boolean isReady = true;
    boolean isLocked = false;
    DivinationResult divineRecord = null;
    /**
     * These indices select entries in tipStrings and godNames; selectedGod holds one of them.
     */
    public static final int GUANYIN = 0;
    public static final int LVZU = 1;
    public static final int DAXIAN = 2;
    public static final int GUANSHENGDI = 3;
    public static final int TIANHOU = 4;
    public static final String[] godNames = {"guanyin", "lvzu", "daxian", "guanshengdi"};
    int[] tipStrings = {R.string.dodivine_guanyin, R.string.dodivine_lvzu,
            R.string.dodivine_daxian, R.string.dodivine_guanshengdi, R.string.dodivine_tianhou
    };
    MediaPlayer player;
    private View.OnClickListener menuClickListener = new MenuClickListener(this);
    private ShakeHelper.ShakeCallback shakeCallback = new ShakeCallbackImpl(DivineActivity.this);

    /**
     * Pairs a drawable resource with a count; the roll animation takes arrays of these as its
     * frames.
     */
    class DivineLot {

        int imageRes;
        int count;

        public DivineLot(int res, int c) {
            imageRes = res;
            count = c;
        }
    }

    /**
     * The first shake rolls qianSigns with the shake sound; every later shake rolls diceSigns with
     * the dice sound.
     */
    final void shake() {
        lastResult = updateResultCount();

        if (isFirstShake) {
            startRollAnimation(qianSigns);
            playSound(R.raw.shake);
            isFirstShake = false;

        } else {
            startRollAnimation(diceSigns);
            playSound(R.raw.dice);
        }
    }

    private void startRollAnimation(DivineActivity.DivineLot[] signs) {
        // A Thread can only be started once, so a new RollThread is built for every roll, with
        // frameIndex reset to 0 first.
        rollThread = null;
        if (rollThread == null) {

            rollThread = new RollThread(this, signs);
        }
        frameIndex = 0;
        rollThread.start();
    }

    private void playSound(int soundId) {
        // The player is created once, from the first soundId passed; later calls restart that same
        // player. If an exception occurs, the player is cleared so the next call creates a new
        // one.
        if (player == null) {
            player = MediaPlayer.create(this, soundId);
        }
        try {
            player.start();
            player.setOnCompletionListener(new PlayerCompletionListener(this));

        } catch (Exception e) {
            player = null;
            e.printStackTrace();
        }
    }

    private void showResultDialog(int select) {

        prepareDialog(select);
        resultDialog.show();
        resultDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth(this) * 0.9),
                LayoutParams.WRAP_CONTENT);
        // Shake detection starts only once the dialog is actually showing.
        if (resultDialog.isShowing())
            startShakeHelper(shakeCallback);
        // The saved record for the selected deity is looked up by name, and its step becomes
        // rollStep.
        divineRecord = DivineRecordDao.findByGod(DatabaseHelper.getInstance(this), godNames[selectedGod]);
        rollStep = divineRecord.getStep();
    }

    int frameIndex = 0;
    DivineActivity.DivineLot[] qianSigns = {
            new DivineLot(R.drawable.qian02, 2), new DivineLot(R.drawable.qian03, 1),
            new DivineLot(R.drawable.qian04, 1), new DivineLot(R.drawable.qian05, 1),
            new DivineLot(R.drawable.qian06, 1),
            new DivineLot(R.drawable.dodivine_one, 2),
            new DivineLot(R.drawable.dodivine_two, 1), new DivineLot(R.drawable.dodivine_three, 1),
            new DivineLot(R.drawable.dodivine_two, 1), new DivineLot(R.drawable.dodivine_three, 1)
    };
    DivineActivity.DivineLot[] diceSigns = {
            new DivineLot(R.drawable.dodivine_one, 2),
            new DivineLot(R.drawable.dodivine_two, 1), new DivineLot(R.drawable.dodivine_three, 1),
            new DivineLot(R.drawable.dodivine_two, 1), new DivineLot(R.drawable.dodivine_three, 1)
    };
    private int shakeCount = 0;
    int tossCount = 0;
    boolean lastResult = false;
    boolean isVisible = true;
    int selectedGod = -1;

    /**
     * The dialog is built once; every call resets the counters and records the step as
     * selectedGod.
     */
    private void prepareDialog(int step) {
        if (resultDialog == null) {
            resultDialog = new Dialog(this, R.style.dialog);
            resultDialog.setContentView(R.layout.dialog_dodivine);
            resultPic = (ImageView) resultDialog.findViewById(R.id.dialog_dodivine_pic);
            resultTips = (TextView) resultDialog.findViewById(R.id.dialog_dodivine_tips);
            resultTitle = (TextView) resultDialog.findViewById(R.id.dialog_dodivine_title);
            resultText = (TextView) resultDialog.findViewById(R.id.dialog_dodivine);
            cancelButton = (Button) resultDialog.findViewById(R.id.dialog_cannel_btn);
            cancelButton.setOnClickListener(new CancelClickListener(this));
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setOnDismissListener(new DismissListener(this));
        }
        resultTips.setText(getString(tipStrings[step]));
        resultTitle.setText(getString(R.string.dodivine_title_action));
        shakeCount = 0;
        tossCount = 0;
        lastResult = false;
        selectedGod = step;
    }

    /**
     * The first shake always counts. When shakeCount is 2..5, rand lies in [0.5, 1.5) and counts
     * only if rand <= 0.8, about a 30% chance: random 0.2 gives 0.7 and counts, random 0.5 gives
     * 1.0 and returns false. At 3 tosses, isVisible is cleared and shakeCount is reset, then
     * incremented to 1.
     */
    private boolean updateResultCount() {
        boolean result = true;
        if (isFirstShake)
            tossCount++;
        else if (shakeCount >= 2 && shakeCount <= 5) {
            float rand = (float) (Math.random() + 0.5); // 随机 0.5-1.5 之间
            if (rand <= 0.8) {
                tossCount++;
            } else {
                result = false;
            }
        } else {

            tossCount++;
        }
        if (tossCount >= 3) { // 限定摇摇次数
            isVisible = false;
            shakeCount = 0;
        }
        shakeCount++;
        return result;
    }

    /**
     * The helper is created once with the callback; stopShakeHelper clears it, so the next start
     * builds a new one.
     */
    private void startShakeHelper(ShakeHelper.ShakeCallback callback) {
        if (shakeHelper == null) {
            shakeHelper = new ShakeHelper(this, callback);
        }
        shakeHelper.start();
    }

    final void stopShakeHelper() {
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
        shakeHelper = null;
    }

    /**
     * Shake detection resumes only if the result dialog was left showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        if (resultDialog != null && resultDialog.isShowing())
            startShakeHelper(shakeCallback);
        if (shakeView != null) {
            shakeView.setEnabled(true);
        }
    }

    /**
     * Shake detection stops while paused and isVisible is cleared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        stopShakeHelper();
    }

    @Override
    protected void onBackClick() {
        finish();
    }
}
