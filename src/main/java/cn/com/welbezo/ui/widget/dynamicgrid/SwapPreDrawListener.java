/*
 * One-shot pre-draw step queued by ItemSwapper. It adds the deltas to the grid's total offsets and
 * animates the move. It then shows the view that was mobile when queued and hides the current
 * mobile view.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

import android.view.View;
import android.view.ViewTreeObserver;

class SwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ItemSwapper owner;
  private final View previousMobileView;
  private final int originalPosition;
  private final int targetPosition;

  SwapPreDrawListener(ItemSwapper owner, View previousMobileView, int originalPosition, int targetPosition) {
    this.owner = owner;
    this.previousMobileView = previousMobileView;
    this.originalPosition = originalPosition;
    this.targetPosition = targetPosition;
  }

  @Override
  public boolean onPreDraw() {
    // Removed first, so the offsets are added once per move, not once per frame.
    owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);

    owner.gridView.totalOffsetX += owner.deltaX;
    owner.gridView.totalOffsetY += owner.deltaY;

    owner.gridView.animateMove(originalPosition, targetPosition);
    // Captured before ItemSwapper repointed the field, so this is the old cell being restored.
    previousMobileView.setVisibility(View.VISIBLE);
    // Hidden only when set, unlike OffsetPreDrawListener, which asserts non-null.
    if (owner.gridView.mobileView != null) {
      owner.gridView.mobileView.setVisibility(View.INVISIBLE);
    }

    return true;
  }
}
