package unnamed;

import android.content.Context;
import android.view.Surface;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.PlaybackException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Lazy;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Mirrors player state into value flows: seeded from the player when built, then updated by
 * listener callbacks.
 */
public final class PlayerStateHolder implements Player.Listener {
    public final StateFlow playbackStateBinding;
    public final MutableStateFlow playbackStateFlow;
    public final StateFlow playWhenReadyBinding;
    public final MutableStateFlow playWhenReadyFlow;
    public final StateFlow playerErrorBinding;
    public final MutableStateFlow playerErrorFlow;
    public final Lazy playerLazy;
    public final StateFlow videoSizeBinding;
    public final MutableStateFlow videoSizeFlow;
    public final StateFlow timelineBinding;
    public final MutableStateFlow timelineFlow;
    public final StateFlow playbackParametersBinding;
    public final MutableStateFlow playbackParametersFlow;

    public PlayerStateHolder(Context context) {
        // The player is lazy, but the reads below force its creation during construction.
        this.playerLazy = kotlin.LazyKt.lazy(() -> {
            ExoPlayer player = new ExoPlayer.Builder(context).build();
            player.addListener(this);
            return player;
        });
        ExoPlayer playerInstance = getPlayerImpl();
        // Every read of player state is checked against the application thread by the player, so
        // this holder must be built on the thread the player accepts.
        this.playbackStateFlow = StateFlowKt.MutableStateFlow(playerInstance.getPlaybackState());
        this.playbackStateBinding = FlowKt.asStateFlow(this.playbackStateFlow);
        // Playing means ready, play-when-ready set and playback not suppressed; this flow carries
        // the is-playing value, both here and in onIsPlayingChanged.
        this.playWhenReadyFlow = StateFlowKt.MutableStateFlow(playerInstance.isPlaying());
        this.playWhenReadyBinding = FlowKt.asStateFlow(this.playWhenReadyFlow);
        this.playerErrorFlow = StateFlowKt.MutableStateFlow(playerInstance.getPlayerError());
        this.playerErrorBinding = FlowKt.asStateFlow(this.playerErrorFlow);
        this.videoSizeFlow = StateFlowKt.MutableStateFlow(playerInstance.getVideoSize());
        this.videoSizeBinding = FlowKt.asStateFlow(this.videoSizeFlow);
        this.timelineFlow = StateFlowKt.MutableStateFlow(playerInstance.getCurrentTimeline());
        this.timelineBinding = FlowKt.asStateFlow(this.timelineFlow);
        this.playbackParametersFlow = StateFlowKt.MutableStateFlow(playerInstance.getPlaybackParameters());
        this.playbackParametersBinding = FlowKt.asStateFlow(this.playbackParametersFlow);
    }

    /** Replaces the playlist with a single item, sets full volume, play-when-ready and prepares the player. */
    public static void replaceMediaItems$default(PlayerStateHolder holder, MediaItem mediaItem, long startMs, int flags) {
        // The playlist becomes this one item, starting at startMs in window 0.
        ExoPlayer player = holder.getPlayerImpl();
        player.setMediaItem(mediaItem, startMs);
        // This clamps to 1.0; the player sends the volume event only when the volume changes.
        player.setVolume(1.0F);
        player.setPlayWhenReady(true);
        // The player is prepared only from idle; otherwise the current playback goes on without a
        // new prepare.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        MutableStateFlow flow;
        Object current;
        do {
            flow = this.playWhenReadyFlow;
            current = flow.getValue();
            ((Boolean) current).getClass();
        } while (!flow.compareAndSet(current, playing));
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(size, "videoSize");
        MutableStateFlow flow;
        Object current;
        do {
            flow = this.videoSizeFlow;
            current = flow.getValue();
            VideoSize previousSize = (VideoSize) current;
        } while (!flow.compareAndSet(current, size));
    }

    /**
     * Returns null when the current timeline is empty.
     */
    public final MediaItem getCurrentMediaItem() {
        ExoPlayer player = getPlayerImpl();
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        return timeline.getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window(), 0L).mediaItem;
    }

    public final ExoPlayer getPlayerImpl() {
        return (ExoPlayer) this.playerLazy.getValue();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        MutableStateFlow flow;
        Object current;
        do {
            flow = this.playbackStateFlow;
            current = flow.getValue();
            ((Number) current).intValue();
        } while (!flow.compareAndSet(current, state));
    }

    /**
     * Unregisters this holder before releasing the player, so the events sent during release do
     * not reach it.
     */
    public final void release() {
        ExoPlayer player = getPlayerImpl();
        player.removeListener(this);
        // Releases the player's audio focus, locks, playback thread and owned surface; the player
        // is left idle.
        player.release();
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeline, "timeline");
        MutableStateFlow flow;
        Object current;
        do {
            flow = this.timelineFlow;
            current = flow.getValue();
            Timeline currentTimeline = (Timeline) current;
        } while (!flow.compareAndSet(current, timeline));
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters params) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "playbackParameters");
        MutableStateFlow flow;
        Object current;
        do {
            flow = this.playbackParametersFlow;
            current = flow.getValue();
            PlaybackParameters currentParams = (PlaybackParameters) current;
        } while (!flow.compareAndSet(current, params));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        error.getMessage();
        // The failed playback is stopped (the playlist is kept) before the error is published.
        getPlayerImpl().stop();
        MutableStateFlow flow = this.playerErrorFlow;
        Object current;
        do {
            current = flow.getValue();
            PlaybackException currentError = (PlaybackException) current;
        } while (!flow.compareAndSet(current, error));
    }
}
