/*
 * Wraps a lazily created media3 player and mirrors six parts of its state into mutable flows, each
 * exposed through a read-only wrapper: playback state, whether it is playing, last error, video
 * size, timeline and playback parameters. The constructor forces the lazy player at once so it can
 * seed every flow from the player's current snapshot. After that, the listener callbacks replace
 * flow values with compare-and-set loops. replaceMediaItems$default drives the player directly: it
 * swaps the playlist for one item, sets full volume, requests playback and prepares the player if
 * it is idle. release detaches this holder as a listener and tears the player down.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateHolder implements PlayerListener {
    public final ReadonlyValueFlow playbackStateBinding;
    /**
     * Holds whether the player is actually playing, not just the play-when-ready flag;
     * onIsPlayingChanged keeps it current.
     */
    public final MutableValueFlow playbackStateFlow;
    public final ReadonlyValueFlow playWhenReadyBinding;
    public final MutableValueFlow playWhenReadyFlow;
    public final ReadonlyValueFlow playerErrorBinding;
    public final MutableValueFlow playerErrorFlow;
    /**
     * The player is created on the first getPlayerImpl call. The constructor makes that call, so
     * the player exists as soon as this holder does.
     */
    public final Lazy playerLazy;
    public final ReadonlyValueFlow videoSizeBinding;
    public final MutableValueFlow videoSizeFlow;
    public final ReadonlyValueFlow timelineBinding;
    public final MutableValueFlow timelineFlow;
    public final ReadonlyValueFlow playbackParametersBinding;
    public final MutableValueFlow playbackParametersFlow;

    public PlayerStateHolder(Context context) {
        this.playerLazy = LazyKt.lazy(new PlayerInitializer(0, this, context));
        PlayerImpl playerInstance = (PlayerImpl) getPlayerImpl();
        playerInstance.verifyApplicationThread();
        this.playbackStateFlow = ErrorDialogs.mutableStateFlowOf(playerInstance.playbackInfo.playbackState);
        this.playbackStateBinding = new ReadonlyValueFlow(this.playbackStateFlow);
        BasePlayerApi playerApi = (BasePlayerApi) getPlayerImpl();
        playerApi.getClass();
        PlayerImpl internalPlayer = (PlayerImpl) playerApi;
        internalPlayer.verifyApplicationThread();
        // Playing means ready, play-when-ready set and playback not suppressed
        boolean readyToPlay;
        if (internalPlayer.playbackInfo.playbackState == Player.STATE_READY) {
            internalPlayer.verifyApplicationThread();
            if (internalPlayer.playbackInfo.playWhenReady) {
                internalPlayer.verifyApplicationThread();
                readyToPlay = internalPlayer.playbackInfo.playbackSuppressionReason == 0;
            } else {
                readyToPlay = false;
            }
        } else {
            readyToPlay = false;
        }
        this.playWhenReadyFlow = ErrorDialogs.mutableStateFlowOf(readyToPlay);
        this.playWhenReadyBinding = new ReadonlyValueFlow(this.playWhenReadyFlow);
        PlayerImpl errorProvider = (PlayerImpl) getPlayerImpl();
        errorProvider.verifyApplicationThread();
        this.playerErrorFlow = ErrorDialogs.mutableStateFlowOf(errorProvider.playbackInfo.playbackError);
        this.playerErrorBinding = new ReadonlyValueFlow(this.playerErrorFlow);
        PlayerImpl videoRenderer = (PlayerImpl) getPlayerImpl();
        videoRenderer.verifyApplicationThread();
        this.videoSizeFlow = ErrorDialogs.mutableStateFlowOf(videoRenderer.videoSize);
        this.videoSizeBinding = new ReadonlyValueFlow(this.videoSizeFlow);
        this.timelineFlow = ErrorDialogs.mutableStateFlowOf(((PlayerImpl) getPlayerImpl()).getCurrentTimeline());
        this.timelineBinding = new ReadonlyValueFlow(this.timelineFlow);
        PlayerImpl paramsProvider = (PlayerImpl) getPlayerImpl();
        paramsProvider.verifyApplicationThread();
        this.playbackParametersFlow = ErrorDialogs.mutableStateFlowOf(paramsProvider.playbackInfo.playbackParameters);
        this.playbackParametersBinding = new ReadonlyValueFlow(this.playbackParametersFlow);
    }

    /** As below, for a media3 MediaItem. */
    public static void replaceMediaItems$default(PlayerStateHolder holder, MediaItem mediaItem, long startMs, int flags) {
        // Wraps the media3 item in a MediaEntry and delegates, passing the same start position and
        // flags.
        replaceMediaItems$default(holder, new MediaEntry(mediaItem), startMs, flags);
    }

    /** Replaces the playlist with a single item, sets full volume, play-when-ready and prepares the player. */
    public static void replaceMediaItems$default(PlayerStateHolder holder, MediaEntry mediaItem, long startMs, int flags) {
        // Bit 8 of flags is forwarded as the second argument of updatePlayWhenReady; no other bit
        // is read here.
        boolean applyLimits = (flags & 8) != 0;
        holder.getClass();
        BasePlayerApi basePlayer = (BasePlayerApi) holder.getPlayerImpl();
        basePlayer.getClass();
        ImmutableItemList items = ImmutableLists.of(mediaItem);
        PlayerImpl player = (PlayerImpl) basePlayer;
        player.verifyApplicationThread();
        ArrayList sources = new ArrayList<>();
        // Each entry gets its media source from the player's factory before any playlist state
        // changes, so a factory exception leaves the playlist untouched.
        for (int index = 0; index < items.count; index++) {
            sources.add(player.mediaSourceFactory.createMediaSource((MediaEntry) items.get(index)));
        }
        player.verifyApplicationThread();
        player.getCurrentWindowIndexInternal(player.playbackInfo);
        player.getCurrentPosition();
        player.pendingOperationAcks++;
        ArrayList snapshots = player.mediaSourceHolderSnapshots;
        if (!snapshots.isEmpty()) {
            int size = snapshots.size();
            // Removes from the end so that earlier indices stay valid while the list shrinks.
            for (int index = size - 1; index >= 0; index--) {
                snapshots.remove(index);
            }
            // Drop the removed entries from the shuffle order and shift the remaining indices down
            ShuffleIndices oldOrder = player.shuffleOrder;
            int[] shuffled = oldOrder.shuffled;
            int[] remaining = new int[shuffled.length - size];
            int removed = 0;
            for (int index = 0; index < shuffled.length; index++) {
                int entry = shuffled[index];
                // Example: shuffled [2,0,3,1] with size 2 drops 0 and 1 and shifts 2 and 3 down,
                // giving [0,1]. Negative entries are kept unchanged.
                if (entry >= 0 && entry < size) {
                    removed++;
                } else {
                    int target = index - removed;
                    if (entry >= 0) {
                        entry -= size;
                    }
                    remaining[target] = entry;
                }
            }
            // The new order is seeded from the old order's generator rather than from a fresh one.
            player.shuffleOrder = new ShuffleIndices(remaining, new Random(oldOrder.random.nextLong()));
        }
        ArrayList holders = new ArrayList<>();
        for (int index = 0; index < sources.size(); index++) {
            SourceHolder sourceHolder = new SourceHolder((MediaSourceRef) sources.get(index), player.useLazyPreparation);
            holders.add(sourceHolder);
            // Snapshots are inserted starting at index 0, in the same order as the holders sent to
            // the playback thread.
            snapshots.add(index, new SourceHolderSnapshot(sourceHolder.uid, sourceHolder.mediaSource));
        }
        // Growing the shuffle order by the new item count keeps its length equal to the snapshot
        // list that the timeline is built from.
        player.shuffleOrder = player.shuffleOrder.cloneAndInsert(holders.size());
        PlaylistTimeline timeline = new PlaylistTimeline(snapshots, player.shuffleOrder);
        boolean timelineEmpty = timeline.isEmpty();
        int windowCount = timeline.windowCount;
        // A non-empty timeline needs at least one window to seek to window 0; otherwise the seek
        // position is rejected.
        if (!timelineEmpty && windowCount <= 0) {
            throw new IllegalSeekPositionException(timeline, 0, startMs);
        }
        // Masks the timeline and position at once, so reads made before the playback thread
        // handles the change already see the new item at startMs.
        PlaybackStateInfo maskedInfo = player.maskTimelineAndPosition(player.playbackInfo, timeline, player.getPeriodPositionUsAfterTimelineChanged(timeline, 0, startMs));
        int state = maskedInfo.playbackState;
        // An idle player stays idle. Otherwise it reports buffering when there is media and ended
        // when the timeline is empty.
        if (state != Player.STATE_IDLE) {
            if (!timeline.isEmpty() && windowCount > 0) {
                state = Player.STATE_BUFFERING;
            } else {
                state = Player.STATE_ENDED;
            }
        }
        PlaybackStateInfo newInfo = PlayerImpl.maskPlaybackState(maskedInfo, state);
        InternalPlayer internalPlayer = player.internalPlayer;
        long startUs = Util.msToUs(startMs);
        ShuffleIndices shuffleOrder = player.shuffleOrder;
        // The new holders go to the playback thread with window index 0 and the start position in
        // microseconds; for example, startMs 1500 becomes 1500000.
        internalPlayer.messageHandler.obtainMessage(PlayerImpl.MSG_SET_MEDIA_SOURCES, new SourceListUpdate(holders, shuffleOrder, 0, startUs)).sendToTarget();
        // The discontinuity flag is true only when the period uid changed and the old timeline was
        // not empty.
        player.updatePlaybackInfo(newInfo, 0, !player.playbackInfo.periodId.periodUid.equals(newInfo.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(), 4, player.getCurrentPositionUsInternal(newInfo), -1);
        PlayerImpl volumePlayer = (PlayerImpl) holder.getPlayerImpl();
        volumePlayer.verifyApplicationThread();
        // Clamping 1.0 to [0,1] yields 1, so this sets full volume. The message and event are sent
        // only when the volume actually changes.
        float volume = Util.constrainValue(1.0F, 0.0F, 1.0F);
        if (volumePlayer.volume != volume) {
            volumePlayer.volume = volume;
            volumePlayer.internalPlayer.messageHandler.obtainMessage(PlayerImpl.MSG_SET_VOLUME, volume).sendToTarget();
            volumePlayer.listeners.sendEvent(Player.EVENT_VOLUME_CHANGED, new VolumeEvent(volume));
        }
        PlayerImpl playWhenReadyPlayer = (PlayerImpl) holder.getPlayerImpl();
        playWhenReadyPlayer.verifyApplicationThread();
        playWhenReadyPlayer.updatePlayWhenReady(1, applyLimits);
        PlayerImpl preparePlayer = (PlayerImpl) holder.getPlayerImpl();
        preparePlayer.verifyApplicationThread();
        PlaybackStateInfo currentInfo = preparePlayer.playbackInfo;
        // Preparing is skipped unless the player is idle, so a player that is buffering, ready or
        // ended is left as it is.
        if (currentInfo.playbackState != Player.STATE_IDLE) {
            return;
        }
        PlaybackStateInfo clearedInfo = currentInfo.copyWithPlaybackError(null);
        // Clears any stored error, then masks the state to ended for an empty timeline or to
        // buffering otherwise, before the prepare message reaches the playback thread.
        PlaybackStateInfo preparingInfo = PlayerImpl.maskPlaybackState(clearedInfo, clearedInfo.timeline.isEmpty() ? Player.STATE_ENDED : Player.STATE_BUFFERING);
        preparePlayer.pendingOperationAcks++;
        MessageHandler messageHandler = preparePlayer.internalPlayer.messageHandler;
        messageHandler.getClass();
        PendingMessage pending = MessageHandler.obtainSystemMessage();
        pending.message = messageHandler.handler.obtainMessage(PlayerImpl.MSG_PREPARE);
        pending.sendToTarget();
        preparePlayer.updatePlaybackInfo(preparingInfo, 1, false, 5, -9223372036854775807L, -1);
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        MutableValueFlow flow;
        Object current;
        // If another writer replaced the value between the read and the write, compare-and-set
        // fails and the loop retries, so the callback's value is what ends up stored.
        do {
            flow = this.playWhenReadyFlow;
            current = flow.getValue();
            ((Boolean) current).getClass();
        } while (!flow.compareAndSet(current, playing));
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        Intrinsics.checkNotNullParameter(size, "videoSize");
        MutableValueFlow flow;
        Object current;
        do {
            flow = this.videoSizeFlow;
            current = flow.getValue();
            VideoSize previousSize = (VideoSize) current;
        } while (!flow.compareAndSet(current, size));
    }

    /**
     * Returns null for an empty timeline. Otherwise it reads the window at the current item index
     * into the player's reusable window object and returns that window's media item.
     */
    public final MediaEntry getCurrentMediaItem() {
        BasePlayerApi playerApi = (BasePlayerApi) getPlayerImpl();
        playerApi.getClass();
        PlayerImpl internalPlayer = (PlayerImpl) playerApi;
        MediaTimeline timeline = internalPlayer.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        return timeline.getWindow(internalPlayer.getCurrentMediaItemIndex(), (TimelineWindow) playerApi.window, 0L).mediaItem;
    }

    public final PlayerApi getPlayerImpl() {
        return (PlayerApi) this.playerLazy.getValue();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        MutableValueFlow flow;
        Object current;
        do {
            flow = this.playbackStateFlow;
            current = flow.getValue();
            ((Number) current).intValue();
        } while (!flow.compareAndSet(current, state));
    }

    public final void release() {
        PlayerImpl releasablePlayer = (PlayerImpl) getPlayerImpl();
        releasablePlayer.verifyApplicationThread();
        ListenerRegistry eventHandler = releasablePlayer.listeners;
        eventHandler.verifyCurrentThread();
        // The set's iterator works on a snapshot, so removing entries during the loop does not
        // disturb it.
        CopyOnWriteArraySet<ListenerEntry> listeners = eventHandler.listenerHolders;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry curListener = iterator.next();
            // Each entry whose listener equals this holder is marked released, has any pending
            // iteration-finished event delivered, and is then removed.
            if (curListener.listener.equals(this)) {
                IterationFinishedCallback controller = eventHandler.iterationFinishedEvent;
                curListener.released = true;
                if (curListener.needsIterationFinishedEvent) {
                    curListener.needsIterationFinishedEvent = false;
                    controller.onIterationFinished(curListener.listener, curListener.flagsBuilder.build());
                }
                eventHandler.listenerHolders.remove(curListener);
            }
        }
        PlayerImpl activePlayer = (PlayerImpl) getPlayerImpl();
        activePlayer.getClass();
        StringBuilder sb = new StringBuilder("Release ");
        sb.append(Integer.toHexString(System.identityHashCode(activePlayer))).append(" [AndroidXMedia3/1.8.0] [").append(Util.DEVICE_DEBUG_INFO).append("] [");
        HashSet hashSet = LibraryInfo.registeredModules;
        String registeredModules;
        synchronized (LibraryInfo.class) {
            registeredModules = LibraryInfo.registeredModulesString;
        }
        Log.i("ExoPlayerImpl", sb.append(registeredModules).append("]").toString());
        activePlayer.verifyApplicationThread();
        activePlayer.audioFocusManager.release();
        activePlayer.wakeLockManager.setStayAwake(false);
        activePlayer.wifiLockManager.setStayAwake(false);
        InternalPlayer playbackEngine = activePlayer.internalPlayer;
        boolean releasedInTime;
        // Release is requested only once and only while the playback thread is alive; otherwise it
        // counts as already done.
        if (!playbackEngine.released && playbackEngine.playbackLooper.getThread().isAlive()) {
            playbackEngine.released = true;
            ReleaseCondition condition = new ReleaseCondition(playbackEngine.clock);
            playbackEngine.messageHandler.obtainMessage(PlayerImpl.MSG_RELEASE, condition).sendToTarget();
            // Blocks until the playback thread signals release or releaseTimeoutMs elapses; a
            // false result means the wait timed out.
            releasedInTime = condition.blockWithTimeout(playbackEngine.releaseTimeoutMs);
        } else {
            releasedInTime = true;
        }
        if (!releasedInTime) {
            // A timed-out release is reported to listeners as a player error event before the
            // listeners themselves are released.
            activePlayer.listeners.sendEvent(Player.EVENT_PLAYER_ERROR, new ListenerEvent(5));
        }
        activePlayer.listeners.release();
        // Removing queued callbacks keeps pending playback-info updates from running after
        // release.
        activePlayer.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
        BandwidthMeterApi resetter = activePlayer.bandwidthMeter;
        AnalyticsCollector analyticsTracker = activePlayer.analyticsCollector;
        BandwidthMeterImpl registry = (BandwidthMeterImpl) resetter;
        Iterator<BandwidthListener> regIterator = registry.eventDispatcher.listeners.iterator();
        while (regIterator.hasNext()) {
            BandwidthListener entry = regIterator.next();
            // Only the analytics collector's registration is removed from the bandwidth meter,
            // matched by identity.
            if (entry.listener == analyticsTracker) {
                entry.released = true;
                registry.eventDispatcher.listeners.remove(entry);
            }
        }
        PlaybackStateInfo state = activePlayer.playbackInfo;
        // A player sleeping for offload first gets an estimated position, so the masked state
        // starts from that position.
        if (state.sleepingForOffload) {
            activePlayer.playbackInfo = state.copyWithEstimatedPosition();
        }
        // The final state is idle, with the loading period reset to the playing period and no
        // buffered data beyond the current position.
        PlaybackStateInfo clearedState = PlayerImpl.maskPlaybackState(activePlayer.playbackInfo, Player.STATE_IDLE);
        activePlayer.playbackInfo = clearedState;
        PlaybackStateInfo finalState = clearedState.copyWithLoadingMediaPeriodId(clearedState.periodId);
        activePlayer.playbackInfo = finalState;
        finalState.bufferedPositionUs = finalState.positionUs;
        activePlayer.playbackInfo.totalBufferedDurationUs = 0L;
        AnalyticsCollector listener = activePlayer.analyticsCollector;
        MessageHandler handler = listener.messageHandler;
        Assertions.checkStateNotNull(handler);
        // checkStateNotNull throws if the analytics collector has no handler; the runnable is
        // posted to that handler rather than run here.
        handler.post(new RestoreRunnable(12, listener));
        activePlayer.removeSurfaceCallbacks();
        Surface surface = activePlayer.ownedSurface;
        // Only a surface that the player owns is released, and the field is cleared so it cannot
        // be released twice.
        if (surface != null) {
            surface.release();
            activePlayer.ownedSurface = null;
        }
        CueSetBase releaseBlock = CueSet.EMPTY;
    }

    @Override
    public final void onTimelineChanged(MediaTimeline timeline, int reason) {
        Intrinsics.checkNotNullParameter(timeline, "timeline");
        MutableValueFlow flow;
        Object current;
        do {
            flow = this.timelineFlow;
            current = flow.getValue();
            MediaTimeline currentTimeline = (MediaTimeline) current;
        } while (!flow.compareAndSet(current, timeline));
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackSpeedParams params) {
        Intrinsics.checkNotNullParameter(params, "playbackParameters");
        MutableValueFlow flow;
        Object current;
        do {
            flow = this.playbackParametersFlow;
            current = flow.getValue();
            PlaybackSpeedParams currentParams = (PlaybackSpeedParams) current;
        } while (!flow.compareAndSet(current, params));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        error.getMessage();
        PlayerImpl errorPlayer = (PlayerImpl) getPlayerImpl();
        errorPlayer.verifyApplicationThread();
        // Stops the player before the error is published, so observers of the error flow see a
        // player that has already stopped.
        errorPlayer.stopInternal(null);
        CueSetBase subtitleBlock = CueSet.EMPTY;
        ImmutableItemList cues = ImmutableItemList.EMPTY;
        long currentPos = errorPlayer.playbackInfo.positionUs;
        new CueSet(cues);
        MutableValueFlow flow = this.playerErrorFlow;
        Object current;
        do {
            current = flow.getValue();
            PlaybackException currentError = (PlaybackException) current;
        } while (!flow.compareAndSet(current, error));
    }
}
