/*
 * Runs on the UI thread after a contact request throws. It closes the parent's progress dialog and
 * shows a long toast that ends with the exception's message.
 */
package cn.com.welbezo.ui.contacts;

import android.widget.Toast;

class AddContactFailureRunnable implements Runnable {
  final AddContactRunnable parent;
  final Exception exception;

  AddContactFailureRunnable(AddContactRunnable addContactRunnable, Exception e) {
    this.parent = addContactRunnable;
    this.exception = e;
  }

  @Override
  public void run() {
    parent.dialog.dismiss();
    Toast.makeText(parent.activity.getApplicationContext(), "请求添加好友失败:" +
        exception.getMessage(), Toast.LENGTH_LONG).show();
  }
}
