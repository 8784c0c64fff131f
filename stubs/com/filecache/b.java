package com.filecache;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics client the app calls under the shrunk name com.filecache.b (events and
 * page marks). Every call is accepted and logged; nothing is sent.
 */
public class b {
    private static final String TAG = "Analytics";

    /** An event with its id, e.g. a tap on a tab. */
    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId + " from "
                + (context == null ? "null" : context.getClass().getSimpleName()));
    }

    /** A named page is showing. */
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** A named page has gone. */
    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }
}
