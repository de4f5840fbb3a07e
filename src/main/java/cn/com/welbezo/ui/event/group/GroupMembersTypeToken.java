/*
 * Subclassing TypeToken captures the generic type List<GroupMember>, which Gson needs to build a
 * list of GroupMember objects from JSON.
 */
package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.GroupMember;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GroupMembersTypeToken extends TypeToken<List<GroupMember>> {

    final GroupMembersLoadCallback parent;

    GroupMembersTypeToken(GroupMembersLoadCallback parent) {
        this.parent = parent;
    }

}
