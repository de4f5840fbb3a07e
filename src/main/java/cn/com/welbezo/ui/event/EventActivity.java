package cn.com.welbezo.ui.event;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.PageUtils;

public class EventActivity extends BaseActivity {
	WebView webView;

	TextView titleView;

	/**
	 * JavaScript stays off: the page needs none and may come over plain http. Pinch zoom and the
	 * zoom buttons are both off.
	 */
	@Override
	protected void initViews() {
		webView = findViewById(R.id.event_webview);
		titleView = findViewById(R.id.event_title);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);

		// The lottery page lives on the server named by the base-URL setting.
		String url = ApiClient.getBaseUrl() + "web/lottery/index.php";

		// The view is recorded once per activity creation, before loading starts.
		PageUtils.recordPageView(this, url);

		webView.loadUrl(url);
		webView.setWebChromeClient(new EventWebChromeClient(this));
		webView.setWebViewClient(new EventWebViewClient(this));
	}

	/**
	 * Back walks the WebView history first and closes the activity only when no page is left to
	 * return to.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event);

		initViews();
	}
}
