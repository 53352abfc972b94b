/*
 * Maps a month-day key to a festival name for four regions, keeping separate lunar and solar
 * tables per region that the constructor fills once. Callers pass an MMdd key and an index into
 * the region array, and the getters pick the table by comparing the region code; "sg" has no
 * tables, so it yields null. getParentsHoliday instead derives weekday-based festivals from a
 * Calendar. For hk and mo only, it also compares the date with computed Easter and Good Friday
 * strings, and getHurtDay gets the latter by reparsing getEasterDay's result.
 */
package com.miridor.laohuangli.ui.widget.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class HolidayCalendar {

    /**
     * Lunar tables are keyed by lunar month and day as MMdd, e.g. "0815"; the solar tables use the
     * same key format against the Gregorian date. Each region has its own pair, so one key can map
     * to different names, as solar "0101" does for cn and tw.
     */
    private HashMap<String, String> cnLunarHoliday = new HashMap<>();
    private HashMap<String, String> cnSolarHoliday = new HashMap<>();

    private HashMap<String, String> twLunarHoliday = new HashMap<>();
    private HashMap<String, String> twSolarHoliday = new HashMap<>();

    private HashMap<String, String> hkLunarHoliday = new HashMap<>();
    private HashMap<String, String> hkSolarHoliday = new HashMap<>();

    private HashMap<String, String> moLunarHoliday = new HashMap<>();
    private HashMap<String, String> moSolarHoliday = new HashMap<>();


    // 地区标识
    private String[] reg = new String[]{"cn", "tw", "hk", "mo", "sg"};

    /**
     * Every table is filled here, so the getters can be called right after construction; no shown
     * code writes to the maps afterwards.
     */
    public HolidayCalendar() {
        initCN();
        initTW();
        initHK();
        initMO();
    }

    //  中国大陆节日
    private void initCN() {
        cnLunarHoliday.put("0101", "春节");
        cnLunarHoliday.put("0115", "元宵节");
        cnLunarHoliday.put("0202", "龙抬头");
        cnLunarHoliday.put("0505", "端午节");
        cnLunarHoliday.put("0707", "七夕节");
        cnLunarHoliday.put("0715", "中元节");
        cnLunarHoliday.put("0815", "中秋节");
        cnLunarHoliday.put("0909", "重阳节");
        cnLunarHoliday.put("1208", "腊八节");
        cnLunarHoliday.put("1223", "北方小年");
        cnLunarHoliday.put("1224", "南方小年");
        cnLunarHoliday.put("1230", "除夕");

        cnSolarHoliday.put("0101", "元旦");
        cnSolarHoliday.put("0214", "情人节");
        cnSolarHoliday.put("0308", "妇女节");
        cnSolarHoliday.put("0312", "植树节");
        cnSolarHoliday.put("0315", "消费者权益日");
        cnSolarHoliday.put("0401", "愚人节");
        cnSolarHoliday.put("0501", "劳动节");
        cnSolarHoliday.put("0504", "青年节");
        cnSolarHoliday.put("0601", "儿童节");
        cnSolarHoliday.put("0701", "建党节");
        cnSolarHoliday.put("0801", "建军节");
        cnSolarHoliday.put("0910", "教师节");
        cnSolarHoliday.put("1001", "国庆节");
        cnSolarHoliday.put("1031", "万圣节");
        cnSolarHoliday.put("1111", "光棍节");
        cnSolarHoliday.put("1224", "平安夜");
        cnSolarHoliday.put("1225", "圣诞节");
    }


    //  中国台湾节日
    private void initTW() {
        twLunarHoliday.put("0101", "春节");
        twLunarHoliday.put("0115", "元宵节");
        twLunarHoliday.put("0202", "龙抬头");
        twLunarHoliday.put("0505", "端午节");
        twLunarHoliday.put("0707", "七夕节");
        twLunarHoliday.put("0815", "中秋节");
        twLunarHoliday.put("0909", "重阳节");
        twLunarHoliday.put("1208", "腊八节");
        twLunarHoliday.put("1230", "除夕");

        twSolarHoliday.put("0101", "中华民国开国纪念日");
        twSolarHoliday.put("0214", "情人节");
        twSolarHoliday.put("0228", "和平纪念日");
        twSolarHoliday.put("0308", "妇女节");
        twSolarHoliday.put("0312", "国父逝世日");
        twSolarHoliday.put("0329", "青年节");
        twSolarHoliday.put("0401", "愚人节");
        twSolarHoliday.put("0404", "儿童节");
        twSolarHoliday.put("0501", "劳动节");
        twSolarHoliday.put("0814", "空军节");
        twSolarHoliday.put("0903", "军人节");
        twSolarHoliday.put("0918", "九一八事变");
        twSolarHoliday.put("0928", "教师节");
        twSolarHoliday.put("1010", "国庆日");
        twSolarHoliday.put("1025", "光复节");
        twSolarHoliday.put("1031", "万圣节");
        twSolarHoliday.put("1112", "国父诞辰");
        twSolarHoliday.put("1203", "南京大屠杀纪念日");
        twSolarHoliday.put("1224", "平安夜");
        twSolarHoliday.put("1225", "圣诞节");
    }

    //  中国香港节日
    private void initHK() {
        hkLunarHoliday.put("0101", "春节");
        hkLunarHoliday.put("0323", "天后诞");
        hkLunarHoliday.put("0408", "佛诞");
        hkLunarHoliday.put("0505", "端午节");
        hkLunarHoliday.put("0714", "孟兰节");
        hkLunarHoliday.put("0707", "七夕节");
        hkLunarHoliday.put("0815", "中秋节");
        hkLunarHoliday.put("0909", "重阳节");
        hkLunarHoliday.put("1208", "腊八节");
        hkLunarHoliday.put("1230", "除夕");

        hkSolarHoliday.put("0101", "元旦");
        hkSolarHoliday.put("0214", "情人节");
        hkSolarHoliday.put("0404", "儿童节");
        hkSolarHoliday.put("0401", "愚人节");
        hkSolarHoliday.put("0501", "劳动节");
        hkSolarHoliday.put("0701", "香港特区成立纪念日");
        hkSolarHoliday.put("0928", "孔子诞辰");
        hkSolarHoliday.put("1001", "国庆日");
        hkSolarHoliday.put("1031", "万圣节");
        hkSolarHoliday.put("1224", "平安夜");
        hkSolarHoliday.put("1225", "圣诞节");
    }

    //  中国澳门节日
    private void initMO() {
        moLunarHoliday.put("0101", "春节");
        moLunarHoliday.put("0408", "佛诞");
        moLunarHoliday.put("0505", "端午节");
        moLunarHoliday.put("0707", "七夕节");
        moLunarHoliday.put("0815", "中秋节");
        moLunarHoliday.put("0909", "重阳节");
        moLunarHoliday.put("1208", "腊八节");
        moLunarHoliday.put("1230", "除夕");

        moSolarHoliday.put("0101", "元旦");
        moSolarHoliday.put("0214", "情人节");
        moSolarHoliday.put("0401", "愚人节");
        moSolarHoliday.put("0501", "劳动节");
        moSolarHoliday.put("0928", "孔子诞辰");
        moSolarHoliday.put("1001", "国庆日");
        moSolarHoliday.put("1031", "万圣节");
        moSolarHoliday.put("1102", "追思节");
        moSolarHoliday.put("1208", "圣母无染原罪瞻礼");
        moSolarHoliday.put("1220", "澳门特区成立纪念日");
        moSolarHoliday.put("1221", "冬至");
        moSolarHoliday.put("1224", "平安夜");
        moSolarHoliday.put("1225", "圣诞节");
    }

    /***
     * 获取阴历节日
     *
     * @param md 月日 (MMdd)
     * @param regIndex 地区
     * @return 节日名称，没有则为 null
     */
    public String getLunarHoliday(String md, int regIndex) {
        // regIndex must be 0 to 4: outside that range the array access throws
        // ArrayIndexOutOfBoundsException, and index 4 ("sg") fails every comparison and returns
        // null.
        String reg = this.reg[regIndex];
        // A key that is absent, or not in four-digit MMdd form such as "815", gets null from the
        // map.
        return reg.equals("cn") ? cnLunarHoliday.get(md) :
                (reg.equals("tw") ? twLunarHoliday.get(md) :
                        (reg.equals("hk") ? hkLunarHoliday.get(md) :
                                (reg.equals("mo") ? moLunarHoliday.get(md) : null)));
    }

    /***
     * 获取阳历节日
     *
     * @param md 月日 (MMdd)
     * @param regIndex 地区
     * @return 节日名称，没有则为 null
     */
    public String getSolarHoliday(String md, int regIndex) {
        // Uses the same region dispatch as getLunarHoliday but against the Gregorian tables; e.g.
        // ("1001", 0) gives the cn entry, while ("1001", 1) gives null because tw keys its
        // national day as "1010".
        String reg = this.reg[regIndex];
        return reg.equals("cn") ? cnSolarHoliday.get(md) :
                (reg.equals("tw") ? twSolarHoliday.get(md) :
                        (reg.equals("hk") ? hkSolarHoliday.get(md) :
                                (reg.equals("mo") ? moSolarHoliday.get(md) : null)));
    }

    /***
     * 获取全球相同节日
     *
     * @param year 年
     * @param month 月 (1-12)
     * @param day 日
     * @param regIndex 地区
     * @return 节日名称，没有则为 null
     */
    public String getParentsHoliday(int year, int month, int day, int regIndex) {
        Calendar ca = Calendar.getInstance();
        // Month is converted to Calendar's zero-based form. The instance is lenient by default, so
        // an out-of-range day such as June 31 rolls to July 1, and the switch below then sees
        // July.
        ca.set(year, month - 1, day);

        // DAY_OF_WEEK_IN_MONTH counts occurrences of the weekday from day 1, so it does not depend
        // on the default locale's week settings.
        int weekno = ca.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        // DAY_OF_WEEK is 1 for SUNDAY and 5 for THURSDAY, the values the checks below compare
        // against; e.g. 2024-05-12 is the second Sunday of May (weekno 2, weekday 1).
        int weekday = ca.get(Calendar.DAY_OF_WEEK);
        String holiday = null;
        // Switching on the Calendar's own MONTH field, not the month argument, keeps the check
        // consistent with any rollover done by set.
        switch (ca.get(Calendar.MONTH)) {
            case Calendar.MAY:
                if (weekno == 2 && weekday == 1)
                    holiday = "母亲节";
                break;

            case Calendar.JUNE:
                if (weekno == 3 && weekday == 1)
                    holiday = "父亲节";
                break;

            case Calendar.NOVEMBER:
                // Fourth Thursday: in November 2024 the Thursdays fall on the 7th, 14th, 21st and
                // 28th, so only the 28th matches.
                if (weekno == 4 && weekday == 5)
                    holiday = "感恩节";
                break;
        }

        // 复活节是春分月圆后的第一个星期天
        String reg = this.reg[regIndex];
        // Only hk and mo check the Easter dates. A match replaces any name set above, but those
        // names belong to May, June and November, while Easter and its Friday fall in March or
        // April.
        if (reg.equals("hk") || reg.equals("mo")) {
            SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            // Both sides of the comparison are zero-padded yyyy-MM-dd strings, so equal strings
            // mean the same date.
            String cuttedate = sdf.format(ca.getTime());

            String easterday = getEasterDay(year);
            if (easterday.equals(cuttedate))
                holiday = "复活节";

            String hurtday = getHurtDay(year);
            if (hurtday.equals(cuttedate))
                holiday = "耶稣受难日";
        }
        return holiday;
    }
    /***
     * 获取复活节日
     * y-m-d
     *
     * @param y 年份
     * @return 日期 (yyyy-MM-dd)
     */
    private String getEasterDay(int y) {
        // Every step uses integer division and remainders on the year's offset from 1900; the
        // result is a day offset from April 0.
        int a = y - 1900;
        int b = a % 19;
        int c = a / 4;
        int d = (b * 11 + 4 - (7 * b + 1) / 19) % 29;
        int e = (a + c + 31 - d) % 7;

        // For 2024: a=124, b=10, c=31, d=(114-3)%29=24 and e=162%7=1, so day=0, which the else
        // branch turns into March 31. For 2025, d=5 and e=0 give day 20, that is 2025-04-20.
        int day = 25 - d - e;
        String date;
        if (day > 0) {
            if (day < 10)
                date = y + "-04-0" + day;
            else
                date = y + "-04-" + day;
        } else {
            // A non-positive offset counts back from April, so adding 31 maps 0 to March 31 and -9
            // to March 22.
            day += 31;

            if (day < 10)
                date = y + "-03-0" + day;
            else
                date = y + "-03-" + day;
        }
        return date;
    }

    /***
     * 获取耶稣受难日
     *
     * @param y 年份
     * @return 日期 (yyyy-MM-dd)
     */
    private String getHurtDay(int y) {
        // Relies on getEasterDay's fixed yyyy-MM-dd layout; Integer.valueOf accepts the leading
        // zero, so "04" parses to 4.
        String day = getEasterDay(y);
        String[] days = day.split("-");
        int yy = Integer.valueOf(days[0]);
        int mm = Integer.valueOf(days[1]);
        int dd = Integer.valueOf(days[2]);

        Calendar hurtday = Calendar.getInstance();
        hurtday.set(yy, mm - 1, dd);

        // Easter is a Sunday, so week is 1 and the else branch subtracts 2 (7 - FRIDAY 6 + week
        // 1); 2025-04-20 becomes the 18th.
        int week = hurtday.get(Calendar.DAY_OF_WEEK);
        if (week > Calendar.FRIDAY)
            dd = dd - 7 - week - Calendar.FRIDAY;
        else
            dd = dd - 7 + Calendar.FRIDAY - week;

        // 日期落到上个月时换算为上个月的日期
        if (dd <= 0) {
            // An Easter on April 1 or 2 moves back into March, e.g. dd -1 becomes 30 with mm 3. A
            // March Easter falls on the 22nd or later, so its Friday never drops below 1.
            if (mm == 03)
                dd = 30 + dd;
            else if (mm == 4)
                dd = 31 + dd;
            mm -= 1;
        }

        String date;
        // The month is written as "0" plus a single digit, which holds because mm is 3 or 4 here;
        // only the day needs a length check.
        if (dd < 10)
            date = yy + "-0" + mm + "-0" + dd;
        else
            date = yy + "-0" + mm + "-" + dd;
        return date;
    }

}
