/*
 * Subclasses TypeToken so Gson keeps the List<GroupEvent> element type at runtime. The parent
 * callback is only stored.
 */
package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.GroupEvent;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassed so Gson can read the List<GroupEvent> element type at runtime.
 */
class GroupEndedEventsTypeToken extends TypeToken<List<GroupEvent>> {

    final GroupEndedEventsCallback parent;

    GroupEndedEventsTypeToken(GroupEndedEventsCallback parent) {
        this.parent = parent;
    }

}
