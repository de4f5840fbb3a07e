package cn.com.welbezo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welbezo.R;

/**
 * ListView with a pull-to-refresh header (list position 0) and a load-more footer. It listens to
 * its own scrolling; a listener that wraps it (PauseOnScrollListener) must forward to it.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private static final int PULL_DISTANCE = 60;

    private final TextView header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private LoadMoreTriggerListener loadListener;
    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setOnClickListener(this);
        addFooterView(footer, null, false);
        updateFooter();
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(LoadMoreTriggerListener listener) {
        loadListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footer.setVisibility(canLoadMore ? VISIBLE : GONE);
        footer.setText(loading ? R.string.loading : R.string.load_more);
    }

    private void refresh() {
        refreshing = true;
        header.setText(R.string.refreshing);
        header.setPadding(0, 24, 0, 24);
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void loadMore() {
        if (loading || refreshing || !canLoadMore || loadListener == null) {
            return;
        }
        loading = true;
        updateFooter();
        loadListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    float pulled = downY < 0 ? 0 : ev.getY() - downY;
                    if (pulled > 0) {
                        header.setText(pulled > PULL_DISTANCE * 2 ? R.string.release_to_refresh : R.string.pull_to_refresh);
                        header.setPadding(0, (int) (pulled / 2), 0, 0);
                        header.setVisibility(VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE * 2) {
                        refresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadMore && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
