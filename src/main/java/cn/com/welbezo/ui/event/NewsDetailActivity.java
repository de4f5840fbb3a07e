/*
 * Shows one news article in a WebView, loading the URL passed in the "news_url" intent extra and
 * keeping back navigation inside the page history.
 */
package cn.com.welbezo.ui.event;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.ui.BaseActivity;

public class NewsDetailActivity extends BaseActivity {
	WebView webView;

	TextView titleView;

	@Override
	protected void initViews() {
		webView = findViewById(R.id.event_webview);
		titleView = findViewById(R.id.event_title);
		// Placeholder title until NewsDetailChromeClient replaces it with the page's own title.
		titleView.setText(R.string.event_news);
		WebSettings settings = webView.getSettings();
		// Articles need no script and may come over plain http.
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);

		String url = getIntent().getStringExtra("news_url");
		webView.loadUrl(url);
		webView.setWebChromeClient(new NewsDetailChromeClient(this));
		webView.setWebViewClient(new NewsDetailWebViewClient(this));
	}

	@Override
	public void onBackPressed() {
		// Back first steps through pages opened inside the WebView and only then leaves the
		// activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reuses EventActivity's layout, so the view ids are the event ones.
		setContentView(R.layout.activity_event);

		initViews();
	}
}
