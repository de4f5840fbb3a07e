// Stand-in for the EaseMob SDK's PathUtil (folders for chat media).
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** The chat image folder inside the app's files folder. */
    public File getImagePath() {
        Context context = EMChat.getInstance().getAppContext();
        File dir = new File(context.getFilesDir(), "easemob/image");
        dir.mkdirs();
        return dir;
    }
}
