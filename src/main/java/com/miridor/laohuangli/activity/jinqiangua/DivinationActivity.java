/*
 * Runs a coin-toss divination screen. A device shake animates a shell, then six coins scatter and
 * fall, and a randomly chosen row of the hl_jinqiangua table fills the result panel. onResume
 * creates and starts a ShakeManager whose listener calls doDivinationNow. When that animation ends
 * it hands off to getAnimation, and when the coins land it stops shaking, shows rlJiegua and calls
 * getDivination. One MediaPlayer field is shared by both sound effects and is released between
 * them so each plays its own clip. The details link opens DivinationDetailActivity with the drawn
 * row's id: after fetching a page address when online, or with an empty address when offline.
 */
package com.miridor.laohuangli.activity.jinqiangua;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.manager.ShakeManager;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.DivinationH5Params;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.DivinationH5Data;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.utils.NumberFormatUtil;
import com.miridor.laohuangli.utils.PopupUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back button and the details link; the view fields below
 * are filled by ButterKnife.bind in onCreate.
 */
public class DivinationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.comm_head)
    RelativeLayout commHead;
    @BindView(R.id.ll_common_title)
    LinearLayout llCommonTitle;
    @BindView(R.id.iv_shell)
    ImageView ivShell;
    @BindView(R.id.tv_shell)
    TextView tvShell;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_coin01)
    ImageView ivCoin01;
    @BindView(R.id.iv_coin02)
    ImageView ivCoin02;
    @BindView(R.id.iv_coin03)
    ImageView ivCoin03;
    @BindView(R.id.iv_coin04)
    ImageView ivCoin04;
    @BindView(R.id.iv_coin05)
    ImageView ivCoin05;
    @BindView(R.id.iv_coin06)
    ImageView ivCoin06;
    @BindView(R.id.rl_shell)
    RelativeLayout rlShell;
    @BindView(R.id.divination_id)
    TextView divinationId;
    @BindView(R.id.xiangyue)
    TextView titleComment;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.type1)
    TextView type1;
    @BindView(R.id.type2)
    TextView type2;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.rl_type2)
    FrameLayout rlType2;
    @BindView(R.id.divination_xiangyue)
    TextView divinationXiangyue;
    @BindView(R.id.divination_xiangyue1)
    TextView divinationXiangyue1;
    @BindView(R.id.divination_xiangyue2)
    TextView divinationXiangyue2;
    @BindView(R.id.tv_to_divination_details)
    TextView tvToDivinationDetails;
    @BindView(R.id.rl_jiegua)
    RelativeLayout rlJiegua;
    @BindView(R.id.rl_yaoyiyao)
    RelativeLayout rlYaoyiyao;
    @BindView(R.id.fl_animation)
    FrameLayout frameLayout;
    @BindView(R.id.rl_animation)
    RelativeLayout rlAnimation;
    @BindView(R.id.rl_title_left)
    RelativeLayout ivBack;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_jiegua2)
    ScrollView rlJiegua2;

    public static final String DIVINATION_TAG = "fy://1020";
    /**
     * Id of the row drawn by getDivination, which is what the details link sends; it stays 0 until
     * a result has been drawn.
     */
    private int divationDetalsId;
    /**
     * Last page address received from the server, with isShare=0 rewritten to isShare=1.
     */
    private String h5url;

    /**
     * Created and started in onResume, then stopped and set to null in onPause and once the coins
     * land; null whenever no shake handling is active.
     */
    private ShakeManager shakeManager;
    private boolean canShake = true;// 音效播放结束后是否重新允许摇动
    private boolean flag = true;

    private LaoHuangLiDbHelper mDbHelper;
    /**
     * Shared by playVoc for both sound clips; set to null after release so that playVoc knows to
     * create a new one.
     */
    private MediaPlayer mediaPlayer;
    private boolean currentDivine = false;
    private Thread mThread;

    /**
     * Digit that getMoneyCoin treats as the money_coin_is face; any other digit gives
     * money_coin_the.
     */
    public static int MONEYCODE = 1;

    /**
     * Each shake reported by shakeManager starts a new draw through doDivinationNow.
     */
    private ShakeManager.OnShakeListener mOnShakeListener = new ShakeManager.OnShakeListener() {

        @Override
        public void onShake() {
            doDivinationNow();
        }
    };

    /**
     * Views are bound before initView runs, because initView sets text and listeners on bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divination3);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        ivBack.setOnClickListener(this);
        tvTitle.setText("金钱卦");
        tvToDivinationDetails.setOnClickListener(this);

    }

    /**
     * Back finishes the activity. The details link goes online only when NetworkUtils reports a
     * connection; offline, the detail screen opens at once with the current id and an empty url.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                DivinationActivity.this.finish();
                break;
            case R.id.tv_to_divination_details:
                if (NetworkUtils.isConnectInternet(this)) {
                    getDivinationH5();
                }else {
                    Intent intent = new Intent(DivinationActivity.this,DivinationDetailActivity.class);
                    intent.putExtra("id", divationDetalsId);
                    intent.putExtra("url", "");
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Asks the server for the detail page of the drawn id, sending the stored language and area
     * under the request name jinqianguaDetailsH5Url. The detail screen opens only for a non-null
     * body whose resultCode is 0. Any other response, and any network failure, leaves the user on
     * this screen with nothing shown.
     */
    private void getDivinationH5() {
        int lan = PreferenceUtil.getLanguage(this);
        int channleNum = PreferenceUtil.getArea(DivinationActivity.this);
        RequestParams requestParams = new RequestParams<>("jinqianguaDetailsH5Url", lan, channleNum);
        DivinationH5Params params = new DivinationH5Params(divationDetalsId+"", "0");
        requestParams.setInfo(params);
        NetworkConnect.genCall().getDivinationH5(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<DivinationH5Data>>() {
            @Override
            public void onResponse(Call<ResultData<DivinationH5Data>> call, Response<ResultData<DivinationH5Data>> response) {
                ResultData<DivinationH5Data> divinationH5DataResultData = response.body();
                if (divinationH5DataResultData != null && divinationH5DataResultData.result.resultCode == 0) {
                    DivinationH5Data divinationH5Data = divinationH5DataResultData.result.data;
                    h5url = divinationH5Data.url;
                    // Flips the share flag in the returned address before passing it on; an
                    // address without isShare=0 is passed unchanged.
                    h5url = h5url.replace("isShare=0", "isShare=1");
                    Intent intent = new Intent(DivinationActivity.this,DivinationDetailActivity.class);
                    intent.putExtra("id", divationDetalsId);
                    intent.putExtra("url", h5url);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ResultData<DivinationH5Data>> call, Throwable t) {

            }
        });

    }

    /**
     * Shakes the shell image for 1000 ms while the shell sound plays. Each ObjectAnimator spreads
     * its values evenly over that time. The shell moves right 50 and back, then left 50 and back.
     * At the same time it tilts to 35 and -35 degrees and dips by 25 twice.
     */
    private void doDivinationNow() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(ivShell, "translationX", 0.0f, 50, 0, -50, 0);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(ivShell, "rotation", 0, 35, 0, -35, 0);
        ObjectAnimator translate = ObjectAnimator.ofFloat(ivShell, "translationY", 0.0f, 25, 0, 25, 0);
        animatorSet.playTogether(translateX, rotate, translate);
        animatorSet.setDuration(1000);
        animatorSet.start();
        playVoc(R.raw.turtleshell);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shell-sound player is released and cleared before getAnimation, so playVoc
                // builds a new player for the coin clip; a player left set would replay the shell
                // clip instead.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                getAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sends the six coins to six evenly spaced slots over 2000 ms while the coin sound plays. Each
     * coin flips a full turn around the X axis and drops by height. Every playTogether call adds
     * to the same set, so all eighteen animators start at once.
     */
    private void getAnimation() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 六枚铜钱平分屏幕宽度（两侧共留 60 像素）
        float moveX = (width - 60.0f) / 6;
        // The drop distance is the animation area's height minus one coin's height, both as
        // returned by PopupUtil.getMeasuredHeight.
        int height = PopupUtil.getMeasuredHeight(frameLayout) - PopupUtil.getMeasuredHeight(ivCoin01);

        AnimatorSet animatorSet = new AnimatorSet();
        // Offsets are symmetric around the start point: half a slot plus 0, 1 or 2 slots in each
        // direction. With a 1080-pixel width, moveX is 170, so coins 1 to 6 end at -425, -255,
        // -85, 85, 255 and 425.
        animatorSet.playTogether(ObjectAnimator.ofFloat(ivCoin01, "translationX", 0.0f, -(moveX / 2 + 2 * moveX)), ObjectAnimator.ofFloat(ivCoin01, "rotationX", 0, 90, 180, 270, 360), ObjectAnimator.ofFloat(ivCoin01, "translationY", 0.0f, height));

        animatorSet.playTogether(ObjectAnimator.ofFloat(ivCoin02, "translationX", 0.0f, -(moveX / 2 + moveX)), ObjectAnimator.ofFloat(ivCoin02, "rotationX", 0, 90, 180, 270, 360), ObjectAnimator.ofFloat(ivCoin02, "translationY", 0.0f, height));

        animatorSet.playTogether(ObjectAnimator.ofFloat(ivCoin03, "translationX", 0.0f, -(moveX / 2)), ObjectAnimator.ofFloat(ivCoin03, "rotationX", 0, 90, 180, 270, 360), ObjectAnimator.ofFloat(ivCoin03, "translationY", 0.0f, height));

        animatorSet.playTogether(ObjectAnimator.ofFloat(ivCoin04, "translationX", 0.0f, (moveX / 2)), ObjectAnimator.ofFloat(ivCoin04, "rotationX", 0, 90, 180, 270, 360), ObjectAnimator.ofFloat(ivCoin04, "translationY", 0.0f, height));

        animatorSet.playTogether(ObjectAnimator.ofFloat(ivCoin05, "translationX", 0.0f, (moveX / 2 + moveX)), ObjectAnimator.ofFloat(ivCoin05, "rotationX", 0, 90, 180, 270, 360), ObjectAnimator.ofFloat(ivCoin05, "translationY", 0.0f, height));

        animatorSet.playTogether(ObjectAnimator.ofFloat(ivCoin06, "translationX", 0.0f, (moveX / 2 + 2 * moveX)), ObjectAnimator.ofFloat(ivCoin06, "rotationX", 0, 90, 180, 270, 360), ObjectAnimator.ofFloat(ivCoin06, "translationY", 0.0f, height));
        animatorSet.setDuration(2000);
        animatorSet.start();
        playVoc(R.raw.coin);
        // The shake prompt is hidden as soon as the coins start moving.
        rlYaoyiyao.setVisibility(View.GONE);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing shakeManager here means the sound's completion listener can no longer
                // re-enable shaking; after that the result panel is shown and filled.
                freeShakeManager();
                rlJiegua.setVisibility(View.VISIBLE);
                getDivination();
                PopupUtil.getMeasuredHeight(frameLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Draws one random row of hl_jinqiangua and writes its id, title comment, type characters,
     * coin faces and two lines of xiangyue into the result views. Because of LIMIT 1 the loop body
     * runs at most once. If the table has no rows, nothing is shown and the id stays as it was.
     */
    private void getDivination() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM hl_jinqiangua ORDER BY RANDOM() LIMIT 1", null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                divationDetalsId = cursor.getInt(cursor.getColumnIndex("id"));
                String titleComment = cursor.getString(cursor.getColumnIndex("title_comment"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                cursor.getString(cursor.getColumnIndex("title"));
                String guaxiang = cursor.getString(cursor.getColumnIndex("guaxiang"));
                String xiangyue = cursor.getString(cursor.getColumnIndex("xiangyue"));
                cursor.getString(cursor.getColumnIndex("shiye"));
                cursor.getString(cursor.getColumnIndex("jingshang"));

                divinationId.setText("第" + NumberFormatUtil.formatInteger(divationDetalsId) + "卦");

                // title_comment must have at least 7 characters; the first seven are dropped and
                // the rest is shown.
                String title_cm = titleComment.substring(7);
                this.titleComment.setText(title_cm);
                // type needs at least two characters. The first goes to type1 and the second to
                // type2. A third is shown in type3 only when the length is exactly 3; otherwise
                // type3 is hidden.
                String substring = type.substring(0, 1);

                this.type1.setText(substring);
                substring = type.substring(1, 2);
                this.type2.setText(substring);
                if (type.length() == 3) {
                    CharSequence substring1 = type.subSequence(2, 3);
                    this.type3.setText(substring1);
                    this.type3.setVisibility(View.VISIBLE);

                } else {
                    this.type3.setVisibility(View.GONE);
                }
                // guaxiang supplies the six coin faces; see getMoneyCoin for its format.
                getMoneyCoin(guaxiang);
                // xiangyue must have at least 32 characters. Characters 0 to 14 plus a full-width
                // stop fill the first line, and characters 16 to 31 fill the second; the character
                // at index 15 is not displayed.
                String substring1 = xiangyue.substring(0, 15);
                divinationXiangyue1.setText(substring1 + "。");
                substring1 = xiangyue.substring(16, 32);
                divinationXiangyue2.setText(substring1);


            }
            cursor.close();
        }

    }

    /**
     * The voice argument is used only when no player exists; a live player is restarted with the
     * clip it already holds. When playback completes, shaking is re-enabled only while
     * shakeManager is set and canShake is true. If start throws, the player is stopped and cleared
     * so the next call creates a new one.
     */
    private void playVoc(int voice) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, voice);
        }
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
            mediaPlayer.stop();
            mediaPlayer = null;
            e.printStackTrace();
        }
    }

    /**
     * Stops the manager if there is one and clears the field, so a later initShakeManager builds a
     * fresh instance.
     */
    private void freeShakeManager() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        shakeManager = null;
    }

    /**
     * Reuses an existing manager or creates one with the given listener, then starts it; onResume
     * calls this with mOnShakeListener.
     */
    private void initShakeManager(ShakeManager.OnShakeListener listener) {
        if (shakeManager == null) {
            shakeManager = new ShakeManager(this, listener);
        }
        shakeManager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shaking stops whenever the activity leaves the foreground and is restarted by onResume.
        freeShakeManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initShakeManager(mOnShakeListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both flags are reset to true on return from the stopped state, before onResume restarts
        // shaking.
        flag = true;
        canShake = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player still held, for example when the activity closes while a sound is
        // playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reads the first six characters of moneyCoin, one per coin in order. The string must have at
     * least six characters, and each must be a decimal digit, or Integer.parseInt throws
     * NumberFormatException. A digit equal to MONEYCODE gives the money_coin_is background and any
     * other digit gives money_coin_the. For example, "101100" gives money_coin_is to coins 1, 3
     * and 4 and money_coin_the to coins 2, 5 and 6.
     */
    private void getMoneyCoin(String moneyCoin) {
        String substring = moneyCoin.substring(0, 1);
        int anInt = Integer.parseInt(substring);
        if (anInt == MONEYCODE) {
            ivCoin01.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            ivCoin01.setBackgroundResource(R.mipmap.money_coin_the);

        }
        substring = moneyCoin.substring(1, 2);
        int anInt1 = Integer.parseInt(substring);
        if (anInt1 == MONEYCODE) {
            ivCoin02.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            ivCoin02.setBackgroundResource(R.mipmap.money_coin_the);

        }

        substring = moneyCoin.substring(2, 3);
        int anInt2 = Integer.parseInt(substring);
        if (anInt2 == MONEYCODE) {
            ivCoin03.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            ivCoin03.setBackgroundResource(R.mipmap.money_coin_the);

        }

        substring = moneyCoin.substring(3, 4);
        int anInt3 = Integer.parseInt(substring);
        if (anInt3 == MONEYCODE) {
            ivCoin04.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            ivCoin04.setBackgroundResource(R.mipmap.money_coin_the);

        }

        substring = moneyCoin.substring(4, 5);
        int anInt4 = Integer.parseInt(substring);
        if (anInt4 == MONEYCODE) {
            ivCoin05.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            ivCoin05.setBackgroundResource(R.mipmap.money_coin_the);

        }

        substring = moneyCoin.substring(5, 6);
        int anInt5 = Integer.parseInt(substring);
        if (anInt5 == MONEYCODE) {
            ivCoin06.setBackgroundResource(R.mipmap.money_coin_is);
        } else {
            ivCoin06.setBackgroundResource(R.mipmap.money_coin_the);

        }
    }
}
