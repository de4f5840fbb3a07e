/*
 * Keeps the grid's swapAnimating flag true while a swap animation runs, and calls
 * updateEnableState after each change so the grid sees the current value.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwapAnimatorListener extends AnimatorListenerAdapter {
  final DynamicGridView gridView;

  SwapAnimatorListener(DynamicGridView gridView) {
    this.gridView = gridView;
  }

  public void onAnimationEnd(Animator animation) {
    gridView.swapAnimating = false;
    gridView.updateEnableState();
  }

  public void onAnimationStart(Animator animation) {
    gridView.swapAnimating = true;
    gridView.updateEnableState();
  }
}
