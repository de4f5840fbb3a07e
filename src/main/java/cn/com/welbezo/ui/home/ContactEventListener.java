/*
 * Receives contact events from the chat SDK once HomeActivity.registerListeners installs it, and
 * mirrors them into the local stores. Additions and deletions update SocialRepository and the
 * friend flag in UserRepository. Invites, agreements and refusals become InviteMessage records
 * passed to HomeActivity.handleInviteMessage. The visible tab is refreshed only when
 * HomeActivity.currentTab is 1.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.bean.InviteMessage.InviteMessageStatus;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.UserSession;

import com.loopj.android.http.RequestParams;
import com.easemob.chat.EMContactListener;

import java.util.ArrayList;
import java.util.List;

class ContactEventListener implements EMContactListener {

    final HomeActivity activity;

    ContactEventListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactAdded(List<String> usernameList) {
        // Each username becomes a bare Contact with no User attached, and all of them are saved in
        // one call.
        List<Contact> contacts = new ArrayList<>();
        for (String username : usernameList) {
            Contact contact = new Contact(username);
            contacts.add(contact);
        }
        SocialRepository.getInstance().saveContacts(contacts);
    }

    @Override
    public void onContactDeleted(List<String> usernameList) {
        SocialRepository.getInstance().deleteContacts(usernameList);
        SocialRepository.getInstance().deleteInviteMessages(usernameList);
        // The other side ended the friendship: the contacts tab no longer lists them.
        for (String username : usernameList) {
            // Usernames are parsed as decimal user ids, so a non-numeric name throws
            // NumberFormatException here.
            UserRepository.getInstance().removeFriend(Long.parseLong(username));
        }
    }

    @Override
    public void onContactInvited(String username, String reason) {
        List<InviteMessage> messages = SocialRepository.getInstance().getAllInviteMessages();
        // For each earlier invite from this sender with a null group id, deleteInviteMessage runs
        // before the new invite is stored. Group invites are not matched.
        for (InviteMessage inviteMessage : messages) {
            if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                SocialRepository.getInstance().deleteInviteMessage(username);
            }
        }
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setReason(reason);
        msg.setStatus(InviteMessageStatus.BEINVITEED);
        activity.handleInviteMessage(msg);
        // Tab 1 is the contacts tab. When another tab is showing, the change appears later,
        // because selectTab(1) always refreshes the contacts fragment.
        if (activity.currentTab == 1) {
            activity.refreshCurrentTab();
        }
    }

    @Override
    public void onContactAgreed(String username) {
        // An agreement already stored from this user returns without storing, updating the
        // cached user or fetching; other messages from the user (invites, group ones) do not.
        List<InviteMessage> messages = SocialRepository.getInstance().getAllInviteMessages();
        for (InviteMessage inviteMessage : messages) {
            if (inviteMessage.getFrom().equals(username) && inviteMessage.getStatus() == InviteMessageStatus.BEAGREED) {
                return;
            }
        }
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setStatus(InviteMessageStatus.BEAGREED);
        activity.handleInviteMessage(msg);

        // A cached user is marked as a friend and saved locally. An unknown one is requested from
        // unit/info, and UserInfoCallback handles the reply.
        User user = UserRepository.getInstance().getUser(
                Long.parseLong(username));
        if (user != null) {
            user.setIs_friend(1);
            UserRepository.getInstance().saveUser(user);
            if (activity.currentTab == 1) {
                activity.refreshCurrentTab();
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("unit_id", username);
            ApiClient.get("unit/info",
                    params, new UserInfoCallback(this));
        }
        // Runs on both branches. The unit/info request is asynchronous, so this call can happen
        // before its response arrives.
        UserSession.getInstance().syncFriends();

    }

    @Override
    public void onContactRefused(String username) {
        // Same early return as onContactAgreed: a refusal already stored from this user.
        List<InviteMessage> messages = SocialRepository.getInstance().getAllInviteMessages();
        for (InviteMessage inviteMessage : messages) {
            if (inviteMessage.getFrom().equals(username) && inviteMessage.getStatus() == InviteMessageStatus.BEREFUSED) {
                return;
            }
        }
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setStatus(InviteMessageStatus.BEREFUSED);
        activity.handleInviteMessage(msg);
        if (activity.currentTab == 1) {
            activity.refreshCurrentTab();
        }
    }
}
