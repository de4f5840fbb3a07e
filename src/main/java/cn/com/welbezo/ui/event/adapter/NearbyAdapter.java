/*
 * Binds a list of nearby users to rows of the item_nearby layout, showing avatar, bio, name,
 * gender icon, distance and two comma-joined car lists. updateData copies the given list into the
 * adapter's own list under a lock and then redraws; getCount, getItem and getView all read that
 * same list. Each bound row gets a NearbyClickListener holding the user's id, so a tap on the row
 * opens the user detail screen.
 */
package cn.com.welbezo.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.NearByUser;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.NearbyBean;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的车主item
 */
public class NearbyAdapter extends BaseAdapter {

	/**
	 * Guards the list copying in updateData; getCount, getItem and getView read the list without
	 * taking it.
	 */
	private final Object lock = new Object();
	private List<NearbyBean> items;
	private List<NearbyBean> sourceList;
	Context context;


	public NearbyAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<NearbyBean>();
	}

	public void updateData(List<NearbyBean> items) {
		synchronized (lock) {
			if (sourceList != null) {
				sourceList.clear();
				sourceList.addAll(items);
			}
			// Clears and refills the adapter's own list rather than keeping the caller's, so later
			// changes to the argument list do not show up in the adapter.
			this.items.clear();
			this.items.addAll(items);
		}
		// Runs once the list is refilled, so the list view re-queries getCount and getView against
		// the new data.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it follows the row and not the user when the data is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyBean bean = items.get(position);
		final NearByUser user = bean.getUser();
		NearbyViewHolder holder;
		String approveString = "", followString = "";

		// A row is inflated only when there is no view to recycle; the holder caches the child
		// views in the row's tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby, null);
			holder = new NearbyViewHolder(this);
			holder.avatar = convertView.findViewById(R.id.nearby_item_avatar);
			holder.bio = convertView.findViewById(R.id.nearby_bio);
			holder.distance = convertView.findViewById(R.id.nearby_distance);
			holder.gender = convertView.findViewById(R.id.nearby_gender);
			holder.name = convertView.findViewById(R.id.nearby_name);
			holder.followText = convertView.findViewById(R.id.nearby_follow);
			holder.approveText = convertView.findViewById(R.id.nearby_approve);
			holder.followLabel = convertView.findViewById(R.id.follow_lable);
			holder.approveLabel = convertView.findViewById(R.id.approve_lable);
			holder.layout = convertView.findViewById(R.id.item_nearby_layout);
			convertView.setTag(holder);
		} else {
			holder = (NearbyViewHolder) convertView.getTag();
		}

		// Every field below is set on each call, in both branches of each check, because a
		// recycled row still shows the previous user's values.
		ImageLoader.getInstance().displayImage(user.getPortrait(), holder.avatar, GroupAvatarLoader.getInstance().getPortraitOptions());
		if (TextDateUtils.isEmpty(user.getBio())) {
			// INVISIBLE keeps the bio's space in the row, unlike the GONE used for the car lists.
			holder.bio.setVisibility(View.INVISIBLE);
		} else {
			holder.bio.setVisibility(View.VISIBLE);
			holder.bio.setText(user.getBio());
		}
		holder.name.setText(user.getName());
		// Any gender value other than the male and female flags gets the unspecified icon.
		if (user.getGender() == User.GENDER_MALE_FLAG) {
			holder.gender.setImageResource(R.drawable.icon_gender_male);
		} else if (user.getGender() == User.GENDER_FEMALE_FLAG) {
			holder.gender.setImageResource(R.drawable.icon_gender_female);
		} else {
			holder.gender.setImageResource(R.drawable.icon_gender_unspecified);
		}
		holder.distance.setText(TextDateUtils.trimToEmpty(bean.getDistanceLabel()));
		List<CarType> approve = user.getAuth();
		if (approve != null && approve.size() != 0) {
			holder.approveLabel.setVisibility(View.VISIBLE);
			holder.approveText.setVisibility(View.VISIBLE);
			// Each entry adds name, space, type, then a comma and space; entries A/x and B/y give
			// "A x, B y, " and the last two characters are cut, leaving "A x, B y".
			StringBuilder sb = new StringBuilder();
			for (CarType carType : approve) {
				sb.append(carType.getName()).append(" ").append(carType.getType());
				sb.append(", ");
			}
			approveString = TextDateUtils.isEmpty(sb.toString()) ? "" : sb.toString().substring(0, sb.toString().length() - 2);
			holder.approveText.setText(approveString);
		} else {
			holder.approveLabel.setVisibility(View.GONE);
			holder.approveText.setVisibility(View.GONE);
		}

		// Same join as the approve list, applied to the user's followed car types.
		List<CarType> follows = bean.getUser().getFollow();
		if (follows != null && follows.size() != 0) {
			holder.followLabel.setVisibility(View.VISIBLE);
			holder.followText.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (CarType carType : follows) {
				sb.append(carType.getName()).append(" ").append(carType.getType());
				sb.append(", ");
			}
			followString = TextDateUtils.isEmpty(sb.toString()) ? "" : sb.toString().substring(0, sb.toString().length() - 2);
			holder.followText.setText(followString);
		} else {
			holder.followLabel.setVisibility(View.GONE);
			holder.followText.setVisibility(View.GONE);
		}

		// A new listener is set on every bind so a recycled row opens the user it now shows.
		holder.layout.setOnClickListener(new NearbyClickListener(this, user.getId()));
		return convertView;
	}

	
}
