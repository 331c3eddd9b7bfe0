/*
 * Replays one volume change to each Player.Listener through invoke, carrying the value captured
 * when the event was made.
 */
package unnamed;

import androidx.media3.common.Player;

/** The volume changed: listeners get onVolumeChanged with the new volume. */
public final class VolumeEvent extends ListenerEvent {
    public final float volume;

    public VolumeEvent(float volume) {
        super(22);
        this.volume = volume;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVolumeChanged(volume);
    }
}
