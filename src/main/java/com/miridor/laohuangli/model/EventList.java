/*
 * Keeps one shared cache of the stored matters, sorted by repeat code into lists of date strings,
 * and answers whether a given day should be marked as having an event. getEventList loads every
 * matter through MatterDB and rebuilds the lists; isDateOfEvent only reads those lists, so it
 * returns false for every date until a load has run. The single instance is created lazily by
 * getInstance and shared by all callers.
 */
package com.miridor.laohuangli.model;

import android.content.Context;

import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 判断是否为有事件的日期
 */
public class EventList {

    /**
     * Rows from the last load; the five lists below hold the dateTime strings, expected as
     * yyyy-MM-dd, of the matters whose repeat code selects that list.
     */
    private List<Matter> matterList;
    private List<String> everyDayTime;
    private List<String> everyWeekTime;
    private List<String> everyMonthTime;
    private List<String> everyYearTime;
    private List<String> oneTimeList;

    private EventList() {
        this.matterList = new ArrayList<>();
        this.everyDayTime = new ArrayList<>();
        this.everyWeekTime = new ArrayList<>();
        this.everyMonthTime = new ArrayList<>();
        this.everyYearTime = new ArrayList<>();
        this.oneTimeList = new ArrayList<>();
    }

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static EventList eventList;

    /**
     * The first null check avoids taking the lock once the instance exists; the second, inside the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static EventList getInstance() {
        if (eventList == null) {
            synchronized (EventList.class) {
                if (eventList == null) {
                    eventList = new EventList();
                }
            }
        }
        return eventList;
    }

    /**
     * Must run before isDateOfEvent can find anything; calling it again replaces both the rows and
     * every derived list.
     */
    public void getEventList(Context context) {
        if (matterList != null) {
            matterList.clear();
        }
        matterList = MatterDB.queryASCAll(MatterDbHelper.getDbHelper(context));
        // If the query gave null, everyDay returns before clearing, so the lists from the previous
        // load stay in place.
        everyDay();
    }

    /**
     * Checks the daily, weekly, monthly, yearly and one-time lists in that order and returns true
     * at the first match; a null calendar or an empty list set gives false.
     */
    public boolean isDateOfEvent(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        if (!everyDayTime.isEmpty()) {
            // One Calendar is reused for every entry of the list, reset before each parse.
            Calendar eventCalendar = Calendar.getInstance();
            try {
                for (String time : everyDayTime) {
                    eventCalendar.clear();
                    // Parsing yyyy-MM-dd gives midnight of the start day, and after() is strict,
                    // so a query at exactly 00:00:00.000 on the start day does not match while any
                    // later instant that day, or any later day, does.
                    eventCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time));
                    if (calendar.after(eventCalendar)) {
                        return true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!everyWeekTime.isEmpty()) {
            Calendar eventCalendar = Calendar.getInstance();
            try {
                for (String time : everyWeekTime) {
                    eventCalendar.clear();
                    eventCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time));
                    // Example: a start date on a Monday matches every later Monday, but no other
                    // weekday.
                    if (calendar.after(eventCalendar) && calendar.get(Calendar.DAY_OF_WEEK) == eventCalendar.get(Calendar.DAY_OF_WEEK)) {
                        return true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!everyMonthTime.isEmpty()) {
            Calendar eventCalendar = Calendar.getInstance();
            try {
                for (String time : everyMonthTime) {
                    eventCalendar.clear();
                    eventCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time));
                    // Only equal day-of-month numbers match, so a start on the 31st is never
                    // matched in a month with 30 or fewer days.
                    if (calendar.after(eventCalendar) && calendar.get(Calendar.DAY_OF_MONTH) == eventCalendar.get(Calendar.DAY_OF_MONTH)) {
                        return true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!everyYearTime.isEmpty()) {
            Calendar eventCalendar = Calendar.getInstance();
            try {
                for (String time : everyYearTime) {
                    eventCalendar.clear();
                    eventCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time));
                    // Month and day are compared as MM-dd text, so a start of 02-29 is matched
                    // only in leap years.
                    String tempS = new SimpleDateFormat("MM-dd", Locale.US).format(calendar.getTime());
                    String tempA = new SimpleDateFormat("MM-dd", Locale.US).format(eventCalendar.getTime());
                    if (calendar.after(eventCalendar) && tempS.equals(tempA)) {
                        return true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!oneTimeList.isEmpty()) {
            // Works on a clone truncated to midnight so the caller's calendar is left unchanged
            // and time of day plays no part.
            Calendar tempCalendar = (Calendar) calendar.clone();
            tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tempCalendar.set(Calendar.MINUTE, 0);
            tempCalendar.set(Calendar.SECOND, 0);
            tempCalendar.set(Calendar.MILLISECOND, 0);

            String tempS = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tempCalendar.getTime());
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
            todayCalendar.set(Calendar.MINUTE, 0);
            todayCalendar.set(Calendar.SECOND, 0);
            todayCalendar.set(Calendar.MILLISECOND, 0);

            // The date must be in the list and not before today, so one-time matters whose day has
            // passed are no longer marked.
            if (oneTimeList.contains(tempS) && tempCalendar.compareTo(todayCalendar) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lists are cleared first so a reload does not keep or duplicate old dates; a matter whose
     * repeat code is outside 0 to 4 is left out of every list, and duplicate dates are kept.
     */
    private void everyDay() {
        if (matterList == null) {
            return;
        }
        everyDayTime.clear();
        everyWeekTime.clear();
        everyMonthTime.clear();
        everyYearTime.clear();
        oneTimeList.clear();
        for (int i = 0; i < matterList.size(); i++) {
            Matter m = matterList.get(i);
            if (m.getRepeat() == 1) {   // 每天重复事件
                everyDayTime.add(m.getDateTime());
            } else if (m.getRepeat() == 2) {   // 每周重复事件
                everyWeekTime.add(m.getDateTime());
            } else if (m.getRepeat() == 3) {   // 每月重复事件
                everyMonthTime.add(m.getDateTime());
            } else if (m.getRepeat() == 4) {   // 每年重复事件
                everyYearTime.add(m.getDateTime());
            } else if (m.getRepeat() == 0) {
                oneTimeList.add(m.getDateTime());
            }
        }
    }

}
