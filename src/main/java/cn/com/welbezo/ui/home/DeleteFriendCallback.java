package cn.com.welbezo.ui.home;

import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class DeleteFriendCallback extends JsonResponseHandler {
    final ContactsFragment fragment;
    final android.support.v4.app.DialogFragment progressDialog;
    final Contact contact;

    DeleteFriendCallback(ContactsFragment fragment, android.support.v4.app.DialogFragment progressDialog, Contact contact) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.contact = contact;
    }

    @Override
    public void handleSuccess(String s) {
        // Dismissed first in both outcomes, even when the chat SDK deletion below fails.
        progressDialog.dismiss();

        try {
            // delete user
            EMContactManager.getInstance().deleteContact(contact.getUsername());
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        SocialRepository.getInstance().deleteContact(contact.getUsername());
        // Clears is_friend, so the next reload from getFriends leaves the user out.
        UserRepository.getInstance().removeFriend(contact.getUser().getId());
        // The server has ended the friendship, so the local store and the row follow it even when
        // the chat SDK deletion fails.
        fragment.getActivity().runOnUiThread(new RemoveContactTask(this));
    }

    @Override
    public void handleFailure(String s) {
        // The list and stored data are left as they were.
        progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.delete_friend_failed, Toast.LENGTH_LONG).show();
    }
}
