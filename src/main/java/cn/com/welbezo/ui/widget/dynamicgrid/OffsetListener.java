package cn.com.welbezo.ui.widget.dynamicgrid;

/**
 * Receives the positions an item moves between; each implementer decides when the offsets apply.
 */
interface OffsetListener {
  public void onMove(int originalPosition, int targetPosition);
}
