// Stand-in for the EaseMob SDK's EMNotifier (sound, vibration and notifications for new messages).
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import java.util.ArrayList;

public class EMNotifier {
    private static final String CHANNEL_ID = "easemob_messages";
    private static final int NOTIFICATION_ID = 341;
    private static EMNotifier instance;

    private final Context context;

    private EMNotifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EMNotifier(context);
        }
        return instance;
    }

    /** Sound and vibration for something new, as EMChatOptions allow. */
    public void notifyOnNewMsg() {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (!options.notifyBySoundAndVibrate) {
            return;
        }
        if (options.noticeBySound) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (options.noticedByVibrate && context.checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[] {0, 180, 80, 120}, -1);
            }
        }
    }

    /**
     * A new message while the app is in the background: a notification whose texts, icon and
     * tap intent come from the listeners set on EMChatOptions.
     */
    void onNewMessage(EMMessage message) {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (EMChat.getInstance().startedActivities > 0 || !options.notifyBySoundAndVibrate) {
            return;
        }
        int senders = 0;
        int unread = 0;
        for (EMConversation c : new ArrayList<EMConversation>(EMChatManager.getInstance().getAllConversations().values())) {
            if (c.getUnreadMsgCount() > 0) {
                senders++;
                unread += c.getUnreadMsgCount();
            }
        }
        OnMessageNotifyListener texts = options.notifyListener;
        String ticker = texts == null ? null : texts.onNewMessageNotify(message);
        String title = texts == null ? null : texts.onSetNotificationTitle(message);
        String content = texts == null ? null : texts.onLatestMessageNotify(message, senders, unread);
        int icon = texts == null ? 0 : texts.onSetSmallIcon(message);
        Intent intent = options.notificationClickListener == null ? null
                : options.notificationClickListener.onNotificationClick(message);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setTicker(ticker)
                .setContentTitle(title != null ? title : context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
                .setContentText(content != null ? content : ticker)
                .setAutoCancel(true);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        notifyOnNewMsg();
    }
}
