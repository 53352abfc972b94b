package com.miridor.laohuangli.network.parame;

/**
 * The ads of one ad slot.
 */
public class AdsParams {

    private final int position;

    public AdsParams(int position) {
        this.position = position;
    }
}
