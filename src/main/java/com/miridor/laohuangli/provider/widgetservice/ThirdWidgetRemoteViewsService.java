/*
 * Supplies the list rows of an app widget. Each factory loads every Matter from
 * ThirdWidgetService2.QueryAllMatter and keeps those for which DateUtil.getDaysBetween is not
 * negative. It rolls a repeating one forward until its date is no earlier than today, refreshing
 * its timestamp, date text and lunar fields, and then sorts the kept list by that same day count,
 * smallest first. The host calls onCreate once and onDataSetChanged on each refresh; both rebuild
 * listEnable, which getCount and getViewAt then read. Each row carries a fill-in intent with the
 * keys itemClick and the Matter's simple class name, the same keys ThirdWidgetProvider2 reads when
 * it handles an item click.
 */
package com.miridor.laohuangli.provider.widgetservice;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.service.ThirdWidgetService2;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 第三个AppWidget对应的RemoteViewsService
 */
public class ThirdWidgetRemoteViewsService extends RemoteViewsService {


  /**
   * Each call makes a new factory on this service's context; the factory holds no rows until
   * onCreate runs.
   */
  @Override public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new ThirdWidgetRemoteViewsFactory(this);
  }

  class ThirdWidgetRemoteViewsFactory implements RemoteViewsFactory {
    /**
     * Raw query result; listEnable holds the filtered, rolled-forward and sorted rows that
     * getCount and getViewAt index by position.
     */
    private ArrayList<Matter> list;
    private Context context;
    private ArrayList<Matter> listEnable;

    public ThirdWidgetRemoteViewsFactory(Context context) {
      this.context = context;
    }

    @Override public void onCreate() {
      list = new ArrayList<>();
      listEnable = new ArrayList<>();

      // Today as yyyy-MM-dd in the default time zone, turned into an eight-digit number below for
      // comparison.
      String newTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      Calendar instance = Calendar.getInstance();

      // A null result is treated like an empty list by the next check, which leaves listEnable
      // empty.
      list = ThirdWidgetService2.QueryAllMatter(context);
      //遍历集合，如果重复事件date小于现在，设置为下一次的时间
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); i++) {
          int daysBetween = DateUtil.getDaysBetween(list.get(i));
          // Entries with a negative count are dropped here and never shown.
          if (daysBetween >= 0) {
            Matter m = list.get(i);
            //判断重复事件，重复事件就算下一个重复间隔的时间
            instance.setTime(new Date(m.getDate()));
            int mMonth = instance.get(Calendar.MONTH) + 1;
            int mDay = instance.get(Calendar.DAY_OF_MONTH);
            int mYear = instance.get(Calendar.YEAR);

            // Packs the date as yyyymmdd so plain integer comparison orders dates: 5 March 2023
            // gives 2023*10000 + 3*100 + 5 = 20230305, which is below a today of 20230310.
            int eventTime = mYear * 10000 + mMonth * 100 + mDay;
            int nowTime = Integer.parseInt(newTime.replace("-", ""));
            // A repeat of 0 or less leaves the matter as stored; 1 to 4 step by day, week, month
            // or year, and any other value leaves the loop at once.
            if (m.getRepeat() > 0) {
              // The stored day of month, kept so monthly steps can return to it after a shorter
              // month has clamped it.
              int startDay = mDay;
              // Steps until the date reaches today or later: 20230305 with a weekly repeat becomes
              // 20230312 against a today of 20230310, and the loop stops.
              while (eventTime < nowTime) {
                //日
                if (m.getRepeat() == 1) {
                  instance.add(Calendar.DATE, 1);//增加一天
                } else if (m.getRepeat() == 2) {
                  instance.add(Calendar.DAY_OF_WEEK, 7);//周
                } else if (m.getRepeat() == 3) {
                  // The day is clamped to the target month's length, and the original day is
                  // restored where the month allows it. For example, day 31 becomes 28 or 29 in
                  // February and returns to 31 afterwards.
                  instance.set(Calendar.DAY_OF_MONTH, 1);
                  instance.add(Calendar.MONTH, 1);//月
                  instance.set(Calendar.DAY_OF_MONTH,
                      Math.min(startDay, instance.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (m.getRepeat() == 4) {
                  instance.add(Calendar.YEAR, 1);//年
                } else {
                  break;
                }
                mYear = instance.get(Calendar.YEAR);
                mMonth = instance.get(Calendar.MONTH) + 1;
                mDay = instance.get(Calendar.DAY_OF_MONTH);
                eventTime = mYear * 10000 + mMonth * 100 + mDay;
                // The substrings rely on eventTime having exactly eight digits, which holds for
                // years 1000 to 9999.
                String date = String.valueOf(eventTime);
                String eventDate =
                    date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                // convertSolar2Lunar takes day, 1-based month and year in that order; its four
                // results go to lunar day, month, year and status.
                int[] ints = MyDateHelper.convertSolar2Lunar(instance.get(Calendar.DAY_OF_MONTH),
                    instance.get(Calendar.MONTH) + 1, instance.get(Calendar.YEAR));
                int day = ints[0];
                int month = ints[1];
                int year = ints[2];
                int runmonth = ints[3];
                m.setLunarDay(day);
                m.setLunarMonth(month);
                m.setLunarYear(year);
                m.setStatus(runmonth);
                // A fresh Calendar rebuilds the timestamp from the stepped date with the matter's
                // own hour and minute and zero seconds.
                Calendar c = Calendar.getInstance();
                c.set(mYear, mMonth - 1, mDay, m.getHour(), m.getMin(), 0);
                long l = c.getTimeInMillis();
                m.setDate(l);
                m.setDateTime(eventDate);
              }
            }
            // The matter is added whether or not it was stepped; only the filter above removes
            // entries.
            listEnable.add(m);
          }
        }
      }
      //给集合排序
      for (int i = 0; i < listEnable.size() - 1; i++) {
        // Bubble sort by DateUtil.getDaysBetween, ascending; swapping only on a strict
        // greater-than keeps equal counts in their earlier order. The count is recomputed at every
        // comparison, so n entries cost about n*n/2 pairs of calls.
        for (int j = 0; j < listEnable.size() - i - 1; j++) {
          Matter temp = new Matter();
          if (DateUtil.getDaysBetween(listEnable.get(j))
              > DateUtil.getDaysBetween(listEnable.get(j + 1))) {
            temp = listEnable.get(j);
            listEnable.set(j, listEnable.get(j + 1));
            listEnable.set(j + 1, temp);
          }
        }
      }
    }

    /**
     * Repeats the work of onCreate on the existing lists; a change to the filtering, stepping or
     * sorting has to be made in both methods so the first load and each refresh agree.
     */
    @Override public void onDataSetChanged() {

      String newTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      Calendar instance = Calendar.getInstance();

      if (list != null) {
        list.clear();
      } else {
        list = new ArrayList<>();
      }
      // Replaces list with a new query result, so the clear above only empties the previous
      // result.
      list = ThirdWidgetService2.QueryAllMatter(context);

      if (listEnable != null) {
        // Emptied before refilling so rows from the previous refresh do not remain.
        listEnable.clear();
      } else {
        listEnable = new ArrayList<>();
      }

      //遍历集合，如果重复事件date小于现在，设置为下一次的时间
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); i++) {
          int daysBetween = DateUtil.getDaysBetween(list.get(i));
          if (daysBetween >= 0) {
            Matter m = list.get(i);
            instance.setTime(new Date(m.getDate()));
            int mMonth = instance.get(Calendar.MONTH) + 1;
            int mDay = instance.get(Calendar.DAY_OF_MONTH);
            int mYear = instance.get(Calendar.YEAR);

            int eventTime = mYear * 10000 + mMonth * 100 + mDay;
            int nowTime = Integer.parseInt(newTime.replace("-", ""));
            if (m.getRepeat() > 0) {
              int startDay = mDay;

              while (eventTime < nowTime) {
                if (m.getRepeat() == 1) {
                  instance.add(Calendar.DATE, 1);//增加一天
                } else if (m.getRepeat() == 2) {
                  instance.add(Calendar.DAY_OF_WEEK, 7);//周
                } else if (m.getRepeat() == 3) {
                  instance.set(Calendar.DAY_OF_MONTH, 1);
                  instance.add(Calendar.MONTH, 1);//月
                  instance.set(Calendar.DAY_OF_MONTH,
                      Math.min(startDay, instance.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (m.getRepeat() == 4) {
                  instance.add(Calendar.YEAR, 1);//年
                } else {
                  break;
                }
                mYear = instance.get(Calendar.YEAR);
                mMonth = instance.get(Calendar.MONTH) + 1;
                mDay = instance.get(Calendar.DAY_OF_MONTH);
                eventTime = mYear * 10000 + mMonth * 100 + mDay;
                String date = String.valueOf(eventTime);
                String eventDate =
                    date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                int[] ints = MyDateHelper.convertSolar2Lunar(instance.get(Calendar.DAY_OF_MONTH),
                    instance.get(Calendar.MONTH) + 1, instance.get(Calendar.YEAR));
                int day = ints[0];
                int month = ints[1];
                int year = ints[2];
                int runmonth = ints[3];
                m.setLunarDay(day);
                m.setLunarMonth(month);
                m.setLunarYear(year);
                m.setStatus(runmonth);
                Calendar c = Calendar.getInstance();
                c.set(mYear, mMonth - 1, mDay, m.getHour(), m.getMin(), 0);
                long l = c.getTimeInMillis();
                m.setDate(l);
                m.setDateTime(eventDate);
              }
            }
            listEnable.add(m);
          }
        }
      }

      //给集合排序
      for (int i = 0; i < listEnable.size() - 1; i++) {
        for (int j = 0; j < listEnable.size() - i - 1; j++) {
          Matter temp = new Matter();
          if (DateUtil.getDaysBetween(listEnable.get(j))
              > DateUtil.getDaysBetween(listEnable.get(j + 1))) {
            temp = listEnable.get(j);
            listEnable.set(j, listEnable.get(j + 1));
            listEnable.set(j + 1, temp);
          }
        }
      }
    }

    @Override public void onDestroy() {

    }

    @Override public int getCount() {
      // Returns 0 before onCreate has created listEnable.
      return listEnable != null ? listEnable.size() : 0;
    }

    @Override public RemoteViews getViewAt(int position) {
      RemoteViews mViews = new RemoteViews(context.getPackageName(), R.layout.item_widget_third);
      // position must be below getCount; rows come from the sorted listEnable.
      Matter matter = listEnable.get(position);
      String datetime = FourWidgetProvider.DATE(matter, context);
      // Drops the first five characters of the text from FourWidgetProvider.DATE; a text shorter
      // than five characters throws StringIndexOutOfBoundsException.
      String date = datetime.substring(5, datetime.length());
      String m = matter.getMatter();
      String day = DateUtil.getDaysBetween(matter) + "";
      // A language setting of 1 converts the date, matter text and day count with
      // ChineseUtils.toTraditional before display.
      if (PreferenceUtil.getLanguage(context) == 1) {
        date = ChineseUtils.toTraditional(date);
        m = ChineseUtils.toTraditional(m);
        day = ChineseUtils.toTraditional(day);
      }
      mViews.setTextViewText(R.id.monthyear_1, date);
      mViews.setTextViewText(R.id.matter_1, m);
      mViews.setTextViewText(R.id.day_1, day);
      // 每个item的点击事件在getViewAt()里设置
      Intent fillIntent = new Intent();
      // ThirdWidgetProvider2 reads these two keys to start RemindDetailActivity with the row
      // position and matter.
      fillIntent.putExtra("itemClick", position);
      fillIntent.putExtra(Matter.class.getSimpleName(), matter);
      // 将fillIntent与R.id.title_one这个View绑定
      mViews.setOnClickFillInIntent(R.id.title_one, fillIntent);
      return mViews;
    }

    @Override public RemoteViews getLoadingView() {
      // Null lets the host show its default loading view.
      return null;
    }

    @Override public int getViewTypeCount() {
      return 1;
    }

    @Override public long getItemId(int position) {

      // Ids are positions and hasStableIds returns false, so after re-sorting an id names a slot,
      // not a particular matter.
      return position;
    }

    @Override public boolean hasStableIds() {
      return false;
    }
  }
}
