/*
 * Static helpers that read and write app settings in a SharedPreferences passed in by the caller:
 * an unread count, a timestamp, latitude and longitude strings, a JSON-serialized image list,
 * several boolean flags, a cursor, a phone number, a token and credits. Each setter opens an
 * editor, puts one key and calls commit(), which writes synchronously; a failed commit is only
 * logged and is never reported to the caller. Getters fall back to fixed defaults when a key is
 * absent, so a caller cannot tell "never set" from a stored default value.
 */
package fm.lele.app.data;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import fm.lele.app.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences
{
    private static final String TAG = AppPreferences.class.getSimpleName();

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getUnreadCount(SharedPreferences pref) {
        return pref.getInt("unread_count", 0);
    }

    public static void setUnreadCount(SharedPreferences pref, int unreadCount) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("unread_count", unreadCount);
        // commit() blocks the calling thread until the write finishes; a false result is logged
        // and then ignored.
        if(!editor.commit()) {
            Log.d(TAG, "time failure");
        }
    }

    public static void setTime(SharedPreferences pref, long time) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("time", time);
        if(!editor.commit()) {
            Log.d(TAG, "time failure");
        }
    }

    public static void setGeoLat(SharedPreferences pref, String geoLat) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("geoLat", geoLat);
        if(!editor.commit()) {
            Log.d(TAG, "Lat failure");
        }
    }

    /**
     * Stores the whole list as one fastjson string under temp_image_list; passing null puts a null
     * string, which SharedPreferences treats as removing the key, so getTempImageList then returns
     * null.
     */
    public static void setTempImageList(SharedPreferences pref, List list) {
        SharedPreferences.Editor editor = pref.edit();
        if (list != null) {
            // Elements are serialized by their bean properties and getTempImageList parses them
            // back as ImageItem, so the list is expected to hold ImageItem-shaped objects.
            String listStr = JSON.toJSONString(list);
            Log.d("listStr ", listStr);
            editor.putString("temp_image_list", listStr);
        }else{
            editor.putString("temp_image_list", null);
            Log.d("listStr ", "str is null");
        }
        if(!editor.commit()) {
            Log.d(TAG, "image list save failure");
        }else {
            Log.d(TAG, "image list save success");
        }
    }

    public static void setOpen(SharedPreferences pref, boolean open) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("is_open", open);
        if(!editor.commit()) {
            Log.d(TAG, "open state set failure");
        }
    }

    public static long getTime(SharedPreferences pref) {
        // An unset time defaults to the current clock, so the first read returns "now" rather than
        // 0.
        return pref.getLong("time", System.currentTimeMillis());
    }

    public static void setCursor(SharedPreferences pref, int cursor) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("cursor", cursor);
        if(!editor.commit()) {
            Log.d(TAG, "first failure");
        }
    }

    public static void setGeoLng(SharedPreferences pref, String geoLng) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("geoLng", geoLng);
        if(!editor.commit()) {
            Log.d(TAG, "Lng failure");
        }
    }

    public static void setFirst(SharedPreferences pref, boolean first) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("first", first);
        if(!editor.commit()) {
            Log.d(TAG, "first failure");
        }
    }

    /**
     * Returns null, not an empty list, when the key is missing or the stored string is empty;
     * otherwise it returns a newly parsed list of ImageItem.
     */
    public static ArrayList getTempImageList(SharedPreferences pref) {
        String listStr = pref.getString("temp_image_list", null);
        if(!TextUtils.isEmpty(listStr)) {
            return (ArrayList)JSON.parseArray(listStr, ImageItem.class);
        } else {
            return null;
        }

    }

    public static void setPhone(SharedPreferences pref, String phone) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("phone", phone);
        if(!editor.commit()) {
            Log.d(TAG, "phone save failure");
        }
    }

    public static void setRules(SharedPreferences pref, boolean rules) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("rules", rules);
        if(!editor.commit()) {
            Log.d(TAG, "notice save failure");
        }
    }

    public static String getGeoLat(SharedPreferences pref) {
        // Coordinates are kept as strings; null means none has been saved.
        return pref.getString("geoLat", null);
    }

    public static void setToken(SharedPreferences pref, String token) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token", token);
        if(!editor.commit()) {
            Log.d(TAG, "Token save failure");
        }
    }

    public static String getGeoLng(SharedPreferences pref) {
        return pref.getString("geoLng", null);
    }

    public static boolean isOpen(SharedPreferences pref) {
        // Defaults to false until setOpen has stored a value.
        return pref.getBoolean("is_open", false);
    }

    public static boolean isFirst(SharedPreferences pref) {
        // Defaults to false when the flag has never been written.
        return pref.getBoolean("first", false);
    }

    public static boolean isRules(SharedPreferences pref) {
        // Defaults to false when the flag has never been written.
        return pref.getBoolean("rules", false);
    }

    public static int getCredits(SharedPreferences pref) {
        return pref.getInt("credits", 0);
    }

    public static String getPhone(SharedPreferences pref) {
        return pref.getString("phone", null);
    }

    public static String getToken(SharedPreferences pref) {
        // Null when no token is stored, for example after clearAll.
        return pref.getString("token", null);
    }

    public static void clearAll(SharedPreferences pref) {
        // Removes every key in this preferences file, including token and phone; the commit result
        // is not checked.
        pref.edit().clear().commit();
    }

}
