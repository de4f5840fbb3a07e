/*
 * Closes the dialog it was built with. It then passes the activity and its fragment manager to q.b
 * and chains the hint string, a question about deleting the authenticated car model, tag 2003, and
 * the cancel and sure strings.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

import a.a.a.a.a.q;
import a.a.a.a.a.u;

import cn.com.welbezo.R;

class DeleteAuthConfirmListener implements View.OnClickListener {

    final SettingsFollowActivity activity;
    final Dialog dialog;

    DeleteAuthConfirmListener(SettingsFollowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        u confirmDialog = q.b(activity, activity.getSupportFragmentManager())
                .a(R.string.hint)
                .a((CharSequence) "你确定要删除认证车型信息吗？")
                .d(2003);
        confirmDialog.e(R.string.cancel).c(R.string.sure).d();
    }
}
