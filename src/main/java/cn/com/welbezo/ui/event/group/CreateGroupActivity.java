/*
 * Collects a new group's portrait, name, info, announcement, entry code and member list, and
 * submits them all in one upload to group/newgroup. The portrait arrives through a chain of
 * activity results. Request codes 0 (camera) and 1 (gallery) each hand portraitFile to
 * ImageUtils.cropImage under request code 2. The crop result is then resampled, recompressed,
 * saved and shown. Members come back under request code 3 from GroupPickContactsActivity into the
 * static selectedMembers. createGroup checks the portrait, then the four text fields, then the
 * members, and sends nothing until all of them are present.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.chat.GroupPickContactsActivity;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.DialogUtils;
import cn.com.welbezo.utils.ImageUtils;
import cn.com.welbezo.utils.KeyboardUtils;
import cn.com.welbezo.utils.TextDateUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class CreateGroupActivity extends BaseActivity {

	private final static String TAG = CreateGroupActivity.class.getSimpleName();
	
	/**
	 * Static; cleared when a create screen opens. Only results for request code 3 set it.
	 */
	public static String [] selectedMembers;
	
	private ImageView portraitView;
	private EditText nameInput;
	private EditText infoInput;
	private EditText announcementInput;
	private EditText enterCodeInput;
	
	/**
	 * Replaced at each step of the picture flow: first the photo or picked file, then the crop
	 * output, then the recompressed copy that createGroup uploads. Case 0 reads it as the photo to
	 * crop, so it must already point at the camera output when that result arrives.
	 */
	File portraitFile;
	
	public void addGroupMembers(View v) {
		// The picker gets select_user set to true, and its result comes back to onActivityResult
		// under request code 3.
		Intent intent = new Intent(this, GroupPickContactsActivity.class);
		intent.putExtra("select_user", true);
		startActivityForResult(intent, 3);
	}
	
	public void createGroup(View v) {
		String name = nameInput.getText().toString();
		String info = infoInput.getText().toString();
		String announcement = announcementInput.getText().toString();
		String enterCode = enterCodeInput.getText().toString();
		// The checks stop at the first failure, so each tap shows at most one toast.
		if (portraitFile == null) {
			Toast.makeText(this, R.string.group_portrait_empty, Toast.LENGTH_LONG).show();
		} else if (TextDateUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.group_name_empty, Toast.LENGTH_LONG).show();
		} else if (TextDateUtils.isEmpty(info)) {
			Toast.makeText(this, R.string.group_info_empty, Toast.LENGTH_LONG).show();
		} else if (TextDateUtils.isEmpty(announcement)) {
			Toast.makeText(this, R.string.group_announcement_empty, Toast.LENGTH_LONG).show();
		} else if (TextDateUtils.isEmpty(enterCode)) {
			Toast.makeText(this, R.string.group_secret_empty, Toast.LENGTH_LONG).show();
		} else {
			// Members are checked only after every text field passes. A null array means no picker
			// result has arrived since onCreate cleared it.
			if (selectedMembers == null || selectedMembers.length <= 0) {
				Toast.makeText(this, R.string.group_member_empty, Toast.LENGTH_LONG).show();
				return;
			}
			
			// The DialogFragment built here goes to both the uploader and CreateGroupCallback,
			// along with the failure string.
			DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(true).b(false).a(R.string.group_creating).d();
			RequestParams params = new RequestParams();
			params.put("group_name", name);
			params.put("group_info", info);
			params.put("group_announcement", announcement);
			params.put("enter_code", enterCode);
			// The whole member id array goes under the single key members.
			params.put("members", selectedMembers);
			// The portrait is sent as the file part group_portrait alongside the text fields.
			GroupAvatarLoader.getInstance().uploadFile("group/newgroup", params, "group_portrait", portraitFile, 
					this, dialog, R.string.group_create_failed, 
					new CreateGroupCallback(this, dialog));
		}
	}

	@Override
	protected void initViews() {
		portraitView = findViewById(R.id.group_portrait);
		nameInput = findViewById(R.id.group_name_text);
		infoInput = findViewById(R.id.group_info_text);
		announcementInput = findViewById(R.id.group_announcement_text);
		enterCodeInput = findViewById(R.id.group_enter_code_text);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, so portraitFile and selectedMembers keep their earlier
		// values.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 0: { //从拍照返回
				portraitFile = ImageUtils.cropImage(this, portraitFile, 2);//裁减图片
				break;
			}
			case 1: { //从本地获取返回
				// The picked content Uri is resolved to a file path first, because cropImage takes
				// a File.
				Uri uri = data.getData();
		        portraitFile = new File(ImageUtils.getDataColumnPath(uri, this));
		        portraitFile = ImageUtils.cropImage(this, portraitFile, 2);//裁减图片
				break;
			}
			case 2: { //裁减返回
				// Decodes the crop output sampled against 480 by 800, recompresses it with 100 and
				// saves a new file. portraitFile then points at that saved copy, which is the file
				// createGroup uploads.
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(portraitFile.getAbsolutePath(), 480, 800);
				bitmap = BitmapUtils.compressBitmap(bitmap, 100);
				portraitFile = ImageUtils.saveBitmap(bitmap);
		        // The preview is decoded from the saved file, so it shows the same image that will
		        // be uploaded.
		        Bitmap b = BitmapFactory.decodeFile(portraitFile.getAbsolutePath());
		        portraitView.setImageBitmap(b);
				break;
			}
			case 3: {
				// Replaces any earlier selection rather than merging with it.
				selectedMembers = data.getStringArrayExtra("members");
				break;
			}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group);
		// Cleared before the views are set up. Otherwise the static field would still hold members
		// picked on an earlier create screen, and createGroup would accept them.
		selectedMembers = null;
		initViews();
		
	}

	public void uploadPortrait(View v) {
		// Builds a bottom dialog whose photo and camera buttons start the picture flow that ends
		// in onActivityResult. Its cancel button only dismisses the dialog.
		View dlgView= LayoutInflater.from(this).inflate(R.layout.dialog_profile_avatar, null); //创建弹出框
		Dialog dlg=new Dialog(this, R.style.dialogStyle);
		dlg.setContentView(dlgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)); 
		//为各个按钮设置监听事件
		dlgView.findViewById(R.id.dialog_button_photo).setOnClickListener(new CreateGroupGalleryListener(this, dlg));
		dlgView.findViewById(R.id.dialog_button_camera).setOnClickListener(new CreateGroupCameraListener(this, dlg));
		dlgView.findViewById(R.id.dialog_avatar_cancel).setOnClickListener(new DismissDialogListener(this, dlg));
		DialogUtils.showBottomDialog(dlg, this);  //在底部显示对话框
		KeyboardUtils.hideKeyboard(this);
	}
}
