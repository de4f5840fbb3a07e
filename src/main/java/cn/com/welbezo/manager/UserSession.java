/*
 * Holds the process-wide login state that the screens and the sync service share. It parses login
 * payloads into the current User, stores that user and remembers its id. It releases the per-user
 * database when the user changes or logs out, and starts DataQueryService to sync friends.
 * setContext must run before any sync call, because startQuery uses that context.
 */
package cn.com.welbezo.manager;

import android.content.Context;
import android.content.Intent;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.DatabaseManager;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.service.DataQueryService;

import com.google.gson.Gson;

/**
 * The logged-in user (one shared instance) and the unread-invite counter.
 */
public class UserSession {
    private static UserSession instance;
    private Context context;
    private User user;
    /**
     * Count of unread invites. It lives only in memory and is cleared on logout.
     */
    private int counter;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Takes the account payload of a login: the user becomes the session user, is stored when
     * save is set, and is remembered as the last login.
     */
    public void loadUser(String json, boolean save) {
        // The JSON must carry an id: getId is used right after with no null check.
        User loaded = new Gson().fromJson(json, User.class);
        // The database file belongs to one user; another user opens their own.
        if (user == null || !loaded.getId().equals(user.getId())) {
            // Also runs on the first load after launch, when no user is set yet. WelcomeActivity
            // avoids it by first setting an id-only user with the same id.
            DatabaseManager.releaseInstance();
        }
        user = loaded;
        if (save) {
            UserRepository.getInstance().saveUser(loaded);
        }
        // Recorded even when save is false, so WelcomeActivity restores this id on the next
        // launch.
        PreferenceHelper.getInstance().setLastLoginId(loaded.getId());
    }

    public void createUser(String json) {
        loadUser(json, true);
    }

    public void updateUser(String json) {
        loadUser(json, true);
    }

    /** Re-syncs the friends when the server's contacts version differs from the stored one. */
    public void syncContactsIfNeeded() {
        // Needs a logged-in user. The stored version is whatever DataQueryService saved after its
        // last full sync.
        if (user.getContacts_version() != PreferenceHelper.getInstance().getContactsVersion()) {
            syncFriends();
        }
    }

    public void syncFriends() {
        // 3 and 4 are the service_action values DataQueryService accepts; both fetch the whole
        // friend list.
        startQuery(3);
    }

    public void syncFriendsAfterLogin() {
        startQuery(4);
    }

    private void startQuery(int action) {
        // Throws if setContext was never called.
        context.startService(new Intent(context, DataQueryService.class).putExtra("service_action", action));
    }

    public void logout() {
        user = null;
        counter = 0;
        // -1 fails WelcomeActivity's userId > 0 test, so the next launch opens the login screen.
        PreferenceHelper.getInstance().setLastLoginId(-1);
        DatabaseManager.releaseInstance();
    }

    public void incrementCounter() {
        counter++;
    }

    public void resetCounter() {
        counter = 0;
    }

    public int getCounter() {
        return counter;
    }
}
