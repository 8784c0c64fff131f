package com.umeng.analytics;

import android.util.Log;

/**
 * Stand-in for Umeng's analytics settings: the call is accepted and logged; nothing is sent.
 */
public class AnalyticsConfig {

    public static void enableEncrypt(boolean enabled) {
        Log.d("MobclickAgent", "enableEncrypt " + enabled);
    }
}
