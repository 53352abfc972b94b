/*
 * Holds one calendar grid cell: its own copy of the date, the cached day number, and the flags and
 * lunar text that CalendarView.getDayOfMonth sets. CalendarView's click listeners read the cell
 * back through view holders.
 */
package com.miridor.laohuangli.ui.widget.calendar;

import java.util.Calendar;

public class CurrentDate {

	private Calendar calendar = null;
	private int day = 0;
	private boolean isDayOfMonth = false; // 该天是否属于当前月
	private boolean isCurrentDay = false; // 当前日期
	private String lunar = null; // 农历
	private boolean isEvent = false; // 该天是否有事件
	private boolean isWorkDay = false; // 该天是否工作日
	private boolean isHoliDay = false; // 该天是否休息日

	public CurrentDate(Calendar cal){
		// Cloned so the caller can keep advancing its own Calendar.
		calendar = (Calendar) cal.clone();
		if (calendar != null) {
			day = calendar.get(Calendar.DATE);
		}
	}
	
	/**
	 * Returns the stored copy itself, so a caller that changes it changes this cell.
	 */
	public Calendar getCalendar(){
		return calendar;
	}

	public int getDay() {
		return day;
	}
	
	public boolean isDayOfMonth(){
		return isDayOfMonth;
	}

	public void setDayOfMonth(boolean isDayOfMonth){
		this.isDayOfMonth = isDayOfMonth;
	}
	
	public boolean isCurrentDay(){
		return isCurrentDay;
	}

	public void setCurrentDay(boolean isCurrent){
		this.isCurrentDay = isCurrent;
	}

	public String getLunar(){
		return lunar;
	}
	
	public void setLunar(String lunar){
		this.lunar = lunar;
	}
	
	public boolean isWorkDay(){
		return isWorkDay;
	}
	
	public void setWorkDay(boolean isWorkDay){
		this.isWorkDay = isWorkDay;
	}

	public boolean isHoliDay(){
		return isHoliDay;
	}
	
	public void setHoliDay(boolean isHoliDay){
		this.isHoliDay = isHoliDay;
	}
	
	public boolean isEvent() {
		return isEvent;
	}

	public void setEvent(boolean isEvent) {
		this.isEvent = isEvent;
	}

}
