/*
 * Fills one member pager page with up to three avatars and names, and opens a user's details
 * screen when an avatar is tapped. The first slot is always filled; the second and third are
 * filled when the list is long enough and hidden otherwise. Each page is freshly inflated and
 * bound once, so hidden slots never need showing again.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupMember;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MemberPageViewHolder {
	
	final MemberPagerAdapter adapter;
	
	private ImageView avatar1View, avatar2View, avatar3View;
	private TextView name1View, name2View, name3View;
	
	MemberPageViewHolder(MemberPagerAdapter adapter, View view) {
		this.adapter = adapter;
		avatar1View = view.findViewById(R.id.group_member_view_1);
		avatar2View = view.findViewById(R.id.group_member_view_2);
		avatar3View = view.findViewById(R.id.group_member_view_3);
		name1View = view.findViewById(R.id.group_member_name_1);
		name2View = view.findViewById(R.id.group_member_name_2);
		name3View = view.findViewById(R.id.group_member_name_3);
	}
	
	void openUserDetails(int userId) {
		Intent intent = new Intent(adapter.context, UserDetailsActivity.class);
		// The id is put under the key "id" as a long, not an int.
		intent.putExtra("id", (long) userId);
		adapter.context.startActivity(intent);
	};
	
	void bindMembers(List<GroupMember> members) {
		// The list must hold at least one member, since this read has no guard.
		GroupMember member = members.get(0);
		ImageLoader.getInstance().displayImage(member.getUser_portrait(), avatar1View,
				GroupAvatarLoader.getInstance().getPortraitOptions());
		int userId1 = member.getUser_id();
		avatar1View.setOnClickListener(new MemberClickListener(this, userId1));
		name1View.setText(member.getUser_name());
		
		int size = members.size();
		
		// With two members, slots one and two are filled and the third is hidden; with one member,
		// both of the later slots are hidden.
		if (size >= 2) {
			member = members.get(1);
			ImageLoader.getInstance().displayImage(member.getUser_portrait(), avatar2View,
					GroupAvatarLoader.getInstance().getPortraitOptions());
			int userId2 = member.getUser_id();
			avatar2View.setOnClickListener(new ItemClickListener(this, userId2));
			name2View.setText(member.getUser_name());
		} else {
			avatar2View.setVisibility(View.GONE);
			name2View.setVisibility(View.GONE);
		}
		
		if (size >= 3) {
			member = members.get(2);
			ImageLoader.getInstance().displayImage(member.getUser_portrait(), avatar3View,
					GroupAvatarLoader.getInstance().getPortraitOptions());
			int userId3 = member.getUser_id();
			avatar3View.setOnClickListener(new ItemActionListener(this, userId3));
			name3View.setText(member.getUser_name());
		} else {
			avatar3View.setVisibility(View.GONE);
			name3View.setVisibility(View.GONE);
		}
		
	}
}
