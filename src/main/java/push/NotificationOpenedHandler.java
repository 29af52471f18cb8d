/*
 * OneSignal calls notificationOpened when the user taps a notification. It copies the title, body
 * and big picture into a PushNotificationData and starts PushActivity with the intent that the
 * launcher builds.
 */
package push;

import android.content.Context;
import android.content.Intent;

import com.ixvadex.lldj.features.launch.PushActivity;
import com.ixvadex.lldj.notification.PushNotificationData;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

/**
 * An opened notification opens the push screen with its title, text and image.
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    private final Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        OSNotification notification = result.getNotification();
        PushNotificationData data = new PushNotificationData(notification.getTitle(), notification.getBody(), notification.getBigPicture());
        Intent intent = PushActivity.PushActivityLauncher.newIntent(context, data);
        // The stored context need not be an activity, and starting an activity from any other
        // context needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
