/*
 * Application subclass that stores itself in a static field and then sets up its services only in
 * the process whose name matches the package name. It finds the current process name by matching
 * its pid against the running processes. In that process it sets up preferences, the chat SDK, the
 * API client, the image loader and the user session, reads the channel, and caches the screen size
 * in static fields. Activities are stored through setters, and only the home activity has a
 * getter.
 */
package cn.com.welbezo;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.utils.ChannelUtils;

import java.util.List;

public class WelbeZoApplication extends Application {

	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;

    /**
     * Set before the process-name check, so getInstance also works in secondary processes.
     */
    private static WelbeZoApplication instance;

    private BaseActivity uiCallback;
    private HomeActivity homeActivity;

    private String channel;

    public static WelbeZoApplication getInstance()
    {
        return instance;
    }

    /**
     * Returns the name of the process with this pid, but only if the package manager resolves it
     * as an installed application. A name such as the package plus a colon suffix throws and is
     * skipped, so the method returns null, as it does when no pid matches.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                try {
                    PackageManager packageManager = this.getPackageManager();
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(procInfo.processName,
                            PackageManager.GET_META_DATA);
                    packageManager.getApplicationLabel(appInfo);
                    return procInfo.processName;
                } catch (Exception e) {
                    // skip processes whose package cannot be resolved
                }
            }
        }
        return null;
    }

	private void initDisplayMetrics()
	{
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Filled only in the main process; elsewhere these static fields stay zero.
		screenDensity = metrics.density;
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}

    public void setUiCallback(BaseActivity uiCallback) {
        this.uiCallback = uiCallback;
    }

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public HomeActivity getHomeActivity() {
        return homeActivity;
    }

    public String getChannel() {
        return channel;
    }

	@Override
	public void onCreate() {
		super.onCreate();
        // getInstance() returns null before the first onCreate.
        instance = this;

        String processName = getProcessName(Process.myPid());
        // The name is compared ignoring case, and a null name skips setup. Preferences must come
        // before ChatManager.init, which reads the notification settings from PreferenceHelper.
        if (processName != null && processName.equalsIgnoreCase("cn.com.welbezo")) {

            //initialize preference manager
            PreferenceHelper.getInstance().initPreferences(this);

            //initialize EaseMob SDK
            ChatManager.getInstance().init(this);

            //initialize API client
            ApiClient.init(this);

            //initialize image loader
            GroupAvatarLoader.getInstance().initImageLoader(WelbeZoApplication.this);

            //initialize user session
            UserSession.getInstance().setContext(this);

            // Stays null in any process that skips this block.
            channel = ChannelUtils.getChannel(this);

            //initialize display metrics
            initDisplayMetrics();
        }
	}
}
