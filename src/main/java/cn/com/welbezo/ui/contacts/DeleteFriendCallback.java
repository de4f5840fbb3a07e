/*
 * Handles the server reply to a friend-removal request from UserDetailsActivity. Both outcomes
 * dismiss the loading dialog first. On success the user is also dropped from the local repository
 * and the buttons switch back to the not-a-friend state. The chat conversation keyed by the user's
 * id is then cleared and deleted.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;

class DeleteFriendCallback extends JsonResponseHandler {
  final UserDetailsActivity activity;
  final android.support.v4.app.DialogFragment loadingDialog;

  DeleteFriendCallback(UserDetailsActivity userDetailsActivity, android.support.v4.app.DialogFragment dialog) {
    this.activity = userDetailsActivity;
    this.loadingDialog = dialog;
  }

  @Override
  public void handleSuccess(String response) {
    loadingDialog.dismiss();

    Toast.makeText(activity, "删除好友成功", Toast.LENGTH_LONG).show();
    UserRepository.getInstance().removeFriend(activity.user.getId());

    // Mirrors the non-friend branch of showUserInfo without refetching the user.
    activity.addFriendButton.setVisibility(View.VISIBLE);
    activity.chatButton.setVisibility(View.GONE);
    activity.removeFriendButton.setVisibility(View.GONE);

    EMChatManager.getInstance().clearConversation(
        activity.user.getId().toString());
    EMChatManager.getInstance().deleteConversation(
        activity.user.getId().toString());
  }

  @Override
  public void handleFailure(String response) {
    loadingDialog.dismiss();

    Toast.makeText(activity, "删除好友失败", Toast.LENGTH_LONG).show();
  }
}
