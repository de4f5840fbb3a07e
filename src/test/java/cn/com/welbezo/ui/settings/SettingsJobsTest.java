/*
 * Runs the settings jobs J29-J33 end to end against the stub server. They cover profile fields,
 * account fields with the password and security question, follows and car authentication, the
 * user's own feed, and the settings tab on the home screen. Each test creates or logs in its own
 * account, starts a screen, opens each child from the next started intent, and returns through
 * back() to check the parent. A fresh login then confirms what the server stored. Changes to
 * seeded accounts that other tests rely on are made on a private StubServer, and tearDown points
 * the app back at the shared one.
 */
package cn.com.welbezo.ui.settings;

import static cn.com.welbezo.ui.settings.Steps.back;
import static cn.com.welbezo.ui.settings.Steps.click;
import static cn.com.welbezo.ui.settings.Steps.confirm;
import static cn.com.welbezo.ui.settings.Steps.newUser;
import static cn.com.welbezo.ui.settings.Steps.next;
import static cn.com.welbezo.ui.settings.Steps.open;
import static cn.com.welbezo.ui.settings.Steps.start;
import static cn.com.welbezo.ui.settings.Steps.str;
import static cn.com.welbezo.ui.settings.Steps.text;
import static cn.com.welbezo.ui.settings.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.event.feed.NewFeedActivity;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.ui.register.RegisterFollowActivity;

import stubserver.StubServer;

/** J29-J33 through the settings screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
        AppTestSupport.server(); // points the app at the shared stand-in again
    }

    @Test
    public void j29ProfileGenderBirthdayNameBioAvatar() throws Exception {
        newUser("13700002901", "资料测试");
        // The profile shows the account newUser just made, with its name and an unset birthday.
        ProfileActivity p = start(ProfileActivity.class);
        assertEquals("资料测试", text(p, R.id.profiles_name_text));
        assertEquals(str(R.string.not_set), text(p, R.id.profiles_birthday_text));

        click(p, R.id.profiles_gender_layout);
        // Choosing female sends the change, and the session gender becomes 0 once the server
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_female).performClick();
        AppTestSupport.waitFor(() -> UserSession.getInstance().getUser().getGender() == 0);
        assertEquals(str(R.string.female), text(p, R.id.profiles_gender_text));

        click(p, R.id.profiles_birthday_layout);
        AppTestSupport.idle();
        // idle lets the picker's fragment transaction commit before the lookup.
        DatePickerDialog picker = (DatePickerDialog) p.getSupportFragmentManager().findFragmentByTag("");
        // Months are zero-based: 1990, month 0, day 15 is stored and shown as '1990-1-15', without
        // zero padding.
        picker.onDayOfMonthSelected(1990, 0, 15);
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        AppTestSupport.waitFor(() -> "1990-1-15".equals(UserSession.getInstance().getUser().getBirthday()));
        assertEquals("1990-1-15", text(p, R.id.profiles_birthday_text));

        // Name and bio both edit through ModifyActivity. rows and shown pair each profile row with
        // the text it updates, and the loop types the base text followed by 0, then 1.
        int[] rows = {R.id.profiles_name_layout, R.id.profiles_bio_layout};
        int[] shown = {R.id.profiles_name_text, R.id.profiles_bio_text};
        for (int i = 0; i < 2; i++) {
            click(p, rows[i]);
            Intent edit = next(p);
            ModifyActivity m = open(edit, ModifyActivity.class);
            type(m, R.id.modify_text, "新内容" + i);
            click(m, R.id.modify_button);
            // The success dialog has to be confirmed before returning to the profile.
            confirm(str(R.string.profile_update_success));
            back(p, edit, m);
            assertEquals("新内容" + i, text(p, shown[i]));
        }

        // Kept to detect the upload, because the portrait only changes after the cropped picture
        // has been uploaded and saved.
        String before = UserSession.getInstance().getUser().getPortrait();
        click(p, R.id.profiles_avatar_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_photo).performClick();
        Steps.pickAndCrop(p);
        AppTestSupport.waitFor(() -> !UserSession.getInstance().getUser().getPortrait().equals(before));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // a new login reads everything back from the server
        AppTestSupport.login("13700002901", "123456");
        // All four fields are joined into one string so a single assertion checks the server's
        // copy: name, bio, gender 0 and birthday.
        assertEquals("新内容0/新内容1/0/1990-1-15", UserSession.getInstance().getUser().getName() + "/"
                + UserSession.getInstance().getUser().getBio() + "/" + UserSession.getInstance().getUser().getGender()
                + "/" + UserSession.getInstance().getUser().getBirthday());
        assertNotEquals(before, UserSession.getInstance().getUser().getPortrait());
    }

    @Test
    public void j30AccountWeikaNumberMobilePasswordQuestion() {
        newUser("13700003001", "账号测试");
        SettingsActivity s = start(SettingsActivity.class);
        assertEquals("13700003001", text(s, R.id.settings_mobile));
        // This field starts unset even though the account already has a display name.
        assertEquals(str(R.string.not_set), text(s, R.id.settings_name));

        s.showMobile(null);
        SettingsMobileActivity mobile = open(next(s), SettingsMobileActivity.class);
        // The mobile screen only shows the number; nothing is changed there.
        assertEquals("13700003001", text(mobile, R.id.settings_mobile_number));

        s.showName(null);
        Intent nameIntent = next(s);
        SettingsNameActivity name = open(nameIntent, SettingsNameActivity.class);
        type(name, R.id.settings_name_input, "tester3001");
        click(name, R.id.settings_name_button);
        confirm(str(R.string.profile_update_success));
        back(s, nameIntent, name);
        assertEquals("tester3001", text(s, R.id.settings_name));
        // RESULT_OK on the settings screen records that something was changed.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());

        s.showPassword(null);
        SettingsPasswordActivity pw = open(shadowOf(s).getNextStartedActivity(), SettingsPasswordActivity.class);
        type(pw, R.id.settings_old_password, "123456");
        type(pw, R.id.settings_new_password, "654321");
        type(pw, R.id.settings_new_password_confirm, "654321");
        click(pw, R.id.settings_password_button);
        confirm(str(R.string.settings_password_success));
        // After the success dialog is confirmed, the password screen finishes itself.
        assertTrue(pw.isFinishing());
        // Logging in with the new password shows the server stored it.
        AppTestSupport.login("13700003001", "654321");

        s.showQuestion(null);
        Intent questionIntent = next(s);
        SettingsQuestionActivity q = open(questionIntent, SettingsQuestionActivity.class);
        // The spinner's adapter is set only after the questions load, so the test waits for it.
        AppTestSupport.waitFor(() -> q.questionSpinner.getAdapter() != null);
        assertEquals(4, q.questionSpinner.getAdapter().getCount());
        // The text of list item 1 is typed into the question field, so the question that is set is
        // one the server offered.
        type(q, R.id.settings_question_set, (String) q.questionSpinner.getAdapter().getItem(1));
        type(q, R.id.settings_answer_set, "上海");
        click(q, R.id.settings_question_button);
        confirm(str(R.string.settings_question_set_success));
        back(s, questionIntent, q);
        // Back on the settings screen, the question shows as set.
        assertEquals(str(R.string.settings_set), text(s, R.id.settings_question));
    }

    /** Taps the picture of hot-type cell i in RegisterFollowActivity's grid. */
    static void tapHotType(RegisterFollowActivity follow, int i) {
        GridView grid = (GridView) follow.findViewById(R.id.register_follow_grid);
        // the adapter always counts six cells; a cell is tappable once the hot types named it
        AppTestSupport.waitFor(() -> ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.register_follow_car_name)).length() > 0);
        // As in Screens.tapHotType, a new cell view from the adapter is clicked instead of a
        // laid-out child.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.register_follow_car_image).performClick();
    }

    @Test
    public void j31FollowsAndCarAuthentication() throws Exception {
        newUser("13700003101", "认证测试");
        SettingsFollowActivity f = start(SettingsFollowActivity.class);
        // carApply is filled once the screen has loaded the authentication state, and the hint is
        // final only after that.
        AppTestSupport.waitFor(() -> f.carApply != null);
        assertEquals(str(R.string.add_auth), text(f, R.id.settings_auth_hint));

        f.showFollow(null);
        Intent followIntent = next(f);
        RegisterFollowActivity follow = open(followIntent, RegisterFollowActivity.class);
        tapHotType(follow, 0);
        tapHotType(follow, 1);
        click(follow, R.id.register_follow_button);
        confirm("关注车型修改成功");
        back(f, followIntent, follow);
        // Two follows make the second follow row visible.
        assertEquals(View.VISIBLE, f.findViewById(R.id.settings_follow_2).getVisibility());
        // the two follows go out together, so the server may hold them in either order
        String both = text(f, R.id.settings_follow_type_name_1) + "|" + text(f, R.id.settings_follow_type_name_2);

        f.showAuth(null);
        Intent authIntent = next(f);
        CarAuthActivity a = open(authIntent, CarAuthActivity.class);
        a.selectCar(null);
        Intent carIntent = next(a);
        CarTypeActivity car = open(carIntent, CarTypeActivity.class);
        // Brand and type lists load from the server, so each waits for rows before its first row
        // is picked.
        AppTestSupport.waitFor(() -> car.brandAdapter.getCount() > 0);
        car.brandList.performItemClick(null, 0, 0);
        AppTestSupport.waitFor(() -> car.typeAdapter.getCount() > 0);
        car.typeList.performItemClick(null, 0, 0);
        back(a, carIntent, car);
        a.selectCompany(null);
        Intent companyIntent = next(a);
        AuthCompanyActivity company = open(companyIntent, AuthCompanyActivity.class);
        AppTestSupport.waitFor(() -> company.companyAdapter.getCount() > 0);
        company.companyList.performItemClick(null, 0, 0);
        back(a, companyIntent, company);
        // The company name comes from the first row of the server's company list.
        assertEquals("北京朝阳奥迪4S店", text(a, R.id.car_auth_company_name));
        a.selectPictures(null);
        // Two pictures are picked, one for each of the two uploads the submit sends.
        Steps.pickPictures(a, 2);
        click(a, R.id.car_auth_button); // token, two uploads, apply/submit
        confirm(str(R.string.auth_waiting));
        back(f, authIntent, a);
        // After submitting, the hint shows the application as under review.
        assertEquals(str(R.string.authing), text(f, R.id.settings_auth_hint));

        // the server now holds the follows and the application under review
        SettingsFollowActivity again = start(SettingsFollowActivity.class);
        // A new screen instance loads from the server, so the hint and the follows come from
        // stored state rather than from the old screen.
        AppTestSupport.waitFor(() -> again.carApply != null);
        assertEquals(str(R.string.authing), text(again, R.id.settings_auth_hint));
        String n1 = text(again, R.id.settings_follow_type_name_1), n2 = text(again, R.id.settings_follow_type_name_2);
        // Either order passes, and the failure message shows the pair that was expected.
        assertTrue(both, both.equals(n1 + "|" + n2) || both.equals(n2 + "|" + n1));

        // Deleting the approved authentication of 13800138001, on a server of its own so the
        // shared one keeps the seed.
        StubServer own = StubServer.start(0);
        try {
            System.setProperty("welbezo.api.base", own.baseUrl());
            // Logs in the seeded authenticated account on the private server, so the session
            // belongs to that user.
            AppTestSupport.post("account/mobilelogin", "username", "13800138001", "password", "123456");
            SettingsFollowActivity mine = start(SettingsFollowActivity.class);
            AppTestSupport.waitFor(() -> mine.carApply != null);
            assertEquals(View.VISIBLE, mine.findViewById(R.id.settings_auth).getVisibility());
            mine.showAuth(null);
            // With an approved authentication, showAuth opens a dialog whose single button leads
            // to a delete confirmation.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_one_button).performClick();
            confirm("你确定要删除认证车型信息吗？");
            AppTestSupport.waitFor(() -> "删除认证成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(str(R.string.add_auth), text(mine, R.id.settings_auth_hint));
            // After the delete, the hint goes back to adding and the authentication row is hidden.
            assertEquals(View.GONE, mine.findViewById(R.id.settings_auth).getVisibility());
        } finally {
            // The private server is stopped even if an assertion fails, and tearDown then points
            // the app back at the shared one.
            own.stop();
        }
    }

    static int rows(UserFeedActivity u) {
        // Position 0 of the feed adapter is the header, so rows counts the feeds and row(i) reads
        // feed i from position i + 1.
        return u.feedAdapter.getCount() - 1;
    }

    static String row(UserFeedActivity u, int i) {
        return ((TextView) u.feedAdapter.getView(i + 1, null, u.feedList).findViewById(R.id.user_feed_content))
                .getText().toString();
    }

    @Test
    public void j32OwnFeedLoadMoreRefreshPostAndBackground() throws Exception {
        newUser("13700003201", "相册测试");
        for (int i = 0; i < 5; i++) {
            // Five feeds are published, one more than the four that the first page shows.
            AppTestSupport.post("feed/publish", "content", "动态" + i, "friend_flag", "1");
        }
        UserFeedActivity u = start(UserFeedActivity.class);
        AppTestSupport.waitFor(() -> rows(u) == 4);
        ListAdapter list = u.feedList.getAdapter();
        // list is the ListView's own adapter, whose last position is the load-more footer rather
        // than a feed.
        list.getView(list.getCount() - 1, null, u.feedList).performClick(); // load-more footer
        AppTestSupport.waitFor(() -> rows(u) == 5);

        // post a new feed; its result refreshes the list to the first page
        click(u, R.id.user_feed_new);
        Intent post = next(u);
        NewFeedActivity newFeed = open(post, NewFeedActivity.class);
        type(newFeed, R.id.new_feed_input, "新的动态");
        ((CheckBox) newFeed.findViewById(R.id.new_feed_check_1)).setChecked(true);
        newFeed.findViewById(R.id.new_feed_publish).performClick();
        AppTestSupport.waitFor(newFeed::isFinishing);
        back(u, post, newFeed);
        // The result of the new post reloads the first page of four, and loading more then shows
        // all six.
        AppTestSupport.waitFor(() -> rows(u) == 4);
        list.getView(list.getCount() - 1, null, u.feedList).performClick();
        AppTestSupport.waitFor(() -> rows(u) == 6);
        boolean found = false;
        // The new feed is searched for among all six rows, since the order of rows is not
        // asserted.
        for (int i = 0; i < 6; i++) {
            found |= row(u, i).equals("新的动态");
        }
        assertTrue(found);

        // A drag at x 10 from y 0 to y 300 over 20 ms pulls the list down, which reloads the first
        // page.
        u.feedList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        u.feedList.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        u.feedList.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
        AppTestSupport.waitFor(() -> rows(u) == 4); // replaced, not appended

        String before = UserSession.getInstance().getUser().getBackground();
        // The header's background picture opens the same photo dialog as the avatar does.
        u.feedAdapter.getView(0, null, u.feedList).findViewById(R.id.feeds_friends_header_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_photo).performClick();
        Steps.pickAndCrop(u);
        AppTestSupport.waitFor(() -> !UserSession.getInstance().getUser().getBackground().equals(before));
    }

    @Test
    public void j33AuthPromptAndHotlineFromTheSettingsTab() {
        AppTestSupport.login("13800138004", "123456"); // not authenticated
        HomeActivity home = start(HomeActivity.class);
        // idle lets the home screen's posted work finish before the settings tab is tapped.
        AppTestSupport.idle();
        home.findViewById(R.id.home_settings_layout).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.me_auth).performClick();
        // For an account that is not authenticated, the auth row asks first, and confirming opens
        // CarAuthActivity.
        confirm(str(R.string.car_auth_prompt));
        open(shadowOf(home).getNextStartedActivity(), CarAuthActivity.class);

        home.findViewById(R.id.me_hotline).performClick();
        confirm(str(R.string.hotline_prompt));
        Intent call = shadowOf(home).getNextStartedActivity();
        // Confirming the hotline prompt starts ACTION_CALL with a tel URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());

        AppTestSupport.login("13800138002", "123456"); // under review: its state, not the form again
        // The same home screen is tapped again without being rebuilt, and the new login changes
        // where the row leads.
        home.findViewById(R.id.me_auth).performClick();
        assertEquals(SettingsFollowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
