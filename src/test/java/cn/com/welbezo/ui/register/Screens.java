/*
 * Helpers that walk the app's screens the way a user would. They type into fields, click only
 * enabled views, catch each activity the app starts and build it from that intent. Waits go
 * through AppTestSupport.waitFor because screens often start the next one only after a server
 * reply. The dialog helpers read the latest alert recorded by ShadowAlertDialog, so they only ever
 * see the most recent one.
 */
package cn.com.welbezo.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;


/** Walks the screens as the user does: type, click, follow the started activity. */
final class Screens {

    private Screens() {
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the next started activity and checks its class. */
    static Intent nextIntent(Class<? extends Activity> cls) {
        // Polls until something has been started, then consumes it. Each call therefore takes the
        // next activity in start order, and a second call waits for a new start.
        AppTestSupport.waitFor(() -> app().peekNextStartedActivity() != null);
        Intent intent = app().getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next started activity, brought up from its intent. */
    static <T extends Activity> T next(Class<T> cls) {
        // The activity is built with the intent the app sent, so its extras reach it; setup brings
        // it to the resumed state.
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
    }

    /** Taps the picture of hot-type cell i once the grid has loaded; returns the cell. */
    static View tapHotType(RegisterFollowActivity follow, int i) {
        GridView grid = (GridView) follow.findViewById(R.id.register_follow_grid);
        // The grid's six cells exist before the hot types arrive, and a cell is tappable only once
        // its name text is filled in.
        AppTestSupport.waitFor(() -> cellName(follow, grid, i).length() > 0);
        // The cell is taken straight from the adapter, so it exists even if the grid has not laid
        // out its children.
        View cell = follow.carTypeAdapter.getView(i, null, grid);
        cell.findViewById(R.id.register_follow_car_image).performClick();
        return cell;
    }

    static CharSequence cellName(RegisterFollowActivity follow, GridView grid, int i) {
        View cell = follow.carTypeAdapter.getView(i, null, grid);
        return ((TextView) cell.findViewById(R.id.register_follow_car_name)).getText();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks an enabled view. */
    static void click(Activity a, int id) {
        // performClick runs the listener even on a disabled view, so without this check a disabled
        // button would appear to work.
        assertTrue("view is disabled", a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
    }

    /** The latest alert has this title and message. */
    static void assertDialog(int title, CharSequence message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        String t = RuntimeEnvironment.getApplication().getString(title);
        assertEquals(t, String.valueOf(shadowOf(dialog).getTitle()));
        // The message is compared as text, so either a looked-up string or a literal can be
        // passed.
        assertEquals(String.valueOf(message), String.valueOf(shadowOf(dialog).getMessage()));
    }

    static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no alert has been shown, so waitFor conditions can call
        // equals on it without a null check.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
