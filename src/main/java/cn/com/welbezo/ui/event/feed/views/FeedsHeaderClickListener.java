package cn.com.welbezo.ui.event.feed.views;

import android.view.View;

import cn.com.welbezo.ui.event.feed.FeedsActivity;

/**
 * Requires the adapter's context to be a FeedsActivity; only the header background uses it.
 */
class FeedsHeaderClickListener implements View.OnClickListener {

    final FeedListAdapter adapter;

    FeedsHeaderClickListener(FeedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((FeedsActivity) adapter.context).showAvatarDialog();
    }
}
