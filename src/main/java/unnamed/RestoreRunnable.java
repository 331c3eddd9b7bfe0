/*
 * Dispatches on the kind fixed at construction; an unknown kind is caught only when run is called,
 * by throwing IllegalArgumentException.
 */
package unnamed;

/** Runnable kind-switch. Kind 12: releases the {@link AnalyticsCollector} it was given. */
public final class RestoreRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public RestoreRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((AnalyticsCollector) target).releaseInternal();
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
