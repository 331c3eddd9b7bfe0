/*
 * Turns the EmojiCompat load result into Compose state: an observed mutable state plus a fixed
 * state kept in the holder.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.emoji2.text.EmojiCompat;

/**
 * Follows the emoji font load: on success the observed state turns true and the holder keeps a
 * fixed true state; on failure the holder keeps a fixed false state and the observed state stays
 * false.
 */
public final class InitStateCallback extends EmojiCompat.InitCallback {
    public final MutableState<Boolean> state;
    public final TaggedHolder holder;

    public InitStateCallback(MutableState<Boolean> state, TaggedHolder holder) {
        this.state = state;
        this.holder = holder;
    }

    @Override
    public void onInitialized() {
        state.setValue(true);
        // The holder gets a new fixed state and drops whatever it held, so later reads of the
        // holder no longer follow the mutable state.
        holder.value = new FixedBooleanState(true);
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Only the holder changes on failure; the observed state keeps whatever value it already
        // had.
        holder.value = new FixedBooleanState(false);
    }
}
