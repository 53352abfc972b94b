/*
 * Serializable record of an int score plus the text fields CaiWei, Food, Color, TaoHua and Number,
 * each with a getter and setter.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class YunShiInfo implements Serializable {
    /**
     * Score reads 0 until set, while the String fields read null.
     */
    private int Score;
	private String CaiWei;
	private String Food;
	private String Color;
	private String TaoHua;

	public int getScore() {
		return Score;
	}

	public String getCaiWei() {
		return CaiWei;
	}

	public String getTaoHua() {
		return TaoHua;
	}

	/**
	 * Declared among the methods, Number is still an ordinary instance field like the others.
	 */
	private String Number;

	public String getNumber() {
		return Number;
	}
	
	public String getColor() {
		return Color;
	}
	public String getFood() {
		return Food;
	}
	public void setScore(int score) {
		Score = score;
	}
	public void setFood(String food) {
		Food = food;
	}
	public void setColor(String color) {
		Color = color;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public void setTaoHua(String taoHua) {
		TaoHua = taoHua;
	}
	public void setCaiWei(String caiWei) {
		CaiWei = caiWei;
	}

}
