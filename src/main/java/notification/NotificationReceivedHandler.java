/*
 * OneSignal calls this handler before it shows a notification that arrives while the app is in the
 * foreground.
 */
package notification;

import android.content.Context;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

/**
 * A notification arriving while the app is in the foreground is shown.
 */
public class NotificationReceivedHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    private final Context context;

    public NotificationReceivedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        // Completing with the event's own notification lets it display unchanged.
        event.complete(event.getNotification());
    }
}
