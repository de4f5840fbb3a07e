/*
 * Lists group members sorted by pinyin, with a letter header above the first member of each
 * initial and an optional check mark on each row. Check state lives in userChecks, keyed by user
 * id and kept apart from the member list. Callers register ids with addUser before toggling them,
 * and getSelectedMembers reads the result. checkMode 0 hides the marks and 1 shows them.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupMember;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter
{
	
	private Context context;
	private LayoutInflater inflater;
	private List<GroupMember> members;
	/**
	 * Maps an initial to the position where the members with that initial begin; only
	 * buildLetterIndex fills it.
	 */
	private HashMap<String, Integer> letterIndex; 
	/**
	 * Check state per user id; setMembers leaves these entries as they are.
	 */
	private HashMap<Integer, Boolean> userChecks;
	
	private int checkMode;
	
	
	public GroupMemberAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		members = new ArrayList<GroupMember>();
		userChecks = new HashMap<Integer, Boolean>();
		checkMode = 0;
		letterIndex = new HashMap<String, Integer>(); 
	}

	/**
	 * A position is stored when its initial differs from the member before it, and a member with
	 * empty pinyin is never stored. For initials x, x, y at positions 0 to 2, x maps to 0 and y to
	 * 2. Entries from earlier calls stay, and a later start of the same initial overwrites an
	 * earlier one.
	 */
	public void buildLetterIndex()
	{
		for (int i = 0; i < members.size(); i++) {
			
			String currentStr = " ";
			String prevStr = " ";
			String pinyin = members.get(i).getUser_pinyin();
			if (pinyin.length() > 0) {
				currentStr = TextDateUtils.getInitialLetter(pinyin);
				if (i > 0) {
					pinyin = members.get(i-1).getUser_pinyin();
					if (pinyin.length() > 0) {
						prevStr = TextDateUtils.getInitialLetter(pinyin);
					}
				}
			}

			if (!currentStr.equals(prevStr)) {
				letterIndex.put(currentStr, i);
			}
		}
	}
	
	public void setCheckMode(int mode) {
		checkMode = mode;
		notifyDataSetChanged();
	}
	
	/**
	 * The view must be an ImageView; a user with no entry shows as unchecked, since only a stored
	 * true counts.
	 */
	public void updateCheckState(View view, int userId) {
		ImageView image = (ImageView)view;
		image.setImageResource(
				Boolean.TRUE.equals(userChecks.get(userId)) ? R.drawable.icon_checked : R.drawable.icon_unchecked
		);
	}

	public boolean hasUser(int userId) {
		return userChecks.containsKey(userId);
	}

	/** Registers the user as unchecked. */
	public void addUser(int userId) {
		userChecks.put(userId, false);
	}

	public void toggleCheck(View view, int userId) {
		// The user must already have an entry from addUser; unboxing a missing entry throws.
		userChecks.put(userId, !userChecks.get(userId));
		updateCheckState(view, userId);
	}
	
	public void setMembers(List<GroupMember> members) {
		if (members != null) {
			this.members.clear();
			// Sorts the caller's list in place before copying it; a null list is ignored and the
			// old members stay.
			Collections.sort(members, new MemberPinyinComparator(this));
			this.members.addAll(members);
			notifyDataSetChanged();
		}
	}
	
	/** The ids of the checked users. */
	public List<Integer> getSelectedMembers() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Integer id : userChecks.keySet()) {
			if (userChecks.get(id)) {
				ids.add(id);
			}
		}
		return ids;
	}
	
	public void clearSelection() {
		userChecks.clear();
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.contacts_item, null);
		} else {
			view = convertView;
		}
		GroupMember member = members.get(position);
		ImageLoader.getInstance().displayImage(member.getUser_portrait(), (ImageView)view.findViewById(R.id.contacts_item_avatar),
				GroupAvatarLoader.getInstance().getPortraitOptions());
		((TextView) view.findViewById(R.id.contacts_item_name)).setText(member.getUser_name());
		
		ImageView checkView = view.findViewById(R.id.contacts_item_check);
		// Only modes 0 and 1 touch the check view, and mode 1 also redraws it from userChecks for
		// this row's user.
		if (checkMode == 0) {
			checkView.setVisibility(View.GONE);
		} else if (checkMode == 1) {
			checkView.setVisibility(View.VISIBLE);
			updateCheckState(checkView, member.getUser_id());
		}
		
		TextView alphaView = view.findViewById(R.id.alpha_text);
		
		// show the initial letter header only on the first member of each letter
		String currentStr = " ";
		String prevStr = " ";
		String pinyin = member.getUser_pinyin();
		if (pinyin.length() > 0) {
			currentStr = TextDateUtils.getInitialLetter(pinyin);
			if (position > 0) {
				GroupMember prevMember = members.get(position-1);
				pinyin = prevMember.getUser_pinyin();
				if (pinyin.length() > 0) {
					prevStr = TextDateUtils.getInitialLetter(pinyin);
				}
			}
		}
		
		// For initials x, x, y, headers show at positions 0 and 2 only. Position 0 always compares
		// against a blank. An empty pinyin leaves both sides blank, so that row gets no header.
		if (!currentStr.equals(prevStr)) {
			alphaView.setVisibility(View.VISIBLE);
			alphaView.setText(currentStr + "");
		} else {
			alphaView.setVisibility(View.GONE);
		}

		return view;
	}
}
