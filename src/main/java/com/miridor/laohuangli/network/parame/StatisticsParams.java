package com.miridor.laohuangli.network.parame;

/**
 * Counts a view or a tap of an item of some type.
 */
public class StatisticsParams {

    private final int type;
    private final int id;

    public StatisticsParams(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
