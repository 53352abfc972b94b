/*
 * Runs one divination round on one screen. A shake or a tap on the cup image starts a throw, and
 * getDivineResult decides whether it is good or bad before anything is shown, storing the answer
 * in currentDivine. doDivineNow then starts a worker thread that walks a FrameInfo array, posting
 * each frame to mHandler and a final MSG_END when the array is done. While frames play, the
 * handler draws a random sign number from the hl_chouqian_daxian table, and at MSG_END it shows
 * the outcome. After three good throws in a row it opens DivineDetailDaXianActivity with that
 * number.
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

public class ShakeChouQianDaXianActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.iv_daxian_title)
    ImageView daxian_title;

    @BindView(R.id.iv_details)
    ImageView ivDetails;
    @BindView(R.id.iv_guanglaoye_title)
    ImageView ivGuanglaoyeTitle;
    @BindView(R.id.iv_guanyin_title)
    ImageView ivGuanyinTitle;
    @BindView(R.id.iv_lvzu_title)
    ImageView ivLvzuTitle;

    @BindView(R.id.dialog_dodivine_bg)
    ImageView dialogDodivineBg;
    @BindView(R.id.dialog_dodivine_pic)
    ImageView dialog_dodivine_pic;
    @BindView(R.id.dialog_dodivine)
    I18nTextView dialog_dodivine;
    @BindView(R.id.dialog_dodivine_title)
    I18nTextView dialog_dodivine_title;
    @BindView(R.id.dialog_dodivine_tips)
    I18nTextView dialog_dodivine_tips;
    @BindView(R.id.RelativeLayout1)
    RelativeLayout RelativeLayout1;

    @BindView(R.id.rl_lingqian_title)
    RelativeLayout reTitle;

    private ShakeManager shakeManager;

    /**
     * Message codes: MSG_UPDATE_PIC carries a drawable id in arg1, MSG_END marks the end of the
     * animation, and MSG_DIVINE_ALLGOOD opens the detail screen.
     */
    private final int MSG_UPDATE_PIC = 0;
    private final int MSG_END = 100;
    private final int MSG_DIVINE_ALLGOOD = 200;
    private Thread mThread;
    private Handler mHandler;

    /**
     * Throws in the current round; getDivineResult uses it to pick the odds and resets it to 0
     * once three good throws are counted.
     */
    private int divine_count = 0;
    /**
     * Good throws in a row; getDivineResult raises it, and the handler clears it after a bad throw
     * or after the third good one.
     */
    private int divine_ok_count = 0;
    /**
     * Result of the throw in progress; it is set before the animation starts and read when MSG_END
     * arrives.
     */
    private boolean currentDivine = false;
    private boolean canShake = Boolean.TRUE;
    /**
     * Sign number from the last row drawn from the database, shown in the result text and passed
     * on as daxianId.
     */
    private int i = 0;
    /**
     * True until the first throw after onCreate or onRestart; that throw is always good and plays
     * the longer animation with the shake sound.
     */
    private boolean flag = true;
    /**
     * Whether the previous throw was good; while it is true, frames skip the database draw so the
     * same sign number is kept.
     */
    private boolean lastflag = false;
    private String mdivine;
    private MediaPlayer mediaPlayer;
    private LaoHuangLiDbHelper mDbHelper;
    private SQLiteDatabase db;//查询数据库

    public static final String DXTAG = "fy://1009"; //大仙签1009


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and up the status bar is made transparent and the layout may extend under
        // the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // On Marshmallow and up this call replaces the visibility flags set above, asking for dark
        // status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_shake_chou_qian2);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initView();

        // The database is opened before initHandler, since the handler queries it on every frame
        // message.
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        db = mDbHelper.getReadableDatabase();
        dialog_dodivine_tips.setText(getResources().getString(R.string.dodivine_daxian));
        dialog_dodivine_title.setText(getString(R.string.dodivine_title_action));
        initHandler();
    }

    private void initView() {
        back.setOnClickListener(this);
        daxian_title.setVisibility(View.VISIBLE);
        dialog_dodivine_pic.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached on every resume because onPause drops the ShakeManager.
        initShakeManager(mOnShakeListener);
    }

    /**
     * Only builds the Intent; the caller starts it.
     */
    public static final Intent startAction(Context context) {
        return new Intent(context, ShakeChouQianDaXianActivity.class);
    }

    /**
     * 模拟求签结果，除非要hack，随机，否则目前不用真实算了
     */
    private boolean getDivineResult() {
        boolean divine_result = false;

        // The first throw of a round is always good.
        if (flag) {
            divine_result = true;
            divine_ok_count++;

        } else {
            // While divine_count is 2 to 5, a throw is good only when Math.random() is at most
            // about 0.3: 0.25 gives 0.75 (good), and 0.4 gives 0.9 (bad). Outside that range every
            // throw is good.
            if (divine_count >= 2 && divine_count <= 5) {
                if ((float) (Math.random() + 0.5) <= 0.8) {
                    divine_result = true;
                    divine_ok_count++;
                } else {
                    divine_result = false;
                }
            } else {
                divine_result = true;
                divine_ok_count++;
            }
        }

        // From a fresh start, throw one is good (flag) and throw two is good (count 1). If throw
        // three also wins, divine_ok_count reaches 3, divine_count goes back to 0, and the
        // increment below leaves it at 1.
        if (divine_ok_count >= 3) {
            divine_count = 0;
        }

        divine_count++;

        return divine_result;
    }

    /**
     * 开始求签！
     */
    private void doDivineNow() {
        // A shake or tap while the animation thread is still running is ignored, so the frames of
        // two throws never mix.
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        // 记录当前这一次签的结果
        currentDivine = getDivineResult();

        // The first throw plays the full animation (18 units, about 1.8 s of sleeps) with the
        // shake sound; later throws play the shorter cup animation (about 1.2 s) with the dice
        // sound.
        if (flag) {
            initThread(mFrameInfos);
            playVoc(R.raw.shake);
            flag = false;
        } else {
            initThread(mFrameInfos_01);
            playVoc(R.raw.dice);
        }
    }

    /**
     * Shake events take the same path as a tap on the cup image.
     */
    private ShakeManager.OnShakeListener mOnShakeListener = new ShakeManager.OnShakeListener() {
        @Override
        public void onShake() {
            doDivineNow();
        }
    };

    @Override
    public void onClick(View v) {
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
     * One animation frame: a drawable id and how long to hold it, in units of 100 ms.
     */
    private class FrameInfo {
        public FrameInfo(int rId, int plus) {
            this.rId = rId;
            this.plus = plus;
        }

        //帧
        int rId;
        int plus;//时间间隔
    }


    private final int TIMEOUT = 100;
    private int count = 0;

    /**
     * Builds and starts a new worker thread. count is shared with the thread and reset to 0 just
     * before start, so each run plays the given array from its first frame.
     */
    private void initThread(FrameInfo[] mFrameInfos) {

        mThread = null;

        if (mThread == null) {
            mThread = new Thread() {

                @Override
                public void run() {

                    while (true) {
                        try {
                            Log.d("--------", count + "-------------" + mFrameInfos.length);
                            //前面几帧由数组(mFrameInfo)播放
                            if (count < mFrameInfos.length) {
                                Message m = Message.obtain();
                                m.arg1 = mFrameInfos[count].rId;
                                m.what = MSG_UPDATE_PIC;
                                mHandler.sendMessage(m);
                                // A frame whose plus is 0 or less ends the run at once, and no
                                // MSG_END is sent.
                                int sl = mFrameInfos[count].plus;
                                ++count;
                                if (sl > 0) {
                                    // For example, plus 2 holds the frame for 200 ms.
                                    sleep(sl * 100);
                                } else {
                                    break;
                                }
                            } else {
                                // After the last frame, the handler shows the result.
                                mHandler.sendEmptyMessage(MSG_END);
                                break;
                            }


                        } catch (Exception e) {
                            // On an exception, such as an interrupted sleep, mThread is cleared
                            // and the loop goes on with the next frame.
                            mThread = null;
                            e.printStackTrace();
                        }
                    }
                    // doDivineNow also checks isAlive, so a finished thread never blocks the next
                    // throw.
                    mThread = null;
                }


            };
        }
        count = 0;
        mThread.start();
    }


    /**
     * First-throw animation: six draw frames, then the cup frames, 18 units or about 1.8 s in all.
     */
    FrameInfo[] mFrameInfos = new FrameInfo[]{
            new FrameInfo(R.mipmap.qian001, 1),
            new FrameInfo(R.mipmap.qian002, 1),
            new FrameInfo(R.mipmap.qian003, 1),
            new FrameInfo(R.mipmap.qian004, 1),
            new FrameInfo(R.mipmap.qian005, 1),
            new FrameInfo(R.mipmap.qian006, 1),
            new FrameInfo(R.mipmap.one1, 2),
            new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.bad_cup_two1, 2),
            new FrameInfo(R.mipmap.bad_cup_one1, 2),
            new FrameInfo(R.mipmap.good_cup1, 2)
    };


    /**
     * Later throws show only the cup frames, 12 units or about 1.2 s.
     */
    FrameInfo[] mFrameInfos_01 = new FrameInfo[]{
            new FrameInfo(R.mipmap.one1, 2),
            new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.bad_cup_two1, 2),
            new FrameInfo(R.mipmap.bad_cup_one1, 2),
            new FrameInfo(R.mipmap.good_cup1, 2)
    };

    /**
     * 播放音频
     */
    private void playVoc(int parame) {


        // 每次按传入的音频重新创建播放器
        if (mediaPlayer != null) {
            // The previous player is freed before a new one takes its place.
            mediaPlayer.release();
        }
        // MediaPlayer.create returns null if the resource cannot be prepared; the start call then
        // throws, and the catch below clears the field.
        mediaPlayer = MediaPlayer.create(this, parame);

        try {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the sound ends, shaking is enabled again on the ShakeManager, if one is
                    // held.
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

    //初始化摇一摇
    private void initShakeManager(ShakeManager.OnShakeListener shakeListener) {
        // The ShakeManager is built lazily and reused until freeShakeManager drops it.
        if (shakeManager == null) {
            shakeManager = new ShakeManager(this, shakeListener);
        }

        shakeManager.start();
    }

    //销毁传感器
    private void freeShakeManager() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        // Dropped so that the next onResume builds a fresh manager.
        shakeManager = null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps the sensor listener off while the screen is not in front.
        freeShakeManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back, for example from the detail screen, starts a new round: the first throw is
        // good again, the sign is drawn afresh, and the good count is zero.
        lastflag = false;
        canShake = true;
        flag = true;
        divine_ok_count = 0;
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so messages posted by the animation thread are
        // handled on the UI thread, where views may be touched.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message m) {

                switch (m.what) {
                    case MSG_UPDATE_PIC://更新动画
                        if (dialog_dodivine_pic != null) {
                            dialog_dodivine_pic.setImageResource(m.arg1);
                        }
                        // Each frame draws a new random row while the previous throw was bad or no
                        // throw has been made; the last draw before MSG_END is the number shown.
                        if (!lastflag) {
                            Cursor cursor = db.rawQuery("SELECT * FROM hl_chouqian_daxian ORDER BY RANDOM() LIMIT 1", null);
                            if (cursor != null) {
                                if (cursor.getCount() > 0) {
                                    // Only the sign column is read; with LIMIT 1 the loop runs
                                    // once.
                                    while (cursor.moveToNext()) {// 游标往后移动
                                        int index = cursor.getColumnIndex("sign");
                                        int sign = cursor.getInt(index);
                                        i = sign;
                                    }
                                    cursor.close();
                                }
                            }
                        }
                        break;
                    case MSG_END:
                        if (dialog_dodivine_pic != null) {
                            dialog_dodivine.setVisibility(View.VISIBLE);
                            dialog_dodivine.setText(getResources().getString(R.string.divine_detail_selected) + i + getResources().getString(R.string.divine_detail_selected_number));
                            if (currentDivine) {
                                // Below three goods, the title shows the count; the third good
                                // shows the all-good title, sends MSG_DIVINE_ALLGOOD and clears
                                // the count.
                                if (divine_ok_count < 3) {
                                    String strTips = String.format(getString(R.string.dodivine_title_good), divine_ok_count);
                                    dialog_dodivine_title.setText(strTips);
                                } else {
                                    dialog_dodivine_title.setText(getString(R.string.dodivine_title_allgood));
                                }

                                dialog_dodivine_pic.setImageResource(R.mipmap.good_cup1);
                                String strTips = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(strTips);
                                if (divine_ok_count >= 3) {
                                    mHandler.sendEmptyMessage(MSG_DIVINE_ALLGOOD);
                                    divine_ok_count = 0;
                                }
                            } else {
                                String strTips = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(strTips);
                                dialog_dodivine_title.setText(getString(R.string.dodivine_title_bad));

                                // (int)(random + 0.5) is 0 for random below 0.5 and 1 otherwise,
                                // so each bad-cup image is shown about half the time.
                                int pic = (int) (Math.random() + 0.5) == 0 ? R.mipmap.bad_cup_one1 : R.mipmap.bad_cup_two1;
                                dialog_dodivine_pic.setImageResource(pic);

                                // A bad throw breaks the streak.
                                divine_ok_count = 0;
                            }

                        }

                        // Keeps the sign number for the next throw if this one was good.
                        lastflag = currentDivine;

                        break;
                    case MSG_DIVINE_ALLGOOD:

                        Intent intent = new Intent(ShakeChouQianDaXianActivity.this, DivineDetailDaXianActivity.class);
                        // The detail screen gets the sign number drawn for this round.
                        intent.putExtra("daxianId", i);
                        startActivity(intent);
                        break;
                }

            }
        };
    }

}
