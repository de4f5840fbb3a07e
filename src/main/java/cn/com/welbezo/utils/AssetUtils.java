/*
 * Reads a named asset from the app's assets into a String decoded as UTF-8.
 */
package cn.com.welbezo.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static String readAsset(Context context, String name) {
        String result = "";
        try {
            InputStream fin = context.getAssets().open(name);
            // The buffer size comes from available(), and the buffer is filled by one read call.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            // Any IOException is printed, and the initial empty result is returned.
            e.printStackTrace();
        }
        return result;
    }
}
