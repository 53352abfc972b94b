/*
 * Runs the shake-or-tap cup divination screen for the Guan Sheng Di lots. A shake from
 * ShakeManager or a tap on the cup image calls doDivineNow, which decides the throw's result first
 * with getDivineResult. It then starts a worker thread that steps through a frame array and posts
 * each frame to mHandler. The handler, on the main thread, swaps the image and, while the previous
 * throw was not good, draws a random sign number from the database. On MSG_END it shows the result
 * text and, after three good throws in a row, opens the detail screen with that sign; flag,
 * divine_count, divine_ok_count and lastflag carry state between throws, and onRestart resets all
 * of them except divine_count.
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

/**
 * 关圣帝君摇签
 */
public class ShakeChouQianGuanShengDiActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String GSDTAG = "fy://1008";

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.iv_details)
    ImageView ivDetails;
    @BindView(R.id.iv_guanyin_title)
    ImageView ivGuanyinTitle;
    @BindView(R.id.iv_lvzu_title)
    ImageView ivLvzuTitle;
    @BindView(R.id.iv_daxian_title)
    ImageView daxian_title;
    @BindView(R.id.iv_guanglaoye_title)
    ImageView guangong_title;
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
    @BindView(R.id.RelativeLayout1)
    RelativeLayout RelativeLayout1;
    /**
     * Current animation thread; doDivineNow ignores input while it is alive, so two throws never
     * animate at once.
     */
    private Thread mThread;
    /**
     * What-codes for mHandler: the animation thread sends MSG_UPDATE_PIC per frame and MSG_END
     * after the last one, and the handler sends MSG_DIVINE_ALLGOOD to itself.
     */
    private final int MSG_UPDATE_PIC = 0;
    private final int MSG_END = 100;
    private final int MSG_DIVINE_ALLGOOD = 200;
    private Handler mHandler;
    private int divine_count = 0;  //占卜次数，笑杯满3次就清零
    private int divine_ok_count = 0; // 占卜到笑杯的次数；摇到3次笑杯就进入签文详情，并且计数清零
    private boolean currentDivine = false; // 记录当前的占卜结果
    /**
     * True until the first throw of a session starts; it forces that throw to be good and selects
     * the longer shaking animation and sound, and onRestart sets it back to true.
     */
    private boolean flag = true;
    private ShakeManager shakeManager;
    /**
     * Checked when a sound finishes before enableShake is called; onRestart sets it to true.
     */
    private boolean canShake = true;
    private MediaPlayer mediaPlayer;
    /**
     * Sign number read from the "sign" column; it is not redrawn while the previous result was
     * good, so good throws in a row refer to the same sign.
     */
    private int guanShengDiId = 0;
    private LaoHuangLiDbHelper mDbHelper;
    /**
     * Readable database opened in onCreate and queried on the main thread from handleMessage.
     */
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 on, the window lays out behind the system bars with a transparent status
        // bar; the setFlags call below turns translucent status back on after clearFlags removed
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            Window window = getWindow();
            //After LOLLIPOP not translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //Then call setStatusBarColor.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//用于设置状态栏颜色

            window.setStatusBarColor(Color.TRANSPARENT);

            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //导航栏也透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // setSystemUiVisibility replaces the whole flag set, so on API 23 and later the stable and
        // hide-navigation layout flags set above are dropped, leaving light status bar icons and
        // fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_shake_chou_qian2);
        // Binding must follow setContentView so the views exist, and initView must follow binding
        // because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        db = mDbHelper.getReadableDatabase();
        dialog_dodivine_tips.setText(getResources().getString(R.string.dodivine_guanshengdi));
        dialog_dodivine_title.setText(getString(R.string.dodivine_title_action));
        // The handler is created here on the main thread, so frames posted from the animation
        // thread are applied on the UI thread; it exists before any throw can start.
        initHandler();
    }

    private void initView() {
        back.setOnClickListener(this);
        guangong_title.setVisibility(View.VISIBLE);
        dialog_dodivine_pic.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ShakeManager is built on each resume because onPause stops and discards the
        // previous one.
        initShakeManager(mOnShakeListener);
    }

    /**
     * Builds but does not start the intent; the caller passes it to startActivity.
     */
    public final static Intent startAction(Context context) {
        Intent intent = new Intent(context, ShakeChouQianGuanShengDiActivity.class);
        return intent;
    }

    // 上一次的占卜结果；为笑杯时不再重新抽签
    private boolean lastflag = false;

    /**
     * The first throw (flag) is always good; while divine_count is 2 to 5 a throw is good only if
     * Math.random()+0.5 is at most 0.8; any other count is always good, and each good result
     * raises divine_ok_count. From a fresh start: throw 1 good (count 0→1, ok 1), throw 2 good
     * (count 1→2, ok 2), throw 3 random; if good, ok reaches 3, count resets to 0 and then becomes
     * 1.
     */
    private boolean getDivineResult() {
        boolean result = false;
        if (flag) { // 第一次摇的时候，必定是笑杯。
            result = true;
            divine_ok_count++;
        } else if (divine_count >= 2 && divine_count <= 5) { // 控制连续出现的笑杯次数不要太多。
            // random 落在 [0.5, 1.5) 之间，只有不超过 0.8 时才是笑杯，否则结果为false
            float random = (float) (Math.random() + 0.5);
            if (random <= 0.8) {//约 30% 的概率
                result = true;
                divine_ok_count++;
            }
        } else {
            result = true;
            divine_ok_count++;
        }

        // Resetting before the increment below makes the next round start at divine_count 1.
        if (divine_ok_count >= 3) {
            divine_count = 0; // 笑杯满3次则清零占卜次数
        }
        divine_count++;
        return result;
    }

    private void doDivineNow() { // 根据图片资源启动动画，并播放对应的声音
        // A throw requested while frames are still playing is dropped.
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        // Decided before animating so the handler can read currentDivine when MSG_END arrives.
        currentDivine = getDivineResult();
        // The first throw plays 18 ticks of 100 ms (six shaking frames plus the cup frames) with
        // the shake sound; later throws play the 12-tick cup sequence with the dice sound.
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

    /**
     * 要显示的帧动画数组
     */
    FrameInfo[] mFrameInfos = {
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
     * Both sequences end on the good cup image; MSG_END then sets the image that matches the
     * decided result.
     */
    FrameInfo[] mFrameInfos_01 = {
            new FrameInfo(R.mipmap.one1, 2),
            new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.two1, 1),
            new FrameInfo(R.mipmap.three1, 1),
            new FrameInfo(R.mipmap.bad_cup_two1, 2),
            new FrameInfo(R.mipmap.bad_cup_one1, 2),
            new FrameInfo(R.mipmap.good_cup1, 2)
    };

    private class FrameInfo {
        int rId;  // 图片ID
        int plus;  // 显示该图片的时长（单位100毫秒）

        public FrameInfo(int rId, int plus) {
            this.rId = rId;
            this.plus = plus;
        }
    }

    /**
     * The new thread walks frameInfos using the shared field count, posting MSG_UPDATE_PIC with
     * the resource ID in arg1 and sleeping plus*100 ms per frame, then sends MSG_END once count
     * passes the last index.
     */
    private void initThread(FrameInfo[] frameInfos) {
        mThread = null;
        if (mThread == null) {
            mThread = new Thread() { // 新建一个线程来进行帧动画的显示，内部使用Handler来控制
                @Override
                public void run() {
                    while (true) {
                        try {
                            Log.d("--------", count + "-------------" + frameInfos.length);
                            if (count < frameInfos.length) {
                                Message message = Message.obtain();
                                message.arg1 = frameInfos[count].rId; // 显示帧动画对应的图片资源
                                message.what = MSG_UPDATE_PIC;
                                mHandler.sendMessage(message);
                            } else {
                                mHandler.sendEmptyMessage(MSG_END);
                                mThread = null;
                                break;
                            }
                            // A frame with plus of zero or less falls through to the lines after
                            // the catch and ends the loop without sending MSG_END.
                            int plus = frameInfos[count].plus; // 当前图片显示时长
                            count++;
                            if (plus > 0) {
                                sleep(plus * 100); // 控制每张图片显示的时间
                                continue;
                            }
                        } catch (Exception e) {
                            mThread = null; // 出现异常时清空线程引用，继续显示后面的帧
                            e.printStackTrace();
                            continue;
                        }
                        mThread = null; // 在线程正常运行完毕时清空线程引用
                        break;
                    }
                }
            };
        }
        // count is reset before start so the new thread begins at frame 0; the thread reads and
        // advances this same field.
        count = 0;
        mThread.start();
    }

    /**
     * 摇一摇播放音乐
     */
    private void playVoc(int vocId) {
        // A new player is created for each sound. If create fails, start throws, the catch clears
        // the player, and the next call tries to create it again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, vocId);
        try {
            mediaPlayer.start();
            // When the sound ends, enableShake is called on the current manager if it still exists
            // and canShake is set.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (shakeManager != null && canShake == true) {
                        shakeManager.enableShake();
                    }
                }
            });
        } catch (Exception e) {
            mediaPlayer = null;
            e.printStackTrace();
        }
    }


    /***************************** ---摇一摇使用的参数值--***********************************/

    private ShakeManager.OnShakeListener mOnShakeListener = new ShakeManager.OnShakeListener() {
        @Override
        public void onShake() {
            doDivineNow();
        }

    };
    // 摇一摇部分代码 start
    private void initShakeManager(ShakeManager.OnShakeListener onShakeListener) {
        if (shakeManager == null) {
            shakeManager = new ShakeManager(this, onShakeListener);
        }
        shakeManager.start();
    }

    /**
     * Stopped and dropped on pause, so no shakes are reported while the screen is hidden; onResume
     * builds a new one.
     */
    private void freeShakeManager() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        shakeManager = null;
    }
    // 摇一摇部分代码 end

    @Override
    protected void onPause() {
        super.onPause();
        freeShakeManager();
    }

    /**
     * Coming back to this screen, for example from the detail screen, starts a new session: the
     * next throw is forced good with the long animation, and lastflag false lets the frames draw a
     * new sign; divine_count keeps its value.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        lastflag = Boolean.FALSE;
        canShake = true;
        flag = true;
        divine_ok_count = 0;
    }

    /**
     * Releases the player kept from the last playVoc call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /********************************** ----- 处理Handler和Message的部分  ----- *******************************/

    private int count = 0;
    private final int TIMEOUT = 100;

    private void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread, here the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PIC:
                        if (dialog_dodivine_pic != null) {
                            dialog_dodivine_pic.setImageResource(msg.arg1);
                        }
                        // While the last throw was not good, a new random row is read on every
                        // frame, so the sign ends as the one read for the final frame; after a
                        // good throw the sign is kept.
                        if (!lastflag) {
                            String sql = "SELECT * FROM hl_chouqian_guanshengdi ORDER BY RANDOM() LIMIT 1";
                            Cursor cursor = db.rawQuery(sql, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    int guanshengdi = cursor.getInt(cursor.getColumnIndex("sign"));
                                    guanShengDiId = guanshengdi;
                                }
                                cursor.close();
                            }
                        }
                        break;
                    case MSG_END:
                        // Shows the selected sign text, then branches on the result decided in
                        // getDivineResult.
                        if ( dialog_dodivine_pic != null) {
                            dialog_dodivine.setVisibility(View.VISIBLE);
                            dialog_dodivine.setText(getResources().getString(R.string.divine_detail_selected) + guanShengDiId + getResources().getString(R.string.divine_detail_selected_number));
                            if (currentDivine) {
                                // Below three the title carries the count of good throws so far,
                                // for example 2; at three the all-good title is shown instead.
                                if(divine_ok_count<3) {
                                    String dialogotips = String.format(getString(R.string.dodivine_title_good), divine_ok_count);
                                    dialog_dodivine_title.setText(dialogotips);
                                }else{
                                    dialog_dodivine_title.setText(getString(R.string.dodivine_title_allgood));
                                }
                                dialog_dodivine_pic.setImageResource(R.mipmap.good_cup1);
                                String dialogotips = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(dialogotips);
                                // On the third good throw in a row the detail screen is opened
                                // through a separate message and the count restarts at 0.
                                if (divine_ok_count >= 3) {
                                    sendEmptyMessage(MSG_DIVINE_ALLGOOD);
                                    divine_ok_count = 0;
                                }
                            } else {
                                // The tips show the good count reached before this bad throw, then
                                // the count resets to 0, so good throws must again run three in a
                                // row.
                                String dialogotips = String.format(getString(R.string.dodivine_tips), divine_ok_count);
                                dialog_dodivine_tips.setText(dialogotips);
                                dialog_dodivine_title.setText(getString(R.string.dodivine_title_bad));
                                // (int)(Math.random()+0.5) is 0 when the random value is below 0.5
                                // and 1 otherwise, picking one of two bad cup images about evenly.
                                int position = (int) (Math.random() + 0.5);
                                if (position == 0) {
                                    dialog_dodivine_pic.setImageResource(R.mipmap.bad_cup_one1);
                                } else {
                                    dialog_dodivine_pic.setImageResource(R.mipmap.bad_cup_two1);
                                }
                                divine_ok_count = 0;
                            }
                        }
                        // Kept for the next throw: after a good result its frames do not draw a
                        // new sign.
                        lastflag = currentDivine;
                        break;
                    case MSG_DIVINE_ALLGOOD:
                        // The detail screen receives the sign under the key "guanShengDiId".
                        Intent intent = new Intent(ShakeChouQianGuanShengDiActivity.this,DivineDetailGuanshengdiActivity.class);
                        intent.putExtra("guanShengDiId",guanShengDiId);
                        startActivity(intent);
                        break;
                }
            }
        };
    }


}
