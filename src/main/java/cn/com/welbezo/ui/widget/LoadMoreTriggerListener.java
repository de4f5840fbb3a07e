package cn.com.welbezo.ui.widget;

/**
 * Load-more of a RefreshListView (footer tap or, with auto load, scrolling to the end).
 */
public interface LoadMoreTriggerListener {
    void onLoadMore();
}
