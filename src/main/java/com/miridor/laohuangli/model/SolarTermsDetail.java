/*
 * Describes one solar term with summary, origin, customs, health notes, type and time, and can be
 * filled straight from the current row of a database cursor.
 */
package com.miridor.laohuangli.model;

import android.database.Cursor;

import java.io.Serializable;

public class SolarTermsDetail implements Serializable {
	private String summary;
	private String comeFrom;
	private String custom;
	private String health;
	private String type;
	private String time;

	public void setTime(String time) {
		this.time = time;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public void setHealth(String health) {
		this.health = health;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSummary() {
		return summary;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public String getCustom() {
		return custom;
	}

	public String getHealth() {
		return health;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Reads five columns by name from the cursor's current row, so the caller must move the cursor
	 * onto a row first. time is not read here and stays null until setTime is called.
	 */
	public SolarTermsDetail(Cursor cursor) {
		type = cursor.getString(cursor.getColumnIndex("type"));
		summary = cursor.getString(cursor.getColumnIndex("summary"));
		comeFrom = cursor.getString(cursor.getColumnIndex("comeFrom"));
		custom = cursor.getString(cursor.getColumnIndex("custom"));
		health = cursor.getString(cursor.getColumnIndex("health"));
		this.toString();
	}

	@Override
	public String toString() {
		// Builds a one-line text listing all six fields; a field never set prints as "null".
		return "SolarTermsDetail [summary=" + summary + ", comeFrom="
				+ comeFrom + ", custom=" + custom + ", health=" + health
				+ ", type=" + type + ", time=" + time + "]";
	}

}
