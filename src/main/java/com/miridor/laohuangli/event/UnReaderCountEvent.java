/*
 * Carries a message count given to the constructor. The two static ints are separate values that
 * this class never reads.
 */
package com.miridor.laohuangli.event;

/**
 * 描述：未读消息个数
 */
public class UnReaderCountEvent {

    public static int RECEIVER_MESCOUNT = 1;
    public static int ADAPTER_MESCOUNT = 2;
    // 未读消息条数
    private int mescount = 0;

    public UnReaderCountEvent(int count) {
        mescount = count;
    }

    public int getMescount() {
        return mescount;
    }

    public void setMescount(int mescount) {
        this.mescount = mescount;
    }
}
