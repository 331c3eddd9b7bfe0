/*
 * Wraps a SimpleExoPlayer and keeps app-side copies of its state that other code reads as plain
 * fields. internalPlayer gets a MessageHandler around a Handler on the application looper whose
 * callback is handleInternalMessage, so queued operations run on the app thread against the
 * wrapped player. Set-sources and prepare each lower pendingOperationAcks when carried out.
 * Listeners are registered with the wrapped player, a tracking list and the ListenerRegistry, and
 * removal undoes all three. Callers must stay on the application thread; verifyApplicationThread
 * enforces that and refreshes the state copies, which otherwise hold the last read or masked
 * values.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The app's player: a real ExoPlayer, plus the app-side state the app reads directly
 * (playbackInfo, videoSize, volume, the playlist entries and their shuffle order, listeners).
 * verifyApplicationThread() checks the thread and reads that state fresh from the player; the
 * messages sent to internalPlayer are carried out on the player (handleInternalMessage).
 */
@SuppressWarnings("deprecation")
public final class PlayerImpl extends BasePlayerApi {
    /**
     * Codes carried in Message.what; only these four are recognised by handleInternalMessage.
     */
    public static final int MSG_RELEASE = 7;
    public static final int MSG_SET_MEDIA_SOURCES = 17;
    public static final int MSG_PREPARE = 29;
    public static final int MSG_SET_VOLUME = 32;

    public final MediaSourceRef.Factory mediaSourceFactory;
    public final InternalPlayer internalPlayer;
    public final ListenerRegistry listeners;
    public final MessageHandler playbackInfoUpdateHandler;
    public final PlayerResourceLock audioFocusManager;
    public final PlayerResourceLock wakeLockManager;
    public final PlayerResourceLock wifiLockManager;
    public final BandwidthMeterApi bandwidthMeter;
    public final AnalyticsCollector analyticsCollector;
    public final ArrayList mediaSourceHolderSnapshots = new ArrayList<>();
    public final boolean useLazyPreparation = true;
    public ShuffleIndices shuffleOrder = new ShuffleIndices(new int[0], new Random());
    /**
     * Replaced by every readState and by updatePlaybackInfo, so a masked state lasts only until
     * the next verifyApplicationThread.
     */
    public PlaybackStateInfo playbackInfo;
    public VideoSize videoSize;
    public float volume;
    /** Operations sent to internalPlayer that it has not carried out yet. */
    public int pendingOperationAcks;
    /** A surface the player made itself (none: the views hand in their own surfaces). */
    public Surface ownedSurface;
    /** The listeners handed to the wrapped player. */
    private final ArrayList<Player.Listener> addedListeners = new ArrayList<>();

    public PlayerImpl(Context context) {
        // The wrapped player is built first, so getApplicationLooper and getPlaybackLooper below
        // already answer from it.
        super(new SimpleExoPlayer.Builder(context));
        Looper looper = getApplicationLooper();
        // The callback runs each queued message on the application looper, the same thread
        // verifyApplicationThread requires.
        Handler appHandler = new Handler(looper, this::handleInternalMessage);
        this.mediaSourceFactory = new MediaSourceRef.Factory(new DefaultMediaSourceFactory(context, new NotificationParams(3)));
        this.internalPlayer = new InternalPlayer(new MessageHandler(appHandler), getPlaybackLooper(), Clock.DEFAULT,
                ExoPlayer.DEFAULT_RELEASE_TIMEOUT_MS);
        // For each listener, the registry turns the flags it is given into an onEvents call, with
        // this wrapper as the reporting player.
        this.listeners = new ListenerRegistry(looper,
                (listener, flags) -> ((Player.Listener) listener).onEvents(this, new Player.Events(flags)));
        this.playbackInfoUpdateHandler = new MessageHandler(new Handler(looper));
        this.audioFocusManager = new PlayerResourceLock(0, this);
        this.wakeLockManager = new PlayerResourceLock(1, this);
        this.wifiLockManager = new PlayerResourceLock(2, this);
        this.analyticsCollector = new AnalyticsCollector(new MessageHandler(new Handler(looper)));
        this.bandwidthMeter = new BandwidthMeterImpl();
        // The collector receives the bandwidth meter's events from here on.
        this.bandwidthMeter.addEventListener(analyticsCollector);
        // Fills playbackInfo, videoSize and volume during construction, so the fields hold real
        // values before any caller reads them.
        readState();
    }

    /** Throws unless called on the player's application thread, then reads the player's state. */
    public void verifyApplicationThread() {
        // Compares loopers by identity; any other thread throws, including one with no looper,
        // where myLooper() is null.
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
        readState();
    }

    private void readState() {
        playbackInfo = PlaybackStateInfo.of(this, isSleepingForOffload());
        videoSize = getVideoSize();
        volume = getVolume();
    }

    @Override
    public MediaTimeline getCurrentTimeline() {
        // Every caller gets the app's MediaTimeline type around the wrapped player's timeline.
        return MediaTimeline.of(super.getCurrentTimeline());
    }

    @Override
    public void addListener(Player.Listener listener) {
        // Order: wrapped player, then the tracking list consulted at release, then the registry;
        // removeListener undoes the same three steps.
        super.addListener(listener);
        addedListeners.add(listener);
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.Listener listener) {
        super.removeListener(listener);
        addedListeners.remove(listener);
        listeners.remove(listener);
    }

    /** The window index of the period playing in the given state (0 for an empty timeline). */
    public int getCurrentWindowIndexInternal(PlaybackStateInfo info) {
        // An empty timeline has no period to look up, so window 0 is the fallback.
        if (info.timeline.isEmpty()) {
            return 0;
        }
        int periodIndex = info.timeline.getIndexOfPeriod(info.periodId.periodUid);
        // A period uid the timeline no longer contains also falls back to window 0 instead of
        // throwing.
        return periodIndex == C.INDEX_UNSET ? 0 : info.timeline.getPeriod(periodIndex, new Timeline.Period()).windowIndex;
    }

    /** The position in the period for a start at positionMs in the window (placeholder windows start at 0). */
    public long getPeriodPositionUsAfterTimelineChanged(Timeline timeline, int windowIndex, long positionMs) {
        // timeline and windowIndex are not used: 1500 ms simply becomes 1500000 us.
        return Util.msToUs(positionMs);
    }

    /** The state with the new timeline, playing its first period from periodPositionUs. */
    public PlaybackStateInfo maskTimelineAndPosition(PlaybackStateInfo info, Timeline timeline, long periodPositionUs) {
        // An empty timeline gets the placeholder uid, otherwise the first period's uid, whichever
        // window the caller had in mind.
        PlaybackStateInfo.PeriodId periodId = new PlaybackStateInfo.PeriodId(
                timeline.isEmpty() ? PlaybackStateInfo.PeriodId.PLACEHOLDER_UID : timeline.getUidOfPeriod(0));
        return info.copyWithTimeline(timeline, periodId, periodPositionUs);
    }

    public static PlaybackStateInfo maskPlaybackState(PlaybackStateInfo info, int playbackState) {
        return info.copyWithPlaybackState(playbackState);
    }

    public long getCurrentPositionUsInternal(PlaybackStateInfo info) {
        return info.positionUs;
    }

    /**
     * Keeps the masked state until the next read; the wrapped player reports the change to the
     * listeners itself.
     */
    public void updatePlaybackInfo(PlaybackStateInfo info, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityWindowStartPositionUs, int mediaItemTransitionReason) {
        // Only info is kept; the reason and discontinuity arguments are not used here.
        this.playbackInfo = info;
    }

    public void updatePlayWhenReady(int changeReason, boolean playWhenReady) {
        // changeReason is dropped; only the flag reaches the wrapped player.
        setPlayWhenReady(playWhenReady);
    }

    /** Stops playback (the playlist stays); error is the error that stopped it, or null. */
    public void stopInternal(PlaybackException error) {
        // error is not used; stop() is called the same way whether or not one is given.
        stop();
    }

    /** Removes the surface callbacks by clearing the video output, unless the player is released. */
    public void removeSurfaceCallbacks() {
        // Checks internalPlayer's released flag first, so after release no call reaches the
        // wrapped player.
        if (!internalPlayer.released) {
            clearVideoSurface();
        }
    }

    /** Carries out a message sent to internalPlayer on the wrapped player. */
    private boolean handleInternalMessage(Message message) {
        switch (message.what) {
            case MSG_SET_MEDIA_SOURCES: {
                // Maps each holder to the MediaSource it wraps, in order. Playback starts at
                // update.windowIndex from positionUs converted to ms, e.g. 2000000 us becomes 2000
                // ms.
                SourceListUpdate update = (SourceListUpdate) message.obj;
                List<MediaSource> sources = new ArrayList<>();
                for (Object holder : update.holders) {
                    sources.add(((SourceHolder) holder).mediaSource.mediaSource);
                }
                setMediaSources(sources, update.windowIndex, Util.usToMs(update.positionUs));
                // Set-sources and prepare each settle one pending acknowledgement; set-volume does
                // not touch the counter.
                pendingOperationAcks--;
                return true;
            }
            case MSG_SET_VOLUME:
                // obj must be a Float; it is unboxed here, so null throws.
                setVolume((Float) message.obj);
                return true;
            case MSG_PREPARE:
                prepare();
                pendingOperationAcks--;
                return true;
            case MSG_RELEASE:
                // Listeners taken out of the registry before the release hear nothing from it.
                for (Player.Listener listener : new ArrayList<>(addedListeners)) {
                    if (!listeners.contains(listener)) {
                        super.removeListener(listener);
                        addedListeners.remove(listener);
                    }
                }
                // Release comes after the pruning so only listeners still in the registry stay
                // attached to it, and the ReleaseCondition in obj is opened only after release()
                // returns.
                release();
                ((ReleaseCondition) message.obj).open();
                return true;
            default:
                // Unrecognised codes return false, so the Handler falls back to its own
                // handleMessage.
                return false;
        }
    }
}
