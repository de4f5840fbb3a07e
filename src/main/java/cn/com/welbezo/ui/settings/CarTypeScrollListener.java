/*
 * Hides the car type panel as soon as the user starts dragging the list this listener is attached
 * to. Only SCROLL_STATE_TOUCH_SCROLL acts; flings and idle states do nothing.
 */
package cn.com.welbezo.ui.settings;

import android.widget.AbsListView;

class CarTypeScrollListener implements AbsListView.OnScrollListener
{
    final CarTypeActivity activity;

    CarTypeScrollListener(CarTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            case SCROLL_STATE_TOUCH_SCROLL:
                // Checking typeVisible skips hideTypeList whenever the panel is already marked as
                // hidden.
                if (activity.typeVisible)
                    activity.hideTypeList();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {

    }
}
