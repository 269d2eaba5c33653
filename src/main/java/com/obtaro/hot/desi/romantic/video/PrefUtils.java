/*
 * Static helpers over one app-private SharedPreferences file; each call opens it by name and each
 * write uses a synchronous commit.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the prefs file "Hot Videos", opened with MODE_PRIVATE.
 */
public class PrefUtils {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Hot Videos", Context.MODE_PRIVATE);
    }

    static public String getString(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // An absent string key reads as "", which callers treat as not set.
        return settings.getString(key, "");
    }


    public static void setBoolean(Context context, String key, Boolean value) {
        SharedPreferences settings = getPrefs(context);
        // commit() writes synchronously and blocks the calling thread until the write is done.
        settings.edit().putBoolean(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences settings = getPrefs(context);
        settings.edit().putString(key, value).commit();
    }

    static public Boolean getBoolean(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // An absent boolean key reads as true, so a flag counts as set until something stores
        // false.
        return settings.getBoolean(key, true);
    }

}
