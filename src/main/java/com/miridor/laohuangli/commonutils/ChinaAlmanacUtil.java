/*
 * Maps almanac values to image resource names and display strings. getIcon turns a ChinaAlmanac's
 * zodiac animal, star sign and clash text into three resource base names with a caller-given
 * suffix, and getIconId resolves such a name to an R.mipmap id by reflection. convertWeek and
 * getColor give weekday names and a red or green label, and getColor compares against the Chinese
 * weekday names that convertWeek puts in its first slot. All methods are static and keep no state.
 */
package com.miridor.laohuangli.commonutils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.ui.widget.pagewidget.PageWidgetHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ChinaAlmanacUtil {
	/** 获取十二生肖和星座图片 */
	public static String[] getIcon(ChinaAlmanac a, String time) {
		if (a != null) {
			String[] icons = new String[3];
			String shengXiao = a.getShengXiao();
			String xingZuo = a.getXingZuo();
			System.out.println("xingZuo:" + xingZuo);
			// chong is tested with contains, so it must be non-null; shengXiao and xingZuo are
			// compared by calling equals on the literal, so they may be null.
			String chong = a.getChong();
			if ("蛇".equals(shengXiao)) {
				icons[0] = "snake" + time;
			} else if ("马".equals(shengXiao)) {
				icons[0] = "horse" + time;
			} else if ("羊".equals(shengXiao)) {
				icons[0] = "sheep" + time;
			} else if ("猴".equals(shengXiao)) {
				icons[0] = "monkey" + time;
			} else if ("鸡".equals(shengXiao)) {
				icons[0] = "chicken" + time;
			} else if ("狗".equals(shengXiao)) {
				icons[0] = "dog" + time;
			} else if ("猪".equals(shengXiao)) {
				icons[0] = "pig" + time;
			} else if ("鼠".equals(shengXiao)) {
				icons[0] = "mourse" + time;
			} else if ("牛".equals(shengXiao)) {
				icons[0] = "cattle" + time;
			} else if ("虎".equals(shengXiao)) {
				icons[0] = "tiger" + time;
			} else if ("兔".equals(shengXiao)) {
				icons[0] = "rabbit" + time;
			} else if ("龙".equals(shengXiao)) {
				icons[0] = "dragon" + time;
			}

			if ("摩羯座".equals(xingZuo)) {
				icons[1] = "capricorn" + time;
			} else if ("水瓶座".equals(xingZuo)) {
				icons[1] = "aquarius" + time;
			} else if ("双鱼座".equals(xingZuo)) {
				icons[1] = "pisces" + time;

			} else if ("白羊座".equals(xingZuo)) {
				icons[1] = "aries" + time;
			} else if ("金牛座".equals(xingZuo)) {
				icons[1] = "taurus" + time;
			} else if ("双子座".equals(xingZuo)) {
				icons[1] = "gemini" + time;
			} else if ("巨蟹座".equals(xingZuo)) {
				icons[1] = "cancer" + time;
			} else if ("狮子座".equals(xingZuo)) {
				icons[1] = "leo" + time;
			} else if ("处女座".equals(xingZuo)) {
				icons[1] = "virgo" + time;
			} else if ("天蝎座".equals(xingZuo)) {
				icons[1] = "scorpio" + time;
			} else if ("射手座".equals(xingZuo)) {
				icons[1] = "sagittarius" + time;
			} else if ("天秤座".equals(xingZuo)) {
				icons[1] = "libra" + time;
			}
			// The first match in this order wins, and each clash name joins two animal words: text
			// containing "冲虎" gives "monkey_tiger" plus the suffix.
			if (chong.contains("冲虎")) {
				icons[2] = "monkey_tiger" + time;
			} else if (chong.contains("冲牛")) {
				icons[2] = "sheep_cattle" + time;
			} else if (chong.contains("冲兔")) {
				icons[2] = "chicken_rabbit" + time;
			} else if (chong.contains("冲龙")) {
				icons[2] = "dog_dragon" + time;
			} else if (chong.contains("冲蛇")) {
				icons[2] = "pig_snake" + time;
			} else if (chong.contains("冲马")) {
				icons[2] = "mouse_hores" + time;
			} else if (chong.contains("冲羊")) {
				icons[2] = "cattle_sheep" + time;
			} else if (chong.contains("冲猴")) {
				icons[2] = "tiger_monkey" + time;
			} else if (chong.contains("冲鸡")) {
				icons[2] = "rabbit_chicken" + time;
			} else if (chong.contains("冲狗")) {
				icons[2] = "dragon_dog" + time;
			} else if (chong.contains("冲猪")) {
				icons[2] = "snake_pig" + time;
			} else if (chong.contains("冲鼠")) {
				icons[2] = "horse_mouse" + time;
			}

			return icons;
		}

		return null;
	}

	/**
	 * Parses a yyyy-MM-dd date and returns {Chinese weekday name, English name}. A
	 * parse failure returns null.
	 */
	public static String[] convertWeek(String todate) {
		try {
			String[] strWeek = new String[2];
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = format.parse(todate);
			// Locale.CHINA makes EEEE yield the Chinese full weekday name whatever the device
			// locale, and both the comparisons below and getColor depend on that.
			SimpleDateFormat sim = new SimpleDateFormat("EEEE", java.util.Locale.CHINA);
			strWeek[0] = sim.format(date);
			if ("星期一".equals(strWeek[0])) {
				strWeek[1] = "Monday";
			} else if ("星期二".equals(strWeek[0])) {
				strWeek[1] = "Tuesday";
			} else if ("星期三".equals(strWeek[0])) {
				strWeek[1] = "Wednesday";
			} else if ("星期四".equals(strWeek[0])) {
				strWeek[1] = "Thursday";
			} else if ("星期五".equals(strWeek[0])) {
				strWeek[1] = "Friday";
			} else if ("星期六".equals(strWeek[0])) {
				strWeek[1] = "Saturday";
			} else if ("星期日".equals(strWeek[0])) {
				strWeek[1] = "Sunday";
			}
			return strWeek;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * February follows the Gregorian leap rule: a year divisible by 100 but not by 400 gets 28,
	 * and one divisible by 400 gets 29. Any month outside 1 to 12 returns 31.
	 */
	public static int getDayNumber(int year, int month) {
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			return 31;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			return 30;
		} else if (month == 2) {
			return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28);
		} else {
			return 31;
		}
	}

	/**
	 * Reads the static field named iconName in R.mipmap as the resource id. A missing name,
	 * including a null slot from getIcon, is caught and yields 0.
	 */
	public static int getIconId(String iconName) {
		int resId = 0;
		try {
			Field field = R.mipmap.class.getDeclaredField(iconName);
			resId = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	/**
	 * Linear search using equals; str itself must be non-null.
	 */
	public static boolean contains(String str[], String v) {
		List<String> list = Arrays.asList(str);
		return list.contains(v);
	}

	/**
	 * Returns "RED" when lunar is in PageWidgetHelper.lunarHoliday or week is the Chinese Saturday
	 * or Sunday name, otherwise "GREEN".
	 */
	public static String getColor(String lunar, String week) {
		if (contains(PageWidgetHelper.lunarHoliday, lunar) || "星期六".equals(week)
				|| "星期日".equals(week)) {
			return "RED";
		}
		return "GREEN";
	}
}
