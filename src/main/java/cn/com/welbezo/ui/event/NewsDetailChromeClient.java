/*
 * Puts each page title the article WebView reports into NewsDetailActivity's title bar,
 * overwriting the placeholder set in initViews.
 */
package cn.com.welbezo.ui.event;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailChromeClient extends WebChromeClient {

	final NewsDetailActivity activity;

	NewsDetailChromeClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		activity.titleView.setText(title);
	}

}
