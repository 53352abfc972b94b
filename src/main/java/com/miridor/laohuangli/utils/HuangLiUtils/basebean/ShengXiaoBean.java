/*
 * Turns a zodiac-animal index into its name from SHENGXIAO and a matching icon. The icon's green
 * or red drawable comes from a shared ColorBean flag. Construct it with a Context and call
 * setShengXiao; the name and icon are null before the first call.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;

public class ShengXiaoBean {

    private Drawable shengXiaoIcon;
    /**
     * Held only to resolve drawables inside setShengXiao.
     */
    private Context context;
    private String shengXiao;

    public Drawable getShengXiaoIcon() {
        return shengXiaoIcon;
    }

    public ShengXiaoBean(Context context) {
        this.context = context;
    }

    public String getShengXiao() {
        return shengXiao;
    }

    /**
     * The switch uses the raw index with no modulo, so 11, 12 or a negative value all get the
     * default pig icon. The icon is stored before the name lookup. An index outside SHENGXIAO
     * therefore throws after the icon has changed, leaving the new icon beside the old name.
     */
    public void setShengXiao(int shengXiao,ColorBean colorBean) {
        Drawable id = null;
        switch (shengXiao) {
            case 0:
                // The green flag is read at call time, so a later change leaves the stored icon as
                // is until setShengXiao runs again.
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.mourse_green) : context.getResources().getDrawable(R.mipmap.mourse_red);
                break;
            case 1:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.cattle_green) : context.getResources().getDrawable(R.mipmap.cattle_red);
                break;
            case 2:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.tiger_green) : context.getResources().getDrawable(R.mipmap.tiger_red);
                break;
            case 3:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.rabbit_green) : context.getResources().getDrawable(R.mipmap.rabbit_red);
                break;
            case 4:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.dragon_green) : context.getResources().getDrawable(R.mipmap.dragon_red);
                break;
            case 5:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.snake_green) : context.getResources().getDrawable(R.mipmap.snake_red);
                break;
            case 6:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.horse_green) : context.getResources().getDrawable(R.mipmap.horse_red);
                break;
            case 7:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.sheep_green) : context.getResources().getDrawable(R.mipmap.sheep_red);
                break;
            case 8:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.monkey_green) : context.getResources().getDrawable(R.mipmap.monkey_red);
                break;
            case 9:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.chicken_green) : context.getResources().getDrawable(R.mipmap.chicken_red);
                break;
            case 10:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.dog_green) : context.getResources().getDrawable(R.mipmap.dog_red);
                break;
            default:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.pig_green) : context.getResources().getDrawable(R.mipmap.pig_red);
                break;
        }
        this.shengXiaoIcon = id;
        this.shengXiao = HuangLiString.SHENGXIAO[shengXiao];
    }
}
