package com.c.a;

import android.util.Log;

/**
 * Stand-in for a settings class of the analytics client, called under the shrunk name
 * com.c.a.a_2. The call is accepted and logged; nothing is sent.
 */
public class a_2 {

    /** A switch set from an activity's onCreate. */
    public static void a(boolean enabled) {
        Log.d("Analytics", "a_2.a " + enabled);
    }
}
