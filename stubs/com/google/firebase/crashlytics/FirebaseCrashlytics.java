// Stand-in for Firebase Crashlytics (a crash-report service that is not served here): messages go
// to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    public static FirebaseCrashlytics getInstance() {
        // A new object on every call, unlike Firebase's singleton.
        return new FirebaseCrashlytics();
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
