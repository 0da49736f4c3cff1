package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Collects several changes to the SDK's preferences ("nfxpref", as ExtLogger) and writes them
 * at once on commit.
 */
public final class PreferenceEditor {
    private final SharedPreferences.Editor editor;

    public PreferenceEditor(Context context) {
        editor = context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE).edit();
    }

    public void remove(String key) {
        editor.remove(key);
    }

    /** Removes a boolean entry (a key is removed whatever its type). */
    public void removeBoolean(String key) {
        editor.remove(key);
    }

    /** True when the changes were written. */
    public boolean commit() {
        return editor.commit();
    }
}
