package com.miridor.laohuangli.model.jiemeng;

/**
 * A dream of the dream list, by name.
 */
public class AllDream {

    private final String name;

    public AllDream(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
