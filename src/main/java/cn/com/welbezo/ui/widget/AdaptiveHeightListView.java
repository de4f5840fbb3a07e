/*
 * Applies the same measuring approach as AdaptiveHeightGridView to a ListView, so the list reports
 * the height of all its rows.
 */
package cn.com.welbezo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView as tall as its content, for use inside scrolling layouts.
 */
public class AdaptiveHeightListView extends ListView {

    public AdaptiveHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded; in AT_MOST mode ListView sums its children's
        // heights up to the bound, and 536870911 is large enough that every row counts.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
