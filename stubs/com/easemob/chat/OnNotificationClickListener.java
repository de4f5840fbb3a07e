// Stand-in for the EaseMob SDK's OnNotificationClickListener (intent opened by a tapped notification).
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
