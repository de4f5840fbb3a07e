/*
 * Lazily created singleton that configures the Easemob chat SDK and starts logins. init turns on
 * debug mode and the roster, turns off automatic acceptance of invitations, and copies
 * notification, sound, vibrate and speaker settings from PreferenceHelper. It also installs the
 * notification text and click handlers and registers an incoming voice call receiver. login
 * performs the SDK login on a new background thread.
 */
package cn.com.welbezo.chat;

import android.content.Context;
import android.content.IntentFilter;

import cn.com.welbezo.chat.receiver.CallReceiver;
import cn.com.welbezo.manager.ConfirmListener;
import cn.com.welbezo.manager.PreferenceHelper;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

public class ChatManager {

	private static ChatManager instance;

	private ChatManager() {}
	
	public static ChatManager getInstance() 
	{
		if (instance == null) 
		{
			instance = new ChatManager();
		}
		return instance;
	}

	/**
	 * Every call registers another CallReceiver, so it is made once, from the application's
	 * onCreate.
	 */
	public void init(Context context)
	{
		// 初始化环信sdk
		EMChat.getInstance().init(context);
		// 设置为调试模式
		EMChat.getInstance().setDebugMode(true);

		// 获取到环信的聊天配置
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		chatOptions.setUseRoster(true); 		// 使用好友列表
		chatOptions.setAcceptInvitationAlways(false); //不自动接受好友邀请

		// 选项设置
		PreferenceHelper preferences = PreferenceHelper.getInstance();
		// These values are read once, so later changes in PreferenceHelper are not seen here.
		chatOptions.setNotifyBySoundAndVibrate(preferences.isNotifyEnabled());
		chatOptions.setNoticeBySound(preferences.isSoundEnabled());
		chatOptions.setNoticedByVibrate(preferences.isVibrateEnabled());
		chatOptions.setUseSpeaker(preferences.isSpeakerEnabled());

		// 设置一切通知的显示形式
		chatOptions.setNotifyText(new MessageNotifier(this, context));
		// 设置notification消息点击时，跳转的intent为自定义的intent
		chatOptions.setOnNotificationClickListener(new NotificationClickHandler(this, context));

		// 注册接收来电的BroadcastReceiver
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
		context.registerReceiver(new CallReceiver(), callFilter);
	}

    public void login(ConfirmListener callback)
    {
        // Returns at once; the listener is later called on the main thread by LoginCallback.
        new Thread(new LoginRunnable(this, callback)).start();
    }
}
