/*
 * Holds three strings fixed at construction and moves them through a Parcel. writeToParcel writes
 * the title, description and image URI in that order, and CREATOR reads them back in the same
 * order to rebuild the object.
 */
package com.ixvadex.lldj.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The title, text and image of a push notification, carried to the push screen.
 */
public class PushNotificationData implements NotificationData {

    private final String title;
    private final String description;
    private final String imageUri;

    public PushNotificationData(String title, String description, String imageUri) {
        this.title = title;
        this.description = description;
        this.imageUri = imageUri;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUri() {
        return imageUri;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUri);
    }

    public static final Parcelable.Creator<PushNotificationData> CREATOR = new Parcelable.Creator<PushNotificationData>() {
        @Override
        public PushNotificationData createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so the three reads take title,
            // description and image in writing order. Changing either order would swap the fields.
            return new PushNotificationData(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PushNotificationData[] newArray(int size) {
            return new PushNotificationData[size];
        }
    };
}
