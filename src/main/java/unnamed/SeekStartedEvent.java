package unnamed;

/**
 * Event sent on PlaybackViewModel.events when a seek has loaded its recording into the player.
 */
public final class SeekStartedEvent {
    public static final SeekStartedEvent INSTANCE = new SeekStartedEvent();

    private SeekStartedEvent() {
    }

    @Override
    public String toString() {
        return "SeekStartedEvent";
    }
}
