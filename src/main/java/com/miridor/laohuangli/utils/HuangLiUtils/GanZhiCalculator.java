/*
 * Computes the sexagenary (stem-branch) year, month and day for one date, plus values derived from
 * them, through one lazily created shared instance. 设置日期 stores the date, builds and caches that
 * year's table of solar-term dates, then runs the private calculations in a fixed order, because
 * each reads fields the earlier ones filled. The term table feeds the solar month, the
 * start-of-spring date feeds the year, year and month feed the month pair, and the day index feeds
 * the day values. The getters only return these fields, so they reflect the last date set. 计算胎神
 * and 计算吉神方位 are not run by 设置日期 and must follow it, and 获取胎神 must follow 计算胎神.
 */
package com.miridor.laohuangli.utils.HuangLiUtils;

import android.content.Context;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GanZhiCalculator {
    private static final String TAG = "干支纪年算法";
    /**
     * Volatile so that the double-checked creation in 实例 publishes a fully built object to other
     * threads.
     */
    private static volatile GanZhiCalculator instance;
    /**
     * --------被赋值的属性--------
     */
    private DateInfoBean dateInfo;
    /**
     * ------被计算赋值的全部属性------
     */

    //干支纪年，60进制，从0起
    private int yearGanZhi;
    //干支纪月
    // 2个元素依次是：天干、地支
    private int[] monthGanZhi;
    //干支纪日，60进制，从0起
    private int dayStemBranchIndex;
    //干支纪日
    // 2个元素依次是：天干、地支
    private int[] dayGanZhi;
    //生肖，从0起
    private int zodiac;

    //日五行
    private int dayElement;
    //彭祖百忌
    private int[] pengZuTaboos;
    //胎神，单一资源或由3个资源拼接
    private int fetusGod = -1;
    /**
     * Holds three string resource ids that are joined when fetusGod is still -1; it stays null
     * until 计算胎神 first runs, so 获取胎神 before that would index a null array.
     */
    private int[] fetusGodArray;
    //吉神方位
    private int[] luckyDirections;
    /**
     * ------其他功能的成员变量------
     */
    //根据1583.1.1为起点计算
    private DateInfoBean beginDateInfo;
    //节令起月
    private int jieLingStartMonth;
    //立春日期
    private int liChunDate;
    /**
     * One converter reused by every solar-term calculation; each use sets a Julian day and then
     * reads its string form, so these two steps must stay back to back.
     */
    private SolarTermUtil solarTermUtil;
    /**
     * Cache of year -> (term date -> term index), filled once per year by 设置日期 and never cleared.
     */
    private Map<Integer, Map<Integer, Integer>> solarTermTable = new HashMap<>();

    /**
     * Fixes the epoch that the year and day cycles count from; the offsets 19 and 28 used later
     * are tied to this date.
     */
    private GanZhiCalculator() {
        beginDateInfo = new DateInfoBean();
        beginDateInfo.setCurrentDate(1583, 1, 1);
        solarTermUtil = new SolarTermUtil();
    }

    public static GanZhiCalculator 实例() {
        if (instance == null) {
            synchronized (GanZhiCalculator.class) {
                if (instance == null) {
                    instance = new GanZhiCalculator();
                }
            }
        }

        return instance;
    }

    /**
     * Callers must pass a date whose year can be worked out by the term calculation; every getter
     * afterwards reads from this date.
     */
    public void 设置日期(DateInfoBean dateInfo) {
        this.dateInfo = dateInfo;
        // Ensures the year's table exists before calculateJieLingStartMonth reads it, which would
        // otherwise dereference a null map.
        if (!solarTermTable.containsKey(dateInfo.getYearInt())) {
            solarTermTable.put(dateInfo.getYearInt(), calculateSolarTerms(dateInfo.getYearInt()));
        }

        // Run again even for a cached year because it also sets liChunDate, which the cache path
        // skips; without it liChunDate would keep the last computed year's value.
        calculateSolarTerms(dateInfo.getYearInt());
        calculateJieLingStartMonth();
        calculateYearGanZhi();
        calculateMonthGanZhi();
        calculateDayGanZhi();
        calculateZodiac();
        calculateDayElement();
        calculatePengZuTaboos();
    }

    public int 获取年干支() {
        return yearGanZhi;
    }

    public int[] 获取月干支() {
        return monthGanZhi;
    }

    public int[] 获取日干支() {
        return dayGanZhi;
    }

    public int 获取日干支六十甲子() {
        return dayStemBranchIndex;
    }

    public int 获取生肖() {
        return zodiac;
    }

    public int 获取日五行() {
        return dayElement;
    }

    public int[] 获取彭祖百忌() {
        return pengZuTaboos;
    }

    /**
     * A single resource is returned when 计算胎神 chose one, otherwise the three pieces are
     * concatenated in order place, room, direction.
     */
    public String 获取胎神(Context context) {
        if (fetusGod != -1) {
            return context.getResources().getString(fetusGod);
        } else {
            return context.getResources().getString(fetusGodArray[0]) + context.getResources().getString(fetusGodArray[1]) + context.getResources().getString(fetusGodArray[2]);
        }
    }

    public int[] 获取吉神方位() {
        return luckyDirections;
    }

    /**
     * Returns the term index (0-23) when the current date is itself a term date, else -1.
     */
    public int 获取节气() {
        if (solarTermTable.containsKey(dateInfo.getYearInt())) {
            Map<Integer, Integer> yearSolarTermTable = solarTermTable.get(dateInfo.getYearInt());
            if (yearSolarTermTable.containsKey(dateInfo.getDateNumeric())) {
                return yearSolarTermTable.get(dateInfo.getDateNumeric());
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns the cached map itself, not a copy, so changes to it alter later lookups for that
     * year.
     */
    public Map<Integer, Integer> 获取当年节气表() {
        if (solarTermTable.containsKey(dateInfo.getYearInt())) {
            return solarTermTable.get(dateInfo.getYearInt());
        } else {
            return null;
        }
    }

    /**
     * Computed directly each time rather than read from the cache, and it uses index 1 with the
     * current-year base.
     */
    public int 获取清明时间(int year) {
        return calculateSolarTermTime(year, 1);
    }

    public int 获取冬至时间(int year) {
        return calculateSolarTermTime(year, 18);
    }

    /**
     * Builds the table keyed by the integer form of each term's date, the same numeric form
     * compared against getDateNumeric elsewhere.
     */
    private Map<Integer, Integer> calculateSolarTerms(int yearNumeric) {
        //节气日期 -> 节气序号
        Map<Integer, Integer> solarTermTable = new HashMap<>();
        // Starts one tropical year (365.2422 days) earlier, measured from the 2000 base, to pick
        // up terms 17-23 of the previous cycle that fall in this calendar year.
        double Numeric_startSolarTermTime = (yearNumeric - 2001) * 365.2422;
        // Each term is estimated 15.2 days apart and passed i*15 as its angle; 2451545 is the
        // Julian day of the J2000 epoch, turning the result into an absolute Julian day.
        for (int i = 17; i < 24; i++) {
            double jiaoCal_result = solarTermUtil.jiaoCal(Numeric_startSolarTermTime + (double) i * 15.2, i * 15, 0);
            double JD = jiaoCal_result + 2451545 + (double) 1 / 3;
            solarTermUtil.setFromJD(JD, true);
            int j = Integer.parseInt(solarTermUtil.toStr().trim());
            // Term 21 from the earlier cycle is the one kept as liChunDate, the boundary used by
            // calculateYearGanZhi.
            if (i == 21) {
                liChunDate = j;
            }
            solarTermTable.put(j, i);
        }

        // Second pass adds terms 0-21 from this year's base, so the table holds 29 dates unless
        // two terms parse to the same key and overwrite each other.
        Numeric_startSolarTermTime = (yearNumeric - 2000) * 365.2422;
        for (int i = 0; i < 22; i++) {
            double jiaoCal_result = solarTermUtil.jiaoCal(Numeric_startSolarTermTime + (double) i * 15.2, i * 15, 0);
            double JD = jiaoCal_result + 2451545 + (double) 1 / 3;
            solarTermUtil.setFromJD(JD, true);
            int j = Integer.parseInt(solarTermUtil.toStr().trim());
            solarTermTable.put(j, i);
        }

        return solarTermTable;
    }

    private int calculateSolarTermTime(int yearNumeric, int solarTermIndex) {
        double startSolarTermTime = (yearNumeric - 2000) * 365.2422;
        double jiaoCal_result = solarTermUtil.jiaoCal(startSolarTermTime + (double) solarTermIndex * 15.2, solarTermIndex * 15, 0);
        double JD = jiaoCal_result + 2451545 + (double) 1 / 3;
        solarTermUtil.setFromJD(JD, true);
        return Integer.parseInt(solarTermUtil.toStr().trim());
    }

    /**
     * Splits the sorted term dates into windows of two terms and numbers the window holding the
     * date as its solar month.
     */
    private void calculateJieLingStartMonth() {
        int yearNumeric = 0;
        int dateNumeric = dateInfo.getDateNumeric();

        // Keys are dates, so sorting them gives the terms in time order regardless of their index.
        Set<Integer> jieTimeSets = solarTermTable.get(dateInfo.getYearInt()).keySet();
        List<Integer> jieTimeList = new ArrayList<>(jieTimeSets);
        Collections.sort(jieTimeList);
        // 每两个节气为一个节令月
        for (int i = 0; i < jieTimeList.size() - 2; i = i + 2) {
            // Window i covers [date i, date i+2); i=0 gives month 11, i=2 month 12, and later
            // windows use i/2-1, e.g. i=4 gives 1 and i=6 gives 2. A date outside all windows
            // leaves the field as before.
            if ((jieTimeList.get(i) <= dateNumeric) && dateNumeric < jieTimeList.get(i + 2)) {
                if (i == 0) {
                    jieLingStartMonth = 11;
                } else if (i == 2) {
                    jieLingStartMonth = 12;
                } else {
                    // yearNumeric has been incremented once per earlier window, so here it equals
                    // i/2.
                    jieLingStartMonth = yearNumeric - 1;
                }
            }
            yearNumeric++;
        }
    }

    private void calculateYearGanZhi() {
        // Offset 19 aligns the cycle so that 1984 gives 0: (1984-1583+19)%60 = 420%60 = 0.
        yearGanZhi = (dateInfo.getYearInt() - beginDateInfo.getYearInt() + 19) % 60;
        // Dates before the start of spring still belong to the previous cycle year, so one is
        // subtracted, wrapping 0 to 59.
        if (dateInfo.getDateNumeric() < liChunDate) {
            yearGanZhi--;
            if (yearGanZhi < 0) {
                yearGanZhi = 59;
            }
        }
    }

    private void calculateMonthGanZhi() {
        int monthGan = 0;
        // The year's stem sets the stem of the first solar month; stems five apart share a start,
        // and stems 4 and 9 hit no case and keep 0.
        int yearGanZhiStem = yearGanZhi % 10;
        switch (yearGanZhiStem) {
            case 0:
            case 5:
                monthGan = 2;
                break;
            case 1:
            case 6:
                monthGan = 4;
                break;
            case 2:
            case 7:
                monthGan = 6;
                break;
            case 3:
            case 8:
                monthGan = 8;
                break;
        }
        // Example: a year with stem 0 in month 1 gives stem (0+2)%10 = 2 and branch 2; month 11
        // gives stem 12%10 = 2 and branch 0.
        int i = (jieLingStartMonth - 1 + monthGan) % 10;
        int zhi;
        // Month 1 maps to branch 2 and so on up to month 10 -> 11; months 11 and 12 wrap to
        // branches 0 and 1.
        if (jieLingStartMonth <= 10) {
            zhi = jieLingStartMonth + 1;
        } else {
            zhi = jieLingStartMonth - 11;
        }
        /*
        输出了
        monthGanZhiStem,monthGanZhiBranch
         */
        monthGanZhi = new int[]{i, zhi};
    }

    /**
     * Fills the 0-59 day index and splits it into stem (0-9) and branch (0-11).
     */
    private void calculateDayGanZhi() {
        //从1583.1.1起算的天数加28后模60
        dayStemBranchIndex = (dateInfo.betweenDays(beginDateInfo) + 28) % 60;
        // The position in the 60-day cycle is 1-based here, taken from dayStemBranchIndex. For
        // 2000-01-01 that index is 54, giving 55.
        int x = (dayStemBranchIndex + 1) % 60;

        // Shifting by one and then subtracting with 0 wrapped to the maximum gives the same result
        // as index%10 and index%12: for index 54, x=55, stem 5-1=4 and branch 7-1=6.
        dayGanZhi = new int[2];
        dayGanZhi[0] = x % 10;
        dayGanZhi[1] = x % 12;

        if (dayGanZhi[0] == 0) {
            dayGanZhi[0] = 9;
        } else {
            dayGanZhi[0] = dayGanZhi[0] - 1;
        }

        if (dayGanZhi[1] == 0) {
            dayGanZhi[1] = 11;
        } else {
            dayGanZhi[1] = dayGanZhi[1] - 1;
        }
    }

    /**
     * The branch of the year stem-branch, so it changes at the start of spring as the year does.
     * 1984 (甲子) gives 0.
     */
    private void calculateZodiac() {
        zodiac = yearGanZhi % 12;
    }

    /**
     * Integer halving gives 30 values (0-29), so each pair of consecutive cycle days shares one
     * value.
     */
    private void calculateDayElement() {
        dayElement = dayStemBranchIndex / 2;
    }

    /**
     * A fresh array copying the day stem and branch, so later changes to dayGanZhi do not reach
     * it.
     */
    private void calculatePengZuTaboos() {
        pengZuTaboos = new int[2];
        pengZuTaboos[0] = dayGanZhi[0];
        pengZuTaboos[1] = dayGanZhi[1];
    }

    /**
     * 计算胎神
     */

    public void 计算胎神() {
        // Reset first so a single-resource result from a previous day cannot survive into this
        // one.
        fetusGod = -1;
        fetusGodArray = new int[3];
        // Eight day indices (6, 10, 15, 29, 36, 40, 45, 59) map to one complete resource; every
        // other index puts a direction into slot 2.
        switch (dayStemBranchIndex) {
            case 0:
            case 1:
            case 56:
            case 57:
            case 58:
                fetusGodArray[2] = R.string.RiTaiShen_WaiDongNan;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                fetusGodArray[2] = R.string.RiTaiShen_WaiZhengNan;
                break;
            case 6:
                fetusGod = R.string.RiTaiShen_06;
                break;
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
                fetusGodArray[2] = R.string.RiTaiShen_WaiXiNan;
                break;
            case 10:
                fetusGod = R.string.RiTaiShen_10;
                break;
            case 14:
                fetusGodArray[2] = R.string.RiTaiShen_WaiZhengNan;
                break;
            case 15:
                fetusGod = R.string.RiTaiShen_15;
                break;
            case 16:
            case 17:
                fetusGodArray[2] = R.string.RiTaiShen_WaiZhengXi;
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                fetusGodArray[2] = R.string.RiTaiShen_WaiXiBei;
                break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                fetusGodArray[2] = R.string.RiTaiShen_WaiZhengBei;
                break;
            case 29:
                fetusGod = R.string.RiTaiShen_29;
                break;
            case 30:
            case 31:
            case 32:
            case 33:
                fetusGodArray[2] = R.string.RiTaiShen_FangNeiBei;
                break;
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
                fetusGodArray[2] = R.string.RiTaiShen_FangNeiNan;
                break;
            case 36:
                fetusGod = R.string.RiTaiShen_36;
                break;
            case 40:
                fetusGod = R.string.RiTaiShen_40;
                break;
            case 41:
            case 42:
            case 43:
            case 44:
                fetusGodArray[2] = R.string.RiTaiShen_FangNeiDong;
                break;
            case 45:
                fetusGod = R.string.RiTaiShen_45;
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                fetusGodArray[2] = R.string.RiTaiShen_WaiDongBei;
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                fetusGodArray[2] = R.string.RiTaiShen_WaiZhengDong;
                break;
            case 59:
                fetusGod = R.string.RiTaiShen_59;
                break;
            default:
                break;
        }
        // Only the composite case needs the place and room pieces.
        if (fetusGod == -1) {
            // Slot 0 comes from the day stem, stems five apart sharing a piece.
            switch (dayGanZhi[0]) {
                case 0:
                case 5:
                    fetusGodArray[0] = R.string.RiTaiShen_ZhanMen;
                    break;
                case 1:
                case 6:
                    fetusGodArray[0] = R.string.RiTaiShen_DuiMo;
                    break;
                case 2:
                case 7:
                    fetusGodArray[0] = R.string.RiTaiShen_ChuZao;
                    break;
                case 3:
                case 8:
                    fetusGodArray[0] = R.string.RiTaiShen_CangKu;
                    break;
                case 4:
                case 9:
                    fetusGodArray[0] = R.string.RiTaiShen_FangChuang;
                    break;
                default:
                    break;
            }
            // Slot 1 comes from the day branch, branches six apart sharing a piece.
            switch (dayGanZhi[1]) {
                case 0:
                case 6:
                    fetusGodArray[1] = R.string.RiTaiShen_Dui;
                    break;
                case 1:
                case 7:
                    fetusGodArray[1] = R.string.RiTaiShen_Ce;
                    break;
                case 2:
                case 8:
                    fetusGodArray[1] = R.string.RiTaiShen_Lu;
                    break;
                case 3:
                case 9:
                    fetusGodArray[1] = R.string.RiTaiShen_Men;
                    break;
                case 4:
                case 10:
                    fetusGodArray[1] = R.string.RiTaiShen_Qi;
                    break;
                case 5:
                case 11:
                    fetusGodArray[1] = R.string.RiTaiShen_Chuang;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads dayGanZhi, so 设置日期 must run first.
     */
    public void 计算吉神方位() {
        // A new array each call, left as zeros if the stem were out of range; each stem 0-9 sets
        // all three codes.
        luckyDirections = new int[3];
        switch (dayGanZhi[0]) {
            case 0:
                luckyDirections[0] = 1;
                luckyDirections[1] = 1;
                luckyDirections[2] = 3;
                break;
            case 1:
                luckyDirections[0] = 1;
                luckyDirections[1] = 7;
                luckyDirections[2] = 3;
                break;
            case 2:
                luckyDirections[0] = 5;
                luckyDirections[1] = 5;
                luckyDirections[2] = 2;
                break;
            case 3:
                luckyDirections[0] = 5;
                luckyDirections[1] = 4;
                luckyDirections[2] = 2;
                break;
            case 4:
                luckyDirections[0] = 0;
                luckyDirections[1] = 3;
                luckyDirections[2] = 0;
                break;
            case 5:
                luckyDirections[0] = 0;
                luckyDirections[1] = 1;
                luckyDirections[2] = 4;
                break;
            case 6:
                luckyDirections[0] = 2;
                luckyDirections[1] = 7;
                luckyDirections[2] = 5;
                break;
            case 7:
                luckyDirections[0] = 2;
                luckyDirections[1] = 5;
                luckyDirections[2] = 5;
                break;
            case 8:
                luckyDirections[0] = 4;
                luckyDirections[1] = 4;
                luckyDirections[2] = 7;
                break;
            case 9:
                luckyDirections[0] = 4;
                luckyDirections[1] = 3;
                luckyDirections[2] = 6;
                break;
            default:
                break;
        }
    }
}
