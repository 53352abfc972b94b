/*
 * Static helpers that format the current time, parse and reformat date strings, convert between
 * UTC and the device zone, and compare or subtract parsed dates. Each call builds its own
 * SimpleDateFormat with the default locale and, unless one is set, the default time zone, and no
 * state is kept between calls.
 */
package com.miridor.laohuangli.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils
{

	/**
	 * 获取当前时间
	 * 
	 * @return 返回字符串格式 HH:mm:ss
	 */
	public static String getNowTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

		String sNtime = sdf.format(new Date(System.currentTimeMillis()));
		return sNtime;
	}

	public static String getNowTime2()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String sNtime = sdf.format(new Date(System.currentTimeMillis()));
		return sNtime;
	}

	public static String getNowTime3()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sNtime = sdf.format(new Date(System.currentTimeMillis()));
		return sNtime;
	}

	public static String getNowDate()
	{
		String Date_;
		Calendar c = Calendar.getInstance();

		// Fields are not zero-padded, so month 3 and day 5 give "-3-5"; the result is also printed
		// to standard output.
		Date_ = String.valueOf(c.get(Calendar.YEAR)) + "-"
				+ String.valueOf(c.get(Calendar.MONTH) + 1) + "-"
				+ String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		System.out.println(Date_);
		return Date_;

	}

	public static String getTimeStart()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Calendar c = Calendar.getInstance();
		// Only time fields are formatted, so clearing hour, minute and second gives today's start
		// as "00:00:00".
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		String sNtime = sdf.format(c.getTime());
		return sNtime;
	}

	/**
	 * 将Date类型字符串转化成时间戳
	 * 
	 * @param date
	 */
	public static String dateToStamp(String date)
	{
		Date d = null;
		// Parses in the default zone and returns epoch milliseconds as a string; unparsable input
		// is rethrown as IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			d = sdf.parse(date);
		} catch (ParseException e)
		{
			throw new IllegalArgumentException(e);
		}
		// 获取时间戳
		String times = String.valueOf(d.getTime());
		return times;
	}

	/**
	 * 将秒级时间戳转化成年月日 时分格式
	 * 
	 * @param t
	 */
	public static String times(String t)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		String sNtime;
		Long l = Long.valueOf(t);
		// Input is in seconds and must fit in an int, otherwise parseInt throws
		// NumberFormatException; multiplying by 1000L widens before scaling, so "60" becomes 60000
		// ms.
		int i = Integer.parseInt(t);
		sNtime = sdf.format(new Date(i * 1000L));
		return sNtime;
	}

	/**
	 * 获取n小时前的时间
	 * 
	 * @param sec
	 */
	public static String getLongTime(int sec)
	{
		Calendar cd = Calendar.getInstance();
		// Subtracts sec hours, and the lenient Calendar carries a negative hour into the previous
		// day, so 01:xx minus 3 hours becomes 22:xx yesterday.
		cd.set(Calendar.HOUR_OF_DAY, cd.get(Calendar.HOUR_OF_DAY) - sec);
		SimpleDateFormat times = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Log.v("time", times.format(cd.getTime()));
		return times.format(cd.getTime());
	}

	/**
	 * 
	 * 对时间大小进行进行比较
	 * 
	 * @param one
	 * @param two
	 */
	public static boolean isDateOneBigger(String one, String two)
	{
		boolean isBigger = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date date1 = null;
		Date date2 = null;
		try
		{
			date1 = sdf.parse(one);
			date2 = sdf.parse(two);
		} catch (ParseException e)
		{
			e.printStackTrace();
			return isBigger;
		}
		// Returns true only when one is strictly later; equal or earlier dates and any parse
		// failure return false.
		if (date1.getTime() > date2.getTime())
		{
			isBigger = true;
		}
		else
		{
			isBigger = date1.getTime() < date2.getTime() ? false : false;
		}
		return isBigger;
	}

	/**
	 * 将当前时间转化成UTC时间
	 */
	public static String Local2UTC()
	{
		SimpleDateFormat formatLocal = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Formats the current instant in GMT rather than the default zone.
		formatLocal.setTimeZone(TimeZone.getTimeZone("gmt"));
		String time = formatLocal.format(new Date());
		return time;
	}

	/**
	 * 将UTC世界时间转化成本地时间
	 * 
	 * @param dateTime
	 */
	public static String utc2Local(String dateTime)
	{
		SimpleDateFormat formatUTC = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Reads the input as UTC and prints the same instant in the default zone; parse failures
		// become IllegalArgumentException.
		formatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date gpsUTCDate = null;
		try
		{
			gpsUTCDate = formatUTC.parse(dateTime);
		} catch (ParseException e)
		{
			throw new IllegalArgumentException(e);
		}

		SimpleDateFormat formatLocal = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		formatLocal.setTimeZone(TimeZone.getDefault());
		String localTime = formatLocal.format(gpsUTCDate.getTime());
		return localTime;
	}

	/**
	 * 
	 * 计算两个日期相差的小时数
	 * 
	 * @param t1
	 * @param t2
	 */
	public static String byToday(String t1, String t2)
	{
		String formatTime = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date, date2;
		try
		{
			date = sdf.parse(t1);
			date2 = sdf.parse(t2);
			// Computes t1 minus t2 in milliseconds and divides by 3,600,000: t1 one day after t2
			// gives "24.0", and an earlier t1 gives a negative value. A parse failure returns "".
			long s = date.getTime() - date2.getTime();// 时间差单位为毫秒
			formatTime = Float.toString(Float.parseFloat(Long.toString(s)) / (60 * 60 * 1000));
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return formatTime;
	}
}
