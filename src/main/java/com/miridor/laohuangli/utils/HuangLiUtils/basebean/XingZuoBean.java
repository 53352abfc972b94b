/*
 * Maps a star-sign index to its name from XINGZUO and to an icon, green or red by a shared
 * ColorBean flag. The icon cases run from 0 for capricorn and 1 for aquarius through 10 for
 * scorpio. Index 11 and anything else unmatched get sagittarius. Call setXingZuo before reading;
 * both getters return null until then.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;

public class XingZuoBean {

    private Drawable xingZuoIcon;
    /**
     * Held only to resolve drawables in setXingZuo.
     */
    private Context context;
    private String xingZuo;

    public XingZuoBean(Context context) {
        this.context = context;
    }

    public String getXingZuo() {
        return xingZuo;
    }

    public Drawable getXingZuoIcon() {
        return xingZuoIcon;
    }

    /**
     * The name is looked up first, so an index outside XINGZUO throws before either field changes.
     * Any index that reaches the switch but matches no case gets the sagittarius icon from
     * default.
     */
    public void setXingZuo(int xingZuo,ColorBean colorBean) {
        this.xingZuo = HuangLiString.XINGZUO[xingZuo];
        Drawable id = null;
        switch (xingZuo) {
            case 0:
                // isGreen is read once per call, so after flipping it, call setXingZuo again to
                // refresh the icon.
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.capricorn_green) : context.getResources().getDrawable(R.mipmap.capricorn_red);
                break;
            case 1:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.aquarius_green) : context.getResources().getDrawable(R.mipmap.aquarius_red);
                break;
            case 2:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.pisces_green) : context.getResources().getDrawable(R.mipmap.pisces_red);
                break;
            case 3:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.aries_green) : context.getResources().getDrawable(R.mipmap.aries_red);
                break;
            case 4:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.taurus_green) : context.getResources().getDrawable(R.mipmap.taurus_red);
                break;
            case 5:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.gemini_green) : context.getResources().getDrawable(R.mipmap.gemini_red);
                break;
            case 6:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.cancer_green) : context.getResources().getDrawable(R.mipmap.cancer_red);
                break;
            case 7:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.leo_green) : context.getResources().getDrawable(R.mipmap.leo_red);
                break;
            case 8:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.virgo_green) : context.getResources().getDrawable(R.mipmap.virgo_red);
                break;
            case 9:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.libra_green) : context.getResources().getDrawable(R.mipmap.libra_red);
                break;
            case 10:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.scorpio_green) : context.getResources().getDrawable(R.mipmap.scorpio_red);
                break;
            default:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.sagittarius_green) : context.getResources().getDrawable(R.mipmap.sagittarius_red);
                break;
        }
        this.xingZuoIcon = id;
    }
}
