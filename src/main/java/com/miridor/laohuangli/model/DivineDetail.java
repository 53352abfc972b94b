/*
 * Holds one divination sign's details and fills them from the current row of a database cursor.
 * The constructor reads type, sign and diangu directly by column index. It reads the other text
 * fields through getString, which yields null for a column the cursor lacks. toString lists every
 * field for display or logging.
 */
package com.miridor.laohuangli.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * 吉凶详细信息
 * 灵签的属性
 */
public class DivineDetail implements Serializable {
	private String type;
	private String signSolution;

		public String getType() {return type;}

		public void setType(String type) {this.type = type;}

		public String getSignSolution() {return signSolution;}

		public void setSignSolution(String signSolution) {this.signSolution = signSolution;}

		public int getSign() {return sign;}

		public void setSign(int sign) {this.sign = sign;}

		public String getDiangu() {return diangu;}

		public void setDiangu(String diangu) {this.diangu = diangu;}

		public String getJixiong() {return jixiong;}

		public void setJixiong(String jixiong) {this.jixiong = jixiong;}

		public String getGongwei() {return gongwei;}

		public void setGongwei(String gongwei) {this.gongwei = gongwei;}

		public String getShiyue() {return shiyue;}

		public void setShiyue(String shiyue) {this.shiyue = shiyue;}

		public String getQianyu() {return qianyu;}

		public void setQianyu(String qianyu) {this.qianyu = qianyu;}

		public String getJieqian() {return jieqian;}

		public void setJieqian(String jieqian) {this.jieqian = jieqian;}

		public String getXianji() {return xianji;}

		public void setXianji(String xianji) {this.xianji = xianji;}

	/**
	 * Numeric sign, 0 when the cursor was null.
	 */
	private int sign;
	// 灵签典故
	private String diangu;
	// 吉凶
	private String jixiong;

	/**
	 * Has no label comment like its neighbours; read from the gongwei column when present.
	 */
	private String gongwei;
	// 释曰
	private String shiyue;
	// 谦语
	private String qianyu;
	// 解签
	private String jieqian;
	// 仙机
	private String xianji;

	/**
	 * Reads the cursor's current position, so the caller must move it onto a row first; a null
	 * cursor returns at once, leaving strings null and sign 0.
	 */
	public DivineDetail(Cursor simpleDetailCursor) {
		if (simpleDetailCursor == null) {
			return;
		}
		// type, sign and diangu skip the missing-column check, so the cursor must contain those
		// three columns, while the remaining columns may be absent.
		this.type=simpleDetailCursor.getString(simpleDetailCursor
				.getColumnIndex("type"));
		this.signSolution=getString(simpleDetailCursor, "signSolution");


		this.sign = simpleDetailCursor.getInt(simpleDetailCursor
				.getColumnIndex("sign"));
		this.diangu =simpleDetailCursor.getString(simpleDetailCursor
				.getColumnIndex("diangu"));
		this.jixiong =getString(simpleDetailCursor, "jixiong");
		this.gongwei =getString(simpleDetailCursor, "gongwei");
		this.shiyue =getString(simpleDetailCursor, "shiyue");
		this.qianyu =getString(simpleDetailCursor, "qianyu");
		this.jieqian =getString(simpleDetailCursor, "jieqian");
		this.xianji =getString(simpleDetailCursor, "xianji");
	}

	// 列不存在时返回null
	private String getString(Cursor cursor, String columnName) {
		// getColumnIndex returns -1 for an unknown name, and that value is what selects the null
		// result.
		int columnIndex = cursor.getColumnIndex(columnName);
		return columnIndex!=-1?cursor.getString(columnIndex):null;
	}

	@Override
	public String toString() {
		return "DivineDetail [type=" + type + ", signSolution=" + signSolution
				+ ", sign=" + sign + ", diangu=" + diangu + ", jixiong="
				+ jixiong + ", gongwei=" + gongwei + ", shiyue=" + shiyue
				+ ", qianyu=" + qianyu + ", jieqian=" + jieqian + ", xianji="
				+ xianji + "]";
	}

}
