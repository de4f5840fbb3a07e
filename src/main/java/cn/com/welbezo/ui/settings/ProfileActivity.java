/*
 * Shows the signed-in user's profile from the session user and lets the user change the avatar,
 * name, gender, birthday and bio. Name and bio are edited in ModifyActivity under request code
 * 1005, and refreshInfo redisplays them when that screen returns. Gender and birthday are posted
 * to account/updateprofile, and each callback is handed the new value. The avatar goes through a
 * pick or capture result, a crop under 1003, then sampling and compression, and is uploaded to
 * account/updateportrait. Each network step builds a DialogFragment through the f chain with 2000
 * and hands it to that step's callback.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import a.a.a.a.a.d_2;
import a.a.a.a.a.f;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.DialogUtils;
import cn.com.welbezo.utils.ImageUtils;
import cn.com.welbezo.utils.TextDateUtils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;

public class ProfileActivity extends BaseActivity implements d_2, View.OnClickListener, com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener
{
    /**
     * Created in initViews with today's date. It is null before that, so nothing may call
     * showBirthdayPicker earlier.
     */
    private com.fourmob.datetimepicker.date.DatePickerDialog birthdayPicker;
    ImageView avatarImage;
    private TextView nameText;
    private TextView welbezoText;
    private TextView genderText;
    private TextView areaText;
    TextView birthdayText;
    private TextView bioText;
    private View avatarLayout;
    private View nameLayout;
    private View genderLayout;
    private View areaLayout;
    private View birthdayLayout;
    private View bioLayout;
    
    /**
     * Carries the image through the avatar steps. Request 1001 expects it to be set already, and
     * 1002 replaces it with the picked file. Each cropImage call replaces it with the file that
     * the 1003 result decodes, and 1003 replaces it again with the compressed copy that is
     * uploaded.
     */
    File avatarFile;

    /**
     * Any gender value other than the unspecified and male flags is shown as female.
     */
    void showGender(User user)
    {
        if (user.getGender() == User.GENDER_UNSPECIFIED_FLAG)
        {
            genderText.setText(R.string.unknown);
        }
        else if (user.getGender() == User.GENDER_MALE_FLAG)
        {
            genderText.setText(R.string.male);
        }
        else
        {
            genderText.setText(R.string.female);
        }
    }

    /**
     * Posts only the gender field. The label is not changed here; ProfileGenderUpdateCallback
     * receives the dialog and the requested gender.
     */
    final void updateGender(int gender)
    {
        RequestParams params = new RequestParams();
        params.put("gender", gender);
        
        // 2000 is the same value that a(int) matches to cancel pending requests.
        DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
        				.a(R.string.profile_updating)
        				.b(false)
        				.a(true)
        				.d(2000)
        				.d();

        ApiClient.post("account/updateprofile", params, new ProfileGenderUpdateCallback(this, progressDialog, gender));
    }

    /**
     * Builds a full-width bottom dialog with photo, camera and cancel buttons. Each listener is
     * handed this activity and the dialog.
     */
    private void showAvatarDialog()
    {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_profile_avatar, null);
        Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View dialogButtonPhoto = v.findViewById(R.id.dialog_button_photo);
        dialogButtonPhoto.setOnClickListener(new ProfileGalleryListener(this, dialog));

        View dialogButtonCamera = v.findViewById(R.id.dialog_button_camera);
        dialogButtonCamera.setOnClickListener(new ProfileCameraListener(this, dialog));

        View dialogCancelButton = v.findViewById(R.id.dialog_avatar_cancel);
        dialogCancelButton.setOnClickListener(new ProfileAvatarCancelListener(this, dialog));

        DialogUtils.showBottomDialog(dialog, this);
    }

    /**
     * Mode 0 with the current name text. The result comes back under 1005, the same code editBio
     * uses, so one refresh in onActivityResult serves both.
     */
    private void editName()
    {
        Intent modifyIntent = new Intent(this, ModifyActivity.class);
        modifyIntent.putExtra("modify_mode", 0);
        modifyIntent.putExtra("modify_content", nameText.getText().toString());
        startActivityForResult(modifyIntent, 1005);
    }

    /**
     * Male, female and cancel buttons each get a listener that is handed this activity and the
     * dialog.
     */
    private void showGenderDialog()
    {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_profile_gender, null);
        Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View maleButton =  v.findViewById(R.id.dialog_button_male);
        maleButton.setOnClickListener(new ProfileGenderMaleListener(this, dialog));

        View femaleButton = v.findViewById(R.id.dialog_button_female);
        femaleButton.setOnClickListener(new ProfileGenderFemaleListener(this, dialog));

        View dialogCancelButton = v.findViewById(R.id.dialog_gender_cancel);
        dialogCancelButton.setOnClickListener(new ProfileGenderCancelListener(this, dialog));

        DialogUtils.showBottomDialog(dialog, this);
    }

    private void showBirthdayPicker()
    {
        this.birthdayPicker.setVibrate(true);
        // The values passed are 1902 and the current year.
        this.birthdayPicker.setYearRange(1902, Calendar.getInstance().get(Calendar.YEAR));
        this.birthdayPicker.show(getSupportFragmentManager(), "");
    }

    /**
     * Mode 2 with the current bio text, sharing request code 1005 with editName.
     */
    private void editBio()
    {
        Intent modifyIntent = new Intent(this, ModifyActivity.class);
        modifyIntent.putExtra("modify_mode", 2);
        modifyIntent.putExtra("modify_content", bioText.getText().toString());
        startActivityForResult(modifyIntent, 1005);
    }

    @Override
    public void a(int requestCode) {
        switch (requestCode) {
            case 2000:
                ApiClient.cancelRequests();
                break;
        }
    }

    @Override
    public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog, int year, int month, int day)
    {
        // The picker's month is zero-based and is shifted by one before formatting. For example,
        // year 1990, month 0 and day 5 give the arguments 1990, 1 and 5 for the profile_birthday
        // format.
        String birthDay = getString(R.string.profile_birthday, new Object[] { Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day) });
        RequestParams params = new RequestParams();
        params.put("birthday", birthDay);

        DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
        				.a(R.string.profile_updating)
        				.b(false)
        				.a(true)
        				.d(2000)
        				.d();
        
        // The formatted string, not the raw numbers, is both sent and handed to
        // BirthdayUpdateCallback.
        ApiClient.post("account/updateprofile", params, new BirthdayUpdateCallback(this, progressDialog, birthDay));
    }

    @Override
    protected void initViews()
    {
        // All six row layouts route clicks to onClick, which tells them apart by identity.
        avatarLayout = findViewById(R.id.profiles_avatar_layout);
        nameLayout = findViewById(R.id.profiles_name_layout);
        genderLayout = findViewById(R.id.profiles_gender_layout);
        areaLayout = findViewById(R.id.profiles_area_layout);
        birthdayLayout = findViewById(R.id.profiles_birthday_layout);
        bioLayout = findViewById(R.id.profiles_bio_layout);

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        bioLayout.setOnClickListener(this);

        avatarImage = findViewById(R.id.profiles_avatar_pic);
        nameText = findViewById(R.id.profiles_name_text);
        welbezoText = findViewById(R.id.profiles_welbezo_text);
        genderText = findViewById(R.id.profiles_gender_text);
        areaText = findViewById(R.id.profiles_area_text);
        birthdayText = findViewById(R.id.profiles_birthday_text);
        bioText = findViewById(R.id.profiles_bio_text);

        User user = UserSession.getInstance().getUser();
        // ImageLoader loads the portrait asynchronously with the shared portrait options.
        ImageLoader.getInstance().displayImage(user.getPortrait(), avatarImage, GroupAvatarLoader.getInstance().getPortraitOptions());
        refreshInfo();
        String welbezoNumber = user.getWeika_number();

        // The welbezo number falls back to not_set when it is empty. Name, area, birthday and bio
        // come from refreshInfo instead.
        if (!TextDateUtils.isEmpty(welbezoNumber))
        {
            welbezoText.setText(welbezoNumber);
        } 
        else
        {
            welbezoText.setText(R.string.not_set);
        }

        showGender(user);
        Calendar cal = Calendar.getInstance();
        // Today's date is passed, its MONTH zero-based as the picker expects. The picker exists
        // only after initViews, and showBirthdayPicker relies on it.
        birthdayPicker = com.fourmob.datetimepicker.date.DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true);
    }

    /**
     * Rereads the session user on every call, so it reflects any change made to that user since
     * the screen opened. The avatar, gender and welbezo number are not touched here.
     */
    public void refreshInfo()
    {
        User user = UserSession.getInstance().getUser();
        nameText.setText(user.getName());
        areaText.setText(user.getRegion());
        String birthday = user.getBirthday();

        if (!TextDateUtils.isEmpty(birthday))
        {
            birthdayText.setText(birthday);
        } 
        else
        {
            birthdayText.setText(R.string.not_set);
        }

        bioText.setText(user.getBio());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled pick or crop leaves avatarFile
        // as it was.
        if (resultCode == Activity.RESULT_OK)
        {
        	DialogFragment progressDialog;
        	
            switch (requestCode)
            {
                case 1001:
                    // Crops the file already held in avatarFile. The file that cropImage returns
                    // is the one the 1003 result decodes.
                    avatarFile = ImageUtils.cropImage(this, avatarFile, 1003);
                    break;
                case 1002:
                    // The result's Uri is turned into a file path before cropping. data must be
                    // non-null here, or getData throws.
                    Uri uri = data.getData();
                    avatarFile = new File(ImageUtils.getFilePath(uri, this));

                    avatarFile = ImageUtils.cropImage(this, avatarFile, 1003);
                    break;

                case 1003:
                    // Cropped picture: scale down, compress and upload it as the new portrait
                    avatarFile = ImageUtils.saveBitmap(BitmapUtils.compressBitmap(BitmapUtils.decodeSampledBitmap(avatarFile.getAbsolutePath(), 480, 800), 100));
                    progressDialog = f.a(this, getSupportFragmentManager())
        				.a(true)
        				.b(false)
        				.a(R.string.portrait_uploading)
        				.d(2000)
        				.d();
                    
                    RequestParams params = new RequestParams();
                    // The request params are empty. avatarFile is passed under the name
                    // "filename", along with the dialog, the failure string resource and
                    // AvatarUploadCallback.
                    GroupAvatarLoader.getInstance().uploadFile("account/updateportrait", params, "filename", avatarFile, this, progressDialog, R.string.portrait_upload_failed, new AvatarUploadCallback(this, progressDialog));

                    break;

                // Shared by the name and bio edits. RESULT_OK is passed on so the caller
                // knows the profile changed.
                case 1005:
                    refreshInfo();
                    setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Clicks on the area row, or on any view other than the six rows, do nothing.
     */
    @Override
    public void onClick(View v)
    {
        if (v == avatarLayout)
            showAvatarDialog();
        else if (v == nameLayout)
            editName();
        else if (v == genderLayout)
            showGenderDialog();
        else if (v == areaLayout)
        {
            // The area cannot be edited here
        }
        else if (v == birthdayLayout)
            showBirthdayPicker();
        else if (v == bioLayout)
            editBio();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_profile);
        initViews();
    }
}
