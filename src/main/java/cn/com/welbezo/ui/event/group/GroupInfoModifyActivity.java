/*
 * Edits a group's name, description, announcement, entry code and, optionally, its portrait.
 * initViews reads the group id and requests the current details, passing this activity and the
 * dialog to the load callback. Portrait changes go through a bottom dialog whose three buttons
 * share GroupPortraitClickListener. Chosen images come back through onActivityResult, where they
 * are cropped, then scaled, saved and shown, leaving portraitFile pointing at the saved copy.
 * modifyGroup then either posts the text fields alone or uploads them together with that file.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.DialogUtils;
import cn.com.welbezo.utils.ImageUtils;
import cn.com.welbezo.utils.TextDateUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class GroupInfoModifyActivity extends BaseActivity {

	/**
	 * Created at field initialisation with this activity; the same instance serves the photo,
	 * camera and cancel buttons.
	 */
	private View.OnClickListener portraitClickListener = new GroupPortraitClickListener(
			this);

	ImageView portraitImage;
	EditText nameText;
	EditText infoText;
	EditText announcementText;
	EditText enterCodeText;

	private int groupId;

	private String name;
	private String info;
	private String announcement;
	private String enterCode;

	/**
	 * When non-null at submit time, modifyGroup takes the upload path instead of a plain post.
	 */
	File portraitFile;
	Dialog portraitDialog;

	@Override
	protected void initViews() {
		// The id is read here rather than in onCreate, just before the request that needs it; it
		// is -1 if absent.
		groupId = getIntent().getIntExtra("group_id", -1);

		portraitImage = findViewById(R.id.group_modify_portrait);
		nameText = findViewById(R.id.group_modify_name_text);
		infoText = findViewById(R.id.group_modify_info_text);
		announcementText = findViewById(R.id.group_modify_announcement_text);
		enterCodeText = findViewById(R.id.group_modify_enter_code_text);

		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(true).b(false).a(R.string.group_detail_loading).d();
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		ApiClient.get("group/groupdetailinfo", params,
				new GroupInfoModifyLoadCallback(this, dialog));
	}

	public void modifyPortrait(View view) {
		View dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_profile_avatar, null);
		portraitDialog = new Dialog(this, R.style.dialogStyle);
		portraitDialog.setContentView(dlgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dlgView.findViewById(R.id.dialog_button_photo).setOnClickListener(portraitClickListener);
		dlgView.findViewById(R.id.dialog_button_camera).setOnClickListener(portraitClickListener);
		dlgView.findViewById(R.id.dialog_avatar_cancel).setOnClickListener(portraitClickListener);
		DialogUtils.showBottomDialog(portraitDialog, this);
	}

	public void modifyGroup(View view) {
		name = nameText.getText().toString();
		info = infoText.getText().toString();
		announcement = announcementText.getText().toString();
		enterCode = enterCodeText.getText().toString();

		// All four text fields are required; a blank one returns without a dialog or request.
		if (TextDateUtils.isEmpty(name) || TextDateUtils.isEmpty(info)
				|| TextDateUtils.isEmpty(announcement)
				|| TextDateUtils.isEmpty(enterCode)) {
			return;
		}

		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(false).b(false).a(R.string.group_info_modifying).d();
		// The same fields as group/newgroup; a new portrait is uploaded first.
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		params.put("group_name", name);
		params.put("group_info", info);
		params.put("group_announcement", announcement);
		params.put("enter_code", enterCode);
		// Both branches share one callback with RESULT_OK, so the outcome is handled the same way
		// with or without a new portrait.
		GroupActionCallback callback = new GroupActionCallback(this, dialog, RESULT_OK, null);
		if (portraitFile != null) {
			// The file goes under the form field "group_portrait", and
			// R.string.group_action_failed is passed along with the dialog and callback.
			GroupAvatarLoader.getInstance().uploadFile("group/modifygroup", params, "group_portrait",
					portraitFile, this, dialog, R.string.group_action_failed, callback);
		} else {
			ApiClient.post("group/modifygroup", params, callback);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 0 crops the file already held in portraitFile.
			case 0:
				portraitFile = ImageUtils.cropImage(this, portraitFile, 2);
				break;
			// Code 1 first turns the returned content URI into a file path, so it relies on data
			// carrying a URI. Both cases pass 2 to cropImage, the code that case 2 handles.
			case 1:
				portraitFile = new File(ImageUtils.getDataColumnPath(
						data.getData(), this));
				portraitFile = ImageUtils.cropImage(this, portraitFile, 2);
				break;
			case 2:
				// Scale the cropped image down and recompress it before showing it
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
						portraitFile.getAbsolutePath(), 480, 800);
				bitmap = BitmapUtils.compressBitmap(bitmap, 100);
				portraitFile = ImageUtils.saveBitmap(bitmap);
				portraitImage.setImageBitmap(BitmapFactory
						.decodeFile(portraitFile.getAbsolutePath()));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info_modify);
		initViews();
	}
}
