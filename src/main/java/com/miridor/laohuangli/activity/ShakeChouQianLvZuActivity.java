/*
 * Runs a cup-casting screen. A shake reported by ShakeManager, or a tap on the cup picture, calls
 * doDivineNow. That method fixes the outcome first with getDivineResult, then starts a thread that
 * walks a frame table and posts one message per frame to a main-thread Handler. The Handler swaps
 * the picture and draws a random sign row while frames play; on the end message it shows the sign
 * number, a good or bad title and the count of good results. Three good results in a row open
 * DivineDetailLvZuActivity with that sign. Shake detection runs only between onResume and onPause.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.manager.ShakeManager;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_shake_chou_qian2)
public class ShakeChouQianLvZuActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String LZTAG = "fy://1007";

    @BindView(R.id.dialog_dodivine)
    I18nTextView dialog_dodivine;

    @BindView(R.id.dialog_dodivine_pic)
    ImageView dialog_dodivine_pic;

    @BindView(R.id.dialog_dodivine_title)
    I18nTextView dialog_dodivine_title;

    @BindView(R.id.dialog_dodivine_tips)
    I18nTextView dialog_dodivine_tips;

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.iv_details)
    ImageView ivDetails;
    @BindView(R.id.iv_guanyin_title)
    ImageView ivGuanyinTitle;
    @BindView(R.id.iv_lvzu_title)
    ImageView lvzu_title;
    @BindView(R.id.iv_daxian_title)
    ImageView daxian_title;
    @BindView(R.id.iv_guanglaoye_title)
    ImageView guangong_title;
    @BindView(R.id.rl_lingqian_title)
    RelativeLayout reTitle;
    @BindView(R.id.RelativeLayout1)
    RelativeLayout RelativeLayout1;
    @BindView(R.id.dialog_dodivine_bg)
    ImageView dialogDodivineBg;

    private ShakeManager shakeManager;
    /**
     * Created in initHandler on the thread running onCreate, so frame messages sent from the
     * animation thread are handled on the main thread, where views may be changed.
     */
    private Handler mHandler;
    /**
     * The animation thread; doDivineNow ignores new shakes or taps while it is alive, so only one
     * sequence plays at a time.
     */
    private Thread mThread;
    /**
     * Message codes: MSG_UPDATE_PIC carries a drawable id in arg1, MSG_END follows the last frame,
     * and MSG_DIVINE_ALLGOOD opens the detail screen.
     */
    private final int MSG_UPDATE_PIC = 0;
    private final int MSG_END = 100;
    private final int MSG_DIVINE_ALLGOOD = 200;
    /**
     * Outcome of the current cast, set before the animation starts and read when MSG_END arrives.
     */
    private boolean currentDivine;
    /**
     * Read when a sound finishes; shaking is re-enabled only while this is true.
     */
    private boolean canShake = Boolean.TRUE;
    private MediaPlayer mediaPlayer;
    /**
     * Sign number from the last random row read; shown on MSG_END and passed on as lvzuId.
     */
    private int i = 0;
    private boolean flag = true;  //摇一次时为true，摇第二次时为false
    /**
     * Copy of the last outcome. While it is true, frame messages stop drawing new signs, so a good
     * result keeps its sign for the next cast and a bad one lets a new sign be drawn.
     */
    private boolean lastflag = false;
    private ShakeManager.OnShakeListener mOnShakeListener = new ShakeManager.OnShakeListener() {
        @Override
        public void onShake() {
            doDivineNow();
        }
    };

    /**
     * Base frame time in milliseconds; each frame sleeps plus times this.
     */
    private final int TIMEOUT = 100;
    /**
     * Index of the next frame, shared with the animation thread and reset to 0 before each start.
     */
    private int count = 0;


    /**
     * One animation frame: rId is the drawable shown and plus is how many TIMEOUT units it stays;
     * a plus of 0 or less ends the sequence after that frame.
     */
    private class FrameInfo {
        int rId;
        int plus;

        public FrameInfo(int rId, int plus) {
            this.rId = rId;
            this.plus = plus;
        }
    }

    /**
     * Full sequence for the first cast, six drawing frames and then the cup throw; the plus values
     * sum to 18, so it runs about 1800 ms.
     */
    FrameInfo[] mFrameInfos = new FrameInfo[]{new FrameInfo(R.mipmap.qian001, 1), new FrameInfo(R.mipmap.qian002, 1),
            new FrameInfo(R.mipmap.qian003, 1), new FrameInfo(R.mipmap.qian004, 1), new FrameInfo(R.mipmap.qian005, 1),
            new FrameInfo(R.mipmap.qian006, 1), new FrameInfo(R.mipmap.one1, 2), new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1), new FrameInfo(R.mipmap.two1, 1), new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.bad_cup_two1, 2), new FrameInfo(R.mipmap.bad_cup_one1, 2), new FrameInfo(R.mipmap.good_cup1, 2)};
    /**
     * Shorter sequence for later casts, only the cup throw; the plus values sum to 12, about 1200
     * ms. The last picture is replaced by the real result on MSG_END.
     */
    FrameInfo[] mFrameInfos_01 = new FrameInfo[]{new FrameInfo(R.mipmap.one1, 2), new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1), new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1), new FrameInfo(R.mipmap.bad_cup_two1, 2),
            new FrameInfo(R.mipmap.bad_cup_one1, 2), new FrameInfo(R.mipmap.good_cup1, 2)};


    /**
     * divine_count counts casts since the last reset and selects the random window in
     * getDivineResult; divine_ok_count counts good results in a row.
     */
    private int divine_count = 0;
    private int divine_ok_count = 0;

    private LaoHuangLiDbHelper mDbHelper;
    /**
     * Readable database kept open for the sign queries in the Handler.
     */
    private SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the layout draws behind transparent system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= 23) {
            // This call replaces the visibility flags set above, leaving full-screen layout with
            // dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_shake_chou_qian2);
        // Views must be bound before initView and the text setup below, which use the bound
        // fields.
        ButterKnife.bind(this);
        initView();

        mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        db = mDbHelper.getReadableDatabase();

        dialog_dodivine_tips.setText(getResources().getString(R.string.dodivine_lvzu));
        dialog_dodivine_title.setText(getString(R.string.dodivine_title_action));

        // The Handler must exist before any shake or tap can start a frame thread.
        initHandler();
    }

    private void initView() {
        back.setOnClickListener(this);
        lvzu_title.setVisibility(View.VISIBLE);

        dialog_dodivine_pic.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same listener object is reused; a new ShakeManager is built here after onPause has
        // dropped the old one.
        initShakeManager(mOnShakeListener);
    }

    /**
     * Builds the Intent a caller passes to startActivity to open this screen.
     */
    public final static Intent startAction(Context context) {
        return new Intent(context, ShakeChouQianLvZuActivity.class);
    }

    /**
     * 计算本次是否摇到圣杯，并累计成功次数
     */
    private boolean getDivineResult() {
        boolean value;
        // The first cast after start or restart is always good. On later casts, those whose
        // divine_count is 2 to 5 are good only when Math.random() is at most 0.3, and all others
        // are good. Example: casts one and two are good (divine_count 0 and 1), and cast three
        // falls in the window.
        if (flag) {
            value = true;
            divine_ok_count++;
        } else {
            if (divine_count >= 2 && divine_count <= 5) {
                //约70%的概率返回false--摇到阴杯
                if ((float) (Math.random() + 0.5) <= 0.8) {
                    value = true;
                    divine_ok_count++;
                } else {
                    value = false;
                }
            } else {
                value = true;
                divine_ok_count++;
            }
        }

        // After three good results the cast count restarts, so the next cast gets divine_count 1
        // and is good without the random check.
        if (divine_ok_count >= 3) {
            divine_count = 0;
        }
        divine_count++;
        return value;
    }

    private void doDivineNow() {
        // Ignore input while a sequence is still playing.
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        // The outcome is decided before the animation starts, and before flag is cleared below,
        // because getDivineResult reads flag.
        currentDivine = getDivineResult();
        if (flag) {
            initThread(mFrameInfos);
            playVoc(R.raw.shake);
            // Cleared only after getDivineResult has read it; onRestart sets it back so the full
            // sequence plays again.
            flag = false;
        } else {
            initThread(mFrameInfos_01);
            playVoc(R.raw.dice);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; tapping the cup acts the same as a shake.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.dialog_dodivine_pic:
                doDivineNow();
                break;
        }

    }

    /**
     * Starts a thread that posts each frame's drawable in order, sleeping plus × TIMEOUT ms after
     * each, then posts MSG_END once count passes the end of the array. Example: the short table
     * posts 8 frames over about 1200 ms.
     */
    private void initThread(FrameInfo[] mFrameInfos) {
        mThread = null;
        if (mThread == null) {
            mThread = new Thread() {
                @Override
                public void run() {
                    // 出现异常时从下一帧继续播放
                    while (true) {
                        try {
                            while (true) {
                                Log.d("--------", count + "-------------" + mFrameInfos.length);
                                // count is the shared field, so MSG_END is sent only after every
                                // frame has been posted.
                                if (count >= mFrameInfos.length) {
                                    mHandler.sendEmptyMessage(MSG_END);
                                    break;
                                }
                                Message msg = Message.obtain();
                                msg.arg1 = mFrameInfos[count].rId;
                                msg.what = MSG_UPDATE_PIC;
                                mHandler.sendMessage(msg);

                                // Advance count before sleeping; a plus of 0 or less stops the
                                // thread without sending MSG_END.
                                int plus = mFrameInfos[count++].plus;
                                if (plus > 0) {
                                    sleep(plus * TIMEOUT);
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            mThread = null;
                            e.printStackTrace();
                            continue;
                        }
                        mThread = null;
                        return;
                    }
                }
            };
        }
        // Reset the shared frame index just before the new thread starts reading it.
        count = 0;
        mThread.start();
    }

    /**
     * Plays one sound; when it completes, shaking is re-enabled if canShake is set and a
     * ShakeManager exists.
     */
    private void playVoc(int mediaId) {
        // A new player is built for each mediaId passed, and the previous one is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, mediaId);
        try {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (shakeManager != null && canShake) {
                        shakeManager.enableShake();
                    }
                }
            });
        } catch (Exception e) {
            mediaPlayer = null;
            e.printStackTrace();
        }
    }

    /**
     * A ShakeManager is built only when none exists, so the listener is used only at that point;
     * start is called on every resume.
     */
    private void initShakeManager(ShakeManager.OnShakeListener listener) {
        if (shakeManager == null) {
            shakeManager = new ShakeManager(this, listener);
        }
        shakeManager.start();
    }

    /**
     * Stops and drops the manager so the next onResume builds a fresh one.
     */
    private void freeShakeManager() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        shakeManager = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        freeShakeManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the last sound player built by playVoc.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen starts a new round: the next cast is again always good, plays
        // the full sequence and draws a new sign.
        lastflag = false;
        canShake = true;
        flag = true;
        divine_ok_count = 0;
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PIC:
                        if (dialog_dodivine_pic != null) {
                            dialog_dodivine_pic.setImageResource(msg.arg1);
                        }
                        // After a good cast, the sign from that cast is kept, so no new row is
                        // read.
                        if (lastflag) {
                            return;
                        }
                        //在数据库中随机查询出一签
                        Cursor cursor = db.rawQuery(
                                "SELECT * FROM hl_chouqian_lvzu ORDER BY RANDOM() LIMIT 1", null);
                        // With LIMIT 1 the loop reads at most one row; an empty table leaves i at
                        // its previous value, which is 0 at first.
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                int i = cursor.getInt(cursor.getColumnIndex("sign"));
                                ShakeChouQianLvZuActivity.this.i = i;
                            }
                            cursor.close();
                        }
                        break;
                    case MSG_END:
                        if (dialog_dodivine_pic != null) {
                            //签诗设置文字
                            dialog_dodivine.setVisibility(View.VISIBLE);
                            // Shows the sign number between two localized strings.
                            dialog_dodivine.setText(getResources().getString(R.string.divine_detail_selected) + i + getResources().getString(R.string.divine_detail_selected_number));
                            //吉签
                            if (currentDivine) {
                                // With fewer than three good results the title shows the count;
                                // the third shows the all-good title, and the code below sends
                                // MSG_DIVINE_ALLGOOD and restarts the count.
                                if (divine_ok_count < 3) {
                                    String s = String.format(getString(R.string.dodivine_title_good), divine_ok_count);
                                    dialog_dodivine_title.setText(s);
                                } else {
                                    dialog_dodivine_title.setText(getString(R.string.dodivine_title_allgood));
                                }
                                dialog_dodivine_pic.setImageResource(R.mipmap.good_cup1);
                                String s = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(s);
                                if (divine_ok_count >= 3) {
                                    mHandler.sendEmptyMessage(MSG_DIVINE_ALLGOOD);
                                    divine_ok_count = 0;
                                }
                            } else {
                                String s = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(s);
                                dialog_dodivine_title.setText(getString(R.string.dodivine_title_bad));
                                // Adding 0.5 before truncating gives 0 or 1 with about equal
                                // chance, which picks one of two bad-cup pictures.
                                int r = (int) (Math.random() + 0.5);
                                if (r == 0) {
                                    dialog_dodivine_pic.setImageResource(R.mipmap.bad_cup_one1);
                                } else {
                                    dialog_dodivine_pic.setImageResource(R.mipmap.bad_cup_two1);
                                }
                                // A bad result breaks the run, so the next good result counts from
                                // 1.
                                divine_ok_count = 0;
                            }
                        }
                        // Remember this outcome so that the frames of the next cast know whether
                        // to draw a new sign.
                        lastflag = currentDivine;
                        break;

                    case MSG_DIVINE_ALLGOOD:
                        // Opens the detail screen for the sign kept across the three good casts.
                        Intent intent = new Intent(ShakeChouQianLvZuActivity.this, DivineDetailLvZuActivity.class);
                        intent.putExtra("lvzuId", i);
                        startActivity(intent);
                        break;
                }
            }
        };
    }
}
