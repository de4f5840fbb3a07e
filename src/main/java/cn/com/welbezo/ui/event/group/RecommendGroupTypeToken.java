/*
 * Keeps the List<Group> type argument at runtime so Gson can parse recommendation lists.
 */
package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.Group;

import java.util.List;

class RecommendGroupTypeToken extends com.google.gson.reflect.TypeToken<List<Group>> {

	final RecommendGroupCallback parent;

	RecommendGroupTypeToken(RecommendGroupCallback parent) {
		this.parent = parent;
	}
}
