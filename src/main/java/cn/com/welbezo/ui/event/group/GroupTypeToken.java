/*
 * Gives Gson the Group type for each search entry it parses.
 */
package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.Group;

class GroupTypeToken extends com.google.gson.reflect.TypeToken<Group> {
	final GroupSearchCallback callback;

	GroupTypeToken(GroupSearchCallback callback) {
		this.callback = callback;
	}
}
