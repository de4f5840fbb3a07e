/*
 * Shows people near the device's location. onCreate checks that a GPS or network provider is on,
 * starts the location client and builds the list; locate() asks for a fix, LocationListener and
 * LocationHandler carry it back to searchNearby, and NearbyCallback fills nearbyList and the
 * adapter. filterType, set by the filter dialog's listeners, is read on every search, so a change
 * only takes effect through the next locate(). progressDialog is reused: locate stores one that
 * LocationHandler dismisses, and searchNearby replaces it with one NearbyCallback dismisses.
 */
package cn.com.welbezo.ui.event;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.NearbyBean;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.adapter.NearbyAdapter;
import cn.com.welbezo.utils.DialogUtils;

import com.loopj.android.http.RequestParams;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class NearByActivity extends BaseActivity {

	ListView listView;

	NearbyAdapter adapter;

	android.support.v4.app.DialogFragment progressDialog;

	TextView emptyView;

	/**
	 * Owned by the activity; NearbyCallback clears and refills it and hands it to the adapter.
	 */
	List<NearbyBean> nearbyList = new ArrayList<NearbyBean>();

	private String searchKeyword = "";

	private LocationClient locationClient = null;

	private BDLocationListener locationListener = new LocationListener(this);

	LocationHandler locationHandler = new LocationHandler(this);

	/**
	 * -1 means no filter, 0 female, 1 male, 2 the follow option, matching the four dialog
	 * listeners.
	 */
	int filterType = -1;

	/**
	 * Example: filterType 1 adds type=1 to the query, while -1 leaves type out.
	 */
	void searchNearby(double lon, double lat) {
		// The returned dialog replaces the one from locate, which LocationHandler has already
		// dismissed by the time this runs.
		progressDialog = ((a.a.a.a.a.g) ((a.a.a.a.a.g) a.a.a.a.a.f
				.a(this, getSupportFragmentManager()).a(R.string.search_nearby)
				.a(true)).b(false)).d();
		RequestParams params = new RequestParams();
		params.put("longitude", Double.valueOf(lon));
		params.put("latitude", Double.valueOf(lat));

		if (filterType >= 0) {
			params.put("type", filterType);
		}

		ApiClient.get("unit/searchbylocation", params,
				new NearbyCallback(this));
	}

	private void startLocation() {
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		// Options must be set after the client exists and before start().
		configLocationOption();

		locationClient.start();
	}

	final void locate() {
		// A request goes out only after startLocation has run and the client reports started;
		// otherwise locate does nothing and shows no dialog.
		if (locationClient != null && locationClient.isStarted()) {
			progressDialog = ((a.a.a.a.a.g) ((a.a.a.a.a.g) a.a.a.a.a.f
					.a(this, getSupportFragmentManager()).a(R.string.locate_process_wait)
					.a(false)).b(false)).d();
			locationClient.requestLocation();
		}
	}

	private void configLocationOption() {
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setCoorType("bd09ll");
		locationClient.setLocOption(locationClientOption);
	}

	/**
	 * True when either the GPS or the network provider is on; one is enough.
	 */
	private boolean isLocationEnabled() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return true;
		}

		return false;
	}

	@Override
	protected void initViews() {
		emptyView = findViewById(R.id.nearby_empty);
		listView = findViewById(R.id.nearby_listview);
		adapter = new NearbyAdapter(this);

		listView.setAdapter(adapter);

		// Runs after startLocation in onCreate, so the client already exists on this first
		// request.
		locate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nearby);
		// When both providers are off, neither the client nor the views are set up and only the
		// toast shows.
		if (isLocationEnabled()) {
			startLocation();
			initViews();
		} else {
			Toast.makeText(this, "无法获取当前位置信息", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// locationClient stays null when location was off at creation.
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Builds a bottom dialog whose four buttons set filterType to 0, 1, -1 and 2 in that order and
	 * relocate, while the cancel view only closes it; each call creates a new Dialog.
	 */
	public void showGenderSelector(View view) {
		LayoutInflater li = LayoutInflater.from(this);
		View newView = li.inflate(R.layout.dialog_filter_four, null);
		Dialog dialog = new Dialog(this, R.style.dialogStyle);
		dialog.setContentView(newView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Button button1 = (Button) newView
				.findViewById(R.id.dialog_filter_four_button_1);
		button1.setText(R.string.nearby_gender_female);
		button1.setOnClickListener(new FemaleFilterListener(this, dialog));

		Button button2 = (Button) newView
				.findViewById(R.id.dialog_filter_four_button_2);
		button2.setText(R.string.nearby_gender_male);
		button2.setOnClickListener(new MaleFilterListener(this, dialog));

		Button button3 = (Button) newView
				.findViewById(R.id.dialog_filter_four_button_3);
		button3.setText(R.string.nearby_gender_both);
		button3.setOnClickListener(new AllGenderFilterListener(this, dialog));

		Button button4 = (Button) newView
				.findViewById(R.id.dialog_filter_four_button_4);
		button4.setText(R.string.nearby_auth_follow);
		button4.setOnClickListener(new FollowFilterListener(this, dialog));

		View cancelButton = newView
				.findViewById(R.id.dialog_filter_four_cancel);
		cancelButton.setOnClickListener(new DismissFilterListener(this, dialog));

		DialogUtils.showBottomDialog(dialog, this);
	}
}
