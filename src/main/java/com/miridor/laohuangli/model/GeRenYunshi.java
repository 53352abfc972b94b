/*
 * Serializable holder of one int score, eleven strings and one string array, each set and read
 * through plain accessors with no checks or derived values.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class GeRenYunshi implements Serializable {
    /**
     * Fields are capitalised, so the setters assign them without this; the lower-case parameter
     * names keep the two apart.
     */
    private int Score;
    private String DailyString;
    private String CaiWei;
    private String Color;
    private String TaoHua;
    private String Number;
    private String Wang;
    private String Shuai;
    private String Food;
    private String GanZhi;
    private String Chong;
    private String JianXing;
    private String[] JiShi;

    /**
     * Returns 0 until setScore has run, since the field is a primitive int.
     */
    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getDailyString() {
        return DailyString;
    }

    public void setDailyString(String dailyString) {
        DailyString = dailyString;
    }

    public String getCaiWei() {
        return CaiWei;
    }

    public void setCaiWei(String caiWei) {
        CaiWei = caiWei;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getTaoHua() {
        return TaoHua;
    }

    public void setTaoHua(String taoHua) {
        TaoHua = taoHua;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getWang() {
        return Wang;
    }

    public void setWang(String wang) {
        Wang = wang;
    }

    public String getShuai() {
        return Shuai;
    }

    public void setShuai(String shuai) {
        Shuai = shuai;
    }

    public String getFood() {
        return Food;
    }

    public void setFood(String food) {
        Food = food;
    }

    public String getGanZhi() {
        return GanZhi;
    }

    public void setGanZhi(String ganZhi) {
        GanZhi = ganZhi;
    }

    public String getChong() {
        return Chong;
    }

    public void setChong(String chong) {
        Chong = chong;
    }

    public String getJianXing() {
        return JianXing;
    }

    public void setJianXing(String jianXing) {
        JianXing = jianXing;
    }

    /**
     * The getter and setter both pass the array reference straight through, so a change to the
     * caller's array after setJiShi also shows up in this object.
     */
    public String[] getJiShi() {
        return JiShi;
    }

    public void setJiShi(String[] jiShi) {
        JiShi = jiShi;
    }
}
