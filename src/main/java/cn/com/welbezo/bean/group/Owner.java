/*
 * Read-only holder of a user's id, name and portrait string; GroupEventComment uses it for the
 * commenting user.
 */
package cn.com.welbezo.bean.group;

/**
 * The owner of a group.
 */
public class Owner
{
    private int user_id;
    private String user_name;
    private String user_portrait;

    public int getUser_id()
    {
        return user_id;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getUser_portrait()
    {
        return user_portrait;
    }
}
