/*
 * Robolectric tests that drive the settings screens against users seeded on the server behind
 * AppTestSupport, each logged in by phone number and password "123456". A test logs a user in,
 * opens a screen through Steps, types and clicks, then uses AppTestSupport.waitFor or idle until
 * the asynchronous reply has arrived before it reads views, the latest toast or alert, or the
 * intent the screen started. Toasts and dialogs are read through ShadowToast and
 * ShadowAlertDialog, which keep only the latest one, so each check must come right after the
 * action that produced it. tearDown runs AppTestSupport.cleanup after every test, whether it
 * passed or failed.
 */
package cn.com.welbezo.ui.settings;

import static cn.com.welbezo.ui.settings.Steps.click;
import static cn.com.welbezo.ui.settings.Steps.next;
import static cn.com.welbezo.ui.settings.Steps.start;
import static cn.com.welbezo.ui.settings.Steps.str;
import static cn.com.welbezo.ui.settings.Steps.text;
import static cn.com.welbezo.ui.settings.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;

/** The rules J29-J33 rest on, with the seeded users of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so that what AppTestSupport set up for one
        // test is undone before the next test starts.
        AppTestSupport.cleanup();
    }

    @Test
    public void passwordNeedsSixCharactersAndAMatchingConfirmation() {
        AppTestSupport.login("13800138001", "123456");
        SettingsPasswordActivity pw = start(SettingsPasswordActivity.class);
        // Five characters, so the button must stay disabled even though the new password and its
        // confirmation match.
        type(pw, R.id.settings_old_password, "12345");
        type(pw, R.id.settings_new_password, "654321");
        type(pw, R.id.settings_new_password_confirm, "654321");
        assertFalse(pw.findViewById(R.id.settings_password_button).isEnabled());
        // With a valid old password the button is enabled (click asserts it), but "6543210" does
        // not match "654321", so the click gives an alert instead of a request.
        type(pw, R.id.settings_old_password, "123456");
        type(pw, R.id.settings_new_password_confirm, "6543210");
        click(pw, R.id.settings_password_button);
        // Lets the posted work run so that the alert exists before it is read.
        AppTestSupport.idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.password_inconsistent), String.valueOf(shadowOf(d).getTitle()));
        assertEquals(str(R.string.re_input), String.valueOf(shadowOf(d).getMessage()));
        AppTestSupport.login("13800138001", "123456"); // nothing was changed
    }

    /**
     * Types a number, presses save and blocks until the latest toast shows exactly the expected
     * text, which means the server's reply has been handled.
     */
    void weikaNumber(SettingsNameActivity name, String number, String toast) {
        type(name, R.id.settings_name_input, number);
        click(name, R.id.settings_name_button);
        AppTestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weikaNumberErrorsFromTheServerAndSetOnlyOnce() {
        AppTestSupport.login("13800138002", "123456"); // no number yet
        SettingsNameActivity name = start(SettingsNameActivity.class);
        // The server rejects "zhangwei01" because user 13800138001 already holds that number.
        weikaNumber(name, "zhangwei01", "该微车友号已被使用");
        // An all-digit number breaks the letter rule; the message comes back from the server, not
        // from a check in the screen.
        weikaNumber(name, "123456", "微车友号中必须包含英文字母且只能使用字母、数字及'-'和'_'");

        AppTestSupport.login("13800138001", "123456"); // number zhangwei01 set
        SettingsActivity s = start(SettingsActivity.class);
        assertEquals("zhangwei01", text(s, R.id.settings_name));
        // Called directly with a null view, as the click handler would be; for a user who already
        // has a number it only shows a toast and starts no screen.
        s.showName(null);
        assertEquals("您已经设置过微车友号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        weikaNumber(start(SettingsNameActivity.class), "another01", "您已经设置过微车友号"); // the server's rule
    }

    @Test
    public void securityQuestionIsSetOnlyOnce() {
        AppTestSupport.login("13800138001", "123456");
        SettingsActivity s = start(SettingsActivity.class);
        // The label shows the "set" text for this user, and showQuestion then opens nothing.
        assertEquals(str(R.string.settings_set), text(s, R.id.settings_question));
        s.showQuestion(null);
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    /**
     * Blocks until carApply is filled, that is until the carinfo reply has arrived, because the
     * follow and auth views are empty before then.
     */
    SettingsFollowActivity follow(String phone) {
        AppTestSupport.login(phone, "123456");
        SettingsFollowActivity f = start(SettingsFollowActivity.class);
        AppTestSupport.waitFor(() -> f.carApply != null);
        return f;
    }

    @Test
    public void followAndAuthStatesComeFromCarinfo() {
        // Seeded users by state: 001 approved, 002 under review, 003 denied with a reason, 004
        // never applied.
        SettingsFollowActivity approved = follow("13800138001");
        assertEquals("奥迪 A4L", text(approved, R.id.settings_follow_type_name_1));
        assertEquals("宝马 3系", text(approved, R.id.settings_follow_type_name_2));
        assertEquals(View.GONE, approved.findViewById(R.id.settings_auth_hint).getVisibility());
        assertEquals("奥迪 Q5", text(approved, R.id.settings_auth_type_name));
        assertEquals("北京朝阳奥迪4S店", text(approved, R.id.settings_auth_company_text));

        SettingsFollowActivity review = follow("13800138002");
        assertEquals(str(R.string.authing), text(review, R.id.settings_auth_hint));
        assertEquals(View.VISIBLE, review.findViewById(R.id.settings_follow_hint_2).getVisibility());
        review.showAuth(null);
        assertNull(shadowOf(review).getNextStartedActivity()); // nothing to do while under review

        SettingsFollowActivity denied = follow("13800138003");
        // auth_denied is a format string; the server's reason for the denial is put into its
        // placeholder.
        assertEquals(String.format(str(R.string.auth_denied), "行驶证照片不清晰"), text(denied, R.id.settings_auth_hint));

        SettingsFollowActivity none = follow("13800138004");
        assertEquals(str(R.string.add_auth), text(none, R.id.settings_auth_hint));
        none.showAuth(null);
        // Only the user without an application is sent on; next reads the intent that was started
        // for a result.
        assertEquals(CarAuthActivity.class.getName(), next(none).getComponent().getClassName());
    }

    @Test
    public void anAuthResultBeforeTheCarInfoReply() {
        AppTestSupport.login("13800138002", "123456"); // under review
        // recreated while the form was open: the result comes before carinfo's reply
        SettingsFollowActivity f = Robolectric.buildActivity(SettingsFollowActivity.class).create().get();
        f.startAuth();
        // The form's OK result arrives before carApply is set; the hint must still show the review
        // state once the reply arrives.
        shadowOf(f).receiveResult(next(f), Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> f.carApply != null);
        assertEquals(str(R.string.authing), text(f, R.id.settings_auth_hint));
    }

    @Test
    public void aLateTypeReplyLeavesTheOpenBrand() {
        // No user is logged in; this test needs only the server for the brand and type lists.
        AppTestSupport.server();
        CarTypeActivity car = start(CarTypeActivity.class);
        // Waits for at least two brands so that position 1 exists.
        AppTestSupport.waitFor(() -> car.brandAdapter.getCount() > 1);
        car.brandList.performItemClick(null, 1, 1);
        AppTestSupport.waitFor(() -> car.typeAdapter.getCount() > 0);
        Object shown = car.typeAdapter.getItem(0);
        // Opening brand 0 sends a request whose reply comes back only after brand 1 has been
        // reopened on the next line.
        car.brandList.performItemClick(null, 0, 0); // its reply comes after brand 1 is open again
        car.brandList.performItemClick(null, 1, 1);
        // brand 0's types in brandTypeMap show that its late reply has been handled; the list must
        // still show brand 1's first type.
        AppTestSupport.waitFor(() -> car.brandTypeMap.get(car.brandAdapter.getItem(0)) != null);
        assertEquals(shown, car.typeAdapter.getItem(0));
    }

    @Test
    public void carAuthTakesAtMostThreePicturesAndAPickReplacesTheLast() throws Exception {
        AppTestSupport.login("13800138004", "123456");
        CarAuthActivity a = start(CarAuthActivity.class);
        a.selectPictures(null);
        // The picker is told to allow at most three pictures; next also takes this intent off the
        // queue, so the following selectPictures call starts a new one.
        assertEquals(3, next(a).getIntExtra("imagepicker.extra.selection_limit", 0));
        a.selectPictures(null);
        // Four files come back from the chooser, but only three are kept.
        Steps.pickPictures(a, 4);
        assertEquals(3, a.imageFiles.size());
        assertFalse(a.findViewById(R.id.car_auth_button).isEnabled()); // no car chosen yet
        a.selectPictures(null);
        // A later pick of two replaces the whole earlier set, so the third image view is cleared.
        Steps.pickPictures(a, 2);
        assertEquals(2, a.imageFiles.size());
        assertNull(((ImageView) a.findViewById(R.id.car_auth_pic_3)).getDrawable());
    }
}
