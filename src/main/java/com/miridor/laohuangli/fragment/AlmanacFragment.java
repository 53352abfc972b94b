package com.miridor.laohuangli.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.HolidayFormat;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.dao.HolidayDao;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.event.HolidayFinishEvent;
import com.miridor.laohuangli.event.PastTimeEvent;
import com.miridor.laohuangli.event.SetStatusBarEvent;
import com.miridor.laohuangli.ui.widget.pagewidget.PageWidgetHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab: the almanac page of one day, which PageWidgetHelper draws and runs. A fling turns
 * to the previous or next day; a date picked on the calendar tab (PastTimeEvent) is shown here.
 */
public class AlmanacFragment extends Fragment {

    private View rootView;
    private PageWidgetHelper helper;

    public AlmanacFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the fragment's lifetime: the tab is detached while the calendar tab posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            final View page = inflater.inflate(R.layout.fragment_almanac, container, false);
            helper = new PageWidgetHelper(getActivity(), (ViewGroup) page, LaoHuangLiDbHelper.getDbHelper(getActivity()));
            final boolean[] paged = new boolean[1];
            final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    float dx = e2.getX() - e1.getX();
                    if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && rootView.getWidth() > 0 && rootView.getHeight() > 0) {
                        // true turns back to the previous day, false on to the next.
                        helper.getBitmaps(dx > 0);
                        paged[0] = true;
                        return true;
                    }
                    return false;
                }
            });
            // The page's blocks take their own taps, so the detector sees every touch before
            // them; a fling that pages cancels the tap it started on.
            rootView = new FrameLayout(getActivity()) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    paged[0] = false;
                    boolean handled = detector.onTouchEvent(event);
                    if (paged[0]) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    return super.dispatchTouchEvent(event) || handled;
                }
            };
            ((ViewGroup) rootView).addView(page);
            // The holidays (休/班) are fetched anew at each start; the fetch replaces the stored ones.
            if (NetworkUtils.isConnectInternet(getActivity())) {
                HolidayDao.getInstance(getActivity()).deleteTable("holiday");
                HolidayFormat.getHolidayFormat(getActivity()).getNetHolidayList(PreferenceUtil.getLanguage(getActivity()), PreferenceUtil.getArea(getActivity()));
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SetStatusBarEvent event = new SetStatusBarEvent();
        event.setColor(PageWidgetHelper.isCurrentGreen == 1 ? 44 : 1);
        EventBus.getDefault().post(event);
        if (helper != null) {
            helper.setCurrentHour();
            helper.queryWeather(PreferenceUtil.getCityName(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolidayFinishEvent event) {
        if (helper != null) {
            HolidayFormat.getHolidayFormat(getActivity()).getCacheHoliday(0, PreferenceUtil.getArea(getActivity()));
            helper.changeTime(helper.getCurrentDate());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PastTimeEvent event) {
        if (helper != null) {
            helper.changeTime(event.getTime());
        }
    }
}
