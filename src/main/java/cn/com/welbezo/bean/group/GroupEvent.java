/*
 * Plain data holder for one group activity, as listed in Group, with a getter and setter for each
 * field and no logic. Start and end times, state and role are kept as raw strings and are never
 * parsed or checked here. Each event nests its own GroupEventComment and GroupEventPicture lists.
 */
package cn.com.welbezo.bean.group;

import java.util.List;

public class GroupEvent
{
    private String activity_address;
    /**
     * Times are opaque strings; nothing enforces that the start comes before the end.
     */
    private String activity_endtime;
    private int activity_id;
    private String activity_info;
    private String activity_name;
    private String activity_portrait;
    private String activity_starttime;
    /**
     * Free-form string; this class defines no set of allowed states.
     */
    private String activity_state;
    /**
     * Kept separately from comments, so it may differ from that list's size; nothing here
     * reconciles them.
     */
    private int comment_amount;
    private List<GroupEventComment> comments;
    /**
     * Same flag name as in Group but applied to this one event; it is false until setIs_in runs.
     */
    private boolean is_in;
    /**
     * Stored count only; it is not derived from any list in this class.
     */
    private int member_amount;
    private List<GroupEventPicture> pictures;
    /**
     * Plain string with no fixed values defined here.
     */
    private String role;

    public String getActivity_address()
    {
        return activity_address;
    }

    public String getActivity_endtime()
    {
        return activity_endtime;
    }

    public int getActivity_id()
    {
        return activity_id;
    }

    public String getActivity_info()
    {
        return activity_info;
    }

    public String getActivity_name()
    {
        return activity_name;
    }

    public String getActivity_portrait()
    {
        return activity_portrait;
    }

    public String getActivity_starttime()
    {
        return activity_starttime;
    }

    public String getActivity_state()
    {
        return activity_state;
    }

    public int getComment_amount()
    {
        return comment_amount;
    }

    public List<GroupEventComment> getComments()
    {
        return comments;
    }

    public int getMember_amount()
    {
        return member_amount;
    }

    public List<GroupEventPicture> getPictures()
    {
        return pictures;
    }

    public String getRole()
    {
        return role;
    }

    public boolean isIs_in()
    {
        return is_in;
    }

    public void setActivity_address(String activity_address)
    {
        this.activity_address = activity_address;
    }

    public void setActivity_endtime(String activity_endtime)
    {
        this.activity_endtime = activity_endtime;
    }

    public void setActivity_id(int activity_id)
    {
        this.activity_id = activity_id;
    }

    public void setActivity_info(String activity_info)
    {
        this.activity_info = activity_info;
    }

    public void setActivity_name(String activity_name)
    {
        this.activity_name = activity_name;
    }

    public void setActivity_portrait(String activity_portrait)
    {
        this.activity_portrait = activity_portrait;
    }

    public void setActivity_starttime(String activity_starttime)
    {
        this.activity_starttime = activity_starttime;
    }

    public void setActivity_state(String activity_state)
    {
        this.activity_state = activity_state;
    }

    public void setComment_amount(int comment_amount)
    {
        this.comment_amount = comment_amount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getComments.
     */
    public void setComments(List<GroupEventComment> comments)
    {
        this.comments = comments;
    }

    public void setIs_in(boolean is_in)
    {
        this.is_in = is_in;
    }

    public void setMember_amount(int member_amount)
    {
        this.member_amount = member_amount;
    }

    /**
     * Same reference semantics as setComments.
     */
    public void setPictures(List<GroupEventPicture> pictures)
    {
        this.pictures = pictures;
    }

    public void setRole(String role)
    {
        this.role = role;
    }
}
