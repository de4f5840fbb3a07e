/*
 * Builds local file paths for remote images by joining PathUtil's image directory with the URL's
 * last segment. Thumbnails get "th" prefixed, and each result is logged.
 */
package cn.com.welbezo.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePathUtils {

    public static String getImagePath(String remoteUrl) {
        // Keeps the text after the last '/', so "a/b/c.png" gives "c.png". With no '/',
        // lastIndexOf is -1 and the whole string is kept.
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
        EMLog.d("msg", "image path:" + path);
        return path;
    }

    public static String getThumbnailPath(String remoteUrl) {
        String thumbnailName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        // No separator goes between "th" and the name, so "c.png" becomes "thc.png".
        String path = PathUtil.getInstance().getImagePath() + "/th" + thumbnailName;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }

}
