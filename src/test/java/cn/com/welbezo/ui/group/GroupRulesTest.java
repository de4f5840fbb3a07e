/*
 * Robolectric tests of the rules behind the group screens. They cover the fallback list shown when
 * a user has no groups, the option sheet chosen by role, member checks that follow the user and
 * not the row, and input checks that stop an event from being created or joined. They also check
 * that a group cannot get a fifth manager. Each test logs in a numbered user through the
 * GroupJobsTest helpers, starts an activity with extras and uses waitFor until the asynchronous
 * load has filled the views. It then inspects the views, the latest dialog or the latest toast.
 * The manager test builds its own group and dismisses it in a finally block, so the server data
 * the other tests read stays as it was.
 */
package cn.com.welbezo.ui.group;

import static cn.com.welbezo.AppTestSupport.waitFor;
import static cn.com.welbezo.ui.group.GroupJobsTest.login;
import static cn.com.welbezo.ui.group.GroupJobsTest.next;
import static cn.com.welbezo.ui.group.GroupJobsTest.start;
import static cn.com.welbezo.ui.group.GroupJobsTest.str;
import static cn.com.welbezo.ui.group.GroupJobsTest.text;
import static cn.com.welbezo.ui.group.GroupJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupMember;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.ui.event.group.CreateGroupEventActivity;
import cn.com.welbezo.ui.event.group.GroupActivity;
import cn.com.welbezo.ui.event.group.GroupEventModifyActivity;
import cn.com.welbezo.ui.event.group.GroupInfoActivity;
import cn.com.welbezo.ui.event.group.GroupMemberActivity;
import cn.com.welbezo.ui.event.group.JoinEventActivity;
import cn.com.welbezo.ui.event.group.items.GroupMemberAdapter;

/** Rules the group jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {

    @Before
    public void setUp() {
        // Runs before every test, because each test reaches the server through login, start or
        // ApiClient.
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so one test's login and screens do
        // not carry into the next.
        AppTestSupport.cleanup();
    }

    @Test
    public void noGroupsShowsHotGroups() {
        login(4);
        GroupActivity a = start(GroupActivity.class);
        ListView hot = (ListView) a.findViewById(R.id.group_recommend_list);
        // The recommended list loads asynchronously, so asserting before the adapter is set would
        // see a null adapter.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.group_empty_text).getVisibility());
        // A null view is enough here: only the position, 0, decides which group is opened.
        hot.performItemClick(null, 0, 0);
        // The -1 default makes a missing display_mode extra fail the check instead of reading as
        // 0.
        assertEquals(0, next(a, GroupInfoActivity.class, 1000).intent.getIntExtra("display_mode", -1));
    }

    /** The option sheet follows the role given by the size of actions. */
    @Test
    public void rolesFromActionsCount() {
        // Each pair is a user id and the button id that user's sheet must contain: user 3 the
        // one-button layout, user 2 the two-button layout, user 1 the three-button layout.
        int[][] userAndButton = {{3, R.id.dialog_filter_one_button}, {2, R.id.dialog_filter_two_button_1},
                {1, R.id.dialog_filter_three_button_1}};
        for (int[] ub : userAndButton) {
            login(ub[0]);
            GroupInfoActivity info = start(GroupInfoActivity.class, "group_id", 1, "display_mode", 0);
            // Showing the options before the group info has loaded would test the sheet without
            // the user's role.
            waitFor(() -> info.findViewById(R.id.group_info_options).getVisibility() == View.VISIBLE);
            info.showOptions(null);
            // The latest dialog is the sheet showOptions just opened, so finding the expected
            // button id shows which layout was built.
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(ub[1]));
        }
    }

    /**
     * Renders the row with no view to reuse, so every call inflates a fresh row. It returns the
     * resource id the check icon's drawable was created from, which can be compared directly with
     * R.drawable ids.
     */
    static int checkIcon(GroupMemberAdapter adapter, int position) {
        View row = adapter.getView(position, null, new ListView(RuntimeEnvironment.getApplication()));
        return shadowOf(((ImageView) row.findViewById(R.id.contacts_item_check)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Name and pinyin get the same string, so the row order the adapter sorts by is known from the
     * test data.
     */
    static GroupMember member(int id, String pinyin) {
        GroupMember m = new GroupMember();
        m.setUser_id(id);
        m.setUser_name(pinyin);
        m.setUser_pinyin(pinyin);
        return m;
    }

    /** Checks follow the user, whatever row the sorted list puts the user in. */
    @Test
    public void memberSelectionIsPerUser() {
        GroupMemberAdapter adapter = new GroupMemberAdapter(RuntimeEnvironment.getApplication());
        adapter.setMembers(Arrays.asList(member(7, "zhang"), member(8, "li")));
        // Check mode 1 turns on the check icons that checkIcon reads.
        adapter.setCheckMode(1);
        adapter.addUser(7);
        // The ImageView is a detached view that only satisfies the call; the selection is keyed by
        // user id 7, not by position.
        adapter.toggleCheck(new ImageView(RuntimeEnvironment.getApplication()), 7);
        assertEquals(Collections.singletonList(7), adapter.getSelectedMembers());
        // "zhang" sorts after "li": row 1 is checked, row 0 is not
        assertEquals(R.drawable.icon_checked, checkIcon(adapter, 1));
        assertEquals(R.drawable.icon_unchecked, checkIcon(adapter, 0));
        // After clearing, the row that was checked must draw unchecked again, so the icon is
        // recomputed from the selection on every getView.
        adapter.clearSelection();
        assertEquals(R.drawable.icon_unchecked, checkIcon(adapter, 1));
    }

    /** The modify screen loads the event named by event_id, also one without an end time. */
    @Test
    public void modifyScreenReadsEventId() {
        login(1);
        GroupEventModifyActivity m = start(GroupEventModifyActivity.class, "event_id", 2);
        // The title arrives asynchronously, so its text doubles as the signal that event 2 has
        // loaded.
        waitFor(() -> text(m, R.id.group_event_modify_title_text).equals("车友聚餐"));
        // Event 2 has no end time, and the screen must show an empty string for it.
        assertEquals("", text(m, R.id.group_event_modify_end_time_text));
    }

    @Test
    public void eventEndingBeforeItStartsIsNotSent() {
        login(1);
        CreateGroupEventActivity c = start(CreateGroupEventActivity.class, "group_id", 1);
        // The start is one day after the end, so only the ordering check can refuse this event;
        // all other fields are filled.
        type(c, R.id.group_event_title_text, "倒序");
        type(c, R.id.group_event_start_time_text, "2027-1-2 10:00");
        type(c, R.id.group_event_end_time_text, "2027-1-1 10:00");
        type(c, R.id.group_event_address_text, "北京");
        type(c, R.id.group_event_content_text, "内容");
        c.createEvent(null);
        AppTestSupport.idle();
        // No dialog means no progress was shown, so no request went out, and the screen stays
        // open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(c.isFinishing());
    }

    @Test
    public void joiningWithAnInvalidPhoneIsNotSent() {
        login(1);
        JoinEventActivity j = start(JoinEventActivity.class, "event_id", 1);
        // "12345" is too short to be a phone number, while the count is valid, so only the phone
        // check can refuse it.
        type(j, R.id.group_event_join_contact_text, "12345");
        type(j, R.id.group_event_join_count_text, "1");
        j.joinEvent(null);
        AppTestSupport.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(j.isFinishing());
        // each refusal says why
        assertEquals(str(R.string.phone_error_title), ShadowToast.getTextOfLatestToast());
        type(j, R.id.group_event_join_contact_text, "");
        // No idle is needed here: the refusal toast is shown synchronously inside joinEvent.
        j.joinEvent(null);
        assertEquals(str(R.string.register_phone_hint), ShadowToast.getTextOfLatestToast());
        type(j, R.id.group_event_join_contact_text, "13800138001");
        // A valid number with an empty count isolates the count check.
        type(j, R.id.group_event_join_count_text, "");
        j.joinEvent(null);
        assertEquals(str(R.string.group_event_join_count_empty), ShadowToast.getTextOfLatestToast());
    }

    /** With four managers the owner cannot make a fifth: no progress shows, nothing is sent. */
    @Test
    public void fifthManagerIsRefused() throws Exception {
        login(6);
        // a group of its own, dismissed at the end: 10001-10003, 10005 managers, 10004 a member
        RequestParams p = new RequestParams();
        // The group is created directly through the API rather than the UI, so the test controls
        // exactly which users are in it.
        p.put("group_name", "五管理员");
        p.put("members", new String[]{"10001", "10002", "10003", "10004", "10005"});
        // A one-element array lets the anonymous handler hand the reply back to the test thread.
        String[] reply = new String[1];
        ApiClient.post("group/newgroup", p, new JsonResponseHandler() {
            @Override
            public void handleSuccess(String payload) {
                reply[0] = payload;
            }

            @Override
            public void handleFailure(String error) {
                // A failed create throws at once instead of leaving waitFor to time out.
                throw new AssertionError(error);
            }
        });
        waitFor(() -> reply[0] != null);
        String id = String.valueOf(new JSONObject(reply[0]).getInt("group_id"));
        try {
            // Four managers reach the cap; 10004 remains the only plain member.
            AppTestSupport.post("group/setmanager", "group_id", id, "members[0]", "10001",
                    "members[1]", "10002", "members[2]", "10003", "members[3]", "10005");
            GroupMemberActivity m = start(GroupMemberActivity.class, "group_id", Integer.parseInt(id));
            ListView members = (ListView) m.findViewById(R.id.group_member_list);
            ListView managers = (ListView) m.findViewById(R.id.group_manager_list);
            // Both lists load asynchronously; the counts 4 and 1 confirm that the setmanager call
            // took effect before the UI is used.
            waitFor(() -> managers.getAdapter().getCount() == 4 && members.getAdapter().getCount() == 1);
            m.editGroup(null);
            // Edit mode lets a click select the only member row, the one candidate for promotion.
            members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
            // Records whatever dialog is current before the action, so a new progress dialog would
            // be detected as a different object.
            Dialog loading = ShadowDialog.getLatestDialog();
            m.findViewById(R.id.group_member_make_manager).performClick();
            AppTestSupport.idle();
            // The same dialog object means the refusal happened before any progress dialog or
            // request.
            assertSame(loading, ShadowDialog.getLatestDialog());
            assertEquals(4, managers.getAdapter().getCount());
        } finally {
            // Dismissing in finally removes the extra group even when an assertion above fails.
            AppTestSupport.post("group/dismissgroup", "group_id", id);
        }
    }
}
