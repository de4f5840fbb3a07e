/*
 * Records (from, to) position pairs in insertion order and hands them back reversed, newest first.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

import android.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Stack;

class MoveStack {

  private List<Pair<Integer, Integer>> moves;

  public MoveStack() {
    moves = new Stack<Pair<Integer, Integer>>();
  }

  public List<Pair<Integer, Integer>> getMoves() {
    // Reverses the stored list in place and returns it without copying, so a second call restores
    // insertion order.
    Collections.reverse(moves);
    return moves;
  }

  public void addMove(int fromPos, int toPos) {
    moves.add(new Pair<Integer, Integer>(fromPos, toPos));
  }
}
