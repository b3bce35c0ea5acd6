// Stand-in for Firebase Analytics: getInstance, the Event and Param names the app uses, and the
// internal recorder (field zzb) whose zzU logs the event with android.util.Log (tag
// "FirebaseAnalytics"). Nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public final Recorder zzb = new Recorder();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public static final class Event {
        public static final String SELECT_ITEM = "select_item";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static final class Recorder {
        public void zzU(String origin, String name, Bundle params, boolean first, boolean second,
                        Long timestamp) {
            Log.i("FirebaseAnalytics", "event " + name + " " + params);
        }
    }
}
