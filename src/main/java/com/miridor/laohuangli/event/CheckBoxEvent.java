/*
 * Wraps one flag, false until set, that is read and written through a getter and setter.
 */
package com.miridor.laohuangli.event;

public class CheckBoxEvent {

    public boolean isAllCheckFlag() {
        return allCheckFlag;
    }

    public void setAllCheckFlag(boolean allCheckFlag) {
        this.allCheckFlag = allCheckFlag;
    }

    private boolean allCheckFlag = false;
}
