/*
 * Wraps one key in the shared "action" preferences file. Subclasses only fix the key, so every
 * gesture reads and writes its own string there.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One edge gesture's chosen action under its own key: an action's name, or an app's package name.
 */
public abstract class SharePreAction {
    private final SharedPreferences preferences;
    private final String key;

    protected SharePreAction(Context context, String key) {
        preferences = context.getSharedPreferences("action", Context.MODE_PRIVATE);
        this.key = key;
    }

    public String getAction() {
        // Reads "None" when the key is unset, which is also a name in the action table.
        return preferences.getString(key, "None");
    }

    public void addAction(String action) {
        preferences.edit().putString(key, action).commit();
    }
}
