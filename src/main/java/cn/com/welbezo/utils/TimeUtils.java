/*
 * Formats a seconds timestamp relative to local midnight today. Today or later shows the time
 * only, and the 24 hours before midnight show "昨天". Anything earlier shows month and day, with the
 * year added outside the current year.
 */
package cn.com.welbezo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 处理时间效果的工具类.
 * 
 */
public class TimeUtils {
	private static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	public static String formatRelativeTime(long sec) {
		String timeShow = "";
		long millis = sec * 1000;
		// A positive diff means before today's start; for example, one millisecond before midnight
		// gives 1 and falls in the yesterday branch.
		long diff = getTodayStartMillis() - millis;

		if (diff <= 0) {
			// 今天的不显示日期，只显示时间
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			Date data = new Date(millis);
			timeShow = formatter.format(data);
		} else {
			// 显示日期
			if (diff <= 86400000) {
				// 昨天
				timeShow = "昨天";
			} else {
				// Reached when diff exceeds 86,400,000 ms (24 hours), which means before
				// yesterday's midnight.
				Calendar calendar = Calendar.getInstance();
				Date date = new Date(millis);
				calendar.setTime(date);
				int year = calendar.get(Calendar.YEAR);

				if (year == getCurrentYear()) { // 同一年则不显示年份
					timeShow = new SimpleDateFormat("M月d日").format(date);
				} else {
					timeShow = new SimpleDateFormat("yyyy年M月d日").format(date);
				}
			}
		}

		return timeShow;
	}

	/**
	 * Local midnight at the start of today.
	 */
	private static long getTodayStartMillis() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis();
	}

}
