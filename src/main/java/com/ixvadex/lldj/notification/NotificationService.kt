/*
 * Receives each OneSignal remote notification before it is shown.
 */
package com.ixvadex.lldj.notification

import android.content.Context

import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

/**
 * OneSignal push notification service.
 */
class NotificationService : OneSignal.OSRemoteNotificationReceivedHandler {

    override fun remoteNotificationReceived(context: Context?, event: OSNotificationReceivedEvent?) {
        val notification = event?.notification
        // Completing with the received notification unchanged lets OneSignal display it as sent; a
        // null event skips both calls.
        event?.complete(notification)
    }

}
