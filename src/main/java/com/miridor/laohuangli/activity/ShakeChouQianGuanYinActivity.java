/*
 * Runs a shake-to-draw fortune stick screen. A shake reported by the ShakeManager, or a tap on the
 * stick image, calls doDivineNow, which fixes the outcome with getDivineResult and then starts a
 * background thread. That thread steps through a frame table and posts each image, then an end
 * message, to the main-thread Handler. The Handler swaps images, picks a random sign number from
 * the hl_chouqian_guanyin table, and on the end message shows the result text; three good results
 * in a row open the detail screen with that sign number. The counters and flags are shared between
 * these steps, and onRestart resets most of them.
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
public class ShakeChouQianGuanYinActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.RelativeLayout1)
    RelativeLayout RelativeLayout1;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.iv_guanyin_title)
    ImageView guanyin_title;
    @BindView(R.id.iv_daxian_title)
    ImageView daxian_title;
    @BindView(R.id.iv_guanglaoye_title)
    ImageView guangong_title;
    @BindView(R.id.iv_details)
    ImageView ivDetails;
    @BindView(R.id.iv_lvzu_title)
    ImageView ivLvzuTitle;
    @BindView(R.id.rl_lingqian_title)
    RelativeLayout reTitle;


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

    /**
     * Created in onResume, then stopped and dropped in onPause, so each resume gets a fresh
     * manager; playVoc turns shake detection back on when a sound finishes.
     */
    private ShakeManager shakeManager;
    private LaoHuangLiDbHelper mDbHelper;
    public static final String GYTAG = "fy://1006";

    /**
     * Opened once in onCreate and used by the Handler for the random sign lookup.
     */
    private SQLiteDatabase db;


    /**
     * MSG_UPDATE_PIC carries a drawable id in arg1, MSG_END follows the last frame, and
     * MSG_DIVINE_ALLGOOD opens the detail page.
     */
    private final int MSG_UPDATE_PIC = 0;
    private final int MSG_END = 100;
    private final int MSG_DIVINE_ALLGOOD = 200;

    private final int TIMEOUT = 100;


    private Handler mHandler;
    /**
     * The frame thread: doDivineNow ignores new triggers while it is alive, and the thread sets
     * this back to null when it finishes.
     */
    private Thread mThread;

    private int divine_count = 0;//摇签总数，成功与失败，进入的时候，里面有两个，两个摇签动作的，这个就直接算进去
    private int divine_ok_count = 0;//摇签成功的次数，

    //成功3次的时候触发去详细页面
    private boolean currentDivine = false;//当前这次摇签是不是成功

    private boolean canShake = true;

    /**
     * Sign number from the last random row read; it is shown in the result text and passed as the
     * "guanyinId" extra to the detail activity.
     */
    private int guanyinId = 0;

    /**
     * Routes both the back button and the stick image to onClick.
     */
    private void initView() {
        back.setOnClickListener(this);
        guanyin_title.setVisibility(View.VISIBLE);
        dialog_dodivine_pic.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout draws under a transparent status bar and navigation
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // On Marshmallow and later this call replaces the visibility flags set above, keeping the
        // full-screen layout and asking for dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置浅色状态栏主题
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_shake_chou_qian2);
        // Binding must run after setContentView so the views exist; initView and the text setters
        // below depend on the bound fields.
        ButterKnife.bind(this);
        initView();
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        db = mDbHelper.getReadableDatabase();

        dialog_dodivine_tips.setText(getResources().getString(R.string.dodivine_guanyin));
        dialog_dodivine_title.setText(getString(R.string.dodivine_title_action));
        // Called on the main thread, so the Handler processes the frame messages there.
        initHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detection runs only between onResume and onPause, so shakes count only while this screen
        // is in front.
        initShakeManager(mOnShakeListener);
    }


    /**
     * A shake follows the same path as tapping the stick image.
     */
    private ShakeManager.OnShakeListener mOnShakeListener = new ShakeManager.OnShakeListener() {

        @Override
        public void onShake() {
            doDivineNow();
        }
    };

    /**
     * @return Intent
     */
    public static final Intent startAction(Context c) {
        // Builds an explicit intent for this screen; the caller starts it.
        Intent intent = new Intent(c, ShakeChouQianGuanYinActivity.class);
        return intent;
    }

    private boolean flag = true;//默认第一次进入，摇签必然是成功的需求，所以把这边增加了一个变量
    /**
     * Result of the previous finished draw. While it is false, each animation frame re-rolls
     * guanyinId; once it is true, the number stays fixed through the next draw.
     */
    private boolean lastflag = false;

    /**
     * 返回当前摇签的结果
     *
     * @return
     */
    private boolean getDivineResult() {
        // The first draw after entry or restart is always good, draws with divine_count from 2 to
        // 5 succeed at random, and all others succeed. Example after entry: draw 1 is good (ok 1,
        // count 1), draw 2 is good because count is 1 (ok 2, count 2), and draw 3 is random.
        boolean divineResult = false;
        //第一次进入摇签结果必然是true
        if (flag) {

            divine_ok_count++;
            divineResult = true;
        } else {
            //摇签次数在2到5之间时，有30%概率成功
            if (divine_count >= 2 && divine_count <= 5) {
                // Math.random() is in [0, 1), so num falls in [0.5, 1.5), and num <= 0.8 holds
                // when the random value is at most 0.3, about 30% of the time.
                float num = (float) (Math.random() + 0.5);

                if (num <= 0.8) {
                    divineResult = true;
                    divine_ok_count++;
                } else {
                    divineResult = false;
                }
            } else {
                divineResult = true;
                divine_ok_count++;
            }
        }


        // After the third good result the draw counter restarts, so the next draw lands at count
        // 1, outside the random range, and succeeds.
        if (divine_ok_count >= 3) {
            divine_count = 0;
        }
        divine_count++;
        return divineResult;
    }

    /**
     * 触发摇签动作
     */
    private void doDivineNow() {
        // Ignores a trigger while an animation runs, so draws cannot overlap and the shared frame
        // index is not reset mid-play.
        if (mThread != null && mThread.isAlive()) {
            return;
        }

        // The outcome is fixed before the animation starts; the end message reads currentDivine to
        // show it.
        currentDivine = getDivineResult();

        // The first draw plays the full table with the shake sound; later draws play only the cup
        // frames with the dice sound.
        if (flag) {

            initThread(mFrameInfos);
            playVoc(R.raw.shake);
            flag = false;
        } else {
            initThread(mFrameInfos_01);
            playVoc(R.raw.dice);
        }

    }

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

    private int count = 0;

    /**
     * Walks the given table from index 0, posting each drawable id as MSG_UPDATE_PIC and sleeping
     * plus × 100 ms after each one, then posts MSG_END. Example: the full table's delays add up to
     * 18 units, about 1.8 s, and the short table's to 12 units, about 1.2 s.
     */
    private void initThread(final FrameInfo[] mFrameInfos) {
        mThread = null;
        if (mThread == null) {
            mThread = new Thread() {

                @Override
                public void run() {
                    while (true) {
                        try {
                            while (true) {
                                Log.d("--------", count + "" + "-------------" + mFrameInfos.length);

                                if (count < mFrameInfos.length) {
                                    Message message = Message.obtain();
                                    message.arg1 = mFrameInfos[count].rId;
                                    message.what = MSG_UPDATE_PIC;
                                    mHandler.sendMessage(message);
                                    int plus = mFrameInfos[count].plus;
                                    count++;
                                    // A frame whose plus is zero or less ends playback at that
                                    // frame without posting MSG_END.
                                    if (plus > 0) {
                                        sleep(plus * 100);
                                    } else {
                                        break;
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(MSG_END);
                                    break;
                                }

                            }

                        } catch (Exception e) {
                            mThread = null;
                            e.printStackTrace();
                            // 出错后从当前帧继续播放
                            continue;
                        }
                        mThread = null;
                        return;
                    }
                }
            };
        }
        // Reset before start, since the thread reads count from the first frame.
        count = 0;
        mThread.start();
    }

    /**
     * Six stick frames followed by the cup-throw frames; each entry pairs a drawable with its
     * delay in 100 ms units.
     */
    FrameInfo[] mFrameInfos = {new FrameInfo(R.mipmap.qian001, 1),
            new FrameInfo(R.mipmap.qian002, 1), new FrameInfo(R.mipmap.qian003, 1),
            new FrameInfo(R.mipmap.qian004, 1), new FrameInfo(R.mipmap.qian005, 1),
            new FrameInfo(R.mipmap.qian006, 1), new FrameInfo(R.mipmap.one1, 2),
            new FrameInfo(R.mipmap.two1, 1), new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.two1, 1), new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.bad_cup_two1, 2), new FrameInfo(R.mipmap.bad_cup_one1, 2),
            new FrameInfo(R.mipmap.good_cup1, 2)};

    /**
     * Only the cup-throw frames, the same as the tail of the full table.
     */
    FrameInfo[] mFrameInfos_01 = {new FrameInfo(R.mipmap.one1, 2),
            new FrameInfo(R.mipmap.two1, 1), new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.two1, 1), new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.bad_cup_two1, 2), new FrameInfo(R.mipmap.bad_cup_one1, 2),
            new FrameInfo(R.mipmap.good_cup1, 2)};

    /**
     * rId is a drawable resource id, and plus is the delay after that frame in 100 ms units.
     */
    private class FrameInfo {
        int rId;
        int plus;

        public FrameInfo(int rId, int plus) {
            this.rId = rId;
            this.plus = plus;
        }
    }

    private void playVoc(int vocId) {
        // A new player is created for each requested sound; the previous one is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, vocId);
        // MediaPlayer.create returns null when the sound cannot be prepared; start then throws,
        // and the catch clears the field.
        try {
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Once the sound ends, shake detection is turned back on, but only if a
                    // manager still exists and canShake is set.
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

    private MediaPlayer mediaPlayer;

    /**
     * 初始化摇动检测
     */
    private void initShakeManager(ShakeManager.OnShakeListener listener) {
        // Reuses an existing manager; because onPause drops it, the first resume after a pause
        // builds a new one with the listener.
        if (shakeManager == null) {
            shakeManager = new ShakeManager(this, listener);
        }
        // 开始检测
        shakeManager.start();
    }

    /**
     * Dropping the reference makes the next onResume create a new manager.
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
        // Releases the last player; playVoc releases the earlier ones itself.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from the detail page, starts a fresh round: the
        // next draw is good, plays the full animation and re-rolls the sign number.
        lastflag = false;
        canShake = true;
        flag = true;
        divine_ok_count = 0;
    }

    private void initHandler() {
        // Created on the main thread, so every message from the frame thread is handled where the
        // views and the database are used.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PIC:

                        if (dialog_dodivine_pic != null) {
                            dialog_dodivine_pic.setImageResource(msg.arg1);
                        }
                        // Re-rolls on each frame only when the previous draw was not good, so a
                        // run of good draws keeps one sign number.
                        if (lastflag == false) {
                            // ORDER BY RANDOM() LIMIT 1 picks one random row, and its "sign"
                            // column becomes guanyinId; if no row comes back, the old value stays.
                            String sql2 = "SELECT * FROM hl_chouqian_guanyin ORDER BY RANDOM() LIMIT 1";
                            Cursor cursor = db.rawQuery(sql2, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    int id = cursor.getInt(cursor.getColumnIndex("sign"));
                                    guanyinId = id;
                                }
                                // 关闭游标
                                cursor.close();
                            }

                        }

                        break;
                    case MSG_END:
                        if (dialog_dodivine_pic != null) {
                            dialog_dodivine.setVisibility(View.VISIBLE);
                            // Shows the sign number between two localized strings.
                            dialog_dodivine.setText(getResources().getString(R.string.divine_detail_selected) + guanyinId + getResources().getString(R.string.divine_detail_selected_number));

                            // 更新对话框
                            if (currentDivine) {

                                // The title shows the current good count until it reaches three,
                                // then the all-good title.
                                if (divine_ok_count < 3) {
                                    String divineokcount = String.format(getString(R.string.dodivine_title_good), divine_ok_count);
                                    dialog_dodivine_title.setText(divineokcount);
                                } else {
                                    dialog_dodivine_title.setText(getString(R.string.dodivine_title_allgood));
                                }
                                dialog_dodivine_pic.setImageResource(R.mipmap.good_cup1);
                                String text0 = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(text0);

                                // The third good draw posts MSG_DIVINE_ALLGOOD to this same
                                // Handler and resets the count, so the detail page opens after
                                // this result is shown.
                                if (divine_ok_count >= 3) {
                                    sendEmptyMessage(MSG_DIVINE_ALLGOOD);
                                    divine_ok_count = 0;
                                }

                            } else {

                                String text0 = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(text0);
                                dialog_dodivine_title.setText(getString(R.string.dodivine_title_bad));

                                // (int)(Math.random() + 0.5) is 0 when the random value is below
                                // 0.5 and 1 otherwise, so each bad cup image appears about half
                                // the time.
                                int rmInt = (int) (Math.random() + 0.5);
                                if (rmInt == 0) {
                                    dialog_dodivine_pic.setImageResource(R.mipmap.bad_cup_one1);
                                } else {
                                    dialog_dodivine_pic.setImageResource(R.mipmap.bad_cup_two1);
                                }
                                // A bad draw clears the good count, so the three good draws must
                                // come in a row.
                                divine_ok_count = 0;
                            }

                        }


                        // Read by the next draw's frames in MSG_UPDATE_PIC.
                        lastflag = currentDivine;
                        break;

                    case MSG_DIVINE_ALLGOOD:
                        // 打开签文详情页面
                        Intent intent = new Intent(ShakeChouQianGuanYinActivity.this, DivineDetailGuanYinActivity.class);
                        intent.putExtra("guanyinId", guanyinId);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }

        };
    }
}
