/*
 * Pairs a GroupEventPicture list, named photos, with an int cursor and a More flag. All are plain
 * stored values with no paging logic of their own.
 */
package cn.com.welbezo.bean.group;

import java.util.List;

public class GroupEventPictures
{
    private int cursor;
    /**
     * Capitalised, as in GroupEventComments.
     */
    private boolean More;
    private List<GroupEventPicture> photos;

    public int getCursor()
    {
        return cursor;
    }

    public List<GroupEventPicture> getPhotos()
    {
        return photos;
    }

    public boolean isMore()
    {
        return More;
    }

    public void setCursor(int cursor)
    {
        this.cursor = cursor;
    }

    public void setMore(boolean more)
    {
        More = more;
    }

    public void setPhotos(List<GroupEventPicture> photos)
    {
        this.photos = photos;
    }
}
