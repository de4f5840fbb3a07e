/*
 * Keeps link navigation inside EventActivity's WebView by loading each requested URL there.
 */
package cn.com.welbezo.ui.event;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EventWebViewClient extends WebViewClient {

	final EventActivity activity;

	EventWebViewClient(EventActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		// Returning true tells the WebView the load is handled here, so the platform does not hand
		// the link to another app.
		return true;
	}

}
