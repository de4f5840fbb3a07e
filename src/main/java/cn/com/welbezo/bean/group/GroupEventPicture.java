/*
 * Read-only holder of one event picture's url string.
 */
package cn.com.welbezo.bean.group;

/**
 * A picture of a group event.
 */
public class GroupEventPicture
{
    private String url;

    public String getUrl()
    {
        return url;
    }
}
