package com.miridor.laohuangli.event;

/**
 * Asks the tab host to tint the status bar. 1/11 green, 4/44 red, anything else the tab colour;
 * 4 and 11 wait for the page to settle.
 */
public class SetStatusBarEvent {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
