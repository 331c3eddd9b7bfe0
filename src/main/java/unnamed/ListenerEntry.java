/*
 * Mutable state that the registry keeps for each listener between events.
 */
package unnamed;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;

/** A listener in the {@link ListenerRegistry}, with the events it got since its last onEvents. */
public final class ListenerEntry {
    public final Player.Listener listener;
    /**
     * Accumulates event flags until sendEvent builds them for onEvents and replaces the builder.
     */
    public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean needsIterationFinishedEvent;
    public boolean released;

    public ListenerEntry(Player.Listener listener) {
        this.listener = listener;
    }
}
