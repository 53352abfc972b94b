/*
 * Shows a compass dial turned by the device's orientation sensor, with a marker pointing to the
 * direction of the happiness, wealth or fortune god. The three direction strings come either from
 * intent extras or from today's almanac row in the database. Tapping a god tab turns that god's
 * direction into an index from 0 to 7, which offsets the marker in 45° steps. A sensor listener
 * stores the target heading, and a Handler runnable eases the dial and marker toward it every 20
 * ms. onResume starts both the listener and the runnable, and onPause stops them.
 */
package com.miridor.laohuangli.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 求喜，财，福神
 */
public class CompassActivity extends BaseActivity implements
        View.OnClickListener {

    public static String CXTAG = "fy://1016";

    /**
     * 罗盘分割线，第一象限
     */
    private int initPoint = 45;

    /**
     * Direction index from 0 (north) to 7 (northwest), going clockwise, set by initPosition. The
     * updater multiplies it by initPoint to rotate the marker, so 东南 gives 3 × 45 = 135°.
     */
    private int num = 0;
    private TextView happyIv;
    private TextView monyIv;
    private TextView goodIv;

    /**
     * 当前显示中的是哪个神位
     */
    private int shenPos = 1;

    /**
     * 邦数组对应的，1是喜，2是财，3是福
     */
    private static final String[] godTipStrings = {"喜", "財", "福"};


    private FrameLayout godContainerFl;
    private LinearLayout godTipContainerLl;
    private TextView godTipTv;

    /**
     * 神建对应的方位
     */
    private String xishen;
    private String chaishen;
    private String fushen;

    /**
     * 偏移量
     */
    private float offsetXY = 0.0F;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        setHintColor(android.R.color.transparent);
        setTitleImage();

        imageView = (ImageView) findViewById(R.id.compass_imageView);
        happyIv = (TextView) findViewById(R.id.compass_happy_iv);
        monyIv = (TextView) findViewById(R.id.compass_mony_iv);
        goodIv = (TextView) findViewById(R.id.compass_good_iv);
        godContainerFl = (FrameLayout) findViewById(R.id.compass_god_container_fl);
        godTipContainerLl = (LinearLayout) findViewById(R.id.compass_god_tip_container_ll);
        godTipTv = (TextView) findViewById(R.id.compass_god_tip_tv);

        // Converted once here because the layout callback below needs pixels, not dp.
        offsetXY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13,
                getResources().getDisplayMetrics());

        happyIv.setOnClickListener(this);
        monyIv.setOnClickListener(this);
        goodIv.setOnClickListener(this);

        // Marks the wealth tab as selected before any click, so the tabs look right even if the
        // switch below selects nothing.
        happyIv.setBackgroundResource(R.mipmap.god_nor);
        monyIv.setBackgroundResource(R.mipmap.god_sel);
        goodIv.setBackgroundResource(R.mipmap.god_nor);
        // Language setting 1 converts the three tab labels to traditional characters.
        if (PreferenceUtil.getLanguage(this) == 1) {
            happyIv.setText(ChineseUtils.toTraditional("喜神"));
            monyIv.setText(ChineseUtils.toTraditional("财神"));
            goodIv.setText(ChineseUtils.toTraditional("福神"));
        }

        // Must run before the switch, because it may replace shenPos with the "shenwei" extra.
        getIntentData();
        // Triggers the same onClick path a tap would take, so the highlight, tip character and num
        // are all set at once. shenPos 1 selects the wealth tab, 2 the happiness tab and 3 the
        // fortune tab.
        switch (shenPos) {
            case 1:
                monyIv.callOnClick();
                break;
            case 2:
                happyIv.callOnClick();
                break;
            case 3:
                goodIv.callOnClick();
                break;
            default:
                break;
        }

        /**
         * 进入此页面的时候，显示对应的文字，位于罗盘的顶部
         */
        godContainerFl
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Centers the tip horizontally and puts it above the dial. Half the
                        // container height minus half the image width gives the dial's top edge,
                        // and the tip is lifted a further 0.8 of its own height. Each width and
                        // height is halved with integer division before it becomes a float.
                        float godLeft = godContainerFl.getMeasuredWidth() / 2
                                - godTipTv.getMeasuredWidth() / 2;
                        float godTop = godContainerFl.getMeasuredHeight() / 2
                                - imageView.getMeasuredWidth() / 2
                                - godTipTv.getMeasuredHeight() * 0.8F;
                        godTipTv.setX(godLeft + offsetXY);
                        godTipTv.setY(godTop + offsetXY);

                        // Removes the listener after the first layout so the tip is placed only
                        // once. Below API 16 only the older method name exists.
                        if (Build.VERSION.SDK_INT < 16) {
                            godContainerFl.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            godContainerFl.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        mOrientationSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A device without an orientation sensor gets no listener, so targetDirection stays at 0
        // and the dial does not turn.
        if (mOrientationSensor != null) {
            sm.registerListener(mOrientationSensorEventListener,
                    mOrientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // Makes the first updater tick jump straight to the heading instead of sweeping toward it
        // after a pause.
        isFirst = true;

        // Starts the self-reposting update loop, which onPause cancels with removeCallbacks.
        mHandler.post(mCompassViewUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mOrientationSensor != null) {
            sm.unregisterListener(mOrientationSensorEventListener);
        }
        mHandler.removeCallbacks(mCompassViewUpdater);
    }

    private void setTitleImage() {

        Button backBtn = (Button) findViewById(R.id.compass_back_btn);
        backBtn.setOnClickListener(this);

        // On API 19 and up, sets the title image to wrap its content (-2), centers it horizontally
        // and gives it a 10dp top margin. The back button gets a 10dp left margin.
        if (Build.VERSION.SDK_INT >= 19) {
            int marginVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());

            ImageView titleIv = (ImageView) findViewById(R.id.compass_title_image);
            RelativeLayout.LayoutParams titleParms = new RelativeLayout.LayoutParams(-2, -2);
            titleParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleParms.setMargins(0, marginVal, 0, 0);
            titleIv.setLayoutParams(titleParms);

            RelativeLayout.LayoutParams backParms = new RelativeLayout.LayoutParams(-2, -2);
            backParms.setMargins(marginVal, 0, 0, 0);
            backBtn.setLayoutParams(backParms);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Extras are used only if all three direction extras are present; otherwise all three
        // directions come from the database. "shenwei" falls back to the current shenPos.
        if (intent.hasExtra("xishen") && intent.hasExtra("chaishen") && intent.hasExtra("fushen")) {
            xishen = intent.getStringExtra("xishen");
            chaishen = intent.getStringExtra("chaishen");
            fushen = intent.getStringExtra("fushen");
            shenPos = intent.getIntExtra("shenwei", shenPos);
        } else {
            LaoHuangLiDbHelper dbHelper = LaoHuangLiDbHelper
                    .getDbHelper(getBaseContext());
            Date now = new Date();
            // The almanac is looked up by today's local date, formatted as yyyy-MM-dd.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String sNowDay = sdf.format(now);

            ChinaAlmanac chinaAlmanac = HuangLiDB.queryContent(dbHelper, sNowDay);
            xishen = chinaAlmanac.getXiShen();
            chaishen = chinaAlmanac.getCaiShen();
            fushen = chinaAlmanac.getFuShen();
        }
    }

    private void initPosition(int indexPos) {
        // Uses the wealth direction for any index other than 1 to 3.
        String weiTag = chaishen;
        switch (indexPos) {
            case 1:
                weiTag = xishen;
                break;
            case 2:
                weiTag = chaishen;
                break;
            case 3:
                weiTag = fushen;
                break;
            default:
                break;
        }
        // weiTag must not be null, because switching on a null String throws NullPointerException.
        // A string that is not one of the eight directions leaves num at its previous value.
        switch (weiTag) {
            case "正北":
                num = 0;
                break;
            case "东北":
                num = 1;
                break;
            case "正东":
                num = 2;
                break;
            case "东南":
                num = 3;
                break;
            case "正南":
                num = 4;
                break;
            case "西南":
                num = 5;
                break;
            case "正西":
                num = 6;
                break;
            case "西北":
                num = 7;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each god tab gives itself the god_sel background and color57, resets the other two tabs
        // to god_nor and color56, shows its tip character, and updates num. The marker uses the
        // new num on the next updater tick.
        switch (v.getId()) {
            case R.id.compass_happy_iv: {
                happyIv.setBackgroundResource(R.mipmap.god_sel);
                monyIv.setBackgroundResource(R.mipmap.god_nor);
                goodIv.setBackgroundResource(R.mipmap.god_nor);

                happyIv.setTextColor(getResources().getColor(R.color.color57));
                monyIv.setTextColor(getResources().getColor(R.color.color56));
                goodIv.setTextColor(getResources().getColor(R.color.color56));

                godTipTv.setText(godTipStrings[0]);

                initPosition(1);
                break;
            }
            case R.id.compass_mony_iv: {
                happyIv.setBackgroundResource(R.mipmap.god_nor);
                monyIv.setBackgroundResource(R.mipmap.god_sel);
                goodIv.setBackgroundResource(R.mipmap.god_nor);

                happyIv.setTextColor(getResources().getColor(R.color.color56));
                monyIv.setTextColor(getResources().getColor(R.color.color57));
                goodIv.setTextColor(getResources().getColor(R.color.color56));

                godTipTv.setText(godTipStrings[1]);

                initPosition(2);
                break;
            }
            case R.id.compass_good_iv: {
                happyIv.setBackgroundResource(R.mipmap.god_nor);
                monyIv.setBackgroundResource(R.mipmap.god_nor);
                goodIv.setBackgroundResource(R.mipmap.god_sel);

                happyIv.setTextColor(getResources().getColor(R.color.color56));
                monyIv.setTextColor(getResources().getColor(R.color.color56));
                goodIv.setTextColor(getResources().getColor(R.color.color57));

                godTipTv.setText(godTipStrings[2]);

                initPosition(3);
                break;
            }
            case R.id.compass_back_btn: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    // 传感器控制
    private ImageView imageView;
    /**
     * Latest sensor heading, already in the range 0 to 360. It is written by the sensor listener
     * and read by the updater, both on the main thread.
     */
    private float targetDirection;
    private Sensor mOrientationSensor;
    private SensorManager sm;
    private AccelerateInterpolator mInterpolator = new AccelerateInterpolator();
    final protected Handler mHandler = new Handler();
    /**
     * Not a step limit: it only decides whether the interpolator input is 0.4 or 0.3.
     */
    private final float MAX_ROATE_DEGREE = 1.0f;
    private boolean isFirst = true;

    protected Runnable mCompassViewUpdater = new Runnable() {

        @Override
        public void run() {

            // The updater compares the shown angle mDirection with the sensor's targetDirection,
            // turns both the dial and the god marker, and always posts itself again.
            if (mDirection != targetDirection) {
                float to = targetDirection;

                // Moves the target by 360 so the dial turns the short way around. For example,
                // from 350 to 10 the difference is -340, so the target becomes 370 and the dial
                // turns forward by 20.
                if (!isFirst) {
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }
                }

                float distance = to - mDirection;
                if (Math.abs(distance) > MAX_ROATE_DEGREE) {
                    distance = distance > 0 ? MAX_ROATE_DEGREE
                            : (-1.0f * MAX_ROATE_DEGREE);
                }

                if (isFirst) {
                    mDirection = targetDirection;
                } else {
                    // 按插值逐步转向目标角度
                    mDirection = normalizeDegree(mDirection
                            + ((to - mDirection) * mInterpolator
                            .getInterpolation(Math.abs(to - mDirection) > MAX_ROATE_DEGREE ?
                                    0.4f :
                                    0.3f)));
                }

                isFirst = false;
                imageView.setRotation(mDirection);
                // The marker follows the dial and adds num × 45°, so it points to the selected
                // god's direction on the turning dial.
                godTipContainerLl.setRotation(mDirection + num * initPoint);
            }

            mHandler.postDelayed(mCompassViewUpdater, 20);
        }
    };
    private float mDirection;

    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] is the azimuth in degrees. It is negated so the dial turns against the
            // device heading, and a reading of 90 becomes 270.
            float direction = event.values[0] * -1.0f;
            targetDirection = normalizeDegree(direction);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    private float normalizeDegree(float degrees) {
        // Adding 720 keeps the result non-negative for any input down to -720 before the modulo.
        // For example, -90 gives 630 % 360 = 270.
        return (degrees + 720) % 360;
    }
}
