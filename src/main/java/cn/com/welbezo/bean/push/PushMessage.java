/*
 * Holds content parts plus content type and time strings, without accessors.
 */
package cn.com.welbezo.bean.push;

import java.util.List;

public class PushMessage
{
    private List<PushMessageContent> content;
    private String content_type;
    private String time;
}
