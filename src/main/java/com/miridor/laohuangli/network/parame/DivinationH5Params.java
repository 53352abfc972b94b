package com.miridor.laohuangli.network.parame;

/**
 * The page of a coin-oracle hexagram.
 */
public class DivinationH5Params {

    private final String id;
    private final String type;

    public DivinationH5Params(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
