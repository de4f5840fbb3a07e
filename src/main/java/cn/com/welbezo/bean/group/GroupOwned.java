/*
 * Wraps a Group with an is_owner flag. Both are only stored and returned; the group is null and
 * the flag false until set.
 */
package cn.com.welbezo.bean.group;

public class GroupOwned
{
    private Group group;
    private boolean is_owner;

    public Group getGroup()
    {
        return group;
    }

    public boolean isIs_owner()
    {
        return is_owner;
    }

    public void setGroup(Group group)
    {
        this.group = group;
    }

    public void setIs_owner(boolean is_owner)
    {
        this.is_owner = is_owner;
    }
}
