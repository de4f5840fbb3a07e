/*
 * Subclassing TypeToken keeps the List<Group> type argument at runtime, so Gson can build a typed
 * list.
 */
package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.Group;

import java.util.List;

class GroupListTypeToken extends com.google.gson.reflect.TypeToken<List<Group>> {

	final GroupListCallback parent;

	GroupListTypeToken(GroupListCallback parent) {
		this.parent = parent;
	}
}
