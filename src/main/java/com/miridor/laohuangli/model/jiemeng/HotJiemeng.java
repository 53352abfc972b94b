package com.miridor.laohuangli.model.jiemeng;

/**
 * A dream offered on the dream card, by name.
 */
public class HotJiemeng {

    private final String name;

    public HotJiemeng(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
