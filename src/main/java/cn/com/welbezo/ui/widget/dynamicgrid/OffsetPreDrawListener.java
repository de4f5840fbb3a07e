/*
 * Runs once before the next draw after a move. It adds the owner's deltas to the grid's total
 * offsets, animates the move, then swaps which view is hidden as the dragged item.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

import android.view.View;
import android.view.ViewTreeObserver;

class OffsetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  final OffsetAnimator owner;
  private final int originalPosition;
  private final int targetPosition;

  OffsetPreDrawListener(OffsetAnimator owner, int originalPosition, int targetPosition) {
    this.owner = owner;
    this.originalPosition = originalPosition;
    this.targetPosition = targetPosition;
  }

  public boolean onPreDraw() {
    // Unregisters first, so later frames don't add the deltas again.
    owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
    owner.gridView.totalOffsetX += owner.deltaX;
    owner.gridView.totalOffsetY += owner.deltaY;

    owner.gridView.animateMove(originalPosition, targetPosition);
    assert (owner.gridView.mobileView != null);
    // Shows the previous mobile view before the field is repointed to the view now holding the
    // mobile item id; the next lines hide that view.
    owner.gridView.mobileView.setVisibility(View.VISIBLE);

    owner.gridView.mobileView = owner.gridView.getViewForId(owner.gridView.mobileItemId);
    assert (owner.gridView.mobileView != null);
    owner.gridView.mobileView.setVisibility(View.INVISIBLE);

    // Returning true lets this frame draw.
    return true;
  }
}
