/*
 * Turns a DateInfoBean's solar month and day into an array index from 0 to 11, using a cutoff day
 * for each month.
 */
package com.miridor.laohuangli.utils.HuangLiUtils;

import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;

public class ConstellationUtil {

    private static volatile ConstellationUtil instance;

    public static ConstellationUtil getInstance() {
        if (instance == null) {
            synchronized (ConstellationUtil.class) {
                if (instance == null) {
                    instance = new ConstellationUtil();
                }
            }
        }
        return instance;
    }

    private ConstellationUtil() {

    }

    private final int[] dayArr = new int[]{
            20, 19, 21, 20, 21, 22, 23,
            23, 23, 24, 23, 22
    };

    /**
     * 获取星座的数组下标
     *
     */
    public int getConstellation(DateInfoBean currentData) {
        int month = currentData.getMonthInt();
        int day = currentData.getDayInt();
        // Before the cutoff dayArr[month - 1] the index is month - 1, otherwise month, with
        // December wrapping to 0. For example, March 25 gives 3 and December 25 gives 0.
        return day < dayArr[month - 1] ? month - 1 : (month < 12 ? month : 0);
    }
}
