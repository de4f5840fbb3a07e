/*
 * Shows up to two followed car types from the session user and the state of the car authentication
 * application held in carApply. From here the user can change the follows in
 * RegisterFollowActivity under 1019, or submit an application in CarAuthActivity under 1020. An
 * existing application can be deleted through apply/cancel. initViews draws the follows first and
 * then requests unit/carinfo, whose callback is handed this activity. Through the e callbacks,
 * a(int) sends 2003 to deletion and 2004 to a new application.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import a.a.a.a.a.e;
import a.a.a.a.a.f;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarApply;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.register.RegisterFollowActivity;
import cn.com.welbezo.utils.DialogUtils;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SettingsFollowActivity extends BaseActivity implements e
{
    private View follow1Layout;
    private View follow2Layout;
    private View authLayout;
    private View authCompanyLayout;
    private TextView follow1Hint;
    private TextView follow2Hint;
    private TextView authHint;
    private ImageView brandLogo1;
    private ImageView typeLogo1;
    private TextView followType1Name;
    private ImageView brandLogo2;
    private ImageView typeLogo2;
    private TextView followType2Name;
    private ImageView authBrandLogo;
    private ImageView authTypeLogo;
    private TextView authTypeName;
    private TextView authCompanyText;
    /**
     * Null means no application state is known yet. refreshInfo then leaves the authentication
     * views as they are, showAuth does nothing, and a 1020 result changes no local state.
     */
    CarApply carApply = null;

    /**
     * startAuthAfter is handed to the delete callback, and a(2003) passes false. No parameters are sent.
     */
    private void cancelAuth(boolean startAuthAfter)
    {
    	DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
				.a("删除认证中...")
				.b(false)
				.a(true)
				.d(2000)
				.d();

        ApiClient.get("apply/cancel", null, new DeleteAuthCallback(this, progressDialog, startAuthAfter));
    }

    private void loadCarInfo()
    {   
        // No parameters are sent; FollowCarInfoCallback receives the response.
        ApiClient.get("unit/carinfo", null, new FollowCarInfoCallback(this));
    }

    /**
     * Package-visible and final. It opens the application screen under 1020, and an OK result
     * marks carApply as under review in onActivityResult.
     */
    final void startAuth()
    {
        Intent authIntent = new Intent(this, CarAuthActivity.class);
        startActivityForResult(authIntent, 1020);
    }

    @Override
    public void a(int requestCode)
    {
        // 2003 deletes the application without opening a new one, and 2004 opens a new one. Any
        // other code does nothing.
        switch (requestCode)
        {
	        case 2003:
	            cancelAuth(false);
	            break;
	        case 2004:
	            startAuth();
	    }
    }

    /**
     * b and c ignore every code.
     */
    @Override
    public void b(int requestCode)
    {
    }

    @Override
    public void c(int requestCode)
    {
    }

    @Override
    protected void initViews()
    {
        follow1Layout = findViewById(R.id.settings_follow_1);
        follow2Layout = findViewById(R.id.settings_follow_2);
        authLayout = findViewById(R.id.settings_auth);
        authCompanyLayout = findViewById(R.id.settings_auth_company);
        follow1Hint = findViewById(R.id.settings_follow_hint_1);
        follow2Hint = findViewById(R.id.settings_follow_hint_2);
        authHint = findViewById(R.id.settings_auth_hint);
        authCompanyText = findViewById(R.id.settings_auth_company_text);
        brandLogo1 = findViewById(R.id.settings_follow_brand_logo_1);
        typeLogo1 = findViewById(R.id.settings_follow_type_logo_1);
        brandLogo2 = findViewById(R.id.settings_follow_brand_logo_2);
        typeLogo2 = findViewById(R.id.settings_follow_type_logo_2);
        authBrandLogo = findViewById(R.id.settings_auth_brand_logo);
        authTypeLogo = findViewById(R.id.settings_auth_type_logo);
        followType1Name = findViewById(R.id.settings_follow_type_name_1);
        followType2Name = findViewById(R.id.settings_follow_type_name_2);
        authTypeName = findViewById(R.id.settings_auth_type_name);

        refreshInfo();
        loadCarInfo();
    }

    /**
     * Fills the follow slots in list order, then the authentication section. An empty list leaves
     * the follow views untouched. The second slot is filled only when the size is exactly 2, so a
     * list of three or more shows only the first and hides the second.
     */
    public void refreshInfo()
    {
        User user = UserSession.getInstance().getUser();
        List<CarType> followList = user.getBrand_follow();

        if (followList.size() >= 1)
        {
            follow1Layout.setVisibility(View.VISIBLE);
            follow1Hint.setVisibility(View.GONE);

            CarType type = followList.get(0);

            ImageLoader.getInstance().displayImage(type.getLogo(), brandLogo1, GroupAvatarLoader.getInstance().getImageOptions());
            ImageLoader.getInstance().displayImage(type.getPic(), typeLogo1, GroupAvatarLoader.getInstance().getImageOptions());

            // The label is the name, a space, then the type. Name "N" and type "T" give "N T". An
            // empty type leaves "N " with a trailing space, and an empty name gives just "T".
            String followType1 = "";
            if (!TextDateUtils.isEmpty(type.getName())) {
                followType1 = type.getName() + " ";
            }
            if (!TextDateUtils.isEmpty(type.getType())) {
                followType1 = followType1 + type.getType();
            }
            followType1Name.setText(followType1);

            if (followList.size() == 2)
            {
                follow2Layout.setVisibility(View.VISIBLE);
                follow2Hint.setVisibility(View.GONE);

                CarType type2 = followList.get(1);

                ImageLoader.getInstance().displayImage(type2.getLogo(), brandLogo2, GroupAvatarLoader.getInstance().getImageOptions());
                ImageLoader.getInstance().displayImage(type2.getPic(), typeLogo2, GroupAvatarLoader.getInstance().getImageOptions());

                String followType2 = "";
                if (!TextDateUtils.isEmpty(type2.getName())) {
                    followType2 = type2.getName() + " ";
                }
                if (!TextDateUtils.isEmpty(type2.getType())) {
                    followType2 = followType2 + type2.getType();
                }
                followType2Name.setText(followType2);
            }
            else
            {
                follow2Layout.setVisibility(View.GONE);
                follow2Hint.setVisibility(View.VISIBLE);
            }
        }

        if (carApply != null)
        {
            // Authentication 1 with cansubmit 0 shows the approved car and, when present, its
            // company. Authentication 1 with any other cansubmit value leaves the section as it
            // was. Any authentication value other than 1 shows only the hint.
            if (this.carApply.getAuthentication() == 1)
            {
                if (carApply.getCansubmit() == 0)
                {
                    authHint.setVisibility(View.GONE);
                    authLayout.setVisibility(View.VISIBLE);

                    CarType type = carApply.getBrand();

                    ImageLoader.getInstance().displayImage(type.getLogo(), authBrandLogo, GroupAvatarLoader.getInstance().getImageOptions());
                    ImageLoader.getInstance().displayImage(type.getPic(), authTypeLogo, GroupAvatarLoader.getInstance().getImageOptions());

                    String authType = "";
                    if (!TextDateUtils.isEmpty(type.getName())) {
                        authType = type.getName() + " ";
                    }
                    if (!TextDateUtils.isEmpty(type.getType())) {
                        authType = authType + type.getType();
                    }
                    authTypeName.setText(authType);

                    // The company row appears only when a company object exists and its name is
                    // non-empty.
                    if ((carApply.getCompany() != null) && (!TextDateUtils.isEmpty(carApply.getCompany().getName())))
                    {
                        authCompanyLayout.setVisibility(View.VISIBLE);
                        authCompanyText.setText(carApply.getCompany().getName());
                    }
                    else
                    {
                        authCompanyLayout.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                authHint.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.GONE);
                authCompanyLayout.setVisibility(View.GONE);
                // The hint reads authing while cansubmit is 0. Otherwise a non-empty reason is put
                // into the auth_denied format, and failing that the hint reads add_auth.
                if (carApply.getCansubmit() == 0) {
                    authHint.setText(R.string.authing);
                }
                else if (!TextDateUtils.isEmpty(carApply.getReason())) {
                    String deniedFormat = getResources().getString(R.string.auth_denied);
                    authHint.setText(String.format(deniedFormat, new Object[] { carApply.getReason() }));
                }
                else {
                    authHint.setText(R.string.add_auth);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A 1019 follow result only rereads the session user.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1020 && carApply != null) {
                // The local state is set to under review (authentication 0, cansubmit 0) without
                // reloading from the server, so refreshInfo shows authing. A null carApply (a
                // recreated screen) is left to the unit/carinfo reload, which brings the new state.
                carApply.setAuthentication(0);
                carApply.setCansubmit(0);
            }

            // Runs for every OK result, so both 1019 and 1020 redraw from the session user and the
            // current carApply.
            refreshInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_follow);
        initViews();
    }

    public void showAuth(View v)
    {
        // Nothing happens while carApply is null. With cansubmit 1 a new application opens, even
        // when authentication is 1. Otherwise an approved application (authentication 1) offers a
        // delete dialog, and any other state ignores the click.
        if (carApply != null)
        {
            if (carApply.getCansubmit() == 1) {
                startAuth();
            }
            else if (carApply.getAuthentication() == 1)
            {
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_one, null);
                Dialog dialog = new Dialog(this, R.style.dialogStyle);
                dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                Button deleteButton = dialogView.findViewById(R.id.dialog_filter_one_button);
                deleteButton.setText("删除认证");
                // The delete and cancel listeners are each handed this activity and the dialog.
                deleteButton.setOnClickListener(new DeleteAuthConfirmListener(this, dialog));

                View dialogCancelButton = dialogView.findViewById(R.id.dialog_filter_one_cancel);
                dialogCancelButton.setOnClickListener(new DialogDismissListener(this, dialog));

                DialogUtils.showBottomDialog(dialog, this);
            }
        }
    }

    public void showFollow(View v)
    {
        Intent followIntent = new Intent(this, RegisterFollowActivity.class);
        // mode_settings is set to true for RegisterFollowActivity. Its OK result under 1019 only
        // triggers refreshInfo.
        followIntent.putExtra("mode_settings", true);
        startActivityForResult(followIntent, 1019);
    }
}
