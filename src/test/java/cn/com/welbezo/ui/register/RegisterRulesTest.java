/*
 * Checks the rules that the registration and settings screens enforce around their server calls. A
 * phone needs eleven digits of a mobile number, and a failed code request, a wrong code or a wrong
 * password keeps the user on the screen with a toast or dialog. The keyboard's Done key follows
 * the same enabled state as the button, and the follow screen holds at most two distinct car
 * types. Each test builds one screen alone, seeding SessionState where the screen expects an
 * earlier step, and assertNothingStarted shows that no next screen was launched.
 */
package cn.com.welbezo.ui.register;

import static cn.com.welbezo.ui.register.Screens.app;
import static cn.com.welbezo.ui.register.Screens.assertDialog;
import static cn.com.welbezo.ui.register.Screens.click;
import static cn.com.welbezo.ui.register.Screens.nextIntent;
import static cn.com.welbezo.ui.register.Screens.str;
import static cn.com.welbezo.ui.register.Screens.tapHotType;
import static cn.com.welbezo.ui.register.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.settings.CarTypeActivity;
import cn.com.welbezo.ui.settings.SettingsPasswordActivity;
import cn.com.welbezo.ui.settings.SettingsQuestionActivity;

import stubserver.StubServer;

/** The checks J2-J5 rest on: phone, code, the two follow slots, a failed login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    @Before
    public void setUp() {
        // Points the app at the shared stub server again, replacing any base URL an earlier test
        // set.
        AppTestSupport.server();
        SessionState.getInstance().setPasswordRecovery(false);
        // Recovery mode and the follow slots live in the SessionState singleton, so they are reset
        // before each test.
        SessionState.getInstance().clearCarTypes();
    }

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
    }

    void assertNothingStarted() {
        // Pending main-looper work runs first, so an activity started from a posted task would
        // also be caught.
        AppTestSupport.idle();
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void phoneNeedsElevenDigitsOfAMobileNumber() {
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        // Ten digits keep the button disabled.
        type(screen, R.id.register_phone, "1391234567");
        assertFalse(screen.findViewById(R.id.register_phone_button).isEnabled());
        // Eleven digits enable the button, but this number is still refused on click with the
        // phone-error dialog.
        type(screen, R.id.register_phone, "12345678901");
        click(screen, R.id.register_phone_button);
        AppTestSupport.idle();
        assertDialog(R.string.phone_error_title, str(R.string.re_input));
        assertNothingStarted();
    }

    @Test
    public void aFailedCodeRequestStaysOnThePhoneScreen() {
        // A server started and stopped at once leaves a base URL with nothing listening, so the
        // code request fails with the network-failed toast.
        StubServer down = StubServer.start(0);
        down.stop();
        System.setProperty("welbezo.api.base", down.baseUrl());
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        type(screen, R.id.register_phone, "13912345678");
        click(screen, R.id.register_phone_button);
        // The failure arrives asynchronously, so the test waits for the toast instead of checking
        // right after the click.
        AppTestSupport.waitFor(() -> str(R.string.network_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNothingStarted();
    }

    /** Done on the field: no progress dialog, so no request. */
    static void doneSendsNothing(FragmentActivity a, int field) {
        ((EditText) a.findViewById(field)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Pending fragment transactions are run so a progress dialog that has just been shown is
        // attached before the lookup.
        a.getSupportFragmentManager().executePendingTransactions();
        assertNull("progress shown", a.getSupportFragmentManager().findFragmentByTag("simple_dialog"));
    }

    /** Done on the keyboard does nothing while the screen's button is off. */
    @Test
    public void doneKeepsTheButtonsRules() {
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
        type(info, R.id.register_password, "abc");
        type(info, R.id.register_password_confirm, "abc");
        ((EditText) info.findViewById(R.id.register_password_confirm)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Here the check is that no activity starts, since this screen's Done is checked through
        // navigation rather than through a progress dialog.
        assertNothingStarted();

        RegisterResetPasswordActivity reset = Robolectric.buildActivity(RegisterResetPasswordActivity.class).setup().get();
        // Both fields hold the same text, yet the button stays off, so Done must send nothing.
        type(reset, R.id.register_reset_password, "abc");
        type(reset, R.id.register_reset_password_confirm, "abc");
        doneSendsNothing(reset, R.id.register_reset_password_confirm);

        SettingsPasswordActivity pw = Robolectric.buildActivity(SettingsPasswordActivity.class).setup().get();
        type(pw, R.id.settings_old_password, "123456");
        type(pw, R.id.settings_new_password, "abc");
        type(pw, R.id.settings_new_password_confirm, "abc");
        doneSendsNothing(pw, R.id.settings_new_password_confirm);

        SettingsQuestionActivity question = Robolectric.buildActivity(SettingsQuestionActivity.class).setup().get();
        // This screen shows its progress dialog while it loads the questions, so the test waits
        // for it to go before checking that Done adds none.
        AppTestSupport.waitFor(() -> question.getSupportFragmentManager().findFragmentByTag("simple_dialog") == null);
        type(question, R.id.settings_question_set, "问题");
        // Only the question is typed; Done on the empty answer field must not submit.
        doneSendsNothing(question, R.id.settings_answer_set);
    }

    @Test
    public void wrongCodeShowsItsDialog() {
        // The verify screen reads the phone from SessionState. 13912345678 is shown as '+86 139
        // **** 5678', with the middle four digits masked.
        SessionState.getInstance().setPhone("13912345678");
        RegisterVerifyActivity screen = Robolectric.buildActivity(RegisterVerifyActivity.class).setup().get();
        assertEquals("+86 139 **** 5678",
                ((TextView) screen.findViewById(R.id.register_verify_phone)).getText().toString());
        // Five digits keep the button off, and six enable it.
        type(screen, R.id.register_verify_code, "12345");
        assertFalse(screen.findViewById(R.id.register_verify_button).isEnabled());
        // No code was requested for this phone, so the server refuses this one and the code-error
        // dialog appears.
        type(screen, R.id.register_verify_code, "000000");
        click(screen, R.id.register_verify_button);
        AppTestSupport.waitFor(() -> Screens.dialogTitle().equals(str(R.string.verify_code_error_title)));
        assertDialog(R.string.verify_code_error_title, str(R.string.re_input));
        assertNothingStarted();
    }

    @Test
    public void twoFollowSlots() {
        RegisterFollowActivity follow = Robolectric.buildActivity(RegisterFollowActivity.class).setup().get();
        tapHotType(follow, 0);
        // Tapping the same type again shows the repeat toast and leaves slot two empty.
        tapHotType(follow, 0);
        assertEquals(str(R.string.car_type_repeat), ShadowToast.getTextOfLatestToast());
        tapHotType(follow, 1);
        assertTrue(SessionState.getInstance().hasBothCarTypes());
        // A third type with both slots full gives the full toast.
        tapHotType(follow, 2);
        assertEquals(str(R.string.car_type_full), ShadowToast.getTextOfLatestToast());
        // With both slots full, adding a follow starts nothing.
        follow.addFollow(null);
        assertNothingStarted();
        // Removing a slot frees it; the sixth cell opens the whole list.
        follow.findViewById(R.id.register_car_remove_1).performClick();
        // Removing slot one empties it while slot two still holds a type, and one type is enough
        // to keep the follow button enabled.
        assertNull(SessionState.getInstance().getFirstCarType());
        assertTrue(follow.findViewById(R.id.register_follow_button).isEnabled());
        // Cell 5, the sixth, opens CarTypeActivity in select mode, marked by mode_select set to 1.
        tapHotType(follow, 5);
        Intent picker = nextIntent(CarTypeActivity.class);
        assertEquals(1, picker.getIntExtra("mode_select", 0));
    }

    @Test
    public void settingsFollowSavesBothSlots() {
        // A new account that follows nothing.
        String tel = "13700001111";
        // Creates an account directly through the API. The verify call makes the server record a
        // code, and registration reads that code back from the server.
        AppTestSupport.post("account/verify", "tel", tel);
        AppTestSupport.post("account/registerbytel", "tel", tel, "code", AppTestSupport.server().smsCode(tel),
                "name", "新用户", "password", "123456");
        AppTestSupport.login(tel, "123456");
        // With mode_settings, the screen saves the follows to the logged-in account and sets
        // RESULT_OK, as the wait below checks.
        RegisterFollowActivity follow = Robolectric.buildActivity(RegisterFollowActivity.class,
                new Intent().putExtra("mode_settings", true)).setup().get();
        tapHotType(follow, 0);
        tapHotType(follow, 1);
        click(follow, R.id.register_follow_button);
        AppTestSupport.waitFor(() -> shadowOf(follow).getResultCode() == Activity.RESULT_OK);
        assertDialog(R.string.hint, "关注车型修改成功");
        // A new login reads both follows back from the server.
        AppTestSupport.login(tel, "123456");
        assertEquals(2, UserSession.getInstance().getUser().getBrand_follow().size());
    }

    @Test
    public void wrongPasswordFailsTheLogin() {
        // The login screen reads the phone from SessionState; here it is the seeded account's.
        SessionState.getInstance().setPhone(RegisterJobsTest.PHONE);
        RegisteredLoginActivity screen = Robolectric.buildActivity(RegisteredLoginActivity.class).setup().get();
        type(screen, R.id.registered_login_password, "wrong-password");
        click(screen, R.id.registered_login_button);
        AppTestSupport.waitFor(() -> Screens.dialogTitle().equals(str(R.string.login_failed_title)));
        assertDialog(R.string.login_failed_title, str(R.string.login_failed_message));
        assertNothingStarted();
    }
}
