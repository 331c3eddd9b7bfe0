/*
 * Static cache shared by all callers, so the reflective lookup of computeFitSystemWindows need not
 * repeat.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Cached reflective lookup of View.computeFitSystemWindows (below API 29); methodFetched is set
 * once the lookup was tried.
 */
public final class ViewFitHelper {
    public static boolean methodFetched;
    public static Method computeFitSystemWindows;

    private ViewFitHelper() {
    }
}
