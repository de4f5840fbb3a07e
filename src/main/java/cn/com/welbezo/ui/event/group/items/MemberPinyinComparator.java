/*
 * Orders members by their pinyin strings with plain String comparison, which is case sensitive and
 * goes by character code; the pinyin must not be null.
 */
package cn.com.welbezo.ui.event.group.items;

import cn.com.welbezo.bean.group.GroupMember;

import java.util.Comparator;

class MemberPinyinComparator implements Comparator<Object> {
	
	final GroupMemberAdapter adapter;
	
	MemberPinyinComparator(GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	public int compareByPinyin(GroupMember a, GroupMember b) {
		return a.getUser_pinyin().compareTo(b.getUser_pinyin());
	}
	
	@Override
	public int compare(Object a, Object b) {
		return compareByPinyin((GroupMember)a, (GroupMember)b);
	}
}
