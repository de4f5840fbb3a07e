/*
 * Copies each page title the WebView reports into EventActivity's title bar, replacing whatever
 * text it held before.
 */
package cn.com.welbezo.ui.event;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EventWebChromeClient extends WebChromeClient {

	final EventActivity activity;

	EventWebChromeClient(EventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		activity.titleView.setText(title);
	}

}
