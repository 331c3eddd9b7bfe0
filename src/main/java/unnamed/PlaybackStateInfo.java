/*
 * Captures a media3 Player's state into mutable public fields and makes changed copies by shallow
 * clone. Positions are kept in microseconds and stamped with elapsed real time. That stamp lets
 * copyWithEstimatedPosition move an older snapshot forward without asking the player again.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;

/**
 * A snapshot of the player's playback state (read from its public getters), which the app side
 * copies with single fields changed while it masks an operation.
 */
public final class PlaybackStateInfo implements Cloneable {
    /** Identifies the period that is playing by the uid of that period in the timeline. */
    public static final class PeriodId {
        /** Stands for the period of an empty timeline. */
        public static final Object PLACEHOLDER_UID = new Object();
        public final Object periodUid;

        public PeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }

    public Timeline timeline;
    public PeriodId periodId;
    public PeriodId loadingMediaPeriodId;
    /**
     * One of the Player.STATE_* constants.
     */
    public int playbackState;
    public boolean playWhenReady;
    /**
     * 0 means nothing suppresses playback; only then does copyWithEstimatedPosition advance the
     * position.
     */
    public int playbackSuppressionReason;
    public PlaybackException playbackError;
    public PlaybackSpeedParams playbackParameters;
    public boolean sleepingForOffload;
    /**
     * Microseconds, converted from the player's milliseconds with Util.msToUs.
     */
    public long positionUs;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;
    /** SystemClock.elapsedRealtime() when positionUs was read. */
    public long positionUpdateTimeMs;

    /** Reads the current state of the player. */
    public static PlaybackStateInfo of(Player player, boolean sleepingForOffload) {
        PlaybackStateInfo info = new PlaybackStateInfo();
        info.timeline = player.getCurrentTimeline();
        // An empty timeline has no period to look up, so the placeholder uid is used. The loading
        // period starts equal to the playing one.
        info.periodId = info.timeline.isEmpty()
                ? new PeriodId(PeriodId.PLACEHOLDER_UID)
                : new PeriodId(info.timeline.getUidOfPeriod(player.getCurrentPeriodIndex()));
        info.loadingMediaPeriodId = info.periodId;
        info.playbackState = player.getPlaybackState();
        info.playWhenReady = player.getPlayWhenReady();
        info.playbackSuppressionReason = player.getPlaybackSuppressionReason();
        info.playbackError = player.getPlayerError();
        info.playbackParameters = new PlaybackSpeedParams(player.getPlaybackParameters());
        info.sleepingForOffload = sleepingForOffload;
        info.positionUs = Util.msToUs(player.getCurrentPosition());
        info.bufferedPositionUs = Util.msToUs(player.getBufferedPosition());
        info.totalBufferedDurationUs = Util.msToUs(player.getTotalBufferedDuration());
        info.positionUpdateTimeMs = SystemClock.elapsedRealtime();
        return info;
    }

    private PlaybackStateInfo copy() {
        try {
            // Shallow: copies share the Timeline, PeriodId, PlaybackException and
            // PlaybackSpeedParams objects. The copyWith methods only replace these references and
            // never change them.
            return (PlaybackStateInfo) clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable while the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    public PlaybackStateInfo copyWithPlaybackState(int playbackState) {
        PlaybackStateInfo info = copy();
        info.playbackState = playbackState;
        return info;
    }

    public PlaybackStateInfo copyWithPlaybackError(PlaybackException playbackError) {
        PlaybackStateInfo info = copy();
        info.playbackError = playbackError;
        return info;
    }

    public PlaybackStateInfo copyWithLoadingMediaPeriodId(PeriodId loadingMediaPeriodId) {
        PlaybackStateInfo info = copy();
        info.loadingMediaPeriodId = loadingMediaPeriodId;
        return info;
    }

    /** A copy for a new timeline, playing the given period from the given position. */
    public PlaybackStateInfo copyWithTimeline(Timeline timeline, PeriodId periodId, long positionUs) {
        PlaybackStateInfo info = copy();
        info.timeline = timeline;
        info.periodId = periodId;
        info.loadingMediaPeriodId = periodId;
        info.positionUs = positionUs;
        // After a timeline change nothing is counted as buffered beyond the new position.
        info.bufferedPositionUs = positionUs;
        info.totalBufferedDurationUs = 0L;
        // Restamped so later estimates count from this moment.
        info.positionUpdateTimeMs = SystemClock.elapsedRealtime();
        return info;
    }

    /**
     * A copy that is no longer sleeping for offload, with the position moved on by the time passed
     * since it was read (at the playback speed, while playing).
     */
    public PlaybackStateInfo copyWithEstimatedPosition() {
        PlaybackStateInfo info = copy();
        long now = SystemClock.elapsedRealtime();
        // Time only advances when the player is ready, set to play and not suppressed. Otherwise
        // the position stays the same, but the stamp still moves to now.
        if (playbackState == Player.STATE_READY && playWhenReady && playbackSuppressionReason == 0) {
            long elapsedUs = Util.msToUs(now - positionUpdateTimeMs);
            // Example: 500 ms since the read at speed 2.0 adds 1 000 000 µs; at speed 0.5 it adds
            // 250 000 µs.
            info.positionUs = positionUs + (long) (elapsedUs * playbackParameters.speed);
        }
        info.positionUpdateTimeMs = now;
        info.sleepingForOffload = false;
        return info;
    }
}
