package com.c.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics client the app calls under the shrunk name com.c.a.b (events, page
 * and session marks). Every call is accepted and logged; nothing is sent.
 */
public class b {
    private static final String TAG = "Analytics";

    /** An event with its id, e.g. a tap on a tab. */
    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId + " from " + name(context));
    }

    /** The activity is leaving the screen. */
    public static void a(Context context) {
        Log.d(TAG, "pause " + name(context));
    }

    /** The activity is on the screen. */
    public static void b(Context context) {
        Log.d(TAG, "resume " + name(context));
    }

    /** Setting from an activity's onCreate. */
    public static void c(Context context) {
        Log.d(TAG, "c " + name(context));
    }

    /** A named page is showing. */
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** A named page has gone. */
    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    /** A switch set from an activity's onCreate. */
    public static void a(boolean enabled) {
        Log.d(TAG, "a " + enabled);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
