package cn.com.welbezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps a single static, private SharedPreferences file for reading and writing boolean and long
 * values.
 */
public class PreferenceUtils {
	
	private static SharedPreferences preferences;
	
	/**
	 * Must run before any getter or setter, since they all dereference this field. A later call
	 * switches every caller to the new file.
	 */
	public static void initPreferences(Context context, String preferName) {
		preferences = context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
	
	public static long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}
	
	public static void putLong(String key, long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		// commit writes synchronously before returning; its success flag is ignored.
		editor.commit();
	}
	
	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
}
