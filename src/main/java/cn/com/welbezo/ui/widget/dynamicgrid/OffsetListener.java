package cn.com.welbezo.ui.widget.dynamicgrid;

/**
 * Receives the coordinates an item moves to; each implementer decides when the offsets apply.
 */
interface OffsetListener {
  public void onMove(int newX, int newY);
}
