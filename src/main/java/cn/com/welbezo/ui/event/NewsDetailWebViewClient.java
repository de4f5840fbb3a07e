/*
 * Opens every link the article page follows in the same WebView, returning true so no other app is
 * asked to handle it.
 */
package cn.com.welbezo.ui.event;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailWebViewClient extends WebViewClient {

	final NewsDetailActivity activity;

	NewsDetailWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}

}
