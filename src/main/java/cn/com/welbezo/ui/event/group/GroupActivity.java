/*
 * Shows the user's groups in an editable grid and offers create, search and edit actions from a
 * bottom menu. setupGridView binds a new empty list to the adapter and then starts the mygrouplist
 * request, whose callback receives this activity. Taps and long presses on items go to separate
 * listeners. RESULT_OK from request codes 1000, 1001 or 1002 reloads the list. While the grid is
 * in edit mode, Back only leaves edit mode, and the options button leaves it before opening the
 * menu.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.group.items.GroupGridAdapter;
import cn.com.welbezo.ui.widget.dynamicgrid.DynamicGridView;
import cn.com.welbezo.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity {

	public final static String TAG = GroupActivity.class.getSimpleName();
	
	TextView emptyView;
	DynamicGridView gridView;
	
	/**
	 * The adapter receives this same list instance.
	 */
	List<Group> groups;
	GroupGridAdapter adapter;
	
	private void setupGridView() {
		groups = new ArrayList<Group>();
		adapter = new GroupGridAdapter(this, groups, 3);
		gridView.setAdapter(adapter);

        gridView.setOnItemLongClickListener(new GroupLongClickListener(this));
        
        gridView.setOnItemClickListener(new GroupItemClickListener(this));
        
        // Loading starts only after the adapter and both listeners are set.
        loadMyGroups();
		
	}
	
	private void loadMyGroups() {
		DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(true).b(false).a(
				R.string.loading).d();
		// Sends no parameters. GroupListCallback gets the DialogFragment built above.
		ApiClient.get("group/mygrouplist", null, new GroupListCallback(this, dialog));
	}
	
	/**
	 * Sends no parameters and builds no DialogFragment, unlike loadMyGroups.
	 */
	final void loadHotGroups() {
		ApiClient.get("group/gethotgroup", null, new RecommendGroupCallback(this));
	}
	
	@Override
	protected void initViews() {
	}
	
	@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any of the three request codes reloads the whole list. Other codes and non-OK results
		// change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
			case 1001:
			case 1002:
				loadMyGroups();
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// In edit mode the first Back press only stops editing, and a second press finishes the
		// screen.
		if (gridView.isEditMode()) {
			gridView.stopEditMode();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		emptyView = findViewById(R.id.group_empty_text);
		gridView = findViewById(R.id.group_grid);
		setupGridView();
	}
	
	public void showGroupOptions(View v) {
		// Edit mode is stopped before the menu opens, so the menu's actions start from the normal
		// grid.
		if (gridView.isEditMode()) {
			gridView.stopEditMode();
		}
		View dlgView= LayoutInflater.from(this).inflate(R.layout.dialog_group_options, null); //创建弹出框
		Dialog dlg=new Dialog(this, R.style.dialogStyle);
		dlg.setContentView(dlgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// Each menu listener gets both this activity and the dialog.
		dlgView.findViewById(R.id.dialog_button_create_group).setOnClickListener(new CreateGroupMenuListener(this, dlg));
		dlgView.findViewById(R.id.dialog_button_search_group).setOnClickListener(new SearchGroupMenuListener(this, dlg));
		dlgView.findViewById(R.id.dialog_button_edit_group).setOnClickListener(new EditGroupsMenuListener(this, dlg));
		dlgView.findViewById(R.id.dialog_group_cancel).setOnClickListener(new DismissGroupMenuListener(this, dlg));
		DialogUtils.showBottomDialog(dlg, this);  //在底部显示对话框
	}
}
