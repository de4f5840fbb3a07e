/*
 * UI-thread follow-up to a contact request that returned without throwing: it dismisses the
 * parent's progress dialog and toasts that the request was sent and awaits the other side's
 * approval.
 */
package cn.com.welbezo.ui.contacts;

import android.widget.Toast;

class AddContactSuccessRunnable implements Runnable {
  final AddContactRunnable parent;

  AddContactSuccessRunnable(AddContactRunnable addContactRunnable) {
    this.parent = addContactRunnable;
  }

  @Override
  public void run() {
    parent.dialog.dismiss();
    Toast.makeText(
        parent.activity.getApplicationContext(),
        "发送请求成功,等待对方验证",
        Toast.LENGTH_LONG).show();
  }
}
