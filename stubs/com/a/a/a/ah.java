package com.a.a.a;

import com.loopj.android.http.RequestParams;

/**
 * Shrunk name under which the app calls android-async-http's {@link RequestParams}: the real class
 * with the short put method the callers use.
 */
public class ah extends RequestParams {

    /** {@link RequestParams#put(String, String)}. */
    public void a(String key, String value) {
        put(key, value);
    }

    /** {@link RequestParams#put(String, int)}. */
    public void a(String key, int value) {
        put(key, value);
    }

    /** {@link RequestParams#put(String, Object)}, for booleans and doubles. */
    public void a(String key, Object value) {
        put(key, value);
    }
}
