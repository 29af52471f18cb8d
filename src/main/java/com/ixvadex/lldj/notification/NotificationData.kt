/*
 * Read-only title, description and image URI, parcelable for intent extras.
 */
package com.ixvadex.lldj.notification

import android.os.Parcelable

interface NotificationData : Parcelable {

    val title: String?

    val description: String?

    val imageUri: String?

}
