/*
 * Defers a grid move to the next pre-draw pass through a SwapPreDrawListener, and meanwhile
 * repoints the grid's mobile view to the view for the mobile item id.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

class ItemSwapper implements OffsetListener {

  final DynamicGridView gridView;
  int deltaY;
  int deltaX;

  public ItemSwapper(DynamicGridView gridView, int deltaY, int deltaX) {
    this.gridView = gridView;
    this.deltaY = deltaY;
    this.deltaX = deltaX;
  }

  @Override
  public void onMove(int originalPosition, int targetPosition) {
    assert (gridView.mobileView != null);
    // Captures the old mobile view before the next line replaces it, so the listener can show it
    // again.
    gridView.getViewTreeObserver().addOnPreDrawListener(
        new SwapPreDrawListener(this, gridView.mobileView, originalPosition, targetPosition));
    gridView.mobileView = gridView.getViewForId(gridView.mobileItemId);
  }
}
