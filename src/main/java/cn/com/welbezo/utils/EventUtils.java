/*
 * Offers a static event-logging hook taking an event id and content.
 */
package cn.com.welbezo.utils;

public class EventUtils {
	
	public static void logEvent(String eventId, String content) {
	}

}
