package com.miridor.laohuangli.network.parame;

/**
 * The meaning of a dream, by name.
 */
public class OliveDreamH5DetailParams {

    private final String lang;
    private final String name;
    private final String id;

    public OliveDreamH5DetailParams(String lang, String name, String id) {
        this.lang = lang;
        this.name = name;
        this.id = id;
    }
}
