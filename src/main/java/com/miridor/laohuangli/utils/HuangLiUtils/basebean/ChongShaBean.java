/*
 * Turns an integer index into a display string and a paired animal icon for one day. The icon's
 * green or red variant comes from a shared ColorBean flag. Construct it with a Context and call
 * setChongSha; both getters return null until that call.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;

public class ChongShaBean {
    /**
     * Held only to resolve drawable resources inside setChongSha.
     */
    private Context context;
    private String chongSha;
    private Drawable chongShaIcon;

    public ChongShaBean(Context context) {
        this.context = context;
    }

    public String getChongSha() {
        return chongSha;
    }

    public Drawable getChongShaIcon() {
        return chongShaIcon;
    }

    /**
     * The text uses the full index into CHONG_SHA, but the icon uses the index modulo 12, so 14
     * picks the case-2 icon pair. The array lookup comes first, so an index outside the array
     * throws before either field changes.
     */
    public void setChongSha(int chongSha,ColorBean colorBean) {
        this.chongSha = HuangLiString.CHONG_SHA[chongSha];
        Drawable id = null;
        // Remainders 0 to 10 have their own case and 11 falls to default. A negative index never
        // gets here because the array lookup above throws first.
        switch (chongSha%12) {
            case 0:
                // isGreen is read at call time, so a later change to the flag leaves the stored
                // icon as is until setChongSha runs again.
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.mouse_hores_green) : context.getResources().getDrawable(R.mipmap.mouse_hores_red);
                break;
            case 1:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.cattle_sheep_green) : context.getResources().getDrawable(R.mipmap.cattle_sheep_red);
                break;
            case 2:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.tiger_monkey_green) : context.getResources().getDrawable(R.mipmap.tiger_monkey_red);
                break;
            case 3:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.rabbit_chicken_green) : context.getResources().getDrawable(R.mipmap.rabbit_chicken_red);
                break;
            case 4:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.dragon_dog_green) : context.getResources().getDrawable(R.mipmap.dragon_dog_red);
                break;
            case 5:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.snake_pig_green) : context.getResources().getDrawable(R.mipmap.snake_pig_red);
                break;
            case 6:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.horse_mouse_green) : context.getResources().getDrawable(R.mipmap.horse_mouse_red);
                break;
            case 7:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.sheep_cattle_green) : context.getResources().getDrawable(R.mipmap.sheep_cattle_red);
                break;
            case 8:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.monkey_tiger_green) : context.getResources().getDrawable(R.mipmap.monkey_tiger_red);
                break;
            case 9:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.chicken_rabbit_green) : context.getResources().getDrawable(R.mipmap.chicken_rabbit_red);
                break;
            case 10:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.dog_dragon_green) : context.getResources().getDrawable(R.mipmap.dog_dragon_red);
                break;
            default:
                id = colorBean.isGreen.get() ? context.getResources().getDrawable(R.mipmap.pig_snake_green) : context.getResources().getDrawable(R.mipmap.pig_snake_red);
                break;
        }
        // Every branch assigns id, so the null initializer is always replaced before this store.
        this.chongShaIcon = id;
    }
}
