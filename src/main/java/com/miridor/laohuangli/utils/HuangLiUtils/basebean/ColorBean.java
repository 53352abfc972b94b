/*
 * Holds a color int and a shared green/red flag that icon beans read when choosing drawables.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import java.util.concurrent.atomic.AtomicBoolean;

public class ColorBean {
    private int color;
    //true为绿色
    public final AtomicBoolean isGreen = new AtomicBoolean(false);

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
