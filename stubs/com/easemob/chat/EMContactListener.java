// Stand-in for the EaseMob SDK's EMContactListener (roster and friend-invitation events).
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
    void onContactAdded(List<String> usernameList);

    void onContactDeleted(List<String> usernameList);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
