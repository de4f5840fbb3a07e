package cn.com.welbezo.ui.event.group;

import android.view.View;

/**
 * Takes clicks and ignores them, so a view using it reacts to no tap.
 */
class GroupInfoModifyNoopListener implements View.OnClickListener {

    final GroupInfoModifyActivity activity;

    GroupInfoModifyNoopListener(GroupInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 不作任何操作
    }

}
