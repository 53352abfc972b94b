/*
 * Holds a RemindView that is inflated once and reused. Callers push a date through updateRemind,
 * which compares it with today's date. Depending on DateUtil.before(today, date), the view either
 * sets or clears a one-time reminder, or shows its regular reminder data.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.ui.view.RemindView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RemindFragment extends Fragment {

    private View rootView = null;
    private RemindView remindView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_remind, container, false);
            initView();
        } else {
            //把已经创建好的View在父控件中删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        remindView = (RemindView) rootView.findViewById(R.id.date_remind);
    }
    /**
     * currentDate is today's date as yyyy-MM-dd text, and DateUtil.before compares it with date.
     * Before the first onCreateView, remindView is null and the call does nothing.
     */
    public void updateRemind(String date) {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        if (remindView != null) {
            remindView.setCheckDate(date);
            if(DateUtil.before(currentDate,date)) {
                // When before() holds, getOneTime(date) chooses between setting a one-time
                // reminder and calling setNULL.
                if(remindView.getOneTime(date)) {
                    remindView.setOneTimeRemind(date);
                }
                else {
                    remindView.setNULL();
                }
            }
            else {
                remindView.setRemindData(date);
            }
        }
    }
}
