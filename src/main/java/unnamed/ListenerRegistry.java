/*
 * Keeps player listeners in a copy-on-write set and delivers events in two passes. First, every
 * live listener gets the event and records its flag. Then each gets one onIterationFinished call
 * with the flags of that round. Mutating methods check that they run on the looper given at
 * construction. After release, add is ignored, so a released registry never gains listeners again.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The listeners of a {@link PlayerImpl} on its application thread. Events sent here reach every
 * listener not yet released, and each then gets onEvents for the round (through
 * iterationFinishedEvent).
 */
public final class ListenerRegistry {
    /**
     * Copy-on-write means each loop iterates a snapshot, so a listener may add or remove during
     * sendEvent without disturbing the loop in progress.
     */
    public final CopyOnWriteArraySet<ListenerEntry> listenerHolders = new CopyOnWriteArraySet<>();
    public final IterationFinishedCallback iterationFinishedEvent;
    private final Looper looper;
    private boolean released;

    public ListenerRegistry(Looper looper, IterationFinishedCallback iterationFinishedEvent) {
        this.looper = looper;
        this.iterationFinishedEvent = iterationFinishedEvent;
    }

    public void verifyCurrentThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player listeners are used on the wrong thread");
        }
    }

    public void add(Player.Listener listener) {
        verifyCurrentThread();
        if (!released) {
            listenerHolders.add(new ListenerEntry(listener));
        }
    }

    /**
     * Each matching entry is marked released before it is removed, so a pass that is already
     * iterating an older snapshot skips it.
     */
    public void remove(Player.Listener listener) {
        verifyCurrentThread();
        for (ListenerEntry entry : listenerHolders) {
            if (entry.listener.equals(listener)) {
                entry.released = true;
                listenerHolders.remove(entry);
            }
        }
    }

    /**
     * Unlike the other methods, contains does not check the thread.
     */
    public boolean contains(Player.Listener listener) {
        for (ListenerEntry entry : listenerHolders) {
            if (entry.listener.equals(listener)) {
                return true;
            }
        }
        return false;
    }

    /** Sends the event to every listener, then each gets onEvents with the flags of its round. */
    public void sendEvent(int eventFlag, ListenerEvent event) {
        verifyCurrentThread();
        for (ListenerEntry entry : listenerHolders) {
            if (!entry.released) {
                entry.flagsBuilder.add(eventFlag);
                entry.needsIterationFinishedEvent = true;
                event.invoke(entry.listener);
            }
        }
        // The second pass starts only after every listener has had the event, so onEvents always
        // follows the whole round.
        for (ListenerEntry entry : listenerHolders) {
            if (!entry.released && entry.needsIterationFinishedEvent) {
                entry.needsIterationFinishedEvent = false;
                iterationFinishedEvent.onIterationFinished(entry.listener, entry.flagsBuilder.build());
                entry.flagsBuilder = new androidx.media3.common.FlagSet.Builder();
            }
        }
    }

    /** Marks every listener released; no more events are sent. */
    public void release() {
        verifyCurrentThread();
        for (ListenerEntry entry : listenerHolders) {
            entry.released = true;
        }
        listenerHolders.clear();
        released = true;
    }
}
