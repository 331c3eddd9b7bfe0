/*
 * Holds a main-looper Handler made on first use and the lowercase hex digit table.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Small shared helpers; mainHandler gives one Handler on the main looper for posting callbacks.
 */
public final class CharArrays {
    private static volatile Handler mainHandler;

    /** The hexadecimal digit characters, lower case. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private CharArrays() {
    }

    public static Handler mainHandler() {
        // The volatile field is read once into a local; only while it is null does a caller take
        // the class lock and check again, so a single Handler is created even when several threads
        // ask at once, and later calls skip the lock.
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (CharArrays.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }
}
