package cn.com.welbezo.ui.widget.dynamicgrid;

import android.view.View;
import android.view.ViewTreeObserver;

class SwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ItemSwapper owner;
  private final View targetView;
  private final int targetX;
  private final int targetY;

  SwapPreDrawListener(ItemSwapper owner, View targetView, int targetX, int targetY) {
    this.owner = owner;
    this.targetView = targetView;
    this.targetX = targetX;
    this.targetY = targetY;
  }

  @Override
  public boolean onPreDraw() {
    // Removed first so this runs for one frame only.
    owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);

    owner.gridView.totalOffsetX += owner.deltaX;
    owner.gridView.totalOffsetY += owner.deltaY;

    owner.gridView.animateMove(targetX, targetY);
    // The view that was mobile before the swap becomes visible; the view now holding the dragged
    // item is hidden.
    targetView.setVisibility(View.VISIBLE);
    if (owner.gridView.mobileView != null) {
      owner.gridView.mobileView.setVisibility(View.INVISIBLE);
    }

    // True lets the current frame draw.
    return true;
  }
}
