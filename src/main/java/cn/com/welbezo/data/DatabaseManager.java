/*
 * Keeps one open database session per signed-in user and names the file after that user's id.
 * Repositories take their DAOs from this session in their constructors, so releaseInstance clears
 * them as well. The next getInstance then rebuilds the file name from the user UserSession holds
 * at that time.
 */
package cn.com.welbezo.data;

import android.content.Context;

import cn.com.welbezo.WelbeZoApplication;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.dao.DaoMaster;
import cn.com.welbezo.dao.DaoSession;

public class DatabaseManager {
    private static DatabaseManager instance;
    /**
     * One database file per user. User id 42 gives "welbezo42.db".
     */
    private static String dbName;
    private DaoSession daoSession;

    public static DatabaseManager getInstance() {
        if (null == instance) {
            // UserSession must already hold a user here, and the name stays fixed until
            // releaseInstance runs.
            dbName = "welbezo" + UserSession.getInstance().getUser().getId() + ".db";
            instance = new DatabaseManager(WelbeZoApplication.getInstance());
        }
        return instance;
    }

    public static void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
        // The repositories cache DAOs from the old session, so they are cleared here and reload
        // from the next one.
        UserRepository.releaseInstance();
        SocialRepository.releaseInstance();
        NewsRepository.releaseInstance();
    }

    private DatabaseManager(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
