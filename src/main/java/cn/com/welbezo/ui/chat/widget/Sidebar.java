/*
 * Draws a column of index letters, each in an equal slice of the view's height. On touch, the Y
 * position is mapped to a letter and the attached list scrolls to that letter's section.
 * setListView must be given a list whose adapter implements SectionIndexer before the first touch.
 */
package cn.com.welbezo.ui.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Vertical letter index beside the contact list: touching a letter scrolls to its section.
 */
public class Sidebar extends View {
    private static final String[] LETTERS = "↑ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal band. The text is 80% of the band high, and its baseline sits
        // 0.8 of the way down its band.
        float h = getHeight() / (float) LETTERS.length;
        paint.setTextSize(h * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With n letters over height h, a touch at y selects y*n/h, truncated. Touches above or
        // below the view clamp to the first or last letter.
        int i = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() * LETTERS.length / getHeight())));
        // The adapter is read here, as it is set after setListView. getSections fills the maps
        // getPositionForSection reads, so it runs first.
        SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
        Object[] sections = indexer.getSections();
        for (int j = 0; j < sections.length; j++) {
            // Index 0 jumps to the top of the list whenever the adapter has at least one section.
            // Any other letter scrolls only if a section string equals it; otherwise nothing
            // moves.
            if (i == 0 || LETTERS[i].equals(sections[j])) {
                listView.setSelection(i == 0 ? 0 : indexer.getPositionForSection(j));
                break;
            }
        }
        // Always consumes the event, so move events keep arriving while the finger drags along the
        // bar.
        return true;
    }
}
