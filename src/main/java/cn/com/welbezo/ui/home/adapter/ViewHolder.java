/*
 * Holds a chat row's views in the row's tag, so ConversationAdapter.getView looks each one up only
 * once per inflated row.
 */
package cn.com.welbezo.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welbezo.ui.widget.AvatarBinder;

class ViewHolder {
    TextView nameView;
    TextView unreadView;
    TextView messageView;
    TextView timeView;
    ImageView avatarView;
    AvatarBinder avatarBinder;
    View stateView;
    LinearLayout itemLayout;
}
