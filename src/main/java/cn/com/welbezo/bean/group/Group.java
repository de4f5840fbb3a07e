/*
 * Plain data holder for one group: each field has a getter that returns it and a setter that
 * assigns it, with no validation, copying or derived values. Lists of GroupEvent and GroupMember
 * and an Owner hang off it, so a Group is the root of a small object tree. Lists are kept by
 * reference, so a change made through a getter, or by whoever passed the list to a setter, shows
 * up in this object.
 */
package cn.com.welbezo.bean.group;

import java.util.List;

public class Group
{
    /**
     * Only stored and handed back; nothing in this class reads the strings in it.
     */
    private List<String> actions;
    private String brief_intro;//简介
    private int chat_unit_id;
    private String created_date;
    private String enter_code;
    /**
     * Each GroupEvent can carry its own comment and picture lists, so this list holds the whole
     * event subtree.
     */
    private List<GroupEvent> group_activities;
    private String group_announcement;
    /**
     * Numeric fields read 0 and object fields read null until their setters run.
     */
    private int group_id;
    private List<GroupMember> group_members;
    private String group_name;
    private String group_portrait;
    private boolean is_in;
    /**
     * Stored apart from group_members, and no code here keeps it equal to that list's size, so the
     * two can disagree.
     */
    private int member_amount;
    private Owner owner;

    public List<String> getActions()
    {
        return actions;
    }

    public String getBrief_intro()
    {
        return brief_intro;
    }

    public int getChat_unit_id()
    {
        return chat_unit_id;
    }

    public String getCreated_date()
    {
        return created_date;
    }

    public String getEnter_code()
    {
        return enter_code;
    }

    public List<GroupEvent> getGroup_activities()
    {
        return group_activities;
    }

    public String getGroup_announcement()
    {
        return group_announcement;
    }

    public int getGroup_id()
    {
        return group_id;
    }

    public List<GroupMember> getGroup_members()
    {
        return group_members;
    }

    public String getGroup_name()
    {
        return group_name;
    }

    public String getGroup_portrait()
    {
        return group_portrait;
    }

    public int getMember_amount()
    {
        return member_amount;
    }

    public Owner getOwner()
    {
        return owner;
    }

    public boolean isIs_in()
    {
        return is_in;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setActions(List<String> actions)
    {
        this.actions = actions;
    }

    public void setBrief_intro(String brief_intro)
    {
        this.brief_intro = brief_intro;
    }

    public void setChat_unit_id(int chat_unit_id)
    {
        this.chat_unit_id = chat_unit_id;
    }

    public void setCreated_date(String created_date)
    {
        this.created_date = created_date;
    }

    public void setEnter_code(String enter_code)
    {
        this.enter_code = enter_code;
    }

    public void setGroup_activities(List<GroupEvent> group_activities)
    {
        this.group_activities = group_activities;
    }

    public void setGroup_announcement(String group_announcement)
    {
        this.group_announcement = group_announcement;
    }

    public void setGroup_id(int group_id)
    {
        this.group_id = group_id;
    }

    public void setGroup_members(List<GroupMember> group_members)
    {
        this.group_members = group_members;
    }

    public void setGroup_name(String group_name)
    {
        this.group_name = group_name;
    }

    public void setGroup_portrait(String group_portrait)
    {
        this.group_portrait = group_portrait;
    }

    public void setIs_in(boolean is_in)
    {
        this.is_in = is_in;
    }

    public void setMember_amount(int member_amount)
    {
        this.member_amount = member_amount;
    }

    public void setOwner(Owner owner)
    {
        this.owner = owner;
    }
}
