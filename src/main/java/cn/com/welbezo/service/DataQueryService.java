/*
 * Replaces the locally stored friend list with the server's full list in one request per start.
 * Actions 3 to 5 all take the same path. The service fetches unit/friendlist, deletes local
 * friends the list no longer names, saves the listed users and then records the contacts version.
 * It stops itself for that start however the request ends.
 */
package cn.com.welbezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Brings the friends' user records into the local database: "service_action" 3 after a friend
 * agreed, 4 after login, 5 when Home opens. Other actions are ignored.
 */
public class DataQueryService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, such as a redelivery after the process died, reads as action 0 and is
        // dropped.
        int action = intent == null ? 0 : intent.getIntExtra("service_action", 0);
        if (action < 3 || action > 5) {
            // stopSelf(startId) stops the service only if no later start has arrived, so an
            // ignored command cannot end a sync still in flight.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ApiClient.get("unit/friendlist", null, new JsonResponseHandler() {
            @Override
            public void handleSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    List<User> friends = new Gson().fromJson(json.getJSONArray("unit_list").toString(),
                            new TypeToken<List<User>>() {}.getType());
                    // If the user logged out while the request ran, nothing is written to the
                    // database.
                    if (UserSession.getInstance().getUser() != null) {
                        // The list is the whole friend list: a local friend missing from it is one no more.
                        Set<Long> listed = new HashSet<>();
                        for (User friend : friends) {
                            listed.add(friend.getId());
                        }
                        // Example: local friends 1, 2 and 7 with a server list of 1 and 2 removes
                        // friend 7.
                        for (User friend : UserRepository.getInstance().getFriends()) {
                            if (!listed.contains(friend.getId())) {
                                UserRepository.getInstance().removeFriend(friend.getId());
                            }
                        }
                        UserRepository.getInstance().saveUsers(friends, true);
                        // Written last, so a parse or save error leaves the old version and the
                        // next syncContactsIfNeeded fetches again.
                        PreferenceHelper.getInstance().setContactsVersion(json.getLong("contacts_version"));
                    }
                } catch (Exception e) {
                    // A missing unit_list or contacts_version lands here. The start is still
                    // stopped below.
                    e.printStackTrace();
                }
                stopSelf(startId);
            }

            @Override
            public void handleFailure(String response) {
                stopSelf(startId);
            }
        });
        // Not restarted after being killed; the next trigger starts a new sync.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
