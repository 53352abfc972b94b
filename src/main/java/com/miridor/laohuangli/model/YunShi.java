/*
 * Gathers one person's birth data for a fortune request, plus a score. Every field is a plain
 * value with a getter and setter and no checks.
 */
package com.miridor.laohuangli.model;

/**
 * The birth data a fortune is asked for.
 */
public class YunShi {

    private String name;
    private int sex;
    private String birthday;
    /**
     * birthdayShowType is an int code kept beside the birthday string; this class never reads it
     * or changes the birthday.
     */
    private int birthdayShowType;
    private int hour;
    private String shengxiao;
    private String xingzuo;
    /**
     * score defaults to 0, so an unset score cannot be told apart from a real score of zero.
     */
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBirthdayShowType() {
        return birthdayShowType;
    }

    public void setBirthdayShowType(int birthdayShowType) {
        this.birthdayShowType = birthdayShowType;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
