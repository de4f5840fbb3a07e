/*
 * Plain data holder for one member entry in a group's member list, with a getter and setter for
 * each field and no logic. Ints default to 0 and strings to null until set.
 */
package cn.com.welbezo.bean.group;

public class GroupMember
{
    /**
     * Stored as given; nothing in this class computes or updates it.
     */
    private int count;
    private String remark;
    /**
     * Free-form string, as in GroupEvent; no allowed values are defined here.
     */
    private String role;
    /**
     * An int code; this class maps no values to meanings.
     */
    private int user_gender;
    /**
     * Zero until set, which cannot be told apart from a stored 0.
     */
    private int user_id;
    private String user_name;
    private String user_pinyin;
    private String user_portrait;
    /**
     * Any string is accepted; there is no format check.
     */
    private String user_tel;

    public int getCount()
    {
        return count;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getRole()
    {
        return role;
    }

    public int getUser_gender()
    {
        return user_gender;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getUser_pinyin()
    {
        return user_pinyin;
    }

    public String getUser_portrait()
    {
        return user_portrait;
    }

    public String getUser_tel()
    {
        return user_tel;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public void setUser_gender(int user_gender)
    {
        this.user_gender = user_gender;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

    public void setUser_pinyin(String user_pinyin)
    {
        this.user_pinyin = user_pinyin;
    }

    public void setUser_portrait(String user_portrait)
    {
        this.user_portrait = user_portrait;
    }

    public void setUser_tel(String user_tel)
    {
        this.user_tel = user_tel;
    }
}
