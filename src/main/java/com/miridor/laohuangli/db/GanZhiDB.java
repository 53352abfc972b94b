/*
 * Builds a GanZhi for a year-month-day string by passing the date to the shared GanZhiCalculator.
 * The indexes it returns become the year, month and day stem-branch labels and the shengXiao
 * entry.
 */
package com.miridor.laohuangli.db;

import com.miridor.laohuangli.model.GanZhi;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;
import com.miridor.laohuangli.utils.HuangLiUtils.GanZhiCalculator;

public class GanZhiDB {
    public static final String TAB_NAME ="hl_ganzhi";
    /**查询干支内容*/
    public static GanZhi queryGanZhi(LaoHuangLiDbHelper dbHelper, String time){
        GanZhi ganZhi=new GanZhi();
        DateInfoBean dateInfoBean=new DateInfoBean();
        String[] s=time.split("-");
        // The string must split on "-" into three integers, e.g. "2020-5-1"; fewer parts or
        // non-digit parts throw before any lookup.
        dateInfoBean.setCurrentDate(Integer.parseInt(s[0]),Integer.parseInt(s[1]),Integer.parseInt(s[2]));
        // 设置日期 is called first so that every following 获取 call reads this date from the calculator
        // singleton.
        GanZhiCalculator.实例().设置日期(dateInfoBean);
        int sx=GanZhiCalculator.实例().获取生肖();
        int suici_Nian=GanZhiCalculator.实例().获取年干支();
        int[] suici_Yue=GanZhiCalculator.实例().获取月干支();
        int[] suici_Ri=GanZhiCalculator.实例().获取日干支();
        ganZhi.setSuiCiNian(HuangLiString.LIUSHI_JIAZI[suici_Nian] + "年");
        ganZhi.setSuiCiYue(HuangLiString.TIANGAN[suici_Yue[0]] + HuangLiString.DIZHI[suici_Yue[1]] + "月");//岁次月
        ganZhi.setSuiCiRi(HuangLiString.TIANGAN[suici_Ri[0]] + HuangLiString.DIZHI[suici_Ri[1]] + "日");//岁次日
        ganZhi.setShengXiao(HuangLiString.SHENGXIAO[sx]);
        return ganZhi;
    }
}
