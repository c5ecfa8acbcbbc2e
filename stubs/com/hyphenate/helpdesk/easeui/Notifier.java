/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. The message notifier keeps what the
 * app provides for its notifications (title, icon, texts, the screen a tap opens).
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Intent;

import com.hyphenate.chat.Message;

public class Notifier {
    private NotificationInfoProvider infoProvider;

    public interface NotificationInfoProvider {
        String getTitle(Message message);

        int getSmallIcon(Message message);

        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(Message message);
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        infoProvider = provider;
    }
}
