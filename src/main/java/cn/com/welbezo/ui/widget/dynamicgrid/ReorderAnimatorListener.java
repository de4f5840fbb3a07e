/*
 * Sets the grid's reorderAnimating flag to true on start and false on end, and calls
 * updateEnableState after each change. On end it also passes the animated view to resetView.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ReorderAnimatorListener extends AnimatorListenerAdapter {

  final DynamicGridView gridView;

  final View animatedView;

  ReorderAnimatorListener(final DynamicGridView gridView, final View animatedView) {
    this.gridView = gridView;
    this.animatedView = animatedView;
  }

  public void onAnimationEnd(Animator animation) {
    // Cleared before updateEnableState, so that call sees the finished state.
    gridView.reorderAnimating = false;

    gridView.updateEnableState();
    gridView.resetView(animatedView);
  }

  public void onAnimationStart(Animator animation) {
    gridView.reorderAnimating = true;
    gridView.updateEnableState();
  }
}
