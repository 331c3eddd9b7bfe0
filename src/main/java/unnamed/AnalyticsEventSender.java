/*
 * Defines what an analytics sender must supply to turn a media period into a media3 event time and
 * to dispatch events with their codes. The queue tracker names the period being read and stays
 * null until assigned.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Analytics collector: generateEventTime makes the event time for a media period, sendEvent sends
 * an event with its code; mediaPeriodQueueTracker.readingMediaPeriod is the media period
 * currently read.
 */
public abstract class AnalyticsEventSender {
    public Tracker mediaPeriodQueueTracker;

    public abstract AnalyticsListener.EventTime generateEventTime(MediaSource.MediaPeriodId mediaPeriod);

    public abstract void sendEvent(AnalyticsListener.EventTime eventTime, int eventCode, Object event);

    /** Tracks the media periods of the queue; readingMediaPeriod is the one being read. */
    public static class Tracker {
        public MediaSource.MediaPeriodId readingMediaPeriod;
    }
}
