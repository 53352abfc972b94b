/*
 * Shows the three almanac deity directions for today on three small dials that turn with the
 * device's orientation sensor. onCreateView inflates the layout only once and reuses it
 * afterwards, but every call starts a CompassData task. That task reads today's almanac row on a
 * background thread and fills the dials and labels on the main thread. Between onResume and
 * onPause a sensor listener stores the latest target heading, and a Handler loop eases the shown
 * heading toward it about every 20 ms. Tapping a deity row or the more button opens
 * CompassActivity with the three values and the chosen deity.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.CompassActivity;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.ui.view.SmallCompassView;
import com.miridor.laohuangli.utils.AdClickAsyncTask;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompassFragment extends Fragment{

    /**
     * Kept across view recreation, so the layout is inflated and its views looked up only on the
     * first onCreateView.
     */
    private View rootView = null;
    private SmallCompassView xiShen = null;
    private TextView xiShen_tv = null;
    private SmallCompassView caiShen = null;
    private TextView caiShen_tv = null;
    private SmallCompassView fuShen = null;
    private TextView fuShen_tv = null;

    private LinearLayout wealth_layout = null;
    private LinearLayout like_layout = null;
    private LinearLayout bless_layout = null;

    private LaoHuangLiDbHelper mDbHelper =null;
    private ChinaAlmanac chinaAlmanac = null;
    private CompassData compassData = null;

    /**
     * %1$s takes the direction text, and Html.fromHtml draws the label and the value in two
     * different greys.
     */
    private String xishenHtml = "<font color='#444444'>喜神：</font><font color='#888888'>%1$s</font>";
    private String caishenHtml = "<font color='#444444'>财神：</font><font color='#888888'>%1$s</font>";
    private String fushenHtml = "<font color='#444444'>福神：</font><font color='#888888'>%1$s</font>";

    private SensorManager sm = null;
    private Sensor mOrientationSensor;

    private AccelerateInterpolator mInterpolator = new AccelerateInterpolator();
    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * fragment; mCompassViewUpdater runs there and rotates views.
     */
    protected final Handler mHandler = new Handler();

    /**
     * mDirection is the heading now drawn, kept in [0,360) by normalizeDegree. mTargetDirection is
     * the newest sensor heading, and the updater moves the first toward the second.
     */
    private float mDirection;
    private float mTargetDirection;
    private final float MAX_ROATE_DEGREE = 1.0f;
    /**
     * While true, the next updater pass jumps straight to the target. onResume sets it again, so
     * after a pause the dials do not sweep from an old heading.
     */
    private  boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_compass, container, false);
            initView();
            initSensor();
        }else {
            // A View can have only one parent, and adding it to the new container would throw. The
            // cached view is first removed from its old one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on both branches, so the almanac text is queried again each time the view is
        // recreated.
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDefaultSensor gave null on devices without this sensor. The dials then never turn,
        // but the updater loop still runs.
        if (mOrientationSensor != null) {
            sm.registerListener(mOrientationSensorEventListener, mOrientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        isFirst = true;
        // Starts the loop; the runnable posts itself again each pass until onPause removes it.
        mHandler.post(mCompassViewUpdater);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOrientationSensor !=null){
            sm.unregisterListener(mOrientationSensorEventListener);
        }
        // Without this the 20 ms loop would keep running while the fragment is not shown.
        mHandler.removeCallbacks(mCompassViewUpdater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a query that
        // finishes late does not write into views of a destroyed layout.
        if (compassData != null){
            compassData.cancel(true);
            compassData = null;
        }
    }

    private void initView() {
        xiShen =  rootView.findViewById(R.id.xiShen_img);
        xiShen_tv = (TextView) rootView.findViewById(R.id.xiShen_tv);

        caiShen = rootView.findViewById(R.id.caiShe_img);
        caiShen_tv = (TextView) rootView.findViewById(R.id.caiShe_tv);

        fuShen = rootView.findViewById(R.id.fuShen_img);
        fuShen_tv = rootView.findViewById(R.id.fuShen_tv);
        wealth_layout = (LinearLayout)rootView.findViewById(R.id.compass_wealth_layout);
        like_layout = (LinearLayout)rootView.findViewById(R.id.compass_like_layout);
        bless_layout = (LinearLayout)rootView.findViewById(R.id.compass_bless_layout);
        wealth_layout.setOnClickListener(onClickListener);
        like_layout.setOnClickListener(onClickListener);
        bless_layout.setOnClickListener(onClickListener);
        rootView.findViewById(R.id.more_btn).setOnClickListener(onClickListener);

        mDbHelper = LaoHuangLiDbHelper.getDbHelper(getContext());
    }

    /**
     * shenwei is 1 for wealth, 2 for like and 3 for bless, and the more button keeps the default
     * of 1. If the almanac is not loaded yet or no row was found, the activity starts with no
     * extras.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdClickAsyncTask.getInstance().requestAdClick(CompassActivity.CXTAG);
            Intent intent = new Intent(getContext(),CompassActivity.class);
            if (chinaAlmanac!=null){
                intent.putExtra("xishen",chinaAlmanac.getXiShen());
                intent.putExtra("chaishen",chinaAlmanac.getCaiShen());
                intent.putExtra("fushen",chinaAlmanac.getFuShen());
                int shenwei = 1;
                switch (v.getId()){
                    case R.id.compass_wealth_layout://财神
                        shenwei = 1;
                        break;
                    case R.id.compass_like_layout://喜神
                        shenwei = 2;
                        break;
                    case R.id.compass_bless_layout://福神
                        shenwei = 3;
                        break;
                }
                intent.putExtra("shenwei",shenwei);
            }
            startActivity(intent);
        }
    };

    private void initSensor() {
        sm = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION gives the azimuth in values[0] as degrees from north, from 0 to 360.
        mOrientationSensor = sm
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    private void initData() {
        compassData = new CompassData();
        compassData.execute();
    }

    protected Runnable mCompassViewUpdater = new Runnable() {
        @Override
        public void run() {
            if (mDirection != mTargetDirection) {
                // calculate the short routine
                float to = mTargetDirection;
                // Picks the shorter way round the circle. With the target at 10 and the current
                // heading at 350, the gap is -340, so to becomes 370 and the gap becomes +20.
                if(!isFirst) {
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }
                }

                // step is clamped to ±1; the interpolation input is chosen from the unclamped gap.
                float step = to -mDirection;
                if (Math.abs(step)>MAX_ROATE_DEGREE){
                    step = step>0?1:-1;
                }

                if(isFirst){
                    mDirection = mTargetDirection;
                }else{
                    // With the default AccelerateInterpolator, getInterpolation(t) is t squared. A
                    // gap larger than 1 degree moves 0.16 of the gap and a smaller gap moves 0.09
                    // of it: a gap of 20 moves 3.2 degrees per pass.
                    mDirection = normalizeDegree(mDirection
                            + ((to - mDirection) * mInterpolator.getInterpolation(Math.abs(to - mDirection) > MAX_ROATE_DEGREE ? 0.4f
                            : 0.3f)));
                }

                isFirst = false;
                // All three dials turn by the same heading. Each dial's own deity direction is set
                // apart from this in onPostExecute.
                xiShen.setRotation(mDirection);
                caiShen.setRotation(mDirection);
                fuShen.setRotation(mDirection);
            }

            // Posted again whether or not the heading changed, so the loop only stops through
            // removeCallbacks.
            mHandler.postDelayed(mCompassViewUpdater, 20);
        }
    };

    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Negated so the dial turns against the device's rotation and north stays fixed on
            // screen: an azimuth of 90 becomes -90, which is stored as 270.
            float direction = event.values[0] * -1.0f;

            mTargetDirection = normalizeDegree(direction);
        }
    };

    private float normalizeDegree(float degree) {
        // Java's % keeps the sign of the dividend, so 720 is added first. -90 becomes 630 % 360 =
        // 270, and inputs down to -720 come out non-negative.
        return (degree + 720) % 360;
    }

    private class CompassData extends AsyncTask<Void,Void,Void>{

        /**
         * Runs on a worker thread and writes the shared chinaAlmanac field. onPostExecute reads
         * that field on the main thread, and so does the click listener.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // Today's date in the default time zone, formatted as yyyy-MM-dd, is the key passed to
            // queryContent.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            chinaAlmanac = HuangLiDB.queryContent(mDbHelper,sdf.format(new Date()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (chinaAlmanac!=null){
                String xishen ;
                String caishen;
                String fushen;
                // When App.lang is 0 the stored text is shown unchanged; for any other value it is
                // converted to traditional characters.
                if (App.lang == 0){
                    xishen = chinaAlmanac.getXiShen();
                    caishen = chinaAlmanac.getCaiShen();
                    fushen = chinaAlmanac.getFuShen();
                }else {
                    xishen = ChineseUtils.toTraditional(chinaAlmanac.getXiShen());
                    caishen = ChineseUtils.toTraditional(chinaAlmanac.getCaiShen());
                    fushen = ChineseUtils.toTraditional(chinaAlmanac.getFuShen());
                }

                // The dial always gets the value as stored, whatever the language; only the label
                // text is converted.
                xiShen.setDirection(chinaAlmanac.getXiShen());
                xiShen_tv.setText(Html.fromHtml(String.format(xishenHtml,xishen)));

                caiShen.setDirection(chinaAlmanac.getCaiShen());
                caiShen_tv.setText(Html.fromHtml(String.format(caishenHtml,caishen)));

                fuShen.setDirection(chinaAlmanac.getFuShen());
                fuShen_tv.setText(Html.fromHtml(String.format(fushenHtml,fushen)));
            }
        }
    }

}
