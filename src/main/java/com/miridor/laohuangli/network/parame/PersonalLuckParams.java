package com.miridor.laohuangli.network.parame;

/**
 * A person's fortune of today: birthday text, birth hour 1..12 and 0 solar / 1 lunar.
 */
public class PersonalLuckParams {

    private final String name;
    private final int sex;
    private final String birthday;
    private final int hour;
    private final int yinyang;

    public PersonalLuckParams(String name, int sex, String birthday, int hour, int yinyang) {
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.hour = hour;
        this.yinyang = yinyang;
    }
}
