/*
 * Shows the portrait URL and name passed in the portrait and name intent extras, and offers two
 * ways on. login opens RegisteredLoginActivity and register opens RegisterInfoActivity. Each first
 * adds this activity to SessionState.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RegisteredActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		initViews();
	}

	private ImageView portraitView;
	private TextView nameView;

	@Override
	protected void initViews() {
		portraitView = findViewById(R.id.registered_portrait);
		nameView = findViewById(R.id.registered_name);
		final String portrait = getIntent().getStringExtra("portrait");
		final String name = getIntent().getStringExtra("name");
		// Uses GroupAvatarLoader's portrait options, not the image options used for car pictures
		// in RegisterFollowActivity.
		ImageLoader.getInstance().displayImage(portrait, portraitView, GroupAvatarLoader.getInstance().getPortraitOptions());
		nameView.setText(name);
	}

	public void login(View v) {
		SessionState.getInstance().addActivity(this);
		startActivity(new Intent(RegisteredActivity.this, RegisteredLoginActivity.class));
	}

	public void register(View v) {
		SessionState.getInstance().addActivity(this);
		startActivity(new Intent(RegisteredActivity.this, RegisterInfoActivity.class));
	}
}
