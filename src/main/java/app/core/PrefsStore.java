/*
 * Wraps one private SharedPreferences file, named after the app's package, behind a lazily created
 * singleton. The instance takes its Context from AppContext, so AppContext.setContext must run
 * before the first getInstance call. Reads go straight to the preferences. Each write opens a
 * fresh editor and commits it synchronously, then returns whether the commit succeeded.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static PrefsStore instance = null;
    private SharedPreferences prefs = null;
    /**
     * Reassigned by every write; the write methods are synchronized on the instance, so two writes
     * never replace it while the other is using it.
     */
    private SharedPreferences.Editor editor = null;

    private PrefsStore(Context appCtx) {
        String name = appCtx.getPackageName();
        prefs = appCtx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public synchronized static PrefsStore getInstance() {
        if (null != instance)
            return instance;
        instance = new PrefsStore(AppContext.getContext());
        return instance;
    }

    public int getInt(String k, int defaultValue) {
        return prefs.getInt(k, defaultValue);
    }

    public long getLong(String k, long defaultValue) {
        return prefs.getLong(k, defaultValue);
    }

    public String getString(String k, String defaultValue) {
        return prefs.getString(k, defaultValue);
    }

    public synchronized boolean remove(String k) {
        editor = prefs.edit();
        editor.remove(k);
        // commit blocks until the change is stored and reports success or failure, which the
        // caller receives.
        return editor.commit();
    }

    public boolean getBoolean(String k, boolean defaultValue) {
        return prefs.getBoolean(k, defaultValue);
    }

    public synchronized boolean putInt(String k, int v) {
        editor = prefs.edit();
        editor.putInt(k, v);
        return editor.commit();
    }

    public synchronized boolean putLong(String k, long v) {
        editor = prefs.edit();
        editor.putLong(k, v);
        return editor.commit();
    }

    public synchronized boolean putString(String k, String v) {
        editor = prefs.edit();
        editor.putString(k, v);
        return editor.commit();
    }

    public synchronized boolean putBoolean(String k, boolean b) {
        editor = prefs.edit();
        editor.putBoolean(k, b);
        return editor.commit();
    }
}
