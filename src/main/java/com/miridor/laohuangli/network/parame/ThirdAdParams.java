package com.miridor.laohuangli.network.parame;

/**
 * Whether an ad slot shows third-party ads.
 */
public class ThirdAdParams {

    private final int position;

    public ThirdAdParams(int position) {
        this.position = position;
    }
}
