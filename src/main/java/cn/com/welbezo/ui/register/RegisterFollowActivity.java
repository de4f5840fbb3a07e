/*
 * Lets the user pick up to two followed car types, held in SessionState's first and second slots,
 * from a grid of hot types or from CarTypeActivity. In registration mode finish(View) sends the
 * data of the earlier steps plus the chosen ids to account/registerbytel. With mode_settings it
 * replaces the user's current follows: first through brand/cancelfollow, then by following each
 * filled slot in reloadCars. addFollow opens CarTypeActivity, refreshCarViews redraws from
 * SessionState when it returns, and onDestroy clears the slots.
 */
package cn.com.welbezo.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import a.a.a.a.a.e;
import a.a.a.a.a.f;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.register.follow.FollowCarAdapter;
import cn.com.welbezo.ui.settings.CarTypeActivity;
import cn.com.welbezo.ui.widget.AdaptiveHeightGridView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RegisterFollowActivity extends BaseActivity implements e {

	/**
	 * Set from the mode_settings intent extra: true when editing the follows of the user in
	 * UserSession, false during registration.
	 */
	private boolean settingsMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_follow);

		settingsMode = getIntent().getBooleanExtra("mode_settings", false);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionState.getInstance().clearCarTypes(); // 退出注册流程后清除本地缓存的车型信息
	}

	/**
	 * Views for the two slots: the picture and name, an add icon shown while the slot is empty,
	 * and a remove icon shown while it is filled.
	 */
	private ImageView carImage1;
	private ImageView carImage2;
	private TextView carName1;
	private TextView carName2;
	private ImageView addIcon1;
	private ImageView addIcon2;
	private ImageView removeIcon1;
	private ImageView removeIcon2;
	private Button followButton;

	@Override
	protected void initViews() {
		carImage1 = findViewById(R.id.register_car_1);
		carImage2 = findViewById(R.id.register_car_2);
		carName1 = findViewById(R.id.register_car_name_1);
		carName2 = findViewById(R.id.register_car_name_2);
		addIcon1 = findViewById(R.id.register_car_add_1);
		addIcon2 = findViewById(R.id.register_car_add_2);
		removeIcon1 = findViewById(R.id.register_car_remove_1);
		removeIcon2 = findViewById(R.id.register_car_remove_2);
		followButton = findViewById(R.id.register_follow_button);

		final AdaptiveHeightGridView gridView = findViewById(R.id.register_follow_grid);
		carTypeAdapter = new FollowCarAdapter(this);
		gridView.setAdapter(carTypeAdapter);
		// The request answers later through HotTypeCallback, which writes into carTypeAdapter, so
		// the adapter has to be created before this call.
		loadHotTypes();

		if (settingsMode) {
			// Slots start from the user's current follows: entry 0, then entry 1 when the list
			// holds exactly two, go to assignCarType in that order; for example, a list of one car
			// assigns only that car.
			final List<CarType> followCars = UserSession.getInstance().getUser().getBrand_follow();
			if (followCars.size() >= 1) {
				CarType car1 = followCars.get(0);
				SessionState.getInstance().assignCarType(car1);
			}
			if (followCars.size() == 2) {
				CarType car2 = followCars.get(1);
				SessionState.getInstance().assignCarType(car2);
			}
			refreshCarViews();
		}
	}

	public void loadHotTypes() {
		// A GET with no params; HotTypeCallback handles the reply.
		ApiClient.get("brand/gethottype", null, new HotTypeCallback(this));
	}

	/**
	 * Clears the user's local follow list, resets both counters, and then posts one brand/follow
	 * for each filled slot, first slot first. bothCarsSelected ends true only when both slots are
	 * filled. With both slots empty, no request is sent.
	 */
	final void reloadCars() {
		UserSession.getInstance().getUser().getBrand_follow().clear();
		final CarType firstCarType = SessionState.getInstance().getFirstCarType();
		bothCarsSelected = false;
		followedCount = 0;

		if (firstCarType != null) {
			followCar(firstCarType);
		}

		final CarType secondCarType = SessionState.getInstance().getSecondCarType();
		if (secondCarType != null) {
			followCar(secondCarType);
		}

		if (firstCarType != null && secondCarType != null) {
			bothCarsSelected = true;
		}
	}

	/**
	 * Sends the type's id; FollowCarTypeHandler gets both the activity and the type being
	 * followed.
	 */
	private void followCar(CarType carType) {
		final RequestParams params = new RequestParams();
		params.put("id", carType.getId());
		ApiClient.post("brand/follow", params, new FollowCarTypeHandler(this, carType));
	}

	/**
	 * Redraws both slots from SessionState. A filled slot loads its picture and joins name and
	 * type with a space, so "A" and "B" give "A B". An empty slot only swaps its icons and keeps
	 * whatever image and name it showed before.
	 */
	public void refreshCarViews() {
		final CarType car1 = SessionState.getInstance().getFirstCarType();
		if (car1 != null) {
			ImageLoader.getInstance().displayImage(car1.getPic(), carImage1, GroupAvatarLoader.getInstance().getImageOptions());
			carName1.setText(car1.getName() + " " + car1.getType());
			addIcon1.setVisibility(View.INVISIBLE);
			removeIcon1.setVisibility(View.VISIBLE);
		} else {
			addIcon1.setVisibility(View.VISIBLE);
			removeIcon1.setVisibility(View.INVISIBLE);
		}
		final CarType car2 = SessionState.getInstance().getSecondCarType();
		if (car2 != null) {
			ImageLoader.getInstance().displayImage(car2.getPic(), carImage2, GroupAvatarLoader.getInstance().getImageOptions());
			carName2.setText(car2.getName() + " " + car2.getType());
			addIcon2.setVisibility(View.INVISIBLE);
			removeIcon2.setVisibility(View.VISIBLE);
		} else {
			addIcon2.setVisibility(View.VISIBLE);
			removeIcon2.setVisibility(View.INVISIBLE);
		}

		followButton.setEnabled(true);
	}

	/**
	 * With both slots full, a toast is shown. Otherwise CarTypeActivity opens with mode_select 1
	 * and request code 1000, the code onActivityResult checks.
	 */
	public void addFollow(View v) {
		if (SessionState.getInstance().hasBothCarTypes()) {
			Toast.makeText(this, R.string.car_type_full, Toast.LENGTH_LONG).show();
		} else {
			final Intent intent = new Intent(this, CarTypeActivity.class);
			intent.putExtra("mode_select", 1);
			startActivityForResult(intent, 1000);
		}
	}

	/**
	 * Returns at once when slot 1 is already empty. Otherwise it empties the slot, restores the
	 * name and placeholder image, and disables the follow button if slot 2 is empty too, leaving
	 * no car chosen.
	 */
	public void removeCar1(View v) {
		if (SessionState.getInstance().getFirstCarType() == null) {
			return;
		}
		SessionState.getInstance().setFirstCarType(null);
		carName1.setText("");
		carImage1.setImageResource(R.drawable.icon_car);
		if (SessionState.getInstance().getSecondCarType() == null) {
			followButton.setEnabled(false);
		}

		addIcon1.setVisibility(View.VISIBLE);
		removeIcon1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same steps as removeCar1, for the second slot, checking the first slot before disabling the
	 * button.
	 */
	public void removeCar2(View v) {
		if (SessionState.getInstance().getSecondCarType() == null) {
			return;
		}
		SessionState.getInstance().setSecondCarType(null);
		carName2.setText("");
		carImage2.setImageResource(R.drawable.icon_car);
		if (SessionState.getInstance().getFirstCarType() == null) {
			followButton.setEnabled(false);
		}

		addIcon2.setVisibility(View.VISIBLE);
		removeIcon2.setVisibility(View.INVISIBLE);
	}

	/**
	 * Progress dialog for the settings-mode change, package-visible like followedCount and
	 * bothCarsSelected below, which reloadCars resets before each batch of follow requests.
	 */
	DialogFragment progressDialog;
	int followedCount = 0;
	boolean bothCarsSelected = false;

	public void finish(View v) {
		if (settingsMode) {
			// Cancels the first existing follow and hands the whole list to CancelFollowHandler.
			// With an empty list, the slots are followed at once.
			progressDialog = f.a(this, getSupportFragmentManager()).a(true).b(false)//
					.a("修改关注车型中...").d(2000).d();
			final List<CarType> followCars = UserSession.getInstance().getUser().getBrand_follow();
			if (followCars.size() >= 1) {
				CarType car1 = followCars.get(0);
				final RequestParams params = new RequestParams();
				params.put("id", car1.getId());
				ApiClient.post("brand/cancelfollow", params, new CancelFollowHandler(this, followCars));
			} else {
				reloadCars();
			}
		} else {

			// Values come from earlier screens: the phone from RegisterPhoneActivity, the code
			// from the verify step, and the name and password from RegisterInfoActivity.
			final RequestParams params = new RequestParams();
			// 手机号
			params.put("tel", SessionState.getInstance().getPhone());
			// 验证码
			params.put("code", SessionState.getInstance().getVerifyCode());
			// 名字
			params.put("name", SessionState.getInstance().getName());
			// 密码
			params.put("password", SessionState.getInstance().getPassword());
			// 关注车型ID列表
			final List<Integer> carTypeIds = new ArrayList<Integer>();
			// Ids are added in slot order, so an empty slot 1 with a slot 2 holding id 7 gives
			// [7], and two empty slots give an empty list.
			final CarType firstCarType = SessionState.getInstance().getFirstCarType();
			if (firstCarType != null) {
				carTypeIds.add(firstCarType.getId());
			}
			final CarType secondCarType = SessionState.getInstance().getSecondCarType();
			if (secondCarType != null) {
				carTypeIds.add(secondCarType.getId());
			}
			params.put("brand", carTypeIds);

			final DialogFragment registerDialog = f.a(this, getSupportFragmentManager()).a(true)//
					.b(false).a(R.string.register_progress).d(2000).d();
			// RegisterFollowHandler gets the activity and this dialog for the registration reply.
			ApiClient.post("account/registerbytel", params, new RegisterFollowHandler(this, registerDialog));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see a.a.a.a.a.e#a(int)
	 */
	@Override
	public void a(int id) {
		// Id 2005 finishes this activity; any other id does nothing.
		switch (id) {
		case 2005:
			finish();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see a.a.a.a.a.e#b(int)
	 */
	@Override
	public void b(int id) {
		// Id 2000 is the number passed when each progress dialog in finish(View) is built; here it
		// calls ApiClient.cancelRequests.
		switch (id) {
		case 2000:
			ApiClient.cancelRequests();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see a.a.a.a.a.e#c(int)
	 */
	@Override
	public void c(int id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1000 redraws the slots; a cancelled pick leaves the views as
		// they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:
				refreshCarViews();
				break;
			}
		}
	}

	/**
	 * Grid adapter for hot types; HotTypeCallback writes into it through this package-visible
	 * field.
	 */
	FollowCarAdapter carTypeAdapter;
}
