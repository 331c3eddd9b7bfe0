/*
 * Single-method callback given the listener and a Media3 FlagSet of event flags.
 */
package unnamed;

import androidx.media3.common.FlagSet;

/** Called for a listener after a round of events, with the flags of the events it got. */
public interface IterationFinishedCallback {
    void onIterationFinished(Object listener, FlagSet flags);
}
