package com.miridor.laohuangli.network.parame;

/**
 * An article list: 1 numerology, 2 solar-term health.
 */
public class InfoListParams {

    private final String type;

    public InfoListParams(String type) {
        this.type = type;
    }
}
