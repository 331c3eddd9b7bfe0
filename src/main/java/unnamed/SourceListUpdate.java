/*
 * An immutable carrier of a whole playlist change. The holders list and the shuffle order are
 * stored by reference, so later edits to that list show through.
 */
package unnamed;

import java.util.ArrayList;

/** A new playlist for the player: the entries, their shuffle order and where to start. */
public final class SourceListUpdate {
    public final ArrayList holders;
    public final ShuffleIndices shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public SourceListUpdate(ArrayList holders, ShuffleIndices shuffleOrder, int windowIndex, long positionUs) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
