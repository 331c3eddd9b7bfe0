/*
 * Loads typefaces for a list of font queries and caches each created typeface under a caller-given
 * string key, so a later request with the same key skips fetching. getFontSync checks the cache,
 * fetches font data through FontFetcher, folds the fetch status and the per-font result codes into
 * one code, and on success builds a typeface. The class also holds a single-worker executor, a
 * lock and a pending-request map, which neither method shown here touches.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader2 {
    public static final KeyedCache typefaceCache;
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object lock;
    public static final PendingRequestMap pendingRequests;

    static {
        typefaceCache = new KeyedCache(16);
        // With a core size of 0, a maximum of 1 and core timeout allowed, the executor runs at
        // most one thread, which ends after 10000 ms idle. Further tasks wait in the unbounded
        // deque.
        final WorkerThreadFactory factory = new WorkerThreadFactory(2);
        (fontExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), factory)).allowCoreThreadTimeOut(true);
        lock = new Object();
        pendingRequests = new PendingRequestMap(0);
    }

    /**
     * Joins each query identifier with a dash and the style, separating entries with semicolons
     * and adding none at the end. Identifiers a and b with style 1 give a-1;b-1, and an empty list
     * gives an empty string.
     */
    public static String buildFontKey(final int style, final List<FontQuery> list) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            final FontQuery request = list.get(i);
            sb.append(request.identifier);
            sb.append("-");
            sb.append(style);
            if (i < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static FontSource getFontSync(final String key, final Context context, final List<FontQuery> list, final int style) {
        final KeyedCache typefaceCache = FontLoader2.typefaceCache;
        AppGlobals.beginTraceSection("getFontSync");
        try {
            final Typeface typeface = (Typeface) typefaceCache.get(key);
            if (typeface != null) {
                return new FontSource(typeface);
            }
            StatusResult fetched;
            try {
                fetched = FontFetcher.fetchFonts(context, list);
            } catch (PackageManager.NameNotFoundException ex) {
                // A package-lookup failure during fetching becomes result code -1.
                return new FontSource(-1);
            }
            final List families = (List) fetched.payload;
            final int status = fetched.status;
            // Derive the overall result code from the fetch status and the per-font result codes.
            int resultCode;
            // Status 1 gives -2, and any other nonzero status falls through to -3. With status 0,
            // a null or empty first family gives 1, the first nonzero entry code decides the
            // result (a negative code gives -3, a positive one is kept as is), and all-zero
            // entries give 0. For entry codes 0, 2, -1 the result is 2.
            resolved:
                {
                    failed:
                        {
                            if (status != 0) {
                                if (status == 1) {
                                    resultCode = -2;
                                    break resolved;
                                }
                            } else {
                                final FontEntry[] array = (FontEntry[]) families.get(0);
                                if (array == null || array.length == 0) {
                                    resultCode = 1;
                                    break resolved;
                                }
                                for (final FontEntry entry : array) {
                                    final int code = entry.resultCode;
                                    if (code != 0) {
                                        if (code < 0) {
                                            break failed;
                                        }
                                        resultCode = code;
                                        break resolved;
                                    }
                                }
                                resultCode = 0;
                                break resolved;
                            }
                        }
                    resultCode = -3;
                }
            if (resultCode != 0) {
                return new FontSource(resultCode);
            }
            Typeface result;
            // Several families are combined with fallback only on API 29 and later. On older
            // releases, or with a single family, only the first family's entries are used.
            if (families.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                final TypefaceFactory impl = TypefaceHelper.impl;
                AppGlobals.beginTraceSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    result = TypefaceHelper.impl.createWithFallback(context, families, style);
                } finally {
                    Trace.endSection();
                }
            } else {
                final FontEntry[] array2 = (FontEntry[]) families.get(0);
                final TypefaceFactory impl = TypefaceHelper.impl;
                AppGlobals.beginTraceSection("TypefaceCompat.createFromFontInfo");
                try {
                    result = TypefaceHelper.impl.createFromEntries(context, array2, style);
                } finally {
                    Trace.endSection();
                }
            }
            // Only a created typeface is cached. A null result is reported as -3 and not stored,
            // so the next call with that key fetches again.
            if (result != null) {
                typefaceCache.put(key, result);
                return new FontSource(result);
            }
            return new FontSource(-3);
        } finally {
            // Closes the getFontSync trace section on every exit, including the early returns.
            Trace.endSection();
        }
    }
}
