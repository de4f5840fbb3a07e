/*
 * Makes a user name inside a comment clickable. A tap opens UserDetailsActivity with the stored id
 * under "id". The name is drawn in the paint's link color without an underline. The adapter is
 * used only for its context.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.welbezo.ui.contacts.UserDetailsActivity;

class UserNameSpan extends ClickableSpan {

	final CommentAdapter adapter;
	
	private long userId;

	public UserNameSpan(CommentAdapter adapter, long uid) {
		this.adapter = adapter;
		userId = uid;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(adapter.context, UserDetailsActivity.class);
		intent.putExtra("id", userId);
		adapter.context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Overrides the default span look so names keep the link color but lose the underline.
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}
