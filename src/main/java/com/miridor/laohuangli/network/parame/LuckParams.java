/*
 * Request body for the fortune page; Gson writes type and id as given.
 */
package com.miridor.laohuangli.network.parame;

/**
 * The fortune page.
 */
public class LuckParams {

    private final String type;
    private final String id;

    public LuckParams(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
