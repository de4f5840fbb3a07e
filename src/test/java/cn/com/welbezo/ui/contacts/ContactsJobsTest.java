/*
 * Tests the contacts tab, friend removal, user details, adding a contact and the car-service
 * company screens through real activities. setUp logs 10001 in with three friends, and the helpers
 * from ChatTestSupport open screens, tap rows and wait for asynchronous server replies. Tests that
 * change friendships first start a private server with ownServer, so their changes stay local to
 * them. tearDown stops that server and clears shared state.
 */
package cn.com.welbezo.ui.contacts;

import static cn.com.welbezo.ui.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.service.DataQueryService;
import cn.com.welbezo.ui.chat.AddContactActivity;
import cn.com.welbezo.ui.chat.ChatActivity;
import cn.com.welbezo.ui.chat.NewFriendsMsgActivity;
import cn.com.welbezo.ui.contacts.adapter.ServiceContactAdapter;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.ui.settings.UserFeedActivity;

import com.easemob.exceptions.EaseMobException;

/** J12, J14-J16: contacts tab, friend removal, user details, car service companies. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    @Before
    public void setUp() {
        loginWithFriends();
    }

    @After
    public void tearDown() {
        cleanup();
    }

    /**
     * Starts at 1 to skip row 0, which holds the search field, and inflates each row fresh to read
     * its name. The result is the three fixed rows followed by the friends.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Unlike next, this neither waits nor builds anything, so the start must already have happened
     * during the click.
     */
    static void assertStarted(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void j12ContactsByInitialSidebarSearchAndFixedRows() {
        HomeActivity home = openHome(R.id.home_contacts_layout);
        ListView list = home.findViewById(R.id.contacts_list);
        assertEquals(Arrays.asList("新的朋友", "购车服务", "售后客服", "李娜", "刘强", "王芳"), names(list));
        // The sections are the search row, an empty section for the fixed rows, then one per
        // friend initial. Row 4, the first L friend, carries the L header.
        assertEquals(Arrays.asList("搜索", "", "L", "W"), Arrays.asList(((SectionIndexer) list.getAdapter()).getSections()));
        assertEquals("L", text(list.getAdapter().getView(4, null, list), R.id.header));

        frame();
        // The query field sits inside row 0's view, so frame must lay out the list first, or
        // getChildAt(0) would be null.
        EditText query = list.getChildAt(0).findViewById(R.id.query);
        query.setText("王");
        // A count of 2 is the search row plus 王芳. Clearing the text must bring back all 7 rows.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("王芳"), names(list));
        query.setText("");
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 7);

        View sidebar = home.findViewById(R.id.sidebar); // "W" is letter 23 of 28
        // The touch lands in the middle of the band with index 23. For a 560 px sidebar, y is 470,
        // inside the 460 to 480 band.
        float y = sidebar.getHeight() * 23.5f / 28;
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        AppTestSupport.idle();
        // Position 6 is 王芳, the first row under W.
        assertEquals(6, list.getSelectedItemPosition());

        clickRow(list, 1);
        assertStarted(NewFriendsMsgActivity.class);
        clickRow(list, 2);
        assertStarted(PurchaseServiceActivity.class);
        // With auth set to 0, the after-sales row must show the not-yet-opened dialog instead of
        // starting an activity.
        UserSession.getInstance().getUser().setAuth(0);
        clickRow(list, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("售后客服尚未开通，请耐心等待！", shadowOf(dialog).getMessage().toString());
    }

    /** The deleted friend stays away after the next reload from the server; a blacklisted one can no longer write. */
    @Test
    public void j14DeleteFriendAndBlacklistFromLongPressMenu() throws Exception {
        ownServer();
        HomeActivity home = openHome(R.id.home_contacts_layout);
        ListView list = home.findViewById(R.id.contacts_list);
        // Position 4 is 李娜, the first friend row.
        contextMenu(list, 4, "删除好友");
        AppTestSupport.waitFor(() -> !names(list).contains("李娜"));
        User lina = UserRepository.getInstance().getUser(10002);
        lina.setIs_friend(1); // as if the removal had not reached this device: the server's list wins
        UserRepository.getInstance().updateUser(lina);
        // Restarting the service with this action reloads friends from the server. The count must
        // fall to 2 even though her local flag says friend.
        Robolectric.buildService(DataQueryService.class, new Intent().putExtra("service_action", 3)).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> UserRepository.getInstance().getFriends().size() == 2);
        // Switching tabs away and back rebuilds the contacts list from the repository.
        home.findViewById(R.id.home_chat_layout).performClick();
        home.findViewById(R.id.home_contacts_layout).performClick();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("新的朋友", "购车服务", "售后客服", "刘强", "王芳"), names(list));

        // After 李娜's removal, 王芳 has moved up to position 5.
        contextMenu(list, 5, "加入黑名单");
        AppTestSupport.waitFor(() -> "已移入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        try {
            // A message from the blacklisted user must throw EaseMobException. Reaching the next
            // line means it was delivered.
            send(WANGFANG, ME, "?");
            throw new AssertionError("delivered");
        } catch (EaseMobException expected) { // blocked by 10001
        }
    }

    @Test
    public void j15FriendDetailsAlbumChatAndRemove() {
        ownServer();
        HomeActivity home = openHome(R.id.home_contacts_layout);
        // Position 4 is 李娜, so her details page opens.
        clickRow(home.findViewById(R.id.contacts_list), 4);
        UserDetailsActivity details = next(UserDetailsActivity.class);
        assertEquals("李娜", text(details.getWindow().getDecorView(), R.id.details_name));
        assertEquals(View.GONE, details.findViewById(R.id.details_add_friend).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.details_chat).getVisibility());

        details.findViewById(R.id.details_album_layout).performClick();
        Intent album = shadowOf(details).getNextStartedActivity();
        assertEquals(UserFeedActivity.class.getName(), album.getComponent().getClassName());
        // A friend's album is opened with her id as user_id.
        assertEquals(10002L, album.getLongExtra("user_id", -1));

        details.findViewById(R.id.details_remove_friend).performClick();
        AppTestSupport.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal completes asynchronously, and the add button showing marks it done. The chat
        // button must then be hidden, and the friend count must drop to 2.
        AppTestSupport.waitFor(() -> details.findViewById(R.id.details_add_friend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.details_chat).getVisibility());
        assertEquals(2, UserRepository.getInstance().getFriends().size());

        // 王芳 ends the friendship on her device: this app hears of it at once and drops her.
        AppTestSupport.post("account/mobilelogin", "username", "13800138003", "password", "123456");
        AppTestSupport.post("unit/deletefriend", "unit_id", ME);
        AppTestSupport.waitFor(() -> UserRepository.getInstance().getFriends().size() == 1);
        home.refreshAllTabs();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("新的朋友", "购车服务", "售后客服", "刘强"), names(home.findViewById(R.id.contacts_list)));
    }

    @Test
    public void j15ChatButtonOpensChatAndOwnProfileHasNoButtons() {
        // The details page for 10003 is opened directly. Its chat button must start ChatActivity
        // and finish the details screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("id", 10003L);
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.details_chat).performClick();
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("王芳", text(chat.getWindow().getDecorView(), R.id.chat_title));
        assertTrue(details.isFinishing());

        UserSession.getInstance().getUser().setAuth(1);
        UserSession.getInstance().getUser().setCar_model(new ArrayList<>()); // authenticated, no car model listed
        // Without an id extra the page shows the logged-in user's own profile, where all three
        // action buttons stay hidden.
        UserDetailsActivity own = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        for (int id : new int[]{R.id.details_chat, R.id.details_add_friend, R.id.details_remove_friend}) {
            assertEquals(View.GONE, own.findViewById(id).getVisibility());
        }
        own.findViewById(R.id.details_album_layout).performClick();
        assertFalse(shadowOf(own).getNextStartedActivity().hasExtra("user_id")); // own album: posting allowed
    }

    /** J13's request side: AddContactActivity finds a user by id; the details page sends the invitation. */
    @Test
    public void j13AddContactByIdSendsRequest() throws Exception {
        HomeActivity home = openHome(R.id.home_contacts_layout);
        home.findViewById(R.id.contacs_add).performClick();
        AddContactActivity add = next(AddContactActivity.class);
        ((EditText) add.findViewById(R.id.add_contact_id)).setText("10005");
        add.findViewById(R.id.add_contact_search).performClick();
        UserDetailsActivity details = next(UserDetailsActivity.class);
        AppTestSupport.waitFor(() -> "陈静".equals(text(details.getWindow().getDecorView(), R.id.details_name)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.details_add_friend).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.details_remove_friend).getVisibility());

        details.findViewById(R.id.details_add_friend).performClick();
        AppTestSupport.idle();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("我是张伟");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "发送请求成功,等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j16CarServiceCompaniesDetailsStaffAndCall() {
        PurchaseServiceActivity service = Robolectric.buildActivity(PurchaseServiceActivity.class).setup().get();
        ListView list = service.findViewById(R.id.purchase_company_list);
        // Both lists must be loaded, because the tab switch below reads the secondary list at
        // once.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2 && service.secondaryCompanies.size() == 2);
        service.findViewById(R.id.purchase_tab_secondary).performClick();
        assertEquals("大众汽车服务中心", text(list.getAdapter().getView(0, null, list), R.id.purchase_company_title));
        service.findViewById(R.id.purchase_tab_primary).performClick();
        clickRow(list, 0);
        CompanyDetailsActivity details = next(CompanyDetailsActivity.class);
        AppTestSupport.waitFor(() -> "北京朝阳奥迪4S店".equals(details.titleText.getText().toString()));
        AppTestSupport.idle();
        ListView staff = details.findViewById(R.id.company_service_list);
        assertEquals("陈静", text(staff.getAdapter().getView(0, null, staff), R.id.service_contact_name));
        // Row 0's staff view is passed as convertView for row 1, a plain user. Its type text must
        // be reset to empty, not carried over from the staff row.
        ServiceContactAdapter rows = new ServiceContactAdapter(details); // a purchase contact's row reused for a plain user
        rows.setCompanyAndUsers(new Company(), Arrays.asList((User) staff.getAdapter().getItem(0), UserRepository.getInstance().getUser(10002)));
        assertEquals("", text(rows.getView(1, rows.getView(0, null, staff), staff), R.id.service_contact_type));
        clickRow(staff, 0);
        // Tapping the staff row opens a chat with her id as userId.
        assertEquals("10005", next(ChatActivity.class).getIntent().getStringExtra("userId"));

        ((ViewPager) details.findViewById(R.id.company_details_pager)).setCurrentItem(1);
        AppTestSupport.idle();
        details.findViewById(R.id.company_details_tel).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-85550001", call.getDataString());

        // Region browsing lists companies by area. Tapping region row 1 changes the list from two
        // to three companies.
        service.findViewById(R.id.purchase_by_region).performClick();
        CompanyActivity regions = next(CompanyActivity.class);
        ListView companies = regions.findViewById(R.id.company_list);
        AppTestSupport.waitFor(() -> companies.getAdapter().getCount() == 2); // 朝阳区: companies 1 and 3
        clickRow(regions.findViewById(R.id.region_list), 1);
        AppTestSupport.waitFor(() -> companies.getAdapter().getCount() == 3); // 海淀区: 2, 4, 5
        clickRow(companies, 0);
        CompanyDetailsActivity second = next(CompanyDetailsActivity.class);
        assertEquals(2, second.getIntent().getIntExtra("company_id", 0));
        // Waiting for the title keeps the second company's server reply inside this test, so it
        // cannot arrive after cleanup.
        AppTestSupport.waitFor(() -> second.titleText.getText().length() > 0); // its reply lands in this test
    }

    /** Rotation re-creates the company's two pages from the saved state. */
    @Test
    public void j16CompanyPagesSurviveRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class).putExtra("company_id", 1);
        ActivityController<CompanyDetailsActivity> controller = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup();
        // The first load must finish before recreate. After recreate, loadingView going GONE marks
        // the new instance's reply, and both pages must exist again.
        AppTestSupport.waitFor(() -> controller.get().titleText.getText().length() > 0);
        controller.recreate();
        AppTestSupport.waitFor(() -> controller.get().loadingView.getVisibility() == View.GONE); // its reply landed
        assertNotNull(controller.get().findViewById(R.id.company_service_list)); // page 0: the staff
        assertNotNull(controller.get().findViewById(R.id.company_details_name)); // page 1: the details
    }
}
