package unnamed;

/** Holds the log tag a (read by MultiActionRunnable#11 and #12). */
public final class aa5 {
    public static String a;

    private aa5() {
    }
}
