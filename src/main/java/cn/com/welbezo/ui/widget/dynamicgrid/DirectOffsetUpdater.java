package cn.com.welbezo.ui.widget.dynamicgrid;

class DirectOffsetUpdater implements OffsetListener {
  private int deltaX;
  private int deltaY;

  final DynamicGridView gridView;

  public DirectOffsetUpdater(DynamicGridView gridView, int deltaY, int deltaX) {
    this.gridView = gridView;
    this.deltaY = deltaY;
    this.deltaX = deltaX;
  }

  @Override
  public void onMove(int originalPosition, int targetPosition) {
    // Applies the offsets at once, with no pre-draw wait and no animation; the positions are
    // ignored.
    gridView.totalOffsetX += deltaX;
    gridView.totalOffsetY += deltaY;
  }
}
