/*
 * Lets one Runnable class carry several posted callbacks, choosing the call by kind when it runs.
 */
package unnamed;

/**
 * Runs a posted callback, selected by kind: 5 tells a LoadCallback the logins are loaded; 6 and 7
 * tell a RefreshCallback the migration is done.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((LoadCallback) target).onLoaded();
                return;
            // Every kind except 5 casts target to RefreshCallback, so any other target type throws
            // ClassCastException here.
            default:
                ((RefreshCallback) target).onRefresh();
        }
    }
}
