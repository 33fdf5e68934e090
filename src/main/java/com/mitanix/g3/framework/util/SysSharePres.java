/*
 * Each call looks up the "g3_sys" preferences from the application context, so the singleton keeps
 * no state of its own; writes use apply(), which updates memory at once and saves to disk
 * asynchronously.
 */
package com.mitanix.g3.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitanix.g3.G3Application;

/**
 * App-wide settings (login data, upgrade download id, dialog flags) in one SharedPreferences file.
 */
public class SysSharePres {
    private static final SysSharePres INSTANCE = new SysSharePres();

    public static SysSharePres getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return G3Application.getContext().getSharedPreferences("g3_sys", Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives "" rather than null.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * false when the key was never written.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * 0 when the key was never written.
     */
    public long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
