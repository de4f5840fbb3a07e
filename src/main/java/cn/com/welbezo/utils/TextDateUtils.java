/*
 * String checks, plus conversions between second-based Unix timestamps and dates formatted with
 * the Chinese locale.
 */
package cn.com.welbezo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextDateUtils {

	/**
	 * Eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more. The pattern is anchored, so find()
	 * must match the whole string.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[34578]\\d{9}$");
	private static final Pattern LETTER_PATTERN = Pattern.compile("^[A-Za-z]+$");
	
	public static boolean isEmpty(String string) {
		// Strings made only of whitespace count as non-empty.
		if (string == null || string.length() == 0) return true;
		return false;
	}
	
	public static String trimToEmpty(String string){ 
		if (isEmpty(string)) return "";
		return string.trim();
	}
	
	public static String unescapeNewlines(String text) {
		if (isEmpty(text)) return "";
		// Turns the two-character sequence of backslash and n into a real newline.
		return text.replace("\\n", "\n");
	}
	
	public static boolean isValidPhone(String string) {
		if (isEmpty(string)) return false;
		
		return PHONE_PATTERN.matcher(string).find();
	}

	public static String getInitialLetter(String name) {
		// Null, empty or blank names give "#".
		if (isEmpty(trimToEmpty(name))) return "#";
		char firstLetter = name.trim().substring(0, 1).charAt(0);
		// Only an ASCII letter counts, so "  bob" gives "B", while a digit or a Chinese first
		// character gives "#".
		if (!LETTER_PATTERN.matcher("" + firstLetter).matches()) return "#";
		return ("" + firstLetter).toUpperCase(Locale.getDefault()).substring(0, 1);
	}
	
	public static String formatDay(long sec) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.CHINA);
		// sec is multiplied by 1000 to get milliseconds; the date uses the default time zone.
		return formatter.format(new Date(sec * 1000));
	}
	
	public static String formatMonth(long sec) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM月", Locale.CHINA);
		return formatter.format(new Date(sec * 1000));
	}
	
	public static String formatTimestampDate(String timestamp) {
		// timestamp must be decimal seconds, or parseLong throws NumberFormatException.
		Long timeValue = Long.parseLong(timestamp) * 1000;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return formatter.format(new Date(timeValue));
	}
	
	public static String formatTimestampDateTime(String timestamp) {
		Long timeValue = Long.parseLong(timestamp) * 1000;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return formatter.format(new Date(timeValue));
	}
	
	/**
	 * Inverse of formatTimestampDateTime. An unparseable string leaves sec at 0 and yields "0".
	 */
	public static String parseDateTimeToTimestamp(String dateTime) {
		long sec = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			Date date = formatter.parse(dateTime);
			sec = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Integer division turns milliseconds back into seconds.
		return String.valueOf(sec / 1000);
	}
}
