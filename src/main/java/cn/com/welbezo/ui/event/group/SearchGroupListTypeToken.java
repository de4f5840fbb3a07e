package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.Group;

import java.util.List;

/**
 * Carries the List<Group> type argument; a new one is built for each parse in
 * HotGroupListCallback.
 */
class SearchGroupListTypeToken extends com.google.gson.reflect.TypeToken<List<Group>> {
	final HotGroupListCallback callback;

	SearchGroupListTypeToken(HotGroupListCallback callback) {
		this.callback = callback;
	}
}
