/*
 * Moves a DateInfoBean one calendar day forward or back in place. java.util.Calendar handles month
 * and year rollover, and the shared singleton holds no state of its own.
 */
package com.miridor.laohuangli.utils.HuangLiUtils;

import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;

import java.util.Calendar;

public class DateInfoUtil {

    private static volatile DateInfoUtil instance;

    public static DateInfoUtil getInstance() {
        if (instance == null) {
            synchronized (DateInfoUtil.class) {
                if (instance == null) {
                    instance = new DateInfoUtil();
                }
            }
        }
        return instance;
    }

    private DateInfoUtil() {

    }

    /**
     * 获取第二天日期
     *
     * @param currentData
     */
    public void getNextDay(DateInfoBean currentData) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so the bean's 1-12 month is shifted down here and
        // shifted back up when written.
        c.set(currentData.getYearInt(), currentData.getMonthInt() - 1, currentData.getDayInt());
        c.add(Calendar.DATE, 1);
        // setCurrentDate overwrites the caller's bean, so copy it first if the old date is still
        // needed; December 31 advances to January 1 of the next year.
        currentData.setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * 获取前一天日期
     *
     * @param currentData
     */
    public void getPrevDay(DateInfoBean currentData) {
        Calendar c = Calendar.getInstance();
        c.set(currentData.getYearInt(), currentData.getMonthInt() - 1, currentData.getDayInt());
        c.add(Calendar.DATE, -1);
        currentData.setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

}
