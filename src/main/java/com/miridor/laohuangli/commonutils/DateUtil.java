/*
 * Converts between strings, Dates, Timestamps and epoch values, answers small calendar questions
 * (age, zodiac animal, star sign, weekday), and for Matter records works out the next occurrence,
 * the signed day count to it and its display text, then arms or cancels its AlarmManager reminder.
 * getDaysBetween(Matter) runs a clone through getMatterCalendar, which rolls a repeating date
 * forward to today, then compares it with today either by Gregorian day-of-year or through
 * ChineseCalendarGB lunar fields. showMatter and getMatterDesc turn that count and
 * getMatterDateString's text into views or share text. setAlarms and cancelAlarm both use the
 * matter id as request code, which is what lets a cancel match an earlier arm. The static
 * formatters myFormatter and formatter are shared by convertWeek and before.
 */
package com.miridor.laohuangli.commonutils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.receiver.AlarmReceiver2;
import com.miridor.laohuangli.receiver.AlarmReceiver3;
import com.miridor.laohuangli.service.AlarmService;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 功能: <b>时间工具类</b>
 * </p>
 * 
 */
public class DateUtil{
    public final static String DEFAULT_FORMAT1 = "yyyy-MM-dd HH:mm";
    public final static String DEFAULT_FORMAT2 = "yyyy-MM-dd HH:mm:ss.SSS";
    public final static String DEFAULT_FORMAT3 = "MM-dd HH:mm";
    public final static String DEFAULT_FORMAT4 = "yyyy-MM-dd HH:mm:ss";
    public final static String DEFAULT_FORMAT5 = "HH:mm:ss";
    public final static String DEFAULT_FORMAT6 = "HH:mm";
	public final static String DEFAULT_FORMAT7 = "yyyy";
    public final static String DEFAULT_FORMAT8 = "yyyy-MM-dd";
    public final static String DEFAULT_FORMAT9 = "yyyy-MM";
	public final static String DEFAULT_FORMAT10 = "dd";
	public final static String DEFAULT_FORMAT11 = "yyyyMMdd";
    /**
     * Minutes and seconds only; str2Date falls back to it when dateFormat is null or empty, and
     * timestamp2Str when format is null.
     */
    private final static String DEFAULT_FORMAT = "mm:ss";
    private final static int DAY_MILLS = 24 * 60 * 60 * 1000;

	/**
	 * Static helpers only; the private constructor keeps the class from being instantiated.
	 */
	private DateUtil(){

	}

	/**
	 * <p>
	 * 功能: <b>字符串转成日期</b>
	 * </p>
	 * 
	 * @param dateString
	 * @param dateFormat
	 * @return
	 */
	public static Date str2Date(String dateString, String dateFormat) {
		// Null or empty input yields null rather than an exception.
		if (null == dateString || "".equals(dateString))
			return null;

		String format = DEFAULT_FORMAT;
		if (!(null == dateFormat || "".equals(dateFormat))) {
			format = dateFormat;
		}

		// A new formatter per call, so this method shares nothing with the static formatters
		// further down.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(dateString);
		} catch (ParseException e) {
			// Unparseable text is logged and reported as null, so callers must check the result.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * <p>
	 * 功能: <b>日期转成字符串</b>
	 * </p>
	 * 
	 * @param date
	 * @param dateFormat
	 * @return
	 */
	public static String date2Str(Date date, String dateFormat) {
		// A null date gives null; a null dateFormat makes the SimpleDateFormat constructor throw
		// NullPointerException.
		if (null == date) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(date);
	}

	public static String timestamp2Str(long timestamp, String format) {
		SimpleDateFormat sdf = null;
		if (format == null) {
			sdf = new SimpleDateFormat(DEFAULT_FORMAT);
		} else {
			sdf = new SimpleDateFormat(format);
		}

		// timestamp is in seconds and is scaled to milliseconds; e.g. 90 gives "01:30" under the
		// default mm:ss pattern in a zone offset by whole hours.
		long stamp = Long.valueOf(timestamp);
		String str = sdf.format(new Date(stamp * 1000l));
        // Debug builds also log the same instant with milliseconds.
        if (LogUtil.isDebug()) {
            SimpleDateFormat sdf2 = new SimpleDateFormat(DEFAULT_FORMAT2);
            LogUtil.Sysout("sdf2 = " + sdf2.format(new Date(stamp * 1000l)));
        }
		return str;
	}
	
	public static String long2str(long timestamp, String format) {
	    // Takes milliseconds, unlike timestamp2Str which takes seconds.
	    Date date = new Date(timestamp);
	    return date2Str(date, format);
	}

	public static String dateToString(Date date) {
	    SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT4);
	    return sdf.format(date);
	}

	public static Timestamp str2Timestamp(String timestampStr) {
		// The input must match DEFAULT_FORMAT2, e.g. "2011-01-01 10:00:00.123"; otherwise str2Date
		// returns null and getTime throws NullPointerException.
		Date sdf = str2Date(timestampStr, DEFAULT_FORMAT2);
		Timestamp tt = new Timestamp(sdf.getTime());
		return tt;
	}

    public static boolean isBtweenTime(Date startTime,Date endTime){
        Date now =  new Date();
        // Both bounds are exclusive: now must be strictly after startTime and strictly before
        // endTime.
        return  now.after(startTime)&&  endTime.after(now);
    }

    public static boolean isBtweenTime(long startTime,long endTime){
        // Bounds here are epoch seconds and inclusive, so now equal to startTime or endTime counts
        // as inside.
        long now =  System.currentTimeMillis()/1000;
        return  now >= startTime&& now <= endTime;
    }

    public static  boolean isOutTime(long time){
        // time is in epoch seconds; a time equal to now is not yet out.
        long now =  System.currentTimeMillis()/1000;
        return  now > time;
    }
    public static  boolean isOutTime(Date time){
        return  time.after(new Date());
    }

    public static  int  longToDay(long time){
        // Date.getDay gives the local day of week for a millisecond time, 0 for Sunday through 6
        // for Saturday.
        return new Date(time).getDay();
    }

	public static void main(String[] args) throws Exception {
		// Parses a sample string in DEFAULT_FORMAT2 and logs the resulting Timestamp.
		LogUtil.d(""+ DateUtil.str2Timestamp("2011-01-01 10:00:00.123"));
	}

	public static String getDate(String format){
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(new Date());
	}

	public static String getDate(){
		// Two-digit year, unlike the DEFAULT_FORMAT constants.
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}

	public static int getAge(Date birthDay) throws Exception{
		Calendar cal = Calendar.getInstance();
		// A birthday later than now counts as age 0.
		if(cal.getTime().before(birthDay)){
			return 0;
		}

		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;

		// One year comes off when this year's birthday has not come yet: an earlier current month
		// always does it, the same month does it only when today's day is smaller, e.g. birth
		// month 5 day 15 against today month 5 day 14; the birthday itself keeps the full
		// difference.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayNow < dayBirth) {
					age--;
				}
			} else {
				age--;
			}
		}

		return age;
	}
	/**
	 * Indexed by year % 12, so index 0 is the animal for years divisible by 12.
	 */
	public static final String[] zodiacArr = { "猴", "鸡", "狗", "猪", "鼠", "牛",
		"虎", "兔", "龙", "蛇", "马", "羊" };

	public static String getZodica(int year) {
		// year must be non-negative, since a negative remainder would index outside the array; a
		// year leaving remainder 4 gives 鼠.
		return zodiacArr[year % 12];
	}

	public static String uppercaseDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		StringBuffer returnDate = new StringBuffer();
		String[] uppercase = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
		try {
			// Maps each of the first four characters, read as a digit, to its Chinese numeral,
			// e.g. '0' to 零; the 十 entry is never reached by a single digit.
			for (int i = 0; i < 4; i++) {
				returnDate.append(uppercase[Integer.parseInt(String.valueOf(date.charAt(i)))]);
			}
			returnDate.append("年");
		}catch (Exception e){
			e.printStackTrace();
		}
		return returnDate.toString();
	}

	public static int getAge(String birthDay,String format) throws Exception{
			// The all-zero placeholder returns -1 instead of being parsed; other unparseable text
			// throws ParseException to the caller.
			if(birthDay.equals("0000-00-00")){
				return -1;
			}


	        SimpleDateFormat formater = new SimpleDateFormat(format);
	        java.util.Date date = formater.parse(birthDay);
	        return getAge(date);
        }

// 计算相差天数
	public static int getDaysBetween(Calendar d1, Calendar d2) {
		// past stays true when d1 is on or before d2 and the count is then negated, so the result
		// is positive only when d1 is later than d2.
		boolean past = true;
		if (d1.after(d2)) {
			past = false;
			Calendar tmp = d1;
			d1 = d2;
			d2 = tmp;
		}
		LogUtil.Sysout("getDaysBetween past: "+past);
		// Day-of-year difference ignores time of day; whole years in between are added below. E.g.
		// d1 on day 365 of a leap year and d2 on day 10 of the next year: 10 - 365 = -355, plus
		// 366 gives 11.
		int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
		int y2 = d2.get(Calendar.YEAR);
		if (d1.get(Calendar.YEAR) != y2) {
			// Cloned so stepping the year leaves the caller's Calendar untouched; d2 is only read.
			d1 = (Calendar) d1.clone();
			do {
				days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
				d1.add(Calendar.YEAR, 1);
			} while (d1.get(Calendar.YEAR) != y2);
		}
		if (past) {
			days = 0 - days;
		}
		return days;
	}

	public static int getDaysBetween(Matter matter) {
		Calendar matterCalendar = Calendar.getInstance();
		Calendar todayCalendar = Calendar.getInstance();

		// Works on a clone because getMatterCalendar overwrites the date of the matter it is given
		// with the next occurrence.
		Matter matterMath = matter.clone();
		getMatterCalendar(matterMath);
		matterCalendar.setTimeInMillis(matterMath.getDate());

		int days = 0 ;
		// 0 means a Gregorian matter; any other value takes the lunar branch.
		switch (matterMath.getCalendar()) {
			case 0:
				// A repeating Gregorian matter set at 00:00 whose stored date is today is reported
				// as 0 days directly.
				if (matter.getHour()==0 && matter.getMin() == 0 && matter.getRepeat() > 0) {
					Date todayDate = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar mathCal = Calendar.getInstance();
					mathCal.setTimeInMillis(matter.getDate());
					if (sdf.format(todayDate).equals(sdf.format(mathCal.getTime())))
						return 0;
				}
				// matterCalendar is the first argument, so an occurrence after today gives a
				// positive count.
				days = DateUtil.getDaysBetween(matterCalendar, todayCalendar);
				break;
			default:
				int repeat = matterMath.getRepeat();
				LogUtil.Sysout("repeat: " + repeat);
				// Repeat 0 to 2 compare Gregorian days, 3 and 4 compare lunar monthly and yearly
				// repeats, and any other code gives -1.
				switch (repeat) {
					case 0:
					case 1:
						days = DateUtil.getDaysBetween(matterCalendar, todayCalendar);
						break;

					case 2:
						days = DateUtil.getDaysBetween(matterCalendar, todayCalendar);
						break;

					case 3:
						int mLunarDay = matter.getLunarDay();
						int mLunarMonth = matter.getLunarMonth();
						int mLunarYear = matter.getLunarYear();
						int solarYear = todayCalendar.get(Calendar.YEAR);
						int solarMonth = todayCalendar.get(Calendar.MONTH);
						int solarDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

						MyDateHelper.convertSolar2Lunar(solarDay, solarMonth + 1, solarYear);
						// Calendar.MONTH is zero-based, hence the +1 before today's date goes to
						// ChineseCalendarGB.
						ChineseCalendarGB chineseCalendarGB = new ChineseCalendarGB();
						chineseCalendarGB.setGregorian(solarYear, solarMonth+1,solarDay);
						chineseCalendarGB.computeChineseFields();
						// The matter's stored lunar year, month and day are compared with today's
						// lunar fields.
						days = getDaysBetweenInLunarRepeatMonth(mLunarYear, mLunarMonth, mLunarDay,
								chineseCalendarGB.getChineseYear(), chineseCalendarGB.getChineseMonth(),
								chineseCalendarGB.getChineseDate());
						break;

					case 4:
						int mLunarDayYear = matter.getLunarDay();
						int mLunarMonthYear = matter.getLunarMonth();
						int mLunarYearYear = matter.getLunarYear();
						int solarYearYear = todayCalendar.get(Calendar.YEAR);
						int solarMonthYear = todayCalendar.get(Calendar.MONTH);
						int solarDayYear = todayCalendar.get(Calendar.DAY_OF_MONTH);
						MyDateHelper.convertSolar2Lunar(solarDayYear, solarMonthYear + 1, solarYearYear);
						ChineseCalendarGB chineseCalendarGBYear = new ChineseCalendarGB();
						chineseCalendarGBYear.setGregorian(solarYearYear, solarMonthYear+1,solarDayYear);
						chineseCalendarGBYear.computeChineseFields();
						days = getDaysBetweenInLunarRepeatYear(mLunarYearYear, mLunarMonthYear, mLunarDayYear,
								chineseCalendarGBYear.getChineseYear(),chineseCalendarGBYear.getChineseMonth(),
								chineseCalendarGBYear.getChineseDate());
						break;

					default:
						days = -1;
						break;
				}
				break;
		}

		return days;
	}

	/**
	 * Picks the next lunar date carrying targetDay and returns ChineseCalendarGB.computeDistance
	 * from today to it. Once the target month has passed (later year, or same year and later
	 * month) it repeats monthly: this month if targetDay is still ahead, next month if passed, 0
	 * on the day itself. E.g. today month 5 day 20, target day 10: distance to month 6 day 10. A
	 * target still ahead is measured to the target date itself.
	 */
	public static int getDaysBetweenInLunarRepeatMonth(int targetYear, int targetMonth,
			int targetDay, int todayYear, int todayMonth,  int todayDay) {
		int delta = 0;
		LogUtil.Sysout("vk2014 月重复 targetYear: "+targetYear+" , targetMonth: "+targetMonth+" ,targetDay: "+targetDay
		+",currentYear: "+todayYear+" ,currentMonth: "+todayMonth+" ,currentDay: "+todayDay);
		if (todayYear > targetYear) {
			delta = (todayDay > targetDay) ? ChineseCalendarGB.computeDistance(todayYear,
					todayMonth, todayDay, todayYear, todayMonth+1, targetDay)
					: ((todayDay == targetDay) ? 0 : ChineseCalendarGB.computeDistance(
							todayYear, todayMonth, todayDay, todayYear, todayMonth, targetDay));
		} else if (todayYear == targetYear) {
			// Within the same lunar year a passed month behaves as in a passed year, the same
			// month compares days, and a later month is measured directly.
			if (todayMonth > targetMonth) {
				delta = (todayDay > targetDay) ? ChineseCalendarGB.computeDistance(todayYear,
						todayMonth, todayDay, todayYear, todayMonth+1, targetDay)
						: ((todayDay == targetDay) ? 0 : ChineseCalendarGB.computeDistance(
								todayYear, todayMonth, todayDay, todayYear, todayMonth, targetDay));
			} else if (todayMonth == targetMonth) {
				delta = (todayDay > targetDay) ? ChineseCalendarGB.computeDistance(todayYear,
						todayMonth, todayDay, targetYear, targetMonth+1, targetDay)
						: ((todayDay == targetDay) ? 0 : ChineseCalendarGB.computeDistance(
								todayYear, todayMonth, todayDay, targetYear, targetMonth, targetDay));
			} else {
				delta = ChineseCalendarGB.computeDistance(todayYear,
						todayMonth, todayDay, targetYear, targetMonth, targetDay);
			}
		} else {
			delta = ChineseCalendarGB.computeDistance(todayYear,
					todayMonth, todayDay, targetYear, targetMonth, targetDay);
		}
		return delta;
	}

	/**
	 * Annual lunar repeat: a target year still ahead is measured directly; otherwise only month
	 * and day are compared with today, and the next occurrence falls in todayYear or todayYear+1.
	 * E.g. today month 8 day 15, target month 3 day 3: distance to month 3 day 3 of the following
	 * year. Matching month and day returns 0.
	 */
	public static int getDaysBetweenInLunarRepeatYear(int targetYear, int targetMonth,
			int targetDay, int todayYear, int todayMonth,  int todayDay) {
		int delta = 0;
		if (todayYear < targetYear) {
			delta = ChineseCalendarGB.computeDistance(todayYear,
					todayMonth, todayDay, targetYear, targetMonth, targetDay);
		} else if (todayMonth > targetMonth) {
			delta = ChineseCalendarGB.computeDistance(todayYear,
					todayMonth, todayDay, todayYear+1, targetMonth , targetDay);
		} else if (todayMonth == targetMonth) {
			if (todayDay > targetDay) {
				delta = ChineseCalendarGB.computeDistance(todayYear,
						todayMonth, todayDay, todayYear+1, targetMonth, targetDay);
			} else if (todayDay == targetDay) {
				delta = 0;
			} else {
				delta = ChineseCalendarGB.computeDistance(todayYear,
						todayMonth, todayDay, todayYear, targetMonth, targetDay);
			}
		} else {
			delta = ChineseCalendarGB.computeDistance(todayYear,
					todayMonth, todayDay, todayYear, targetMonth, targetDay);
		}
		return delta;
	}

	/**
	 * Adds one repeat period to a millisecond time: 1 a day, 2 a week, 3 a month, 4 a year; other
	 * codes return it unchanged. Calendar.add clamps the day, so a month step from the 31st into a
	 * shorter month lands on that month's last day.
	 */
	public static long getRepeatTimeMillis(int repeat, long timeMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(timeMillis));

		switch (repeat) {
			case 1:
				cal.add(Calendar.DAY_OF_MONTH, 1);
				break;
			case 2:
				cal.add(Calendar.WEEK_OF_YEAR, 1);
				break;
			case 3:
				cal.add(Calendar.MONTH, 1);
				break;
			case 4:
				cal.add(Calendar.YEAR, 1);
				break;
			default:
				break;
		}
		return cal.getTimeInMillis();
	}
	/**
	 * Rolls the matter's date forward to its next occurrence, writes it back with setDate and
	 * returns a Calendar at that time; callers that still need the stored date must pass a copy,
	 * as getDaysBetween(Matter) does.
	 */
	public static Calendar getMatterCalendar(Matter matter) {
		Calendar matterCalendar = Calendar.getInstance();
		matterCalendar.setTimeInMillis(matter.getDate());

		switch (matter.getCalendar()) {
			case 0:
				Calendar todayCalendar = Calendar.getInstance();
				long time = matter.getDate();
				int repeat = matter.getRepeat();

				// Gregorian matters delegate the rolling to getMatterCalendarInGregorian.
				time = getMatterCalendarInGregorian(repeat, time,
						matterCalendar.get(Calendar.DAY_OF_YEAR),
						todayCalendar.get(Calendar.DAY_OF_YEAR));

				matter.setDate(time);
				matterCalendar.setTimeInMillis(time);
				break;

			default:
				Calendar todayCalendar2 = Calendar.getInstance();
				long time2 = matter.getDate();
				int repeat2 = matter.getRepeat();
				// matterDay and targetDay are day-of-lunar-year values for the matter's date and
				// for today.
				int matterDay = ChineseCalendarGB.dayOfChineseYear(
						matterCalendar.get(Calendar.YEAR),
						matterCalendar.get(Calendar.MONTH)+1,
						matterCalendar.get(Calendar.DAY_OF_MONTH));
				ChineseCalendarGB chineseCalendarGB = new ChineseCalendarGB();
				chineseCalendarGB.setGregorian(todayCalendar2.get(Calendar.YEAR),
						todayCalendar2.get(Calendar.MONTH) + 1,
						todayCalendar2.get(Calendar.DAY_OF_MONTH));
				chineseCalendarGB.computeChineseFields();
				int targetDay = ChineseCalendarGB.dayOfChineseYear(
						chineseCalendarGB.getChineseYear(),
						chineseCalendarGB.getChineseMonth(),
						chineseCalendarGB.getChineseDate());
				// Only monthly repeat (3) moves here: the date steps one Gregorian month at a time
				// while chineseCalendarGB.after holds for it and the two day values differ; other
				// repeat codes keep the stored date.
				while (repeat2 == 3 && chineseCalendarGB.after(matterCalendar.get(Calendar.YEAR),
						matterCalendar.get(Calendar.MONTH)+1, matterCalendar.get(Calendar.DAY_OF_MONTH))
						&& matterDay != targetDay) {
					time2 = getRepeatTimeMillis(repeat2, time2);
					matterCalendar.setTimeInMillis(time2);
					matterDay = ChineseCalendarGB.dayOfChineseYear(
							matterCalendar.get(Calendar.YEAR),
							matterCalendar.get(Calendar.MONTH)+1,
							matterCalendar.get(Calendar.DAY_OF_MONTH));
				}
				matter.setDate(time2);
				matterCalendar.setTimeInMillis(time2);
				break;
		}
		return matterCalendar;
	}

	/**
	 * Rolls a Gregorian matter's millisecond date up to today; tTime is today with hour, minute
	 * and second zeroed. A past daily date jumps straight to today at the matter's hour and
	 * minute; weekly, monthly and yearly dates step one period at a time until no longer before
	 * tTime. E.g. weekly from the 1st with today the 17th: 8th, 15th, then the 22nd is returned.
	 * Other codes, and dates not before tTime, come back unchanged.
	 */
	private static long getMatterCalendarInGregorian(int repeat, long date, int matterDay, int todayDay) {
		long longDate = date;
		Calendar matterCalendar = Calendar.getInstance();
		matterCalendar.setTimeInMillis(longDate);
		Calendar today = Calendar.getInstance();
		int mYear = matterCalendar.get(Calendar.YEAR);
		int day = today.get(Calendar.DAY_OF_MONTH);
		int month = today.get(Calendar.MONTH);
		int year = today.get(Calendar.YEAR);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		long tTime = cal.getTimeInMillis();
		if (1 == repeat) {
			if (longDate < tTime) {
				// Only hour and minute are copied, so seconds and milliseconds come from the
				// current time.
				today.set(Calendar.HOUR_OF_DAY, matterCalendar.get(Calendar.HOUR_OF_DAY));
				today.set(Calendar.MINUTE, matterCalendar.get(Calendar.MINUTE));

				longDate = today.getTimeInMillis();
			}
		} else if (2 == repeat) {
			if (longDate < tTime) {
				// Each pass adds one period through getRepeatTimeMillis; the loop stops at the
				// first occurrence on or after the start of today.
				while(longDate < tTime) {
					longDate = getRepeatTimeMillis(repeat, longDate);
					matterCalendar.setTimeInMillis(longDate);
					matterDay = matterCalendar.get(Calendar.DAY_OF_YEAR);
					mYear = matterCalendar.get(Calendar.YEAR);
					int mMonth = matterCalendar.get(Calendar.MONTH);
				}
			}
		} else if (3 == repeat) {
			if (longDate < tTime) {
				while(repeat != 0 && longDate < tTime) {
					longDate = getRepeatTimeMillis(repeat, longDate);
					matterCalendar.setTimeInMillis(longDate);
					matterDay = matterCalendar.get(Calendar.DAY_OF_YEAR);
					mYear = matterCalendar.get(Calendar.YEAR);
					int mMonth = matterCalendar.get(Calendar.MONTH);
				}
			}
		} else if (4 == repeat) {
			if (longDate < tTime) {
				while(repeat != 0 && longDate < tTime) {
					longDate = getRepeatTimeMillis(repeat, longDate);
					matterCalendar.setTimeInMillis(longDate);
					int mYear1 = matterCalendar.get(Calendar.YEAR);
					matterDay = matterCalendar.get(Calendar.DAY_OF_YEAR);
					int mMonth = matterCalendar.get(Calendar.MONTH);
				}
			}
		}

		return longDate;
	}

	public static String getMatterDesc(Context context, Matter matter) {
		StringBuilder shareText = new StringBuilder("#" + context.getString(R.string.app_name) + "#");

		int daysBetween = getDaysBetween(matter);
		String mDate = getMatterDateString(context, matter,
				context.getString(R.string.matter_calendar_gregorian_date_format_1));

		// The sign of the count picks the future or past wording, with 0 counting as future; the
		// count itself is appended as an absolute value followed by the unit.
		String newFormat = daysBetween >= 0 ? context.getString(R.string.matter_future_format)
				: context.getString(R.string.matter_past_format);
		String matterStr = String.format(newFormat, matter.getMatter()+"("+mDate+")");

		shareText.append(matterStr);
		shareText.append(Math.abs(daysBetween) + context.getString(R.string.matter_unit));
		return shareText.toString();
	}

	/**
	 * Any view argument may be null and is then left alone; returns true when the matter is today
	 * or ahead, i.e. the day count is at least 0.
	 */
	public static boolean showMatter(Context context, Matter matter, TextView matterTxt,
									 TextView date, TextView txtDays, ImageView matterToday) {
		int daysBetween = getDaysBetween(matter);

		String matter1 = (daysBetween >= 0 ? context.getString(R.string.matter_future_format) :
				context.getString(R.string.matter_past_format));
		if (matterTxt != null)
			matterTxt.setText(String.format(matter1, matter.getMatter()));
		if (txtDays != null) {
			txtDays.setText(Math.abs(daysBetween) + "");
		}

		String mDate = "";
		if (date != null) {
			mDate = getMatterDateString(context, matter);
			String newStr = String.format(context.getResources().
					getString(R.string.matter_top_date_format), mDate);
			date.setText(newStr);
		}
		if (daysBetween >= 0) {
			return true;
		}

		return false;
	}

	public static String getMatterDateString(Context context, Matter matter) {
		return getMatterDateString(context, matter, context.getString(R.string.matter_calendar_gregorian_date_format));
	}

	/**
	 *
	 * @param context
	 * @param matter
	 * @return 公历或农历的日期描述
		 */
	public static String getMatterDateString(Context context, Matter matter, String formatStr) {
		StringBuilder phrase = new StringBuilder("");
		if (matter.getCalendar() == 0) {
			long matterTime = matter.getDate();
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
			phrase.append(sdf.format(new Date(matterTime)));
		} else {
			// getStatus is read as the leap-month flag, 1 meaning the matter falls in the leap
			// month.
			int mYear = matter.getLunarYear();
			int mMonth = matter.getLunarMonth();
			int mDay = matter.getLunarDay();
			int isLeap = matter.getStatus();
			String[] month = context.getResources().getStringArray(R.array.date_picker_lunar_month);
			String[] day = context.getResources().getStringArray(R.array.date_picker_lunar_day);
			// isLunarLeapYear returns the leap month number of mYear, or Integer.MIN_VALUE when
			// the year has none.
			int lunarLeapMonth = MyDateHelper.isLunarLeapYear(mYear);
			boolean leap = lunarLeapMonth != Integer.MIN_VALUE;
			if (leap) {
				String runNumStr = "";
				// (n + 12) % 13 equals n - 1 for n from 1 to 12, so the label is the run string
				// plus the name of the month being repeated.
				runNumStr = context.getResources().getString(R.string.run)
						+ month[(lunarLeapMonth + 12) % 13];

				// Shifts names from index lunarLeapMonth up one slot, writing index 12, so the
				// month resource array needs at least 13 entries. E.g. leap month 4: indexes 0-3
				// hold months 1-4, index 4 the leap label, 5-12 months 5-12.
				for(int i = 11; i >= lunarLeapMonth; i--){
					month[i+1] = month[i];
				}

				month[lunarLeapMonth] = runNumStr;
				// mMonth becomes a 1-based index into the expanded array: the leap month itself,
				// or any later month, moves one slot up.
				if(isLeap==1
						||(isLeap ==0 && mMonth > lunarLeapMonth)){
					mMonth += 1;
				}
			}
			phrase.append(String.format(context.getString(R.string.matter_calendar_lunar_date_format), mYear));
			// Stored lunar month and day are 1-based, hence the -1 on both indexes.
			phrase.append(month[mMonth - 1]);
			phrase.append(day[mDay - 1]);
		}
		return phrase.toString();
	}

	/**
	 * PendingIntents match on request code, component and action, not extras, so this cancels the
	 * AlarmReceiver2 and AlarmReceiver3 broadcasts scheduled under reqCode.
	 */
	public static void cancelAlarm(Context mContext, int reqCode) {
		// Also removes any JPush local notification registered under the same id.
		JPushInterface.removeLocalNotification(mContext, reqCode);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(mContext, AlarmService.class);
		PendingIntent pendingIntent = PendingIntent.getService(mContext,
				reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		intent = new Intent(mContext, AlarmReceiver2.class);
		pendingIntent = PendingIntent.getBroadcast(mContext, reqCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);

		// the reminder's own alarm, as setAlarms arms it
		intent = new Intent(mContext, AlarmReceiver3.class).setAction("com.laohuangli.action.REMIND");
		alarmManager.cancel(PendingIntent.getBroadcast(mContext, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public static void setDateChangedListenerForOne(Context mContext, Matter matter, long pressTime) {
			setAlarms(mContext, matter, pressTime);
	}

	public static void setDateChangedListenerAll(Context mContext) {
		MatterDbHelper helper = MatterDbHelper.getDbHelper(mContext);

		for (Matter matter : MatterDB.queryAll(helper)) {
			setAlarms(mContext, matter, 0);
		}
	}

	/**
	 * Arms the reminder for one matter; FLAG_UPDATE_CURRENT with the matter id as request code
	 * reuses an earlier PendingIntent of the same component and action, replacing its extras
	 * rather than adding a second alarm.
	 */
	private static void setAlarms(Context mContext, Matter matter, long pressTime) {
		Calendar now = Calendar.getInstance();
		// startAlarm is the later of the stored date and now, shifted by pressTime, then set to
		// the matter's hour and minute at second 1.
		now.setTimeInMillis((matter.getDate() > System.currentTimeMillis()?
				matter.getDate(): System.currentTimeMillis()) + pressTime);
		int hour = matter.getHour();
		int minute = matter.getMin();
		now.set(Calendar.HOUR_OF_DAY, hour);
		now.set(Calendar.MINUTE, minute);
		now.set(Calendar.SECOND, 1);
		long startAlarm = now.getTimeInMillis();

		int reqCode = matter.getId();

		Intent intent = new Intent(mContext, AlarmService.class);
		intent.putExtra("reqCode", reqCode);
		intent.putExtra("uid", matter.getUid());
		intent.putExtra("event", matter.getMatter());
		intent.putExtra("time", matter.getHour()
				+ " h : " + matter.getMin() + " m" + " reqCode: "+reqCode);
		PendingIntent pendingIntent = PendingIntent.getService(mContext,
				reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		intent = new Intent(mContext, AlarmReceiver2.class);
		intent.setAction("com.miridor.laohuangli.ALERM_ACTION");
		intent.putExtra("reqCode", reqCode);
		intent.putExtra("uid", matter.getUid());
		intent.putExtra("event", matter.getMatter());
		intent.putExtra("time", matter.getHour()
				+ " h : " + matter.getMin() + " m"+ " reqCode: "+reqCode);
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(mContext,
				reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar c = Calendar.getInstance();

		c.setTimeInMillis(matter.getDate());

		// This broadcast is the one scheduled, at matter.getDate() itself; its action must stay
		// equal to the one cancelAlarm builds, or the cancel will not match.
		intent = new Intent(mContext, AlarmReceiver3.class);
		intent.setAction("com.laohuangli.action.REMIND");
		// Lets the broadcast reach the app even after it has been force-stopped.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("time", matter.getDate());
		intent.putExtra("content", matter.getMatter());
		intent.putExtra("repeat_type", matter.getRepeat());
		intent.putExtra("id", matter.getId());
		PendingIntent pi = PendingIntent.getBroadcast(mContext, matter.getId(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// From API 19 plain set may be deferred and batched by the system, so setExact is used to
		// fire on time.
		if (Build.VERSION.SDK_INT >= 19) {
			am.setExact(AlarmManager.RTC_WAKEUP, matter.getDate(), pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, matter.getDate(), pi);
		}
	}
	/**
	 * Shared static formatters for convertWeek and before; SimpleDateFormat keeps parse state, so
	 * calls must not overlap across threads.
	 */
	private static SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
	/**
	 * Returns the full weekday name of a yyyy-MM-dd string in the default locale, or an empty
	 * string when it does not parse.
	 */
	public static String convertWeek(String date) {
		Date nowd;
		try {
			nowd = myFormatter.parse(date);
			return formatter.format(nowd);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * True when two is strictly earlier than one, mind the argument order; either string failing
	 * to parse gives false.
	 */
	public static boolean before(String one, String two) {
		Date compareDate;
		try {
			compareDate = myFormatter.parse(one);
			return myFormatter.parse(two).before(compareDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Western star sign for a 1-based month and day; each range ends the day before the next
	 * begins, e.g. month 3 day 21 gives 白羊座, and month 1 day 19 falls through to the last test,
	 * 摩羯座. Out-of-range input returns an empty string.
	 */
	public static String getStar(int month, int day) {
		return month == 1 && day >= 20 || month == 2 && day <= 18 ? "水瓶座"
				: month == 2 && day >= 19 || month == 3 && day <= 20 ? "双鱼座"
				: month == 3 && day >= 21 || month == 4 && day <= 19 ? "白羊座"
				: month == 4 && day >= 20 || month == 5 && day <= 20 ? "金牛座"
				: month == 5 && day >= 21 || month == 6 && day <= 21 ? "双子座"
				: month == 6 && day >= 22 || month == 7 && day <= 22 ? "巨蟹座"
				: month == 7 && day >= 23 || month == 8 && day <= 22 ? "狮子座"
				: month == 8 && day >= 23 || month == 9 && day <= 22 ? "处女座"
				: month == 9 && day >= 23 || month == 10 && day <= 22 ? "天秤座"
				: month == 10 && day >= 23 || month == 11 && day <= 21 ? "天蝎座"
				: month == 11 && day >= 22 || month == 12 && day <= 21 ? "射手座"
				: month == 12 && day >= 22 || month == 1 && day <= 19 ? "摩羯座" : "";
	}

}
