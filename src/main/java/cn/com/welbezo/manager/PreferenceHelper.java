/*
 * Singleton wrapper that fixes the key names and defaults used with PreferenceUtils.
 * initPreferences passes the context and store name to PreferenceUtils, so it belongs before any
 * read or write.
 */
package cn.com.welbezo.manager;

import android.content.Context;

import cn.com.welbezo.utils.PreferenceUtils;

public class PreferenceHelper {
    private static PreferenceHelper instance = null;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public void setContactsVersion(long version) {
        // The key ends with the current user's id, so id 42 gives contacts_version42 and each user
        // keeps a separate value. A user must be in the session here and in getContactsVersion.
        PreferenceUtils.putLong("contacts_version" + UserSession.getInstance().getUser().getId(), version);
    }

    public void initPreferences(Context context) {
        PreferenceUtils.initPreferences(context, "default");
    }

    public void setLastLoginId(long id) {
        PreferenceUtils.putLong("last_login_id", id);
    }

    public boolean isGuideShown() {
        return PreferenceUtils.getBoolean("guide_showed", false);
    }

    public void markGuideShown() {
        PreferenceUtils.putBoolean("guide_showed", true);
    }

    public boolean isNotifyEnabled() {
        // Notification, sound and vibration default to on when unset; the speaker defaults to off.
        return PreferenceUtils.getBoolean("notify_enabled", true);
    }

    public boolean isSoundEnabled() {
        return PreferenceUtils.getBoolean("sound_enabled", true);
    }

    public boolean isVibrateEnabled() {
        return PreferenceUtils.getBoolean("vibrate_enabled", true);
    }

    public boolean isSpeakerEnabled() {
        return PreferenceUtils.getBoolean("speaker_enabled", false);
    }

    public long getContactsVersion() {
        // Returns -1 when nothing is stored, as getLastLoginId also does.
        return PreferenceUtils.getLong("contacts_version" + UserSession.getInstance().getUser().getId(), -1L);
    }

    public long getLastLoginId() {
        return PreferenceUtils.getLong("last_login_id", -1L);
    }
}
