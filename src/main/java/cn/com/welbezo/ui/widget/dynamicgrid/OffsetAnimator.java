/*
 * Defers a move to the next pre-draw pass by registering an OffsetPreDrawListener, which reads
 * this object's deltas and the two positions.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

class OffsetAnimator implements OffsetListener {

  final DynamicGridView gridView;
  int deltaY;
  int deltaX;

  public OffsetAnimator(DynamicGridView gridView, int deltaY, int deltaX) {
    this.gridView = gridView;
    this.deltaY = deltaY;
    this.deltaX = deltaX;
  }

  @Override
  public void onMove(int originalPosition, int targetPosition) {
    gridView.getViewTreeObserver().addOnPreDrawListener(new OffsetPreDrawListener(this, originalPosition, targetPosition));
  }
}
