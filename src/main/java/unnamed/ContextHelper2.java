/*
 * Immutable pair of a context and an int chosen by whoever creates it; neither field can change
 * after construction.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the context a loader works with; kind tells which loader.
 */
public final class ContextHelper2 {
    public final Context context;
    public final int kind;

    public ContextHelper2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
