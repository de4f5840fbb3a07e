/*
 * Forwards a tap on the header background to showAvatarDialog. The adapter's context must be a
 * UserFeedActivity, or the cast throws.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.view.View;

import cn.com.welbezo.ui.settings.UserFeedActivity;

class HeaderClickListener implements View.OnClickListener {

    final UserFeedAdapter adapter;

    HeaderClickListener(UserFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        UserFeedActivity activity = (UserFeedActivity) adapter.context;
        activity.showAvatarDialog();
    }
}
