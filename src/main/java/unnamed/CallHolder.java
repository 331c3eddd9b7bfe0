/*
 * One process-wide holder, built lazily by Companion.getInstance, that keeps the preference store
 * AppPreferences gave when it was first built.
 */
package unnamed;

import android.content.Context;

/**
 * Holder of the app's preferences for the main screen (KEY_IS_NOTIFICATION_REQUESTED: the
 * notification-permission notice was shown once). preferences is the app preference store
 * (AppPreferences), typed Object as the callers cast it.
 */
public final class CallHolder {
    public static final Holder Companion = new Holder();
    public static volatile CallHolder instance;

    public final Object preferences;

    public CallHolder(Context context) {
        this.preferences = AppPreferences.Companion.getInstance(context).preferences;
    }

    public static final class Holder {
        public CallHolder getInstance(Context context) {
            // Reads the volatile field once into a local, then checks again under the lock, so
            // only one instance is ever stored even when threads race.
            CallHolder holder = instance;
            if (holder == null) {
                synchronized (CallHolder.class) {
                    holder = instance;
                    if (holder == null) {
                        // The application context is used, so the holder never keeps an Activity
                        // alive.
                        holder = new CallHolder(context.getApplicationContext());
                        instance = holder;
                    }
                }
            }
            return holder;
        }
    }
}
