package cn.com.welbezo.ui.widget;

/**
 * Pull-to-refresh of a RefreshListView.
 */
public interface OnRefreshListener {
    void onRefresh();
}
