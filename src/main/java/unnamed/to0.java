package unnamed;

/**
 * Analytics collector: D makes the event time for a media period, H sends an event with its
 * code; d.e is the media period currently read.
 */
public abstract class to0 {
    public Tracker d;

    public abstract sa D(qq2 mediaPeriod);

    public abstract void H(sa eventTime, int eventCode, Object event);

    /** Tracks the media periods of the queue; e is the one being read. */
    public static class Tracker {
        public Object e;
    }
}
