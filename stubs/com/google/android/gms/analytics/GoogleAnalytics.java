// Stand-in for Google Analytics v4 (play-services-analytics is not served): getInstance and
// newTracker, the members the app calls. Trackers record what they are given instead of sending it.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Map<Integer, Tracker> trackers = new HashMap<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** One tracker per configuration resource. */
    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = trackers.get(configResId);
        if (tracker == null) {
            tracker = new Tracker(configResId);
            trackers.put(configResId, tracker);
        }
        return tracker;
    }
}
