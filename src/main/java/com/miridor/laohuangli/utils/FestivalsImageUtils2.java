/*
 * Maps the display names of festivals and of the 24 solar terms, written as the exact Chinese text
 * a caller would show, to pairs of drawable resource ids for this app's mipmap images. One
 * instance is built lazily through getInstance, and its constructor fills the table once. After
 * that the map is only read, through getFestivalOrJieqiImageId, which returns the stored pair or
 * null for a name with no entry.
 */
package com.miridor.laohuangli.utils;

import com.miridor.laohuangli.R;

import java.util.HashMap;

public class FestivalsImageUtils2 {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance, including the filled map.
     */
    private static volatile FestivalsImageUtils2 fiu;

    public static FestivalsImageUtils2 getInstance(){
        if(fiu == null){
            synchronized (FestivalsImageUtils2.class){
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited; without this check two tables could be built.
                if(fiu == null){
                    fiu = new FestivalsImageUtils2();
                }
            }
        }
        return fiu;
    }
    /**
     * The key is the name text, matched exactly by String equality, so extra spaces or characters
     * miss. The value is a two-element array: slot 0 holds a resource named red, slot 1 one named
     * green. Entries such as 春节 store the red id in both slots, so either index yields an image.
     */
    private HashMap<String,int[]> festivalOrJiqi = null;
    /**
     * Simplified and traditional spellings are both put as keys so text in either script finds the
     * same pair; no key is put twice, so no later put overwrites an earlier one.
     */
    private FestivalsImageUtils2(){
        festivalOrJiqi = new HashMap<>();
        festivalOrJiqi.put("重阳节",new int[]{R.mipmap.chongyang_red_new,R.mipmap.chongyang_green_new});
        festivalOrJiqi.put("春节",new int[]{R.mipmap.chunjie_red_new,R.mipmap.chunjie_red_new});
        festivalOrJiqi.put("除夕",new int[]{R.mipmap.chuxi_red_new,R.mipmap.chuxi_green_new});
        festivalOrJiqi.put("端午节",new int[]{R.mipmap.duanwu_red_new,R.mipmap.duanwu_red_new});
        festivalOrJiqi.put("儿童节",new int[]{R.mipmap.ertong_red_new,R.mipmap.ertong_green_new});
        festivalOrJiqi.put("妇女节",new int[]{R.mipmap.funv_red_new,R.mipmap.funv_green_new});
        festivalOrJiqi.put("国庆节",new int[]{R.mipmap.guoqing_red_new,R.mipmap.guoqing_red_new});
        // 国庆节 and 国庆日 hold the same ids, so either lookup gives equal contents, though each put
        // creates its own array object.
        festivalOrJiqi.put("国庆日",new int[]{R.mipmap.guoqing_red_new,R.mipmap.guoqing_red_new});
        festivalOrJiqi.put("教师节",new int[]{R.mipmap.jiaoshi_red_new,R.mipmap.jiaoshi_green_new});
        festivalOrJiqi.put("香港特区成立纪念日",new int[]{R.mipmap.hk_jinianri_red_new,R.mipmap.hk_jinianri_green_new});
        festivalOrJiqi.put("劳动节",new int[]{R.mipmap.laodong_red_new,R.mipmap.laodong_red_new});
        festivalOrJiqi.put("腊八节",new int[]{R.mipmap.laba_red_new,R.mipmap.laba_green_new});
        festivalOrJiqi.put("七夕节",new int[]{R.mipmap.qixi_red_new,R.mipmap.qixi_green_new});
        festivalOrJiqi.put("圣诞节",new int[]{R.mipmap.shengdan_red_new,R.mipmap.shengdan_green_new});
        festivalOrJiqi.put("元旦",new int[]{R.mipmap.yuandan_red_new,R.mipmap.yuandan_red_new});
        festivalOrJiqi.put("元旦节",new int[]{R.mipmap.yuandan_red_new,R.mipmap.yuandan_red_new});
        // Reuses the yuandan images, so this name shows the same pictures as 元旦 and 元旦节.
        festivalOrJiqi.put("中华民国开国纪念日",new int[]{R.mipmap.yuandan_red_new,R.mipmap.yuandan_red_new});
        festivalOrJiqi.put("元宵节", new int[]{R.mipmap.yuanxiao_red_new, R.mipmap.yuanxiao_green_new});
        festivalOrJiqi.put("中秋节", new int[]{R.mipmap.zhongqiu_red_new, R.mipmap.zhongqiu_red_new});
        festivalOrJiqi.put("卫塞节",new int[]{R.mipmap.weisai_red_new,R.mipmap.weisai_red_new});
        festivalOrJiqi.put("屠妖节",new int[]{R.mipmap.tuyao_red_new,R.mipmap.tuyao_red_new});
        festivalOrJiqi.put("哈芝节",new int[]{R.mipmap.hazhi_red_new,R.mipmap.hazhi_red_new});
        festivalOrJiqi.put("开斋节",new int[]{R.mipmap.kaizhai_red_new,R.mipmap.kaizhai_red_new});
        festivalOrJiqi.put("新加坡国庆节", new int[]{R.mipmap.guoqing_singopore_red_new,R.mipmap.guoqing_singopore_red_new});
        festivalOrJiqi.put("新年", new int[]{R.mipmap.newyear_singopore_red_new,R.mipmap.newyear_singopore_red_new});
        festivalOrJiqi.put("清明节",new int[]{R.mipmap.qingming_red_new,R.mipmap.qingming_green_new});
        //繁体字
        festivalOrJiqi.put("重陽節",new int[]{R.mipmap.chongyang_red_new,R.mipmap.chongyang_green_new});
        // Traditional-script keys start here. 除夕, 元旦 and 新年 are spelled the same in both scripts,
        // so the simplified entries above already serve them and they are not repeated.
        festivalOrJiqi.put("春節",new int[]{R.mipmap.chunjie_red_new,R.mipmap.chunjie_red_new});
        festivalOrJiqi.put("端午節",new int[]{R.mipmap.duanwu_red_new,R.mipmap.duanwu_red_new});
        festivalOrJiqi.put("兒童節",new int[]{R.mipmap.ertong_red_new,R.mipmap.ertong_green_new});
        festivalOrJiqi.put("婦女節",new int[]{R.mipmap.funv_red_new,R.mipmap.funv_green_new});
        festivalOrJiqi.put("國慶節",new int[]{R.mipmap.guoqing_red_new,R.mipmap.guoqing_red_new});
        festivalOrJiqi.put("國慶日",new int[]{R.mipmap.guoqing_red_new,R.mipmap.guoqing_red_new});
        festivalOrJiqi.put("教師節",new int[]{R.mipmap.jiaoshi_red_new,R.mipmap.jiaoshi_green_new});
        festivalOrJiqi.put("香港特區成立紀念日",new int[]{R.mipmap.hk_jinianri_red_new,R.mipmap.hk_jinianri_green_new});
        festivalOrJiqi.put("勞動節",new int[]{R.mipmap.laodong_red_new,R.mipmap.laodong_red_new});
        festivalOrJiqi.put("臘八節",new int[]{R.mipmap.laba_red_new,R.mipmap.laba_green_new});
        festivalOrJiqi.put("七夕節",new int[]{R.mipmap.qixi_red_new,R.mipmap.qixi_green_new});
        festivalOrJiqi.put("聖誕節",new int[]{R.mipmap.shengdan_red_new,R.mipmap.shengdan_green_new});
        festivalOrJiqi.put("元旦節",new int[]{R.mipmap.yuandan_red_new,R.mipmap.yuandan_red_new});
        festivalOrJiqi.put("中華民國開國紀念日",new int[]{R.mipmap.yuandan_red_new,R.mipmap.yuandan_red_new});
        festivalOrJiqi.put("元宵節", new int[]{R.mipmap.yuanxiao_red_new, R.mipmap.yuanxiao_green_new});
        festivalOrJiqi.put("中秋節", new int[]{R.mipmap.zhongqiu_red_new, R.mipmap.zhongqiu_red_new});
        festivalOrJiqi.put("衛塞節",new int[]{R.mipmap.weisai_red_new,R.mipmap.weisai_red_new});
        festivalOrJiqi.put("屠妖節",new int[]{R.mipmap.tuyao_red_new,R.mipmap.tuyao_red_new});
        festivalOrJiqi.put("哈芝節",new int[]{R.mipmap.hazhi_red_new,R.mipmap.hazhi_red_new});
        festivalOrJiqi.put("開齋節",new int[]{R.mipmap.kaizhai_red_new,R.mipmap.kaizhai_red_new});
        festivalOrJiqi.put("新加坡國慶節", new int[]{R.mipmap.guoqing_singopore_red_new,R.mipmap.guoqing_singopore_red_new});
        festivalOrJiqi.put("清明節",new int[]{R.mipmap.qingming_red_new,R.mipmap.qingming_green_new});

        //二十四节气
        festivalOrJiqi.put("处暑", new int[]{R.mipmap.chushu_red_new,R.mipmap.chushu_green_new});
        festivalOrJiqi.put("夏至", new int[]{R.mipmap.xiazhi_red_new,R.mipmap.xiazhi_green_new});
        festivalOrJiqi.put("大寒", new int[]{R.mipmap.dahan_red_new,R.mipmap.dahan_green_new});
        festivalOrJiqi.put("大暑", new int[]{R.mipmap.dashu_red_new,R.mipmap.dashu_green_new});
        festivalOrJiqi.put("大雪", new int[]{R.mipmap.daxue_red_new,R.mipmap.daxue_green_new});
        festivalOrJiqi.put("寒露", new int[]{R.mipmap.hanlu_red_new,R.mipmap.hanlu_green_new});
        festivalOrJiqi.put("小寒", new int[]{R.mipmap.xiaohan_red_new,R.mipmap.xiaohan_green_new});
        festivalOrJiqi.put("小暑", new int[]{R.mipmap.xiaoshu_red_new,R.mipmap.xiaoshu_green_new});
        festivalOrJiqi.put("小满", new int[]{R.mipmap.xiaoman_red_new,R.mipmap.xiaoman_green_new});
        festivalOrJiqi.put("小雪", new int[]{R.mipmap.xiaoxue_red_new,R.mipmap.xiaoxue_green_new});
        // Solar terms are keyed in simplified script only, so a traditional spelling such as 驚蟄
        // for this term has no key and looks up as null.
        festivalOrJiqi.put("惊蛰", new int[]{R.mipmap.jingzhe_red_new,R.mipmap.jingzhe_green_new});
        festivalOrJiqi.put("春分", new int[]{R.mipmap.chunfen_red_new,R.mipmap.chunfen_green_new});
        // Holds the same ids as the 清明节 festival entries, so a day tagged with either name gets
        // the qingming images.
        festivalOrJiqi.put("清明", new int[]{R.mipmap.qingming_red_new,R.mipmap.qingming_green_new});
        festivalOrJiqi.put("白露", new int[]{R.mipmap.bailu_red_new,R.mipmap.bailu_green_new});
        festivalOrJiqi.put("秋分", new int[]{R.mipmap.qiufen_red_new,R.mipmap.qiufen_green_new});
        festivalOrJiqi.put("立冬", new int[]{R.mipmap.lidong_red_new,R.mipmap.lidong_green_new});
        festivalOrJiqi.put("立夏", new int[]{R.mipmap.lixia_red_new,R.mipmap.lixia_green_new});
        festivalOrJiqi.put("立春", new int[]{R.mipmap.lichun_red_new,R.mipmap.lichun_green_new});
        festivalOrJiqi.put("立秋", new int[]{R.mipmap.liqiu_red_new,R.mipmap.liqiu_green_new});
        festivalOrJiqi.put("芒种", new int[]{R.mipmap.mangzhong_red_new,R.mipmap.mangzhong_green_new});
        festivalOrJiqi.put("谷雨", new int[]{R.mipmap.guyu_red_new,R.mipmap.guyu_green_new});
        festivalOrJiqi.put("雨水", new int[]{R.mipmap.yushui_red_new,R.mipmap.yushui_green_new});
        festivalOrJiqi.put("霜降", new int[]{R.mipmap.shuagnjiang_red_new,R.mipmap.shuagnjiang_green_new});
        festivalOrJiqi.put("冬至", new int[]{R.mipmap.dongzhi_red_new,R.mipmap.dongzhi_green_new});
    }
    /**
     * Returns the array stored in the map itself, not a copy, so writing to it changes the images
     * for every later caller. Returns null for any name not listed, null included, so callers must
     * check before reading slot 0 or 1.
     */
    public int[] getFestivalOrJieqiImageId(String festivalOrJiqi){
        return this.festivalOrJiqi.get(festivalOrJiqi);
    }
}
