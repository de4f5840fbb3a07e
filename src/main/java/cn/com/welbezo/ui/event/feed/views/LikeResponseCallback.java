/*
 * Applies a successful like or unlike to the feed and its row. It flips the feed's like flag,
 * swaps the button text, edits the feed's likes list for the signed-in user and rebuilds the names
 * line. Names go through a HashSet, so their order is not fixed and likers sharing a name show
 * once. The names are joined with 、 and the trailing separator is cut off. A failure leaves
 * everything as it was.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class LikeResponseCallback extends JsonResponseHandler {

	
	final LikeClickListener listener;

	LikeResponseCallback(LikeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleSuccess(String response) {
		if (listener.feed.getIsLike()) {
			listener.feed.setIsLike(false);
			listener.holder.likeButton.setText(R.string.feed_detail_like);
			List<User> likes = listener.feed.getLikes();
			long uid = UserSession.getInstance().getUser().getId();
			// Example: likes [me, Ann] lose me, giving "Ann、", then "Ann", and the container stays
			// visible. Likes [me] leave names empty, the text is set to empty and the container is
			// hidden below.
			if (likes.size() > 0) {
				String names = "";
				Set<String> nameSet = new HashSet<String>();
				for (Iterator<User> iterator = likes.iterator(); iterator.hasNext();) {
					User u = iterator.next();
					if (u.getId().longValue() == uid) {
						// Every entry with the user's id is dropped through the iterator, so
						// removing inside the loop does not throw.
						iterator.remove();
						continue;
					}
					nameSet.add(u.getName());
				}
				for (String str : nameSet) {
					names = names + str + "、";
				}
				listener.feed.setLikes(likes);
				if (names.length() > 0) {
					names = names.substring(0, names.length() - 1);
				}
				listener.holder.likeNamesView.setText(names);
			}
			if (likes.size() > 0)
				listener.holder.likesContainer.setVisibility(View.VISIBLE);
			else
				listener.holder.likesContainer.setVisibility(View.GONE);
		} else {
			listener.feed.setIsLike(true);
			listener.holder.likeButton.setText(R.string.feed_detail_cancel_like);
			List<User> likes = listener.feed.getLikes();
			// Appended without checking for an existing entry; the name set keeps a repeat out of
			// the text.
			likes.add(UserSession.getInstance().getUser());
			listener.feed.setLikes(likes);
			if (likes.size() > 0)
				listener.holder.likesContainer.setVisibility(View.VISIBLE);
			else
				listener.holder.likesContainer.setVisibility(View.GONE);
			String names = "";
			Set<String> nameSet = new HashSet<String>();
			for (User u : likes) { 
				nameSet.add(u.getName());
			}
			for (String str : nameSet) {
				names = names + str + "、";
			}
			// The list holds at least the user just added, so names is never empty here. Example:
			// [Ann, Bo] gives "Ann、Bo、" and then "Ann、Bo", in either order.
			names = names.substring(0, names.length() - 1);
			listener.holder.likeNamesView.setText(names);
		}
	}

	/**
	 * State stays unchanged, so the button can simply be pressed again.
	 */
	@Override
	public void handleFailure(String response) {
		
	}
}
