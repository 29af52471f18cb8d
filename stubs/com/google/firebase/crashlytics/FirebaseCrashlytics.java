// Stand-in for Firebase Crashlytics (not served): only getInstance is called; nothing is reported.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * Returns a fixed instance even when no FirebaseApp is set up, unlike Firebase, whose
     * getInstance throws IllegalStateException when the default FirebaseApp is not initialized.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
