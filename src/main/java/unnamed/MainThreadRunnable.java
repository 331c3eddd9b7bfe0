/*
 * A main-thread step chosen by kind; every kind, 3 included, returns at once without any effect.
 */
package unnamed;

/**
 * Small runnable posted to the main thread, chosen by kind.
 * Kind 3: end of the IPv6 update of a saved NAS login (MultiActionRunnable#5, started by
 * DataHolder.syncNasLoginInfo). That sync has no caller waiting for it and the update was already
 * written on the worker thread, so nothing is left to do on the main thread.
 */
public final class MainThreadRunnable implements Runnable {
    /**
     * Fixed at construction; run switches on it.
     */
    public final int kind;

    public MainThreadRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default:
                return;
        }
    }
}
