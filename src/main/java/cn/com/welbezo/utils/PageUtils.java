package cn.com.welbezo.utils;

import android.content.Context;

public class PageUtils {

    /** Page-view analytics hook; no analytics service is attached. */
    public static void recordPageView(Context context, String url) {
    }
}
