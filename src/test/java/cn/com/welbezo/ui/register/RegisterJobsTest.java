/*
 * Drives registration and recovery end to end, from the login screen through the real activities
 * against a stub server. J3 registers a new phone and follows two car types. J4 meets an already
 * registered phone, then both logs in and registers over it. J5 recovers a password through the
 * security question. Each step goes through the Screens helpers, which wait for the next started
 * activity and build it from its intent, so screens chain in the order the app starts them. The
 * SessionState and UserSession singletons carry the phone, car types and user between screens and
 * between tests, which is why setUp clears the car types and J5 restores the seeded password.
 */
package cn.com.welbezo.ui.register;

import static cn.com.welbezo.ui.register.Screens.click;
import static cn.com.welbezo.ui.register.Screens.next;
import static cn.com.welbezo.ui.register.Screens.nextIntent;
import static cn.com.welbezo.ui.register.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.LoginActivity;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.ui.settings.CarTypeActivity;
import cn.com.welbezo.ui.settings.SecurityQuestionActivity;

import stubserver.StubServer;

/** J3-J5 from the login screen (J2: ui.StartJobsTest) through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    // seed.json: the user with a security question
    static final String PHONE = "13800138001", PASSWORD = "123456", NAME = "张伟", ANSWER = "北京";

    /**
     * Holds the shared server from AppTestSupport, or J4's private one after it reassigns this
     * field. phoneAndCode reads SMS codes from whichever one it holds.
     */
    StubServer server;
    LoginActivity login;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        SessionState.getInstance().clearCarTypes(); // left by earlier screens that were never destroyed
        // A fresh login screen per test; each test starts from one of its buttons.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
    }

    /** Phone screen, then the SMS code the stand-in sent. */
    void phoneAndCode(String phone) {
        RegisterPhoneActivity phoneScreen = next(RegisterPhoneActivity.class);
        type(phoneScreen, R.id.register_phone, phone);
        click(phoneScreen, R.id.register_phone_button);
        RegisterVerifyActivity verify = next(RegisterVerifyActivity.class);
        // The verify screen can open before the server has recorded a code for this phone, so the
        // test polls until there is one before typing it.
        AppTestSupport.waitFor(() -> server.smsCode(phone) != null);
        type(verify, R.id.register_verify_code, server.smsCode(phone));
        click(verify, R.id.register_verify_button);
    }

    void password(Activity screen, int input, int button, String password) {
        type(screen, input, password);
        click(screen, button);
    }

    /** The name and password screen, then the follow screen with its first hot type tapped. */
    RegisterFollowActivity nameAndFirstType(String name, String pass) {
        RegisterInfoActivity info = next(RegisterInfoActivity.class);
        type(info, R.id.register_name, name);
        type(info, R.id.register_password, pass);
        // The confirmation goes through password(), so the info button is clicked only after all
        // three fields are filled.
        password(info, R.id.register_password_confirm, R.id.register_info_button, pass);
        RegisterFollowActivity follow = next(RegisterFollowActivity.class);
        // Tapping hot-type cell 0 fills the first follow slot in SessionState, which J3 then reads
        // back as the first car type.
        Screens.tapHotType(follow, 0);
        return follow;
    }

    @Test
    public void j3RegisterWithTwoCarTypes() {
        String phone = "13912340003";
        // The click handlers are called with a null View, so they must not rely on their argument.
        login.register(null);
        RegisterAgreementActivity agreement = next(RegisterAgreementActivity.class);
        // The agreement text must have loaded before the user agrees.
        assertTrue(((TextView) agreement.findViewById(R.id.agreement_text)).getText().length() > 0);
        agreement.agree(null);
        phoneAndCode(phone);
        RegisterFollowActivity follow = nameAndFirstType("新车友", "secret1");
        // Kept so the second slot is not given the same type again.
        CarType first = SessionState.getInstance().getFirstCarType();
        follow.findViewById(R.id.register_car_add_2).performClick();
        CarTypeActivity picker = next(CarTypeActivity.class);
        ListView brands = (ListView) picker.findViewById(R.id.car_brand_list);
        // Brand and type lists load from the server, so each list waits for a non-empty adapter
        // before its first row is clicked.
        AppTestSupport.waitFor(() -> brands.getAdapter().getCount() > 0);
        brands.performItemClick(null, 0, 0);
        ListView types = (ListView) picker.findViewById(R.id.car_type_list);
        AppTestSupport.waitFor(() -> types.getAdapter().getCount() > 0);
        // If row 0 is the type already in slot one, row 1 is picked instead, so the two slots hold
        // different types. For example, matching ids give pick 1, otherwise pick 0.
        int pick = ((CarType) types.getAdapter().getItem(0)).getId() == first.getId() ? 1 : 0;
        types.performItemClick(null, pick, pick);
        // The picker finishes with RESULT_OK. The result is handed to the follow screen with no
        // data, so the second slot's name must come from state the picker left behind rather than
        // from the intent.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(follow).receiveResult(new Intent(follow, CarTypeActivity.class), Activity.RESULT_OK, null);
        assertTrue(((TextView) follow.findViewById(R.id.register_car_name_2)).getText().length() > 0);

        click(follow, R.id.register_follow_button);
        // Registration ends on the home screen, with the new user in UserSession.
        nextIntent(HomeActivity.class);
        assertEquals("新车友", UserSession.getInstance().getUser().getName());
        // The stand-in keeps the account: its password logs in and both types are followed.
        AppTestSupport.login(phone, "secret1");
        // A new login reads the account back from the server, which shows that both follows were
        // stored there and not only in the session.
        assertEquals(2, UserSession.getInstance().getUser().getBrand_follow().size());
    }

    @Test
    public void j4RegisteredPhoneLogsInOrRegistersAgain() {
        server = StubServer.start(0); // registering again takes the seeded phone: a server of this test's own
        // The app reads its API base from this property, so from here on every request, including
        // the SMS codes phoneAndCode reads through the field, goes to the private server.
        System.setProperty("welbezo.api.base", server.baseUrl());
        login.register(null);
        next(RegisterAgreementActivity.class).agree(null);
        phoneAndCode(PHONE);
        // A phone that is already registered leads to RegisteredActivity, which shows the seeded
        // user's name, instead of the info screen.
        RegisteredActivity registered = next(RegisteredActivity.class);
        assertEquals(NAME, ((TextView) registered.findViewById(R.id.registered_name)).getText().toString());
        registered.login(null);
        RegisteredLoginActivity pw = next(RegisteredLoginActivity.class);
        password(pw, R.id.registered_login_password, R.id.registered_login_button, PASSWORD);
        nextIntent(HomeActivity.class);
        assertEquals(NAME, UserSession.getInstance().getUser().getName());

        // The same RegisteredActivity is used again, now on its register path, which goes straight
        // to the name and password screen.
        registered.register(null);
        click(nameAndFirstType("新车主", "secret2"), R.id.register_follow_button);
        nextIntent(HomeActivity.class);
        assertEquals("新车主", UserSession.getInstance().getUser().getName());
        // Only one hot type was tapped, so the account made over the seeded phone follows exactly
        // one type.
        assertEquals(1, UserSession.getInstance().getUser().getBrand_follow().size());
        AppTestSupport.post("account/mobilelogin", "username", PHONE, "password", "secret2");
        server.stop();
    }

    @Test
    public void j5RecoverPassword() {
        // Recovery reuses the phone and code screens, but after the code it leads to the security
        // question instead of registration.
        login.forgetPassword(null);
        phoneAndCode(PHONE);
        SecurityQuestionActivity question = next(SecurityQuestionActivity.class);
        assertTrue(((TextView) question.findViewById(R.id.security_question_content)).getText().length() > 0);
        // The answer is typed and submitted through the same password() helper.
        password(question, R.id.security_question_answer, R.id.security_question_button, ANSWER);
        RegisterResetPasswordActivity reset = next(RegisterResetPasswordActivity.class);
        type(reset, R.id.register_reset_password, "newpass1");
        password(reset, R.id.register_reset_password_confirm, R.id.register_reset_password_button, "newpass1");
        nextIntent(HomeActivity.class);
        // Logging in with the new password shows the reset reached the server. The call below then
        // reuses the last code the server sent to PHONE, together with the answer, so the seeded
        // password is restored without any screens.
        AppTestSupport.login(PHONE, "newpass1");
        // Put the seeded password back for the other tests.
        AppTestSupport.post("account/resetpasswordandlogin", "tel", PHONE, "code", server.smsCode(PHONE),
                "answer", ANSWER, "password", PASSWORD);
    }
}
