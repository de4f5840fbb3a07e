/*
 * Bundles a GroupEventComment list with an int cursor and a More flag. It only stores them; the
 * cursor is 0 and More is false until set.
 */
package cn.com.welbezo.bean.group;

import java.util.List;

public class GroupEventComments
{
    private List<GroupEventComment> comments;
    private int cursor;
    /**
     * The capitalised name yields the isMore and setMore accessors.
     */
    private boolean More;

    public List<GroupEventComment> getComments()
    {
        return comments;
    }

    public int getCursor()
    {
        return cursor;
    }

    public boolean isMore()
    {
        return More;
    }

    public void setComments(List<GroupEventComment> comments)
    {
        this.comments = comments;
    }

    public void setCursor(int cursor)
    {
        this.cursor = cursor;
    }

    public void setMore(boolean more)
    {
        More = more;
    }
}
