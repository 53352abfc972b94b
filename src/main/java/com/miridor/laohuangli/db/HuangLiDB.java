/*
 * Builds ChinaAlmanac day records from two sources. The date's hl_huangli row gives four ids,
 * which are looked up in hl_yiji to get yi, ji and the two god texts. The date itself goes through
 * the shared GanZhiCalculator to fill the stem-branch, zodiac, constellation, clash, taiShen and
 * direction fields. queryContent handles one exact date, and queryContentList handles every date
 * whose time text contains a fragment. Both close their cursors in finally and print errors
 * instead of rethrowing them.
 */
package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.utils.HuangLiUtils.ConstellationUtil;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.ChongShaBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.ColorBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.JiShenFangWeiBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.PengZuBaiJiBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.RiWuXingBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.ShengXiaoBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.ShiChenJiXiongBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.TaiShenBean;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.XingZuoBean;
import com.miridor.laohuangli.utils.HuangLiUtils.GanZhiCalculator;

import java.util.ArrayList;

public class HuangLiDB {
    /**
     * Each hl_huangli row is keyed by its time text and holds integer ids yi, ji, xiongShenYiJi
     * and jiShenYiSha that point into hl_yiji.
     */
    public static final String TAB_NAME = "hl_huangli";
    private static final String TIME = "time";
    private static final String CONTENT = "content";

    /**
     * 查询黄历内容
     */
    public static ChinaAlmanac queryContent(LaoHuangLiDbHelper dbHelper, String time) {
        // Never returns null. The table text is filled only when a row matches, but the calculated
        // fields are filled either way. An exception leaves set whatever fields were filled before
        // it.
        ChinaAlmanac content = new ChinaAlmanac();
        Cursor cursor=null;
        try {
            SQLiteDatabase sqLiteDatabase= dbHelper.getReadableDatabase();
            cursor=sqLiteDatabase.query(
                    TAB_NAME, null,
                    TIME + "=?", new String[]{time},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A single-day lookup always gets id 0; queryContentList numbers its records
                // instead.
                content.setId(0);
                content.setTime(cursor.getString(cursor.getColumnIndex("time")).trim());
                int yi_inex=cursor.getInt(cursor.getColumnIndex("yi"));
                int ji_index=cursor.getInt(cursor.getColumnIndex("ji"));
                int xsyj_index=cursor.getInt(cursor.getColumnIndex("xiongShenYiJi"));
                int jsys_index=cursor.getInt(cursor.getColumnIndex("jiShenYiSha"));
                queryYiJi(content,sqLiteDatabase,yi_inex,ji_index,xsyj_index,jsys_index);
                // queryHuangLiInfo runs after queryYiJi. A malformed time such as "2020-5" throws
                // there and is caught below, which leaves only the database fields set.
                queryHuangLiInfo(dbHelper.context,content,time);
            }
            else{
                // With no matching row, time, yi, ji and the two god texts stay unset, while the
                // calculated fields are still filled.
                queryHuangLiInfo(dbHelper.context,content,time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return content;
    }

    /**
     * 根据日期查询宜忌相关内容
     */
    public static ArrayList<ChinaAlmanac> queryContentList(LaoHuangLiDbHelper dbHelper, String startTime) {
        // Each matching row becomes one almanac, numbered from 0 in cursor order. Each row costs
        // four hl_yiji queries and one calculator pass, and an error partway returns the records
        // built so far.
        ArrayList<ChinaAlmanac> almanacs = new ArrayList<>();
        Cursor cursor = null;
        try {
            String raw = "select * from "+ TAB_NAME + " where time like ?";
            SQLiteDatabase sqLiteDatabase=dbHelper.getReadableDatabase();
            // Wrapping the fragment in % on both sides makes this a substring match. For example,
            // "2020-1" matches "2020-1-5" and also "2020-10-3" and "2020-11-20".
            cursor = sqLiteDatabase.rawQuery(raw,new String[]{"%" + startTime + "%"});
            if(cursor != null){
                int id =0;
                while (cursor.moveToNext()) {
                    ChinaAlmanac  almanac=new ChinaAlmanac();
                    almanac.setId(id);
                    almanac.setTime(cursor.getString(cursor.getColumnIndex("time")).trim());
                    queryYiJi(almanac,sqLiteDatabase,cursor.getInt(cursor.getColumnIndex("yi")),
                            cursor.getInt(cursor.getColumnIndex("ji")),
                            cursor.getInt(cursor.getColumnIndex("xiongShenYiJi")),
                            cursor.getInt(cursor.getColumnIndex("jiShenYiSha")));
                    // The row's own trimmed time drives the calculation, not startTime, so each
                    // record gets the stem-branch fields of its own date.
                    queryHuangLiInfo( dbHelper.context, almanac, cursor.getString(cursor.getColumnIndex("time")).trim());
                    almanacs.add(almanac);
                    id++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return almanacs;
    }

    /**
     * Runs four single-row lookups in hl_yiji by id and reads the yiji text into yi, ji,
     * xiongShenYiJi and jiShenYiSha, in that order. An id with no row leaves its field untouched.
     * Each cursor is closed before the variable is reused, and exceptions propagate to the
     * caller's catch.
     */
    private static void queryYiJi(ChinaAlmanac content,SQLiteDatabase sqLiteDatabase,int yi_inex,int ji_index,int xsyj_index,int jsys_index) {
        Cursor cursor = null;
        cursor = sqLiteDatabase.query("hl_yiji", null, "id=?",
                new String[]{String.valueOf(yi_inex)},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            content.setYi(cursor.getString(cursor.getColumnIndex("yiji")).trim());
        }
        if(cursor!=null){
            cursor.close();
        }
        cursor = sqLiteDatabase.query("hl_yiji", null, "id=?",
                new String[]{String.valueOf(ji_index)},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            content.setJi(cursor.getString(cursor.getColumnIndex("yiji")).trim());
        }
        if(cursor!=null){
            cursor.close();
        }
        cursor = sqLiteDatabase.query("hl_yiji", null, "id=?",
                new String[]{String.valueOf(xsyj_index)},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            content.setXiongShenYiJi(cursor.getString(cursor.getColumnIndex("yiji")).trim());
        }
        if(cursor!=null){
            cursor.close();
        }
        cursor = sqLiteDatabase.query("hl_yiji", null, "id=?",
                new String[]{String.valueOf(jsys_index)},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            content.setJiShenYiSha(cursor.getString(cursor.getColumnIndex("yiji")).trim());
        }
        if(cursor!=null){
            cursor.close();
        }
    }

    /**
     * Fills the calculated fields of content from the date alone. The order matters: the date is
     * set and 计算胎神 and 计算吉神方位 run before any getter reads from the shared singleton, and new calls
     * should keep that order.
     */
    private static void queryHuangLiInfo(Context context,ChinaAlmanac content, String time) {
        long start = System.currentTimeMillis();

        DateInfoBean dateInfo = new DateInfoBean();// 查询日期
        String[] s = time.split("-");
        // For example, "2020-5-1" becomes year 2020, month 5, day 1; any string without three
        // numeric parts throws here.
        dateInfo.setCurrentDate(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
        GanZhiCalculator.实例().设置日期(dateInfo); // 设置日期

        GanZhiCalculator.实例().计算胎神();
        GanZhiCalculator.实例().计算吉神方位();

        int shengxiao = GanZhiCalculator.实例().获取生肖();
        int suici_Nian = GanZhiCalculator.实例().获取年干支(); // 岁次年
        int[] suici_Yue = GanZhiCalculator.实例().获取月干支(); // 岁次月
        int[] suici_Ri = GanZhiCalculator.实例().获取日干支(); // 岁次日
        int dayGanZhiIndex = GanZhiCalculator.实例().获取日干支六十甲子(); // 日干支index
        String taiShen = GanZhiCalculator.实例().获取胎神(context); // 胎神
        int riwuxingindex = GanZhiCalculator.实例().获取日五行(); // 日五行
        int[] pengzubaijis = GanZhiCalculator.实例().获取彭祖百忌(); // 彭祖百忌
        int[] jishenfangweis = GanZhiCalculator.实例().获取吉神方位(); // 吉神方位

        // One ColorBean is shared by the constellation, clash and zodiac beans, so the colour
        // chosen below reaches all three.
        final ColorBean colorBean = new ColorBean();
        PengZuBaiJiBean pengZuBaiJiBean = new PengZuBaiJiBean();
        TaiShenBean taiShenBean = new TaiShenBean();
        RiWuXingBean riWuXingBean = new RiWuXingBean();
        JiShenFangWeiBean jiShenFangWeiBean = new JiShenFangWeiBean();
        XingZuoBean xingZuoBean = new XingZuoBean(context);
        ChongShaBean chongShaBean = new ChongShaBean(context);
        ShiChenJiXiongBean shiChenJiXiongBean = new ShiChenJiXiongBean();
        ShengXiaoBean shengXiaoBean = new ShengXiaoBean(context);

        // Day-of-week values 1 and 7 get color4 with isGreen false, and every other value gets
        // color1 with isGreen true. This is set before any bean receives colorBean.
        if (dateInfo.getDayOfweek() == 1 || dateInfo.getDayOfweek() == 7) {
            colorBean.setColor(context.getResources().getColor(R.color.color4));
            colorBean.isGreen.set(false);
        } else {
            colorBean.setColor(context.getResources().getColor(R.color.color1));
            colorBean.isGreen.set(true);
        }
        // Each index from the calculator selects an entry in the matching HuangLiString table, and
        // the two 彭祖百忌 entries are joined with a space.
        pengZuBaiJiBean.setPengZuBaiJi(HuangLiString.PENGZUBAIJI_SHITIAN[pengzubaijis[0]] + " " + HuangLiString.PENGZUBAIJI_SHIDI[pengzubaijis[1]]);
        taiShenBean.setTaiShen(taiShen);
        riWuXingBean.setRiWuXing(HuangLiString.RIWUXING[riwuxingindex]);
        jiShenFangWeiBean.setCaiShenFangWei(HuangLiString.JISHEN_FANGWEI[jishenfangweis[0]]);
        jiShenFangWeiBean.setXiShenFangWei(HuangLiString.JISHEN_FANGWEI[jishenfangweis[1]]);
        jiShenFangWeiBean.setFuShenFangWei(HuangLiString.JISHEN_FANGWEI[jishenfangweis[2]]);
        xingZuoBean.setXingZuo(ConstellationUtil.getInstance().getConstellation(dateInfo),colorBean);
        // The day's sixty-cycle index drives both the clash text and the SHICHEN_JIXIONG entry.
        chongShaBean.setChongSha(dayGanZhiIndex,colorBean);
        shiChenJiXiongBean.setJiXiong(HuangLiString.SHICHEN_JIXIONG[dayGanZhiIndex]);
        // The zodiac bean's index comes from the year label text via getShengXiaoIndex, not from
        // the shengxiao value fetched above.
        shengXiaoBean.setShengXiao(getShengXiaoIndex(HuangLiString.LIUSHI_JIAZI[suici_Nian]),colorBean);

        content.setXingZuo(xingZuoBean.getXingZuo());
        content.setJiRi(pengZuBaiJiBean.getPengZuBaiJi());
        content.setXingShen(riWuXingBean.getRiWuXing());
        content.setChong(chongShaBean.getChongSha());
        content.setTaiShen(taiShenBean.getTaiShen());
        content.setCaiShen(jiShenFangWeiBean.getCaiShenFangWei());
        content.setXiShen(jiShenFangWeiBean.getXiShenFangWei());
        content.setFuShen(jiShenFangWeiBean.getFuShenFangWei());
        content.setJishi(shiChenJiXiongBean.getJiXiong());
        content.setShengXiao(shengXiaoBean.getShengXiao());
        // Each label is stem plus branch plus a suffix; for example, month indexes [0,2] give
        // TIANGAN[0] + DIZHI[2] + "月".
        content.setSuiCi(HuangLiString.LIUSHI_JIAZI[suici_Nian] + "年",
                HuangLiString.TIANGAN[suici_Yue[0]]
                + HuangLiString.DIZHI[suici_Yue[1]] + "月",
                HuangLiString.TIANGAN[suici_Ri[0]]
                + HuangLiString.DIZHI[suici_Ri[1]] + "日");
    }


    /**
     * Checks the twelve branch characters in order and returns the highest index whose character
     * appears in the label, or 0 when none does. For example, "丙寅" gives 2 and "甲子" gives 0.
     */
    private static int getShengXiaoIndex(String nianGanZhi){
        int sxIndex =0;
        for (int i=0;i<12;i++){
            if(i==0){
                if (nianGanZhi.contains("子")){
                    sxIndex=0;
                }
            }else if(i==1){
                if (nianGanZhi.contains("丑")){
                    sxIndex=1;
                }
            }else if(i==2){
                if (nianGanZhi.contains("寅")){
                    sxIndex=2;
                }
            }else if(i==3){
                if (nianGanZhi.contains("卯")){
                    sxIndex=3;
                }
            }else if(i==4){
                if (nianGanZhi.contains("辰")){
                    sxIndex=4;
                }
            }else if(i==5){
                if (nianGanZhi.contains("巳")){
                    sxIndex=5;
                }
            }else if(i==6){
                if (nianGanZhi.contains("午")){
                    sxIndex=6;
                }
            }else if(i==7){
                if (nianGanZhi.contains("未")){
                    sxIndex=7;
                }
            }else if(i==8){
                if (nianGanZhi.contains("申")){
                    sxIndex=8;
                 }
            }else if(i==9){
                if (nianGanZhi.contains("酉")){
                    sxIndex=9;
                }
            }else if(i==10){
                if (nianGanZhi.contains("戌")){
                    sxIndex=10;
                }
            }else if(i==11){
                if (nianGanZhi.contains("亥")){
                    sxIndex=11;
                }
            }
        }
        return sxIndex;
    }
}
