/*
 * Builds the label shown under each calendar day and answers holiday and workday questions for the
 * calendar widget. The constructor loads cached holiday data through HolidayFormat and opens a
 * readable solar-term database. getLunarDate then merges a lunar conversion, three festival
 * lookups from HolidayCalendar and one solar-term query into a single label. isHoliDay and
 * isWorkDay delegate to the same HolidayFormat instance, and close releases the database, after
 * which getLunarDate skips the solar-term query.
 */
package com.miridor.laohuangli.ui.widget.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miridor.laohuangli.commonutils.HolidayFormat;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.SolarTermDBHelper;
import com.miridor.laohuangli.ui.widget.calendar.utils.HolidayCalendar;
import com.miridor.laohuangli.ui.widget.calendar.utils.LunarCalendarUtils;

public class DataSource {

    private Context context = null;
    private HolidayFormat format = null;
    private HolidayCalendar holidayCalendar = null;
    /**
     * Open from construction until close(), which sets it back to null so later getLunarDate calls
     * skip the query instead of using a closed handle.
     */
    private SQLiteDatabase database = null;

    /**
     * 构造方法
     * @param context
     */
    public DataSource(Context context) {
        this.context = context;
        format = HolidayFormat.getHolidayFormat(context);
        // The holiday cache is loaded once here with the area read at construction, while
        // getLunarDate reads the area again on every call for its festival lookups.
        format.getCacheHoliday(0, PreferenceUtil.getArea(context));
        holidayCalendar = new HolidayCalendar();
        SolarTermDBHelper helper = new SolarTermDBHelper(context);
        database = helper.getReadableDatabase();
    }

    /**
     * 获取农历日期
     * @param year
     * @param month
     * @param day
     * @return
     */
    public String getLunarDate(int year, int month, int day) {
        int area = PreferenceUtil.getArea(context);
        // 公历换算成农历
        LunarCalendarUtils.Solar solar = new LunarCalendarUtils.Solar(year, month, day);
        LunarCalendarUtils.Lunar lunar = LunarCalendarUtils.solarToLunar(solar);
        String lunarDate = LunarCalendarUtils.getLunarDayString(lunar.lunarDay);
        // Lunar month and day are zero-padded and joined into an MMdd key, e.g. lunar month 1, day
        // 15 gives "0115".
        String tempMonth = lunar.lunarMonth < 10 ? "0" + lunar.lunarMonth : String.valueOf(lunar.lunarMonth);
        String tempDay = lunar.lunarDay < 10 ? "0" + lunar.lunarDay : String.valueOf(lunar.lunarDay);
        // 获取农历节日
        String lunarHoliday = holidayCalendar.getLunarHoliday(tempMonth + tempDay, area);
        // 获取公历节日
        String tempMonth1 = month < 10 ? "0" + month : String.valueOf(month);
        // The solar key has the same MMdd form, e.g. 5 March gives "0305"; the year is prefixed to
        // it for the solar-term query below.
        String tempDay1 = day < 10 ? "0" + day : String.valueOf(day);
        String solarHoliday = holidayCalendar.getSolarHoliday(tempMonth1 + tempDay1, area);
        // 父亲节或者母亲节
        String parentsHoliday = holidayCalendar.getParentsHoliday(year, month, day, area);
        // 二十四节气
        String solarTermTitle = null;
        if (database != null) {
            // curTime is matched as yyyyMMdd text built by string concatenation, e.g. 2024, "03",
            // "20" gives "20240320"; only the first matching row is read.
            Cursor cursor = database.rawQuery("SELECT SolarTermTitle FROM jieqi WHERE curTime=?",
                    new String[] {year + tempMonth1 + tempDay1});
            if (cursor.moveToNext()) {
                solarTermTitle = cursor.getString(cursor.getColumnIndex("SolarTermTitle"));
            }
            cursor.close();
        }

        // 如果有数据则显示第一个 优先级：1.公历节日；2.父亲节或者母亲节；3.农历节日；4.节气
        if (!TextUtils.isEmpty(solarHoliday)) {
            lunarDate =  solarHoliday;
        } else if (!TextUtils.isEmpty(parentsHoliday)) {
            lunarDate = parentsHoliday;
        } else if (!TextUtils.isEmpty(lunarHoliday)) {
            lunarDate = lunarHoliday;
        } else if (!TextUtils.isEmpty(solarTermTitle)) {
            lunarDate = solarTermTitle;
        }
        // When none of the four lookups returns text, the plain lunar day string from
        // getLunarDayString is returned.
        return lunarDate;
    }

    /**
     * 是否为节假日
     * @param date
     * @return
     */
    public boolean isHoliDay(String date) {
        // Answers from the HolidayFormat cache loaded in the constructor; CalendarWeekAdapter
        // passes dates here as yyyy-MM-dd strings.
        return format.isHoliDay(date);
    }

    /**
     * 是否为工作日
     * @param date
     * @return
     */
    public boolean isWorkDay(String date) {
        return format.isWorkDay(date);
    }


    /**
     * Repeated calls are harmless because the handle is null after the first.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
