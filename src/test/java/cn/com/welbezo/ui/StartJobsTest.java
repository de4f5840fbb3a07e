/*
 * Drives the launcher and login screens with Robolectric against the test server, then checks
 * which activity each path starts. Each test builds a real activity and then calls next, which
 * waits for the intent that activity started and checks where it leads. The UserSession singleton
 * carries the logged-in user between steps. tearDown clears shared state after every test, so the
 * tests do not depend on their order.
 */
package cn.com.welbezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.ui.register.RegisterPhoneActivity;
import cn.com.welbezo.ui.register.RegisteredLoginActivity;

/** J1 (launcher) and J2 (login screen to Home) through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    // seed.json
    static final String PHONE = "13800138001", PASSWORD = "123456", NAME = "张伟";

    @After
    public void tearDown() {
        // Runs after every test, so the session and whatever a login stored cannot leak into the
        // next test.
        AppTestSupport.cleanup();
    }

    /**
     * Polls until some activity has been started, then consumes that intent and fails unless it
     * targets cls. It does not build the target, so a caller that needs the screen passes the
     * returned intent to Robolectric itself.
     */
    static Intent next(Class<? extends Activity> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Starts can be recorded after the click returns, so peeking in a loop avoids reading an
        // empty queue.
        AppTestSupport.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void j1LauncherWithoutLastUserOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void j1LauncherRestoresLastUserAndOpensHome() {
        AppTestSupport.login(PHONE, PASSWORD);
        // Clears only the in-memory user, so the launcher must restore it from what the login
        // stored. The name and the two followed brands checked below show that the restored copy
        // is complete.
        UserSession.getInstance().setUser(null); // as after a restart of the app
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(HomeActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals(NAME, UserSession.getInstance().getUser().getName());
        assertEquals(2, UserSession.getInstance().getUser().getBrand_follow().size());
    }

    /** Wrong passwords: ui.register.RegisterRulesTest. Here the buttons and the finished login screen. */
    @Test
    public void j2LoginScreenButtonsLeadToHome() {
        // Only starts the server; unlike the launcher test, nobody is logged in yet.
        AppTestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        login.findViewById(R.id.login_button).performClick();
        // The password screen is built from the intent that the login button started, so it gets
        // whatever that screen passed along.
        RegisteredLoginActivity pw = Robolectric.buildActivity(RegisteredLoginActivity.class,
                next(RegisteredLoginActivity.class)).setup().get();
        // next consumes this RegisterPhoneActivity start, so the later next(HomeActivity) sees the
        // Home start and not this one.
        pw.forgetPassword(null); // no SMS step before this screen: the recovery path
        next(RegisterPhoneActivity.class);
        assertTrue(SessionState.getInstance().isPasswordRecovery());
        ((EditText) pw.findViewById(R.id.registered_login_password)).setText(PASSWORD);
        pw.findViewById(R.id.registered_login_button).performClick();
        next(HomeActivity.class);
        // The first login screen, not only the password screen, is expected to finish once Home
        // opens.
        assertTrue(login.isFinishing());
        assertEquals(NAME, UserSession.getInstance().getUser().getName());
    }
}
