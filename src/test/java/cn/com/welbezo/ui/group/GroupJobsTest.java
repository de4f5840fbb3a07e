/*
 * Walks the group screens under Robolectric against the server that setUp starts before each test.
 * It covers a user's group grid with edit mode and dragging, search, group creation, and the
 * detail, info, member and event screens, plus the paths where a load fails. Each test logs in
 * with login(n) and builds its first screen with start, whose extras come as key and value pairs.
 * Each screen opened from there is followed through next, which waits for the started intent and
 * checks its target and request code. open then builds that target, and results travel back by
 * hand with receiveResult. layout gives views a fixed 480 by 800 size, which the touch, pager and
 * list lookups need.
 */
package cn.com.welbezo.ui.group;

import static cn.com.welbezo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.ui.chat.GroupPickContactsActivity;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;
import cn.com.welbezo.ui.event.group.CreateGroupActivity;
import cn.com.welbezo.ui.event.group.CreateGroupEventActivity;
import cn.com.welbezo.ui.event.group.EventDetailActivity;
import cn.com.welbezo.ui.event.group.GroupActivity;
import cn.com.welbezo.ui.event.group.GroupDetailActivity;
import cn.com.welbezo.ui.event.group.GroupEventModifyActivity;
import cn.com.welbezo.ui.event.group.GroupEventsActivity;
import cn.com.welbezo.ui.event.group.GroupInfoActivity;
import cn.com.welbezo.ui.event.group.GroupInfoModifyActivity;
import cn.com.welbezo.ui.event.group.GroupMemberActivity;
import cn.com.welbezo.ui.event.group.JoinEventActivity;
import cn.com.welbezo.ui.event.group.SearchGroupActivity;
import cn.com.welbezo.ui.widget.dynamicgrid.DynamicGridView;

/**
 * J22-J28 through the group screens against the stand-in server. Seed (seed.json): 13800138001
 * owns group 1 (manager 13800138002, member 13800138003) and is a member of group 2 (owner
 * 13800138006); 13800138005 owns group 3 (member 13800138002); 13800138004 is in no group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * The one password that login uses for every account.
     */
    static final String PW = "123456";

    @Before
    public void setUp() {
        // Called only so the server is running; its return value is not needed.
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void login(int user) {
        // The digit is appended to a fixed ten-character prefix, so login(3) signs in the account
        // ending in 3.
        AppTestSupport.login("1380013800" + user, PW);
    }

    static Intent intent(Class<?> cls, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The extras alternate key and value, so intent(X, "group_id", 2, "display_mode", 0) puts
        // two int extras. Integer values go in as int and any other value is cast to Boolean, so a
        // String value throws ClassCastException. An odd number of extras runs past the end of the
        // array.
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Integer) {
                i.putExtra((String) extras[k], (Integer) v);
            } else {
                i.putExtra((String) extras[k], (Boolean) v);
            }
        }
        return i;
    }

    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        return Robolectric.buildActivity(cls, intent(cls, extras)).setup().get();
    }

    /** Waits for the screen a started for a result and checks its class and request code. */
    static IntentForResult next(Activity a, Class<?> cls, int requestCode) {
        // A screen may be started only after an asynchronous load, so the queue is polled with
        // peek before the entry is taken off it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // Taking the entry removes it from the queue, so a later next sees only newer starts.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        // A plain startActivity is recorded with request code -1, which is why some calls expect
        // -1.
        assertEquals(requestCode, r.requestCode);
        return r;
    }

    static <T extends Activity> T open(IntentForResult r, Class<T> cls) {
        return Robolectric.buildActivity(cls, r.intent).setup().get();
    }

    static void clickDialog(int id) {
        // Lets the dialog opened just before show, then clicks a view in the latest one.
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void layout(View v) {
        // Exact 480 by 800 specs give the view and its children real sizes and positions, which
        // getChildAt, touch coordinates and pager pages all rely on.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Every view with this id under root. */
    static List<View> all(View root, int id) {
        // Walks depth first, parents before children, and includes the root itself when its id
        // matches. An id used on every pager page gives one view per laid-out page.
        List<View> found = new ArrayList<View>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    static String groupName(DynamicGridView grid, int position) {
        return ((Group) grid.getAdapter().getItem(position)).getGroup_name();
    }

    static void touch(View v, int action, View at) {
        // The event lands in the middle of at, in v's coordinates, because getLeft and getTop are
        // relative to the parent: a cell at left 0 and top 0, sized 160 by 200, gives (80, 100).
        // Going through dispatchTouchEvent lets the grid's own touch handling run.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
    }

    @Test
    public void j22MyGroupsEditModeDragAndMenu() {
        login(1);
        GroupActivity a = start(GroupActivity.class);
        DynamicGridView grid = (DynamicGridView) a.findViewById(R.id.group_grid);
        // Both groups must have loaded before their names are read.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        String first = groupName(grid, 0), second = groupName(grid, 1);
        // Without a layout, the grid has no child views for getChildAt to return.
        layout(grid);
        // a long press enters edit mode; cell 0 dragged onto cell 1 swaps them
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertTrue(grid.isEditMode());
        // no group opens while editing
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Peeking would show any screen that had been started; none was started while editing.
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        // The layout and pre-draw pass between the move and the up take the place of the frame a
        // device would draw, so the grid can act on the move.
        layout(grid);
        grid.getViewTreeObserver().dispatchOnPreDraw();
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        // Two seconds of main-looper time let the drop's timed work finish before the order is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(second, groupName(grid, 0));
        assertEquals(first, groupName(grid, 1));
        assertTrue(grid.isEnabled());
        a.onBackPressed();
        // Back leaves edit mode, after which a tap opens the group again.
        assertFalse(grid.isEditMode());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        IntentForResult detail = next(a, GroupDetailActivity.class, 1000);
        // The detail is for the group that is now first, which after the swap is the one that was
        // second.
        assertEquals(((Group) grid.getAdapter().getItem(0)).getGroup_id(), detail.intent.getIntExtra("group_id", -1));
        a.showGroupOptions(null);
        // The options dialog's search and create buttons open their screens with request codes
        // 1002 and 1001.
        clickDialog(R.id.dialog_button_search_group);
        next(a, SearchGroupActivity.class, 1002);
        a.showGroupOptions(null);
        clickDialog(R.id.dialog_button_create_group);
        next(a, CreateGroupActivity.class, 1001);
    }

    @Test
    public void j23SearchGroups() {
        login(4);
        SearchGroupActivity s = start(SearchGroupActivity.class);
        ListView list = (ListView) s.findViewById(R.id.group_list);
        // One header row plus at least three groups.
        waitFor(() -> list.getAdapter().getCount() >= 1 + 3);
        // the header row holds the search field
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.contacts_search_text)).setText("宝马");
        s.searchGroup(null);
        // The header plus exactly one matching group; the recommendation label hides once the
        // results come from a search.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals(View.GONE, s.findViewById(R.id.search_recommend_text).getVisibility());
        // Position 1 is the first result below the header.
        list.performItemClick(null, 1, 0);
        IntentForResult info = next(s, GroupInfoActivity.class, 1000);
        assertEquals(2, info.intent.getIntExtra("group_id", -1));
        assertEquals(0, info.intent.getIntExtra("display_mode", -1));
    }

    @Test
    public void j24CreateGroupChecksFieldsInOrder() throws Exception {
        login(6);
        CreateGroupActivity c = start(CreateGroupActivity.class);
        // With nothing filled in, the portrait is the first thing checked.
        c.createGroup(null);
        assertEquals(str(R.string.group_portrait_empty), ShadowToast.getTextOfLatestToast());
        // portrait: camera, then crop, whose output file the test writes
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The camera flow asks the media provider to scan its file, and registering Media under
        // the MediaStore authority gives it a provider that answers.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        c.uploadPortrait(null);
        clickDialog(R.id.dialog_button_camera);
        // The camera is matched by action rather than class and is asked with request code 0.
        IntentForResult camera = next(c, MediaStore.ACTION_IMAGE_CAPTURE, 0);
        // The camera returns no data; the activity uses the file it named itself and goes on to
        // the crop with request code 2.
        shadowOf(c).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = next(c, "com.android.camera.action.CROP", 2);
        // The crop writes to the URI passed as EXTRA_OUTPUT, so the test puts a 20 by 20 JPEG at
        // that path before returning.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(c).receiveResult(crop.intent, Activity.RESULT_OK, null);
        int[] inputs = {R.id.group_name_text, R.id.group_info_text, R.id.group_announcement_text, R.id.group_enter_code_text};
        int[] toasts = {R.string.group_name_empty, R.string.group_info_empty, R.string.group_announcement_empty,
                R.string.group_secret_empty, R.string.group_member_empty};
        // Five taps against four inputs: at step i the toast names field i, and field i is then
        // filled. Step 0 reports the name and fills it, step 3 reports the enter code, and step 4,
        // with every text filled, reports the missing members without typing.
        for (int i = 0; i <= inputs.length; i++) {
            c.createGroup(null);
            assertEquals(str(toasts[i]), ShadowToast.getTextOfLatestToast());
            if (i < inputs.length) {
                // The name gets its own value so the detail screen can be matched on it later; the
                // other fields get a filler numbered by step.
                type(c, inputs[i], i == 0 ? "新建测试组" : "内容" + i);
            }
        }
        c.addGroupMembers(null);
        IntentForResult pick = next(c, GroupPickContactsActivity.class, 3);
        assertTrue(pick.intent.getBooleanExtra("select_user", false));
        // Picked members come back as a String array of user ids.
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("members", new String[]{"10005"}));
        c.createGroup(null);
        // The detail opens with request code -1, a plain start, and the create screen finishes.
        GroupDetailActivity d = open(next(c, GroupDetailActivity.class, -1), GroupDetailActivity.class);
        assertTrue(c.isFinishing());
        waitFor(() -> text(d, R.id.group_detail_name).equals("新建测试组"));
        // owner and the picked member
        ViewPager members = (ViewPager) d.findViewById(R.id.group_member_list_viewpager);
        layout(members);
        // On the first member page, only the first two member slots are shown.
        assertEquals(View.VISIBLE, all(members, R.id.group_member_name_2).get(0).getVisibility());
        assertEquals(View.GONE, all(members, R.id.group_member_name_3).get(0).getVisibility());
    }

    /** The media provider the platform asks to scan the camera's output file. */
    public static class Media extends ContentProvider {
        /**
         * Every call answers with an empty Bundle, null or 0, and onCreate returns true so the
         * provider counts as started.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Works like the class-based next above but matches the intent's action, for system screens
     * such as the camera and the crop.
     */
    static IntentForResult next(Activity a, String action, int requestCode) {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, r.intent.getAction());
        assertEquals(requestCode, r.requestCode);
        return r;
    }

    @Test
    public void j25GroupDetailPagesAndRole() {
        login(1);
        GroupDetailActivity d = start(GroupDetailActivity.class, "group_id", 1);
        waitFor(() -> text(d, R.id.group_detail_name).equals("奥迪车友会"));
        // The announcement is shown with a leading indent of eight spaces.
        assertEquals("        本月自驾活动报名中", text(d, R.id.group_detail_announcement));
        ViewPager events = (ViewPager) d.findViewById(R.id.group_event_list_viewpager);
        int pages = events.getAdapter().getCount();
        assertTrue(pages >= 4);
        // Two taps more than there are pages show that the right arrow stops at the last page
        // instead of wrapping.
        for (int i = 0; i < pages + 2; i++) {
            d.viewRightEvent(null);
        }
        assertEquals(pages - 1, events.getCurrentItem());
        // One left tap moves back exactly one page.
        d.viewLeftEvent(null);
        assertEquals(pages - 2, events.getCurrentItem());
        ViewPager members = (ViewPager) d.findViewById(R.id.group_member_list_viewpager);
        // All the members fit on a single member page.
        assertEquals(1, members.getAdapter().getCount());
        layout(members);
        // the second avatar opens 李娜's profile with a long id
        all(members, R.id.group_member_view_2).get(0).performClick();
        // This is a plain start, so the request code is -1, and the id travels as a long.
        assertEquals(10002L, next(d, UserDetailsActivity.class, -1).intent.getLongExtra("id", -1));
        // the owner is a manager: the events list gets is_manager
        waitFor(() -> {
            d.showActivityList(null);
            return shadowOf(d).getNextStartedActivityForResult().intent.getBooleanExtra("is_manager", false);
        });
        d.showMemberList(null);
        // The member list opens with request code 1003 for this group.
        assertEquals(1, next(d, GroupMemberActivity.class, 1003).intent.getIntExtra("group_id", -1));
    }

    @Test
    public void j26GroupInfoApplyQuitEdit() {
        // apply to group 2 with its enter code: the screen reloads as a member's
        login(3);
        // display_mode 0 is the mode that search opens groups in, as j23SearchGroups checks.
        GroupInfoActivity info = start(GroupInfoActivity.class, "group_id", 2, "display_mode", 0);
        waitFor(() -> text(info, R.id.group_info_title).equals("宝马俱乐部"));
        info.groupApply(null);
        AppTestSupport.idle();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("5678");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After a successful apply, the screen shows the member's layout: options shown, apply
        // hidden, and RESULT_OK set for the caller.
        waitFor(() -> info.findViewById(R.id.group_info_options).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.group_apply).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // a member quits: the screen closes with 2001
        info.showOptions(null);
        // The quit dialog has a single button.
        clickDialog(R.id.dialog_filter_one_button);
        waitFor(info::isFinishing);
        assertEquals(2001, shadowOf(info).getResultCode());
        // the owner edits the group
        login(1);
        GroupInfoActivity own = start(GroupInfoActivity.class, "group_id", 1, "display_mode", 1);
        waitFor(() -> text(own, R.id.group_info_title).equals("奥迪车友会"));
        own.showOptions(null);
        // The owner's options dialog has three buttons, and the third one edits.
        clickDialog(R.id.dialog_filter_three_button_3);
        IntentForResult edit = next(own, GroupInfoModifyActivity.class, 1002);
        GroupInfoModifyActivity m = open(edit, GroupInfoModifyActivity.class);
        // Waiting until the loaded enter code fills the form means the load cannot later overwrite
        // the announcement typed next.
        waitFor(() -> text(m, R.id.group_modify_enter_code_text).equals("1234"));
        type(m, R.id.group_modify_announcement_text, "新公告");
        m.modifyGroup(null);
        waitFor(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Once the OK result is handed back, the info screen shows the new announcement.
        shadowOf(own).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(own, R.id.group_info_announcement).equals("新公告"));
    }

    @Test
    public void j27MembersByRoleAndAdminActions() {
        login(6);
        GroupMemberActivity m = start(GroupMemberActivity.class, "group_id", 2);
        ListView members = (ListView) m.findViewById(R.id.group_member_list);
        ListView managers = (ListView) m.findViewById(R.id.group_manager_list);
        // The owner list filling shows that the member lists have loaded.
        waitFor(() -> ((ListView) m.findViewById(R.id.group_owner_list)).getAdapter().getCount() == 1);
        // The row of the member to promote; it stays -1 if that member is absent, in which case
        // the clicks below fail.
        int row = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            View v = members.getAdapter().getView(i, null, members);
            if (((TextView) v.findViewById(R.id.contacts_item_name)).getText().toString().equals("张伟")) {
                row = i;
            }
        }
        int managerCount = managers.getAdapter().getCount();
        m.editGroup(null);
        // Edit mode shows the bar holding the role button.
        assertEquals(View.VISIBLE, m.findViewById(R.id.group_member_edit_layout).getVisibility());
        members.performItemClick(members.getAdapter().getView(row, null, members), row, 0);
        // Selecting a member enables the role button, which promotes them.
        assertTrue(m.findViewById(R.id.group_member_make_manager).isEnabled());
        m.groupMemberMakeManager(null);
        // The manager list grows by one, and RESULT_OK tells the caller that something changed.
        waitFor(() -> managers.getAdapter().getCount() == managerCount + 1);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // the new manager is demoted again
        managers.performItemClick(managers.getAdapter().getView(0, null, managers), 0, 0);
        // With a manager selected, the same button's label switches to making a member, and
        // pressing it demotes.
        assertEquals(str(R.string.group_member_make_member), text(m, R.id.group_member_make_manager));
        m.groupMemberMakeManager(null);
        waitFor(() -> managers.getAdapter().getCount() == managerCount);
        m.addGroupMember(null);
        // Adding members opens the contact picker with request code 1000.
        next(m, GroupPickContactsActivity.class, 1000);
    }

    static boolean noDialogShows() {
        // Also returns true when no dialog has been shown at all.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** No group or event 99: each load fails, its loading dialog closes, and taps need nothing loaded. */
    @Test
    public void failedLoadsCloseTheirDialogs() {
        login(1);
        GroupInfoActivity info = start(GroupInfoActivity.class, "group_id", 99, "display_mode", 1);
        // Each wait ends once the loading dialog has closed after the failed load.
        waitFor(GroupJobsTest::noDialogShows);
        // A tap that needs the owner must not fail when nothing has loaded.
        info.showOwnerProfile(null);
        EventDetailActivity d = start(EventDetailActivity.class, "event_id", 99);
        waitFor(GroupJobsTest::noDialogShows);
        d.joinEvent(null);
        // Joining with no event loaded starts no screen.
        assertNull(shadowOf(d).peekNextStartedActivityForResult());
        start(GroupEventsActivity.class, "group_id", 99);
        waitFor(GroupJobsTest::noDialogShows);
        start(GroupEventModifyActivity.class, "event_id", 99);
        waitFor(GroupJobsTest::noDialogShows);
    }

    static List<ListView> eventLists(Activity a) {
        List<ListView> lists = new ArrayList<ListView>();
        // The pager is laid out so its pages create their views; every event list under the
        // window's decor view is then collected in view-tree order.
        layout(a.findViewById(R.id.group_event_view_pager));
        for (View v : all(a.getWindow().getDecorView(), R.id.group_event_list)) {
            lists.add((ListView) v);
        }
        return lists;
    }

    @Test
    public void j28EventListsAndCreate() {
        login(1);
        GroupEventsActivity e = start(GroupEventsActivity.class, "group_id", 1, "is_manager", true);
        // Two event lists exist once both pages are built, and the second list holds two events.
        waitFor(() -> eventLists(e).size() == 2 && eventLists(e).get(1).getAdapter().getCount() == 2);
        // The first list's count before creating, which is at least two.
        int current = eventLists(e).get(0).getAdapter().getCount();
        assertTrue(current >= 2);
        e.addNewEvent(null);
        // Adding an event is offered because is_manager is true, and the create screen opens with
        // request code 1000.
        IntentForResult r = next(e, CreateGroupEventActivity.class, 1000);
        CreateGroupEventActivity c = open(r, CreateGroupEventActivity.class);
        // The form is filled with a title, start and end times, an address and content before
        // creating.
        type(c, R.id.group_event_title_text, "新活动");
        type(c, R.id.group_event_start_time_text, "2027-1-2 10:00");
        type(c, R.id.group_event_end_time_text, "2027-1-2 12:00");
        type(c, R.id.group_event_address_text, "北京");
        type(c, R.id.group_event_content_text, "内容");
        c.createEvent(null);
        waitFor(c::isFinishing);
        // The OK result is handed back by hand, and the first list is then expected to grow by
        // one.
        shadowOf(e).receiveResult(r.intent, Activity.RESULT_OK, null);
        waitFor(() -> eventLists(e).get(0).getAdapter().getCount() == current + 1);
        // a row opens the detail of its event
        ListView list = eventLists(e).get(0);
        // A tap on the row's own view, not performItemClick, opens the detail with request code
        // 1001 and a positive event id.
        list.getAdapter().getView(0, null, list).performClick();
        IntentForResult detail = next(e, EventDetailActivity.class, 1001);
        assertTrue(detail.intent.getIntExtra("event_id", -1) > 0);
    }

    @Test
    public void j28EventDetailCommentJoinModify() {
        login(1);
        EventDetailActivity d = start(EventDetailActivity.class, "event_id", 1, "is_manager", true);
        // The title filling in shows that the event has loaded.
        waitFor(() -> text(d, R.id.group_event_detail_title).length() > 0);
        ListView comments = (ListView) d.findViewById(R.id.group_event_detail_comment_list);
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("已报名", ((TextView) first.findViewById(R.id.group_event_detail_comment_content)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.group_event_detail_photo_2).getVisibility());
        // Photo slot 2 is shown and slot 3 is invisible rather than gone, so the layout keeps its
        // space.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.group_event_detail_photo_3).getVisibility());
        // comment
        int count = comments.getAdapter().getCount();
        // Tapping a comment opens a popup window with its own input and send button, found through
        // the application's shadow.
        comments.performItemClick(first, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_input)).setText("好");
        popup.getContentView().findViewById(R.id.comment_send).performClick();
        waitFor(() -> comments.getAdapter().getCount() == count + 1);
        // join
        assertEquals(str(R.string.group_event_join_title), text(d, R.id.group_event_detail_join_button));
        d.joinEvent(null);
        IntentForResult join = next(d, JoinEventActivity.class, 1000);
        JoinEventActivity j = open(join, JoinEventActivity.class);
        // The join form takes a contact number and a head count.
        type(j, R.id.group_event_join_contact_text, "13800138001");
        type(j, R.id.group_event_join_count_text, "2");
        j.joinEvent(null);
        waitFor(j::isFinishing);
        shadowOf(d).receiveResult(join.intent, Activity.RESULT_OK, null);
        // After the OK result comes back, the button offers to quit.
        waitFor(() -> text(d, R.id.group_event_detail_join_button).equals(str(R.string.group_event_quit_title)));
        // a manager's options edit the event
        d.showEventOptions(null);
        // With is_manager true, the options dialog offers editing as the first of its two buttons.
        clickDialog(R.id.dialog_filter_two_button_1);
        IntentForResult r = next(d, GroupEventModifyActivity.class, 1001);
        GroupEventModifyActivity m = open(r, GroupEventModifyActivity.class);
        // The modify form is filled from the loaded event before the title is changed, so the load
        // cannot overwrite the new title.
        waitFor(() -> text(m, R.id.group_event_modify_title_text).equals(text(d, R.id.group_event_detail_title)));
        type(m, R.id.group_event_modify_title_text, "改名活动");
        m.modifyEvent(null);
        waitFor(m::isFinishing);
        shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, null);
        // Once the OK result is handed back, the detail shows the new title.
        waitFor(() -> text(d, R.id.group_event_detail_title).equals("改名活动"));
    }
}
