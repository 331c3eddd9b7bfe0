/*
 * Wraps one SharedPreferences file named "AppPreferences" behind a lazily created singleton.
 * Companion.getInstance creates it with double-checked locking on the volatile instance. All the
 * static helpers go through that instance; remove works only if something has already created it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences (first-run flags such as isNeedIntro and the spotlight hints
 * showHintServerList / showHintWakeOnLan), one instance per process.
 */
public final class AppPreferences {
    public static final Companion Companion = new Companion();
    public static volatile AppPreferences instance;

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Opens the file through the application context; any Context works and none is stored.
        this.preferences = context.getApplicationContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    /** Same instance as Companion.getInstance; Kotlin callers use this (there the name Companion means the nested class). */
    public static AppPreferences getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /** Static accessor in the Kotlin companion style used by the callers. */
    public static final class Companion {
        public AppPreferences getInstance(Context context) {
            // The context is used only on the first call; later calls return the existing instance
            // whatever context is passed.
            AppPreferences prefs = instance;
            if (prefs == null) {
                synchronized (this) {
                    // Read again under the lock, because another thread may have created the
                    // instance between the first check and entering synchronized.
                    prefs = instance;
                    if (prefs == null) {
                        prefs = new AppPreferences(context);
                        instance = prefs;
                    }
                }
            }
            return prefs;
        }
    }

    /** Remembers whether playback last showed the recordings list (true) or a single video (false). */
    public static void update(Context context, boolean showList) {
        // apply() writes in the background, so the new value is visible in memory at once but may
        // reach disk later.
        Companion.getInstance(context).preferences.edit().putBoolean("playbackShowList", showList).apply();
    }

    /** Clears every app preference (used when all saved login data is cleared). */
    public static void reset(Context context) {
        Companion.getInstance(context).preferences.edit().clear().apply();
    }

    /** Removes the preference entries stored under the given ids (their string form). */
    public static void remove(java.util.Collection<?> ids) {
        AppPreferences prefs = instance;
        // Does nothing when no instance exists yet or ids is null. Each id becomes its key through
        // String.valueOf, so a null id removes the key "null".
        if (prefs == null || ids == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.preferences.edit();
        for (Object id : ids) {
            editor.remove(String.valueOf(id));
        }
        editor.apply();
    }
}
