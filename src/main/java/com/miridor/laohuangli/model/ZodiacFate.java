/*
 * Holds one zodiac fortune entry read from the current row of a database Cursor, and serves it to
 * the sticky grid base class through the overridden content and title accessors.
 */
package com.miridor.laohuangli.model;

import android.database.Cursor;

public class ZodiacFate extends StickyGridViewData {
	private String content;
	private String title;
	private String zodiacType ;
	private String bigTitle;
	private int year ;
	
	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public void setZodiacType(String zodiacType) {
		this.zodiacType = zodiacType;
	}

	public void setBigTitle(String bigTitle) {
		this.bigTitle = bigTitle;
	}

	public void setYear(int year) {
		this.year = year;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getZodiacType() {
		return zodiacType;
	}

	public String getBigTitle() {
		return bigTitle;
	}

	public int getYear() {
		return year;
	}

	/**
	 * The caller must have moved the cursor onto a valid row. The content, title, shengXiaoType
	 * and year columns are read without checking that they exist.
	 */
	public ZodiacFate( Cursor mCursor) { 
		
		content = mCursor.getString(mCursor.getColumnIndex("content"));
		title = mCursor.getString(mCursor.getColumnIndex("title"));
		zodiacType = mCursor.getString(mCursor.getColumnIndex("shengXiaoType"));
		// bigTitle is optional: when the column is absent, getColumnIndex returns -1 and the field
		// stays null.
		int index = mCursor.getColumnIndex("bigTitle"); 
		if(index != -1){
			bigTitle = mCursor.getString(index);
		} 
		year = mCursor.getInt(mCursor.getColumnIndex("year"));
	}

	@Override
	public String toString() {
		return "ZodiacFate [content=" + content + ", title=" + title
				+ ", zodiacType=" + zodiacType + ", bigTitle=" + bigTitle
				+ ", year=" + year + "]";
	}

 
	
	
}
