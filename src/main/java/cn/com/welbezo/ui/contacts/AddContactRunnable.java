/*
 * Sends a contact request for the activity's current user off the UI thread, then posts either the
 * success or the failure runnable back to the UI thread; both of these dismiss the shared progress
 * dialog.
 */
package cn.com.welbezo.ui.contacts;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;

class AddContactRunnable implements Runnable {
  final UserDetailsActivity activity;
  final String reason;
  final ProgressDialog dialog;

  AddContactRunnable(UserDetailsActivity userDetailsActivity, String reason, ProgressDialog pd) {
    this.activity = userDetailsActivity;
    this.reason = reason;
    dialog = pd;
  }

  @Override
  public void run() {
    try {
      EMContactManager.getInstance().addContact(
          String.valueOf(activity.user.getId()), reason);
      activity.runOnUiThread(new AddContactSuccessRunnable(this));
    } catch (final Exception e) {
      activity.runOnUiThread(new AddContactFailureRunnable(this, e));
    }
  }
}
