/*
 * Opens GroupInfoActivity for the tapped group of SearchGroupActivity. It maps the list position
 * to an adapter item by subtracting the header offset and starts the detail activity for a result.
 */
package cn.com.welbezo.ui.event.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.group.Group;

class SearchGroupItemClickListener implements AdapterView.OnItemClickListener {

    final SearchGroupActivity activity;

    SearchGroupItemClickListener(SearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        // Mode 0 is passed on launch; GroupInfoLoadCallback later sets displayMode again from the
        // loaded data.
        intent.putExtra("display_mode", 0);
        // The header offset is subtracted because the search header takes list position 0; with
        // offset 1, position 1 is adapter item 0.
        intent.putExtra("group_id", ((Group) activity.adapter.getItem(position - activity.headerOffset)).getGroup_id());
        // Request code 1000 is the one SearchGroupActivity.onActivityResult checks for RESULT_OK.
        activity.startActivityForResult(intent, 1000);
    }

}
