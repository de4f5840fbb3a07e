/*
 * Hosts the four home tabs (chat, contacts, event, settings) in parallel arrays indexed 0 to 3.
 * Each fragment is created on first selection, and the others are hidden. onCreate wires the
 * views, opens tab 0, registers chat SDK receivers and listeners, and starts the push SDK and a
 * DataQueryService action; onDestroy undoes the registrations. ContactEventListener calls back
 * into handleInviteMessage and refreshCurrentTab. The a and b methods route integer codes to
 * logout, the auth screen, the hotline call or request cancellation.
 */
package cn.com.welbezo.ui.home;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.WelbeZoApplication;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.service.DataQueryService;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.BaseFragment;
import cn.com.welbezo.ui.LoginActivity;
import cn.com.welbezo.ui.settings.CarAuthActivity;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class HomeActivity extends BaseActivity implements a.a.a.a.a.e {

    // fields for tabs
    private TextView[] tabLabels;
    private ImageView[] tabIcons;
    TextView[] tabBadges;
    BaseFragment[] tabFragments;
    /**
     * Indexed like the tabs; selectTab swaps a tab's icon between this array and selectedIcons.
     */
    private int[] unselectedIcons = new int[]{R.drawable.home_chat,
            R.drawable.home_contacts, R.drawable.home_event,
            R.drawable.home_settings};
    private int[] selectedIcons = new int[]{R.drawable.home_chat_selected,
            R.drawable.home_contacts_selected, R.drawable.home_event_selected,
            R.drawable.home_settings_selected};
    /**
     * Index of the visible tab. ContactEventListener refreshes only when this is 1, the contacts
     * tab.
     */
    int currentTab = 0;
    // members
    private android.support.v4.app.FragmentManager fragmentManager;
    private EMContactListener contactListener = new ContactEventListener(this);
    private GroupChangeListener groupChangeListener = new GroupChangeHandler(this);
    /**
     * Set by onKicked and left true when the dialog could not be shown at once; showKickedDialog
     * clears it.
     */
    boolean accountKicked = false;
    boolean kickDialogShown = false;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);
    private BroadcastReceiver ackMessageReceiver = new ReadReceiptReceiver(this);
    private EMConnectionListener connectionListener = new ConnectionStateListener(this);

    final void handleInviteMessage(InviteMessage msg) {
        // Each invite event bumps the session counter, stores the message, fires the SDK's
        // new-message notification and schedules a badge update. ContactItemClickListener resets
        // the counter when the new-friends row is opened.
        UserSession.getInstance().incrementCounter();
        SocialRepository.getInstance().saveInviteMessage(msg);
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
        refreshBadgeAsync();
    }

    final void selectTab(int index) {
        currentTab = index;
        // All four tabs go back to the unselected style first, so only the chosen one ends up
        // highlighted.
        resetTabStyles();

        tabIcons[index].setImageResource(selectedIcons[index]);
        tabLabels[index].setTextColor(this.getResources().getColor(
                R.color.normal));
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden, including the target, which is then shown or added in
        // the same transaction.
        for (int i = 0; i < 4; i++) {
            if (tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }

        if (tabFragments[index] == null) {
            // The first selection creates the fragment and adds it to home_content; later
            // selections only show it, so its state is kept.
            createFragment(index);
            transaction.add(R.id.home_content, tabFragments[index]);
        } else {
            transaction.show(tabFragments[index]);
        }

        transaction.commit();

        // Only the contacts tab reloads on each selection, so friend changes made while another
        // tab was open appear here.
        if (index == 1) {
            tabFragments[index].refreshList();
        }
    }

    private void createFragment(int index) {
        // Indices 0 to 3 follow the same tab order as the icon, label and badge arrays.
        switch (index) {
            case 0:
                tabFragments[0] = new ChatListFragment();
                break;
            case 1:
                tabFragments[1] = new ContactsFragment();
                break;
            case 2:
                tabFragments[2] = new EventFragment();
                break;
            case 3:
                tabFragments[3] = new SettingsFragment();
                break;
        }
    }

    private void registerListeners() {
        // Both SDK broadcasts are received at filter priority 3; onDestroy unregisters these two
        // receivers.
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(newMessageReceiver, intentFilter);

        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(3);
        registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

        // setup the contact listener
        EMContactManager.getInstance().setContactListener(contactListener);
        // register connection state lister
        EMChatManager.getInstance().addConnectionListener(connectionListener);

        // register the group change listener
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

        EMChat.getInstance().setAppInited();
    }

    final void refreshCurrentTab() {
        // Skips the refresh while the current tab's fragment has not yet been created.
        if (tabFragments[currentTab] != null) {
            tabFragments[currentTab].refreshList();
        }
    }

    private void resetTabStyles() {
        for (int i = 0; i < 4; i++) {
            tabIcons[i].setImageResource(unselectedIcons[i]);
            tabLabels[i].setTextColor(this.getResources().getColor(
                    R.color.home_bottom_text));
        }
    }

    final void logout() {
        // The server logout does not wait for a reply; the SDK and session are logged out and the
        // login screen opens straight away.
        ApiClient.post("account/logout", null, new EmptyResponseHandler(this));
        EMChatManager.getInstance().logout();
        UserSession.getInstance().logout();
        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        finish();
    }

    final void onKicked() {
        accountKicked = true;
        // The dialog appears only when this activity is on top and not finishing. Otherwise
        // accountKicked stays true and kickDialogShown false.
        if (isTopActivity() && !isFinishing()) {
            showKickedDialog();
            // showKickedDialog has already reset both flags, so after a shown dialog the end state
            // is accountKicked false and kickDialogShown true.
            kickDialogShown = true;
        } else {
            kickDialogShown = false;
        }
    }

    private void showKickedDialog() {
        // Confirming the dialog runs LogoutClickListener with this activity.
        new AlertDialog.Builder(HomeActivity.this)
                .setTitle(R.string.hint)
                .setMessage("该账号已在别处登录，请重新登录！")
                .setPositiveButton(
                        R.string.confirm,
                        new LogoutClickListener(this)
                ).show();
        accountKicked = false;
        kickDialogShown = false;
    }

    private boolean isTopActivity() {
        boolean ret = false;
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        // Compares only the top activity of the most recent task; with no task info the result is
        // false.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            ret = this.getComponentName().getClassName()
                    .equals(taskInfo.get(0).topActivity.getClassName());
        }
        return ret;
    }

    private void dialHotline() {
        // ACTION_CALL places the call directly instead of opening the dialer with the number
        // filled in.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:000-00000000"));
        startActivity(intent);
    }

    private void showAuth() {
        startActivity(new Intent(this, CarAuthActivity.class));
    }

    @Override
    public void a(int code) {
        // 2001 logs out, 2004 opens CarAuthActivity and 2006 calls the hotline; codes without a
        // case are ignored.
        switch (code) {
            case 2001:
                logout();
                break;
            case 2004:
                showAuth();
                break;
            case 2006:
                dialHotline();
                break;
        }
    }

    @Override
    public void b(int code) {
        // Code 2003 cancels pending ApiClient requests; other codes do nothing.
        switch (code) {
            case 2003:
                ApiClient.cancelRequests();
                break;
        }
    }

    @Override
    public void c(int code) {
    }

    public void loadDiscussion(String id) {
        // Fetches the discussion's info over HTTP and, in parallel, runs GroupSyncRunnable for the
        // same id on a new thread; neither waits for the other.
        RequestParams params = new RequestParams();
        params.put("discussion_id", id);
        ApiClient.get("discussion/info", params,
                new DiscussionResponseHandler(this, id));

        new Thread(new GroupSyncRunnable(this, id)).start();
    }

    public void loadUnitInfo(String id) {
        RequestParams params = new RequestParams();
        params.put("unit_id", id);
        ApiClient.get("unit/info", params, new UnitResponseHandler(this));
    }

    @Override
    protected void initViews() {
        int[] tabIds = new int[]{R.id.home_chat_layout,
                R.id.home_contacts_layout, R.id.home_event_layout,
                R.id.home_settings_layout};
        View[] tabLayouts = new View[4];
        for (int i = 0; i < 4; i++) {
            tabLayouts[i] = findViewById(tabIds[i]);
            tabLayouts[i].setOnClickListener(tabClickListener);
        }
        tabIcons = new ImageView[4];
        tabIcons[0] = findViewById(R.id.home_chat_image);
        tabIcons[1] = findViewById(R.id.home_contacts_image);
        tabIcons[2] = findViewById(R.id.home_event_image);
        tabIcons[3] = findViewById(R.id.home_settings_image);
        tabLabels = new TextView[4];
        tabLabels[0] = findViewById(R.id.home_chat_text);
        tabLabels[1] = findViewById(R.id.home_contacts_text);
        tabLabels[2] = findViewById(R.id.home_event_text);
        tabLabels[3] = findViewById(R.id.home_settings_text);
        tabBadges = new TextView[4];
        tabBadges[0] = findViewById(R.id.home_chat_badge);
        tabBadges[1] = findViewById(R.id.home_contacts_badge);
        tabBadges[2] = findViewById(R.id.home_event_badge);
        tabBadges[3] = findViewById(R.id.home_settings_badge);
        tabFragments = new BaseFragment[4];
        // No fragment exists yet; selectTab creates them on demand.
        for (int i = 0; i < 4; i++) {
            tabFragments[i] = null;
        }
    }

    public void refreshAllTabs() {
        // Refreshes only the tabs whose fragments have been created so far.
        for (int i = 0; i < 4; i++) {
            if (tabFragments[i] != null) {
                tabFragments[i].refreshList();
            }
        }
    }

    public void updateUnreadBadge() {
        // Only the chat tab's badge shows the unread count. For example, 12 unread shows "12",
        // while 0 hides the badge.
        int unread = EMChatManager.getInstance().getUnreadMsgsCount();
        if (unread > 0) {
            tabBadges[0].setText(String.valueOf(unread));
            tabBadges[0].setVisibility(View.VISIBLE);
        } else {
            tabBadges[0].setVisibility(View.GONE);
        }
    }

    public void refreshBadgeAsync() {
        // Posts UnreadCountUpdater through runOnUiThread, so callers on SDK or network threads can
        // ask for an update.
        runOnUiThread(new UnreadCountUpdater(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK refreshes the visible tab, whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            refreshCurrentTab();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // initViews must fill the tab arrays, and fragmentManager must be set, before selectTab(0)
        // uses them.
        initViews();
        fragmentManager = getSupportFragmentManager();
        selectTab(0);
        registerListeners();
        updateUnreadBadge();
        refreshBadgeAsync();
        WelbeZoApplication.getInstance().setHomeActivity(this);

        PushManager.getInstance().initialize(getApplicationContext());

        Intent intent = new Intent(this, DataQueryService.class);
        intent.putExtra("service_action", 5);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that is not registered. Each call is wrapped on
        // its own so one failure does not skip the rest.
        try {
            unregisterReceiver(newMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(ackMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chat SDK's singletons would otherwise keep this activity and call it after its end.
        EMContactManager.getInstance().removeContactListener();
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume schedules PendingKickRunnable with this activity 500 ms later, on a Handler
        // created on the main thread.
        new Handler().postDelayed(new PendingKickRunnable(HomeActivity.this),
                500);
    }
}
