/*
 * Works out which holiday codes apply to a day in one of five regions, and picks the label to show
 * for a day. A lazily created singleton builds one lunar map and one solar map per region, once,
 * keyed by "MMdd"; the region constant is the list index into both. getHoliday combines dates
 * computed per year with those map lookups, using DateInfoUtil to look at the following day and
 * GanZhiCalculator for yearly dates. getMainHoliday works separately, on a DateBean whose holiday
 * strings are already filled in.
 */
package com.miridor.laohuangli.utils.HuangLiUtils;

import android.text.TextUtils;

import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolidayUtil {
    /**
     * These region values double as indexes into lunarHolidayList and solarHolidayList, so they
     * must match the order in which initHolidayMap adds the maps.
     */
    public static final int LOCALE_CN = 0;//简体
    public static final int LOCALE_TW = 1;//繁体台湾
    public static final int LOCALE_HK = 2;//繁体香港
    public static final int LOCALE_MAC = 3;//繁体澳门
    public static final int LOCALE_SG = 4;//新加坡

    /**
     * Codes for days that getHoliday computes rather than looks up by date; they are written into
     * the same result array as the map values.
     */
    private static final int HOLIDAY_MOTHER_DAY = 0x0F;
    private static final int HOLIDAY_FATHER_DAY = 0x11;
    private static final int HOLIDAY_QINGMING = 0x0D;
    private static final int HOLIDAY_DONGZHI = 0x2C;
    private static final int HOLIDAY_CHUXI = 0x03;

    private static volatile HolidayUtil instance;

    public static HolidayUtil getInstance() {
        if (instance == null) {
            synchronized (HolidayUtil.class) {
                if (instance == null) {
                    instance = new HolidayUtil();
                }
            }
        }
        return instance;
    }

    /**
     * One map per region, indexed by the LOCALE_ constants, from an "MMdd" date string to a
     * holiday code. They are filled once in the constructor and handed out directly by the getters
     * below.
     */
    private List<Map<String, Integer>> lunarHolidayList = new ArrayList<>();
    private List<Map<String, Integer>> solarHolidayList = new ArrayList<>();

    private HolidayUtil() {
        initHolidayMap();
    }

    /**
     * Builds five lunar and five solar maps; the add calls at the end decide which region index
     * reaches which map. A date missing from a region's map gets no table holiday that day.
     */
    private void initHolidayMap() {
        Map<String, Integer> lunarHoliday0 = new HashMap<>();
        Map<String, Integer> solarHoliday0 = new HashMap<>();
        Map<String, Integer> lunarHoliday1 = new HashMap<>();
        Map<String, Integer> solarHoliday1 = new HashMap<>();
        Map<String, Integer> lunarHoliday2 = new HashMap<>();
        Map<String, Integer> solarHoliday2 = new HashMap<>();
        Map<String, Integer> lunarHoliday3 = new HashMap<>();
        Map<String, Integer> solarHoliday3 = new HashMap<>();
        Map<String, Integer> lunarHoliday4 = new HashMap<>();
        Map<String, Integer> solarHoliday4 = new HashMap<>();

        // Keys are a zero-padded month followed by a zero-padded day, matching
        // getLunarDateFormat("MMdd"), so lunar month 8 day 15 is "0815".
        lunarHoliday0.put("0101", 0x04);
        lunarHoliday0.put("0115", 0x06);
        lunarHoliday0.put("0202", 0x09);
        lunarHoliday0.put("0505", 0x10);
        lunarHoliday0.put("0707", 0x12);
        lunarHoliday0.put("0715", 0x32);
        lunarHoliday0.put("0815", 0x15);
        lunarHoliday0.put("0909", 0x18);
        lunarHoliday0.put("1208", 0x02);
        lunarHoliday0.put("1223", 0x33);
        lunarHoliday0.put("1224", 0x34);
        lunarHoliday0.put("1230", 0x03);

        solarHoliday0.put("0101", 0x00);
        solarHoliday0.put("0214", 0x05);
        solarHoliday0.put("0308", 0x08);
        solarHoliday0.put("0312", 0x35);
        solarHoliday0.put("0315", 0x36);
        solarHoliday0.put("0401", 0x0C);
        solarHoliday0.put("0501", 0x0E);
        solarHoliday0.put("0504", 0x0B);
        solarHoliday0.put("0601", 0x37);
        solarHoliday0.put("0701", 0x38);
        solarHoliday0.put("0801", 0x39);
        solarHoliday0.put("0910", 0x17);
        solarHoliday0.put("1001", 0x28);
        solarHoliday0.put("1031", 0x1B);
        solarHoliday0.put("1111", 0x3A);
        solarHoliday0.put("1224", 0x1F);
        solarHoliday0.put("1225", 0x20);

        lunarHoliday1.put("0101", 0x04);
        lunarHoliday1.put("0115", 0x06);
        lunarHoliday1.put("0202", 0x09);
        lunarHoliday1.put("0505", 0x10);
        lunarHoliday1.put("0707", 0x12);
        lunarHoliday1.put("0815", 0x15);
        lunarHoliday1.put("0909", 0x18);
        lunarHoliday1.put("1208", 0x02);
        lunarHoliday1.put("1230", 0x03);

        solarHoliday1.put("0101", 0x01);
        solarHoliday1.put("0214", 0x05);
        solarHoliday1.put("0228", 0x07);
        solarHoliday1.put("0308", 0x08);
        solarHoliday1.put("0312", 0x0A);
        solarHoliday1.put("0329", 0x0B);
        solarHoliday1.put("0401", 0x0C);
        solarHoliday1.put("0501", 0x0E);
        solarHoliday1.put("0808", 0x11);
        solarHoliday1.put("0814", 0x13);
        solarHoliday1.put("0903", 0x14);
        solarHoliday1.put("0918", 0x16);
        solarHoliday1.put("0928", 0x17);
        solarHoliday1.put("1010", 0x19);
        solarHoliday1.put("1025", 0x1A);
        solarHoliday1.put("1031", 0x1B);
        solarHoliday1.put("1112", 0x1C);
        solarHoliday1.put("1203", 0x1E);
        solarHoliday1.put("1224", 0x1F);
        solarHoliday1.put("1225", 0x20);

        lunarHoliday2.put("0101", 0x04);
        lunarHoliday2.put("0115", 0x06);
        lunarHoliday2.put("0323", 0x21);
        lunarHoliday2.put("0408", 0x24);
        lunarHoliday2.put("0505", 0x10);
        lunarHoliday2.put("0707", 0x12);
        lunarHoliday2.put("0714", 0x26);
        lunarHoliday2.put("0815", 0x15);
        lunarHoliday2.put("0909", 0x18);
        lunarHoliday2.put("1208", 0x02);
        lunarHoliday2.put("1230", 0x03);

        solarHoliday2.put("0101", 0x3b);
        solarHoliday2.put("0214", 0x05);
        solarHoliday2.put("0401", 0x0C);
        solarHoliday2.put("0501", 0x0E);
        solarHoliday2.put("0701", 0x25);
        solarHoliday2.put("0928", 0x27);
        solarHoliday2.put("1001", 0x3c);
        solarHoliday2.put("1031", 0x1B);
        solarHoliday2.put("1224", 0x1F);
        solarHoliday2.put("1225", 0x20);

        lunarHoliday3.put("0101", 0x04);
        lunarHoliday3.put("0115", 0x06);
        lunarHoliday3.put("0408", 0x24);
        lunarHoliday3.put("0505", 0x10);
        lunarHoliday3.put("0707", 0x12);
        lunarHoliday3.put("0815", 0x15);
        lunarHoliday3.put("0909", 0x18);
        lunarHoliday3.put("1208", 0x02);
        lunarHoliday3.put("1230", 0x03);

        solarHoliday3.put("0101", 0x3b);
        solarHoliday3.put("0214", 0x05);
        solarHoliday3.put("0401", 0x0C);
        solarHoliday3.put("0501", 0x0E);
        solarHoliday3.put("0928", 0x27);
        solarHoliday3.put("1001", 0x3c);
        solarHoliday3.put("1031", 0x1B);
        solarHoliday3.put("1102", 0x29);
        solarHoliday3.put("1208", 0x2A);
        solarHoliday3.put("1220", 0x2B);
        solarHoliday3.put("1224", 0x1F);
        solarHoliday3.put("1225", 0x20);

        // Region 4 (LOCALE_SG) has only two lunar entries, and getHoliday adds none of its
        // computed days for that region either.
        lunarHoliday4.put("0101", 0x04);
        lunarHoliday4.put("0415", 0x2E);

        solarHoliday4.put("0101", 0x2D);
        solarHoliday4.put("0501", 0x0E);
        solarHoliday4.put("0706", 0x2F);
        solarHoliday4.put("0809", 0x28);
        solarHoliday4.put("0912", 0x30);
        solarHoliday4.put("1001", 0x3d);
        solarHoliday4.put("1029", 0x31);
        solarHoliday4.put("1224", 0x1F);
        solarHoliday4.put("1225", 0x20);

        // List positions 0 to 4 here are what LOCALE_CN through LOCALE_SG index; reordering these
        // adds would give one region's holidays to another.
        lunarHolidayList.add(lunarHoliday0);
        lunarHolidayList.add(lunarHoliday1);
        lunarHolidayList.add(lunarHoliday2);
        lunarHolidayList.add(lunarHoliday3);
        lunarHolidayList.add(lunarHoliday4);
        solarHolidayList.add(solarHoliday0);
        solarHolidayList.add(solarHoliday1);
        solarHolidayList.add(solarHoliday2);
        solarHolidayList.add(solarHoliday3);
        solarHolidayList.add(solarHoliday4);
    }

    /**
     * @param currentData 当前日期
     * @param locale      地区
     * @return 下标0为节日个数，其后依次为该地区当天的节日编号
     */
    public int[] getHoliday(DateInfoBean currentData, int locale) {
        // Slot 0 gets the count at the end, and slots 1 to 3 get codes in the order the checks
        // below run, which leaves room for three codes.
        int[] holiday = new int[4];
        // i is the next free slot. Each match writes holiday[i++], so once all checks have run, i
        // - 1 is the number of codes found.
        int i = 1;
        //判断当天是否为除夕
        if (locale != LOCALE_SG) {     //除夕在12月29,30才显示
            // Month 12 can end on day 29 or 30. Day 30 comes from the lunar table, so only day 29 is
            // tested here and the next day decides. Today
            // is marked only when that day is day 1 of month 1.
            if (currentData.getLunarMonthInt() == 12 && currentData.getLunarDayInt() == 29) {
                // Works on a copy so that stepping to the next day leaves the caller's currentData
                // unchanged.
                DateInfoBean nextData = new DateInfoBean();
                nextData.setCurrentDate(currentData);
                DateInfoUtil.getInstance().getNextDay(nextData);
                if (nextData.getLunarMonthInt() == 1 && nextData.getLunarDayInt() == 1) {//下一天是春节，今天是除夕
                    holiday[i++] = HOLIDAY_CHUXI;
                }
            }
        }

        // Only LOCALE_MAC checks for this December date.
        if (locale == LOCALE_MAC) {
            if (currentData.getMonthInt() == 12) {
                //确定每年的冬至节气放到几号
                int jieqiDate = GanZhiCalculator.实例().获取冬至时间(currentData.getYearInt());
                // A match needs exact equality between getDateNumeric and the number returned for
                // the year, so both sides must encode the date the same way.
                if (currentData.getDateNumeric() == jieqiDate) {
                    holiday[i++] = HOLIDAY_DONGZHI;
                }
            }
        }

        //判断当天是否为清明节
        if (locale != LOCALE_SG) {     //清明在4月才显示
            if (currentData.getMonthInt() == 4) {
                int qingming = GanZhiCalculator.实例().获取清明时间(currentData.getYearInt());
                if (currentData.getDateNumeric() == qingming) {
                    holiday[i++] = HOLIDAY_QINGMING;
                }
            }
        }

        //判断当天是否为母亲节
        if (locale != LOCALE_SG) {     //母亲节在5月才显示
            if (currentData.getMonthInt() == 5) {
                // Second Sunday of May with no extra offset; getMotherDayOrFatherDay returns
                // yyyyMMdd, the form getDateNumeric is compared in.
                if (currentData.getDateNumeric() == getMotherDayOrFatherDay(currentData.getYearInt(), 5, 2, 0)) {
                    holiday[i++] = HOLIDAY_MOTHER_DAY;
                }
            }
        }

        //判断当天是否为父亲节
        if (locale != LOCALE_SG && locale != LOCALE_TW) {     //父亲节在6月才显示
            if (currentData.getMonthInt() == 6) {
                // Third Sunday of June. LOCALE_TW is excluded here as well as LOCALE_SG.
                if (currentData.getDateNumeric() == getMotherDayOrFatherDay(currentData.getYearInt(), 6, 3, 0)) {
                    holiday[i++] = HOLIDAY_FATHER_DAY;
                }
            }
        }

        // The lunar lookup runs before the solar one, so when both tables match, the lunar code
        // lands in the earlier slot.
        String lunarDate = currentData.getLunarDateFormat("MMdd");
        // A locale outside 0-4 makes List.get throw IndexOutOfBoundsException.
        Map<String, Integer> lunarHoliday = lunarHolidayList.get(locale);
        if (lunarHoliday.containsKey(lunarDate)) {
            holiday[i++] = lunarHoliday.get(lunarDate);
        }

        String date = currentData.getDateFormat("MMdd");
        Map<String, Integer> solarHoliday = solarHolidayList.get(locale);
        if (solarHoliday.containsKey(date)) {
            // A packed code above 0xff writes its high byte first and then its low byte, so 0x0305
            // gives 3 and then 5. Every value in the tables above is at most 0xff, so each match
            // here adds one code.
            int code = solarHoliday.get(date);
            // 大于0xff时高低字节各存一个节日
            if (code > 0xff) {
                holiday[i++] = code >> 8;
                holiday[i++] = code & 0xff;
            } else {
                holiday[i++] = code;
            }
        }

        // With only a lunar-table match, i moves from 1 to 2, so slot 0 becomes 1 and the code
        // sits in slot 1.
        holiday[0] = i - 1;
        return holiday;
    }

    /**
     * Returns the internal map itself, so any change made through it alters what later getHoliday
     * calls find.
     */
    public Map<String, Integer> getLunarHolidayList(int locale) {
        return lunarHolidayList.get(locale);
    }

    public Map<String, Integer> getSolarHolidayList(int locale) {
        return solarHolidayList.get(locale);
    }

    /**
     * Reads only the lunar map. The key must be present, because get returns null for a missing
     * key and unboxing that null to int throws NullPointerException.
     */
    public int getHolidayNum(String key, int locale) {
        return lunarHolidayList.get(locale).get(key);
    }

    /**
     * 显示优先级 农历节日 > 公历节日 > 父亲节/母亲节 > 复活节 > 感恩节 > 节气 > 农历日期
     *
     * @param currentDate
     */
    public String getMainHoliday(DateBean currentDate) {
        // Checks run in a fixed order and the first non-empty string wins; TextUtils.isEmpty
        // treats both null and "" as empty. If none is set, the lunar date string is returned as
        // it is, even when it is empty.
        String mainHoliday;
        String lunarTime = currentDate.getLunarDate();
        String mothersDay = currentDate.getParentDay();
        String lunarHoliday = currentDate.getLunarHoliday();
        String holiday = currentDate.getSolarHoliday();
        String easterDay = currentDate.getEasterOrhurtDay();
        String thanksgivingDay = currentDate.getThanksDay();
        String jieqi = currentDate.getJieqiDay();
        if (!TextUtils.isEmpty(lunarHoliday)) {
            mainHoliday = lunarHoliday;
        } else if (!TextUtils.isEmpty(holiday)) {
            mainHoliday = holiday;
        } else if (!TextUtils.isEmpty(mothersDay)) {
            mainHoliday = mothersDay;
        } else if (!TextUtils.isEmpty(easterDay)) {
            mainHoliday = easterDay;
        } else if (!TextUtils.isEmpty(thanksgivingDay)) {
            mainHoliday = thanksgivingDay;
        } else if (!TextUtils.isEmpty(jieqi)) {
            mainHoliday = jieqi;
        } else {
            mainHoliday = lunarTime;
        }
        return mainHoliday;
    }

    /**
     * 母亲节和父亲节
     *
     * @param year        年份
     * @param month       几月
     * @param week_oeder  第几个星期日
     * @param week_option 在基础上额外偏移的天数
     * @return 日期数字 yyyyMMdd
     */
    public int getMotherDayOrFatherDay(int year, int month, int week_oeder, int week_option) {

        // Calendar.getInstance starts from now and only year, month and day are reset; the
        // remaining time of day does not affect the returned number.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);  // 1th day of month
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int moveDay = 0;
        // DAY_OF_WEEK is 1 for Sunday, and moveDay counts the days after the 1st up to the wanted
        // Sunday. If the 1st is a Wednesday (4), the first Sunday is 7 - 4 + 1 = 4 days later, so
        // for the second Sunday moveDay = 7 + 4 = 11.
        if (dayOfWeek == 1) {
            moveDay = (week_oeder - 1) * 7;
        } else {
            moveDay = (week_oeder - 1) * 7 + 7 - dayOfWeek + 1;
        }
        // Adding the extra offset plus 1 turns the gap into a day of month: 11 + 0 + 1 gives the
        // 12th. When the 1st is a Sunday, week order 2 gives 7 + 0 + 1, the 8th.
        moveDay = moveDay + week_option + 1;
        // Calendar is lenient by default, so a day past the end of the month rolls into the next
        // month instead of failing.
        calendar.set(Calendar.DATE, moveDay);

        // Packs the date into one int as yyyyMMdd; for example, year, month 5 and day 12 become
        // year * 10000 + 512.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

}
