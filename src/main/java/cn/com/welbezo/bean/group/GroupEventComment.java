/*
 * Read-only holder that pairs a comment's text with the Owner record of the user who wrote it.
 */
package cn.com.welbezo.bean.group;

/**
 * A comment on a group event.
 */
public class GroupEventComment
{
    private Owner user;
    private String content;

    public Owner getUser()
    {
        return user;
    }

    public String getContent()
    {
        return content;
    }
}
