/*
 * Reads and writes a boolean under its key in the same "action" file that the gesture strings use;
 * subclasses only fix the key.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One edge's enable flag under its own key.
 */
public abstract class SharePreEnable {
    private final SharedPreferences preferences;
    private final String key;

    protected SharePreEnable(Context context, String key) {
        preferences = context.getSharedPreferences("action", Context.MODE_PRIVATE);
        this.key = key;
    }

    public boolean getAction() {
        // An edge that was never set reads as disabled.
        return preferences.getBoolean(key, false);
    }

    public void addAction(boolean enable) {
        preferences.edit().putBoolean(key, enable).commit();
    }
}
