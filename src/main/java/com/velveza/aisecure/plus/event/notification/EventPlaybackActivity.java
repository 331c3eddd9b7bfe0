/*
 * Plays one recorded event video. onCreate inflates the layout, binds its views by ID, and reads
 * the video path and camera name from a view model obtained through ViewModelLazy. The start time
 * and duration are parsed from the path, a stream URL is built from the login state, and a
 * MediaItem for that URL goes to the player held by the view model. The display view receives the
 * player's frames and is resized to the video's aspect ratio after orientation changes and on
 * resume. Taps toggle an overlay flag, flip the play state or take a snapshot, while onPause,
 * onResume and onDestroy pause, resume and detach the player.
 */
package com.velveza.aisecure.plus.event.notification;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.common.collect.ImmutableList;

import com.velveza.aisecure.plus.BaseActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.ClickListener;
import unnamed.ControlPanelBinding;
import unnamed.EventPlaybackViewModel;
import unnamed.GestureEventHandler;
import unnamed.NotificationParams;
import unnamed.PiLoginState;
import unnamed.PlaybackPosition;
import unnamed.PlaybackStateCollector;
import unnamed.PlayerStateHolder;
import unnamed.SeekBarChangeHandler;
import unnamed.StoragePermissionCallback;
import unnamed.SystemBarsPaddingListener;
import unnamed.ViewModelSupplier;
import androidx.viewbinding.ViewBindings;
import unnamed.ActivityEventPlaybackBinding;
import unnamed.AppConfig;
import unnamed.PlayerUtils;

/**
 * Holds the binding, two cached ConstraintSets and the lazy view model. Every lifecycle method and
 * click handler reaches the player, the flows and the video details through getViewModel, so the
 * view model, not the activity, holds them.
 */
public final class EventPlaybackActivity extends BaseActivity implements View.OnClickListener {

    public static final int $stable = 0;

    /**
     * Set once in onCreate, after every required view has been found. Its fields r, q, p, o and s
     * are given the display view, the control panel binding, the toolbar, the display view's
     * parent layout and the progress bar. It is assigned before any finish() call, so onDestroy
     * can always read r.
     */
    public ActivityEventPlaybackBinding mBinding;

    /**
     * Built lazily by initControlPanels from the landscape panel layout and reused for every later
     * change to any non-portrait orientation.
     */
    public ConstraintSet landscapeControlSet;

    /**
     * Portrait counterpart, applied only when the configuration reports ORIENTATION_PORTRAIT.
     */
    public ConstraintSet portraitControlSet;

    /**
     * Resolves the view model on the first getValue call and returns that same instance
     * afterwards.
     */
    public final ViewModelLazy viewModelLazy;

    /**
     * ViewModelLazy takes its producers in the order store, factory, extras. The supplier built
     * with 1 therefore gives the store, the one with 0 the factory and the one with 2 the creation
     * extras.
     */
    public EventPlaybackActivity() {
        ViewModelSupplier factorySupplier = new ViewModelSupplier(this, 0);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EventPlaybackViewModel.class), new ViewModelSupplier(this, 1),
                factorySupplier, new ViewModelSupplier(this, 2));
    }

    /**
     * The first call creates the view model through the lazy holder, and later calls return the
     * same instance.
     */
    public final EventPlaybackViewModel getViewModel() {
        return (EventPlaybackViewModel) viewModelLazy.getValue();
    }

    /**
     * Clones each ConstraintSet from its layout resource only once. The null checks let
     * applyControlPanelLayout call this freely. Both sets are kept for the life of the activity,
     * so later rotations reuse them and do not inflate the layouts again.
     */
    public final void initControlPanels() {
        if (portraitControlSet == null) {
            this.portraitControlSet = new ConstraintSet();
            portraitControlSet.clone(this, R.layout.view_event_playback_control_panel_portrait);
        }

        if (landscapeControlSet == null) {
            this.landscapeControlSet = new ConstraintSet();
            landscapeControlSet.clone(this, R.layout.view_event_playback_control_panel_landscape);
        }
    }

    /**
     * Fits the display view inside the screen while keeping the video's width-to-height ratio,
     * then resets zoom. For a 1920x1080 video on a 1080x2400 portrait screen, 1.78 > 0.45, so the
     * width stays 1080 and the height becomes 1080 / 1.78 = 607. On a 2400x1080 landscape screen,
     * 1.78 < 2.22, so the height stays 1080 and the width becomes 1080 * 1.78 = 1920.
     */
    public final void updateVideoAspectRatio(VideoSize videoSize) {
        // A size equal to VideoSize.UNKNOWN is ignored, and the current layout and zoom stay as they are.
        if (Objects.equals(videoSize, VideoSize.UNKNOWN)) {
            return;
        }

        int videoWidth = videoSize.width;
        int videoHeight = videoSize.height;

        // The display metrics give the current pixel size, and its width and height swap when the
        // device rotates. This is why callers run this method again after a configuration change.
        Size platformSize = new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        if (platformSize == null) {
            return;
        }

        int containerWidth = platformSize.getWidth();
        int containerHeight = platformSize.getHeight();

        // Float division keeps the fraction. Integer division would turn the 1920x1080 ratio of
        // 1.78 into 1.
        float videoAspectRatio = (float) videoWidth / videoHeight;
        float containerAspectRatio = (float) containerWidth / containerHeight;

        // A video wider than the screen is limited by the width, so the height shrinks. Otherwise
        // the height is the limit and the width shrinks. Equal ratios take the else branch, and
        // the width is recomputed to about its old value. The int casts truncate, so 607.5 becomes
        // 607.
        if (videoAspectRatio > containerAspectRatio) {
            containerHeight = (int) (containerWidth / videoAspectRatio);
        } else {
            containerWidth = (int) (containerHeight * videoAspectRatio);
        }

        // r is the display view bound in onCreate. Its existing params are changed in place and
        // set back, and setLayoutParams requests a new layout pass with the new size.
        ViewGroup.LayoutParams playerViewLayoutParams =
                ((PlaybackTextureView) mBinding.r).getLayoutParams();

        playerViewLayoutParams.width = containerWidth;
        playerViewLayoutParams.height = containerHeight;

        ((PlaybackTextureView) mBinding.r).setLayoutParams(playerViewLayoutParams);

        // Reset zoom and pan of the display view
        PlaybackTextureView displayView = (PlaybackTextureView) mBinding.r;
        // Offsets and touch points from the old size would not match the new one, so the zoom
        // and pan go back to their neutral values.
        displayView.reset();
    }

    /**
     * Picks the portrait or landscape ConstraintSet from the given configuration and applies it to
     * the control panel root. The panel's child views are matched to the set's constraints by ID.
     * Any set that is still null is created on demand, so this also works before initControlPanels
     * has run.
     */
    public final void applyControlPanelLayout(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitControlSet == null) {
                initControlPanels();
            }
            ConstraintSet portraitConstraintSet = portraitControlSet;
            if (portraitConstraintSet != null) {
                portraitConstraintSet.applyTo((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root);
            }
        } else {
            if (landscapeControlSet == null) {
                initControlPanels();
            }
            ConstraintSet landscapeConstraintSet = landscapeControlSet;
            if (landscapeConstraintSet != null) {
                landscapeConstraintSet.applyTo((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root);
            }
        }

        MutableStateFlow overlayVisible = getViewModel().overlayVisible;
        Object expected;
        // Rereads the value and retries compareAndSet(value, FALSE) until it succeeds, so the
        // overlay flag always ends as FALSE after a layout change.
        do {
            expected = overlayVisible.getValue();
        } while (!overlayVisible.compareAndSet(expected, Boolean.FALSE));
    }

    /**
     * Handles taps on the toolbar, the panel root and the two panel buttons, which onCreate all
     * registers with this activity. Toolbar and panel-root taps only toggle the overlay. The
     * status button flips the play state and then toggles the overlay. The snapshot button leaves
     * the overlay unchanged.
     */
    @Override
    public void onClick(View view) {
        PlayerStateHolder playerStateHolder;

        // The toolbar and panel-root IDs are checked first. Every other ID goes to the switch,
        // where an unknown ID does nothing.
        int vId = view.getId();
        if (vId != R.id.playback_video_toolbar && vId != R.id.playback_video_control_panel) {
            switch (vId) {
                case R.id.playback_video_control_snapshot:
                    // On API 29 and below, the snapshot goes through a storage permission request.
                    // On newer versions, the snapshot of the display view is saved straight away.
                    if (Build.VERSION.SDK_INT <= 29) {
                        requestStoragePermission(new StoragePermissionCallback(5, this));
                    } else {
                        PlaybackTextureView playerView = (PlaybackTextureView) mBinding.r;
                        PlayerUtils.saveSnapshot(this, playerView);
                    }
                    break;
                case R.id.playback_video_control_status:
                    // A buffering player counts as not playing, because the checks below need
                    // STATE_READY. For example, a tap during buffering with play-when-ready
                    // already true sets it to true again and does not pause.
                    playerStateHolder = getViewModel().getPlayerStateHolder();
                    ExoPlayer statePlayer = playerStateHolder.getPlayerImpl();
                    // playing becomes true only when the state is ready (3), play-when-ready is set
                    // and playback is not suppressed (0).
                    boolean playing = false;
                    if (statePlayer.getPlaybackState() == Player.STATE_READY) {
                        if (statePlayer.getPlayWhenReady()) {
                            playing = statePlayer.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
                        }
                    }

                    ExoPlayer controlPlayer = playerStateHolder.getPlayerImpl();
                    // Play-when-ready gets the inverse of the state read above, so each tap flips it.
                    controlPlayer.setPlayWhenReady(!playing);

                    // The overlay is toggled after the play state changes, so every status tap
                    // changes both.
                    getViewModel().toggleOverlayVisible();
                    break;
                default:
                    break;
            }
        } else {
            getViewModel().toggleOverlayVisible();
        }
    }

    /**
     * Runs in place of recreation only for the changes the activity handles itself. The player and
     * binding stay, so the panel constraints and the view size have to be redone here.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyControlPanelLayout(newConfig);
        // The last size from the view model's flow is reused because only the screen changed, not
        // the video. A 1920x1080 video moving from a 1080x2400 screen to a 2400x1080 screen goes
        // from 1080x607 to 1920x1080.
        updateVideoAspectRatio((VideoSize) getViewModel().playerState.videoSizeFlow.getValue());
    }

    /**
     * Builds the binding by hand, then either sets up playback or finishes. Every required view is
     * looked up by ID, and the first one missing throws NullPointerException naming it. Once all
     * views are found, the content is shown and the path and camera name are checked. An empty
     * path, an empty or "--" camera name, or a path whose start time and duration cannot be parsed
     * ends in finish().
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent. setContentView attaches it later, and only after every view
        // lookup has succeeded.
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_event_playback, null,
                false);

        // missingId holds the ID of the top-level view looked up last. The exception at the end
        // uses it to name the missing view.
        int missingId = R.id.control_panel_container;
        findViews: {
            ConstraintLayout controlPanelContainer =
                    (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.control_panel_container);
            if (controlPanelContainer != null) {
                missingId = R.id.playback_video_control_panel;
                View controlPanelView = ViewBindings.findChildViewById(inflate, R.id.playback_video_control_panel);
                if (controlPanelView != null) {
                    // Children of the control panel track their ID in controlViewId instead of
                    // missingId, and are searched for inside controlPanelView rather than the
                    // whole layout.
                    int controlViewId = R.id.playback_video_control_camera_name;
                    TextView cameraNameText =
                            (TextView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_camera_name);
                    if (cameraNameText != null) {
                        controlViewId = R.id.playback_video_control_datetime;
                        TextView dateTimeText =
                                (TextView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_datetime);
                        if (dateTimeText != null) {
                            controlViewId = R.id.playback_video_control_guideline_vertical_40;
                            Guideline detailGuideline =
                                    (Guideline) ViewBindings.findChildViewById(controlPanelView,
                                            R.id.playback_video_control_guideline_vertical_40);
                            if (detailGuideline != null) {
                                controlViewId = R.id.playback_video_control_seekBar;
                                AppCompatSeekBar seekBar =
                                        (AppCompatSeekBar) ViewBindings.findChildViewById(controlPanelView,
                                                R.id.playback_video_control_seekBar);
                                if (seekBar != null) {
                                    controlViewId = R.id.playback_video_control_snapshot;
                                    ImageView controlSnapshot =
                                            (ImageView) ViewBindings.findChildViewById(controlPanelView,
                                                    R.id.playback_video_control_snapshot);
                                    if (controlSnapshot != null) {
                                        controlViewId = R.id.playback_video_control_status;
                                        ImageView controlStatus =
                                                (ImageView) ViewBindings.findChildViewById(controlPanelView,
                                                        R.id.playback_video_control_status);
                                        if (controlStatus != null) {

                                            // The panel binding is built only when all six panel
                                            // views exist. Its root is the panel view cast to
                                            // ConstraintLayout, which is also the view the
                                            // ConstraintSets are later applied to.
                                            ControlPanelBinding controlPanelBinding =
                                                    new ControlPanelBinding((ConstraintLayout) controlPanelView,
                                                            cameraNameText, dateTimeText, seekBar,
                                                            controlSnapshot, controlStatus);
                                            missingId = R.id.playback_video_display_view;
                                            PlaybackTextureView displayView =
                                                    (PlaybackTextureView) ViewBindings.findChildViewById(inflate,
                                                            R.id.playback_video_display_view);
                                            if (displayView != null) {
                                                missingId = R.id.playback_video_display_view_layout;
                                                ConstraintLayout displayViewLayout =
                                                        (ConstraintLayout) ViewBindings.findChildViewById(inflate,
                                                                R.id.playback_video_display_view_layout);
                                                if (displayViewLayout != null) {
                                                    missingId = R.id.playback_video_progress;
                                                    ProgressBar progressBar =
                                                            (ProgressBar) ViewBindings.findChildViewById(inflate,
                                                                    R.id.playback_video_progress);
                                                    if (progressBar != null) {
                                                        missingId = R.id.playback_video_toolbar;
                                                        Toolbar toolbar =
                                                                (Toolbar) ViewBindings.findChildViewById(inflate,
                                                                        R.id.playback_video_toolbar);
                                                        if (toolbar != null) {

                                                            ActivityEventPlaybackBinding binding = new ActivityEventPlaybackBinding();
                                                            binding.q = controlPanelBinding;
                                                            binding.r = displayView;
                                                            binding.o = displayViewLayout;
                                                            binding.s = progressBar;
                                                            binding.p = toolbar;
                                                            mBinding = binding;

                                                            // Set before the video checks run, so the finish()
                                                            // path below also has its content view in place.
                                                            setContentView((ConstraintLayout) inflate);

                                                            EventPlaybackViewModel viewModel = getViewModel();
                                                            MutableStateFlow cameraName = viewModel.cameraName;
                                                            String videoPath = viewModel.videoPath;
                                                            // Every break out of this block lands on finish().
                                                            // Only the successful parse path, which ends in
                                                            // return, avoids it.
                                                            openVideo: {
                                                                // A null path and an empty path are handled alike,
                                                                // and both go to finish().
                                                                if (videoPath != null && videoPath.length() != 0) {
                                                                    CharSequence cameraTitle =
                                                                            (CharSequence) cameraName.getValue();
                                                                    // The camera name flow must hold a non-empty value
                                                                    // other than "--". The flow is read twice, and the
                                                                    // second read is the one compared with "--".
                                                                    if (cameraTitle != null && cameraTitle.length() != 0
                                                                            && !Objects.equals(cameraName.getValue(), "--")) {
                                                                        // The file name holds the start time and the duration in seconds
                                                                        Locale locale = Locale.US;
                                                                        // Locale.US keeps digit parsing independent of the
                                                                        // device language. The pattern reads eight date
                                                                        // digits, a hyphen and six time digits, taken in the
                                                                        // device's default time zone.
                                                                        DateFormat format =
                                                                                new SimpleDateFormat("yyyyMMdd-HHmmss", locale);
                                                                        // Group 1 is two digit runs joined by a hyphen, and
                                                                        // group 2 is the digit run after the following
                                                                        // hyphen. find() takes the first such match anywhere
                                                                        // in the path, folders included. For a name ending
                                                                        // in date-time-60.mkv, group 1 is the date and time
                                                                        // and group 2 is 60.
                                                                        Pattern pattern =
                                                                                Pattern.compile("([0-9]+-[0-9]+)-([0-9]+)", 0);
                                                                        Matcher matcher = pattern.matcher(videoPath);
                                                                        if (matcher.find()) {
                                                                            Date startDate;
                                                                            Integer durationSeconds;
                                                                            // Parse failures end in finish(). format.parse
                                                                            // throws ParseException on text it cannot read, and
                                                                            // Integer.parseInt throws NumberFormatException
                                                                            // above 2147483647, so a duration of 9999999999 also
                                                                            // finishes the activity.
                                                                            try {
                                                                                String startText = matcher.group(1);
                                                                                if (startText != null) {
                                                                                    startDate = format.parse(startText);
                                                                                } else {
                                                                                    startDate = null;
                                                                                }
                                                                                String durationText = matcher.group(2);
                                                                                if (durationText != null) {
                                                                                    durationSeconds = Integer.parseInt(durationText);
                                                                                } else {
                                                                                    durationSeconds = null;
                                                                                }
                                                                                if (startDate == null || durationSeconds == null) {
                                                                                    break openVideo;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                e.getLocalizedMessage();
                                                                                break openVideo;
                                                                            }

                                                                            // The Integer is unboxed here, and the null case has
                                                                            // already left the block above.
                                                                            int duration = durationSeconds;
                                                                            PlaybackVideo parsedVideo;
                                                                            // A duration of 0, from a name ending in -0, yields
                                                                            // no PlaybackVideo, so the setup below is skipped.
                                                                            if (videoPath.length() == 0 || duration <= 0) {
                                                                                parsedVideo = null;
                                                                            } else {
                                                                                // The start is one millisecond past the parsed time,
                                                                                // and the end is (duration - 1) seconds after that
                                                                                // start. For duration 60, end = 60000 + start - 1000
                                                                                // = start + 59000. The long literal keeps duration *
                                                                                // 1000 in long arithmetic.
                                                                                long startMillis = startDate.getTime() + 1L;
                                                                                parsedVideo = new PlaybackVideo();
                                                                                parsedVideo.setFilePath(videoPath);
                                                                                parsedVideo.setStartMillisecond(startMillis);
                                                                                parsedVideo.setEndMillisecond(
                                                                                        duration * 1000L + startMillis - 1000);
                                                                            }

                                                                            if (parsedVideo != null) {
                                                                                // Stored on the view model, and the startPlayback
                                                                                // block below reads it back from there.
                                                                                viewModel.playbackVideo = parsedVideo;

                                                                                // Toolbar
                                                                                Toolbar playbackToolbar = (Toolbar) mBinding.p;
                                                                                // Window-insets listeners are set on the toolbar and
                                                                                // on the panel root, and ViewCompat forwards each
                                                                                // inset change to them.
                                                                                SystemBarsPaddingListener listener =
                                                                                        new SystemBarsPaddingListener(7, 1);
                                                                                ViewCompat.setOnApplyWindowInsetsListener(playbackToolbar, listener);

                                                                                SystemBarsPaddingListener listener2 =
                                                                                        new SystemBarsPaddingListener(13, 1);
                                                                                ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root,
                                                                                        listener2);

                                                                                ((Toolbar) mBinding.p)
                                                                                        .setNavigationIcon(R.drawable.ic_menu_cancel);
                                                                                ((Toolbar) mBinding.p)
                                                                                        .setNavigationOnClickListener(new ClickListener(5, this));
                                                                                // End toolbar

                                                                                // Control Panel
                                                                                initControlPanels();

                                                                                // The current configuration is used because
                                                                                // onConfigurationChanged only covers later changes.
                                                                                // The first layout must match the orientation the
                                                                                // activity starts in.
                                                                                Configuration currentConfig =
                                                                                        this.getResources().getConfiguration();
                                                                                applyControlPanelLayout(currentConfig);
                                                                                // End Control Panel

                                                                                // Display View
                                                                                ((PlaybackTextureView) mBinding.r)
                                                                                        .setViewGroup((ConstraintLayout) mBinding.o);
                                                                                ((PlaybackTextureView) mBinding.r).setMaxScaleSize(5.0F);
                                                                                ((PlaybackTextureView) mBinding.r)
                                                                                        .setDoubleClickScaleSize(2.0F);
                                                                                ((PlaybackTextureView) mBinding.r).setGestureEventListener(
                                                                                        new GestureEventHandler(17, this)
                                                                                );

                                                                                // The display view is handed to the player here.
                                                                                // onDestroy clears the player's video output if it is still this
                                                                                // same view.
                                                                                ExoPlayer playerHolder = getViewModel().playerHolder;
                                                                                // This is the same view object that onDestroy later
                                                                                // passes to clearVideoTextureView, so the player's
                                                                                // identity check there matches it.
                                                                                PlaybackTextureView playerView =
                                                                                        (PlaybackTextureView) mBinding.r;
                                                                                playerHolder.setVideoTextureView(playerView);
                                                                                // End Display View

                                                                                // ControlPanel Events
                                                                                ((AppCompatSeekBar) ((ControlPanelBinding) mBinding.q).seekBar)
                                                                                        .setOnSeekBarChangeListener(
                                                                                                new SeekBarChangeHandler(this)
                                                                                        );
                                                                                ((Toolbar) mBinding.p).setOnClickListener(this);
                                                                                ((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root)
                                                                                        .setOnClickListener(this);
                                                                                ((ImageView) ((ControlPanelBinding) mBinding.q).statusButton)
                                                                                        .setOnClickListener(this);
                                                                                ((ImageView) ((ControlPanelBinding) mBinding.q).snapshotButton)
                                                                                        .setOnClickListener(this);
                                                                                // End ControlPanel Events

                                                                                PlaybackStateCollector playbackStateCollector =
                                                                                        new PlaybackStateCollector(this, null);

                                                                                // The collector runs in the lifecycle scope, which
                                                                                // is cancelled when the activity is destroyed, so
                                                                                // collection stops with the activity.
                                                                                BuildersKt.launch(
                                                                                        LifecycleOwnerKt.getLifecycleScope(this),
                                                                                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                                                        playbackStateCollector
                                                                                );

                                                                                // The playbackVideo just stored is read back from
                                                                                // the view model. If it is null, the block exits
                                                                                // without loading any media.
                                                                                startPlayback: {
                                                                                    EventPlaybackViewModel playbackModel = getViewModel();
                                                                                    PlaybackVideo playbackVideo = playbackModel.playbackVideo;
                                                                                    if (playbackVideo == null) {
                                                                                        break startPlayback;
                                                                                    }

                                                                                    // The retry loop sets the range to a
                                                                                    // PlaybackPosition that starts at the video's start
                                                                                    // with offset 0, replacing whatever value the range
                                                                                    // held.
                                                                                    MutableStateFlow playbackRange = playbackModel.playbackRange;
                                                                                    Object currentRange;
                                                                                    Long startMillisecond;
                                                                                    Long offset;
                                                                                    do {
                                                                                        currentRange = playbackRange.getValue();
                                                                                        startMillisecond = playbackVideo.getStartMillisecond();
                                                                                        offset = 0L;
                                                                                    } while (!playbackRange.compareAndSet(currentRange,
                                                                                            new PlaybackPosition(startMillisecond, offset)));

                                                                                    // Builds the stream URL in one of two forms. With
                                                                                    // useFileExplorer and a non-empty record folder, a
                                                                                    // download URL carries the folder, camera and file.
                                                                                    // Otherwise a stream URL carries the camera title
                                                                                    // and file with start_time=0. Any exception while
                                                                                    // building the query leaves it empty, so the URL is
                                                                                    // just the base ending in '?'.
                                                                                    MutableStateFlow cameraNameFlow = playbackModel.cameraName;
                                                                                    String recordFolder = playbackModel.recordFolder;
                                                                                    String filePath = playbackVideo.getFilePath();
                                                                                    boolean useFileExplorer = playbackModel.useFileExplorer;
                                                                                    String query = "";
                                                                                    // ensureLoaded is called on this cached object
                                                                                    // before each read of the server URL or the sid.
                                                                                    AppConfig loginState = PiLoginState.cache;
                                                                                    String videoUrl;
                                                                                    if (useFileExplorer && recordFolder != null
                                                                                            && recordFolder.length() != 0) {
                                                                                        loginState.ensureLoaded();
                                                                                        // The base is the server URL followed by the file
                                                                                        // explorer download path and '?'. The query is
                                                                                        // appended after the try block.
                                                                                        String baseUrl = PiLoginState.getServerUrl()
                                                                                                .concat("portal/apis/fileExplorer/download.cgi?");
                                                                                        try {
                                                                                            loginState.ensureLoaded();
                                                                                            String sid = PiLoginState.getSid();
                                                                                            String camera = (String) cameraNameFlow.getValue();
                                                                                            // A null camera name throws here. The exception is
                                                                                            // caught below, which leaves the query empty.
                                                                                            if (camera == null) {
                                                                                                throw new IllegalStateException("Camera name is null");
                                                                                            }
                                                                                            // The whole path, made of folder, camera and part of
                                                                                            // filePath, is URL-encoded as UTF-8, and so is the file
                                                                                            // parameter.
                                                                                            String encodedPath = URLEncoder.encode(recordFolder
                                                                                                    + "/" + camera + StringsKt.substringBeforeLast(filePath, '/', filePath), "utf-8");
                                                                                            // For filePath "/d/c.mkv", substringBeforeLast gives
                                                                                            // "/d" and substringAfterLast gives "c.mkv". The
                                                                                            // path parameter is then the encoded folder + "/" +
                                                                                            // camera + "/d", and the file parameter is "c.mkv".
                                                                                            // A filePath with no '/' is used whole for both.
                                                                                            query = "act=download&mod_cntype=2&total=1&sid="
                                                                                                    + sid + "&path=" + encodedPath + "&file="
                                                                                                    + URLEncoder.encode(StringsKt.substringAfterLast(filePath, '/', filePath), "utf-8");
                                                                                        } catch (Exception e) {
                                                                                            e.getLocalizedMessage();
                                                                                        }
                                                                                        videoUrl = baseUrl.concat(query);
                                                                                    } else {
                                                                                        StringBuilder builder = new StringBuilder();
                                                                                        loginState.ensureLoaded();
                                                                                        StringBuilder urlBuilder =
                                                                                                builder.append(PiLoginState.getServerUrl());
                                                                                        LoginInfo loginInfo = PiLoginState.loginInfo;
                                                                                        String nasAppPackage;
                                                                                        // A missing login record or a missing package name
                                                                                        // is treated as "nvr".
                                                                                        if (loginInfo == null
                                                                                                || (nasAppPackage = loginInfo.getNasAppPackage())
                                                                                                == null) {
                                                                                            nasAppPackage = "nvr";
                                                                                        }
                                                                                        // Only "webnvr" selects the webnvr endpoint. "nvr",
                                                                                        // the "nvr" default and every other value select the
                                                                                        // nvr endpoint.
                                                                                        String baseUrl = appendAndBuild(urlBuilder,
                                                                                                !nasAppPackage.equals("nvr")
                                                                                                        && nasAppPackage.equals("webnvr")
                                                                                                        ? "apps/webnvr/common/PbMkvStream.cgi"
                                                                                                        : "apps/nvr/common/PbMkvStream.cgi",
                                                                                                '?');
                                                                                        try {
                                                                                            loginState.ensureLoaded();
                                                                                            // The camera title and filePath are encoded. A
                                                                                            // null camera title makes
                                                                                            // URLEncoder.encode throw, which leaves the query
                                                                                            // empty.
                                                                                            query = "sid=" + PiLoginState.getSid() + "&camera_title="
                                                                                                    + URLEncoder.encode((String) cameraNameFlow.getValue(),
                                                                                                    "utf-8") + "&file=" + URLEncoder.encode(filePath, "utf-8")
                                                                                                    + "&start_time=0";
                                                                                        } catch (Exception e) {
                                                                                            e.getLocalizedMessage();
                                                                                        }
                                                                                        videoUrl = baseUrl.concat(query);
                                                                                    }

                                                                                    // The default builders and empty lists give default
                                                                                    // clipping, which plays the whole source, and
                                                                                    // default live settings and metadata. The item is
                                                                                    // therefore defined by its URI and media ID alone.
                                                                                    MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                                                                                    List streamKeys = Collections.EMPTY_LIST;
                                                                                    ImmutableList subtitles = ImmutableList.of();
                                                                                    MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
                                                                                    MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
                                                                                    // The media ID is the start time in milliseconds as
                                                                                    // text, the startMillis computed while parsing.
                                                                                    String mediaId = String.valueOf(playbackVideo.getStartMillisecond());
                                                                                    Uri uri = Uri.parse(videoUrl);
                                                                                    // The uri, stream keys and subtitles form the local
                                                                                    // configuration (no mime type, no DRM, no ads).
                                                                                    MediaItem mediaItem = new MediaItem.Builder().setMediaId(mediaId)
                                                                                            .setUri(uri).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitles)
                                                                                            .setClippingConfiguration(clippingBuilder.build())
                                                                                            .setLiveConfiguration(liveBuilder.build()).setMediaMetadata(MediaMetadata.EMPTY)
                                                                                            .setRequestMetadata(requestMetadata).build();
                                                                                    // Hands the finished item to the view model's state
                                                                                    // holder, together with 0L and 12.
                                                                                    PlayerStateHolder.replaceMediaItems$default(
                                                                                            playbackModel.getPlayerStateHolder(), mediaItem, 0L, 12);
                                                                                }
                                                                                // Setup is complete, and returning here skips the
                                                                                // finish() below.
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached from every break out of openVideo. The
                                                            // binding is already set, so onDestroy can still
                                                            // read the display view.
                                                            this.finish();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when a top-level view is missing. The
                                            // exception below names it through missingId.
                                            break findViews;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A missing panel child is reported with a name resolved from the panel view's
                    // resources, using the ID its lookup stored last.
                    throw new NullPointerException("Missing required view with ID: ".concat(controlPanelView.getResources().getResourceName(controlViewId)));
                }
            }
        }

        // getResourceName turns the stored ID into its full resource name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Runs on every destroy, including after the finish() in onCreate and on recreation.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // This is the same playerHolder field that received the view in onCreate, so the identity
        // check inside clearVideoTextureView compares against that view.
        ExoPlayer playerHolder = getViewModel().playerHolder;

        PlaybackTextureView displayView = (PlaybackTextureView) mBinding.r;
        // The player drops its video output only while it is this activity's display view. When
        // the output is another view, nothing happens. The payload map below is cleared in both
        // cases.
        playerHolder.clearVideoTextureView(displayView);
        ((ConcurrentHashMap) NotificationParams.getInstance().payload).clear();
    }

    /**
     * Runs whenever the activity leaves the foreground, for example when another activity covers
     * it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer pausePlayer = getViewModel().getPlayerStateHolder().getPlayerImpl();
        // Clears play-when-ready whenever the activity leaves the foreground. onResume sets it
        // again.
        pausePlayer.setPlayWhenReady(false);
    }

    /**
     * Each return to the foreground hides the overlay, starts playback and refits the view to the
     * last known video size.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Same retry loop as in applyControlPanelLayout, so the overlay flag is FALSE after every
        // resume.
        MutableStateFlow overlayVisible = getViewModel().overlayVisible;
        Object expected;
        do {
            expected = overlayVisible.getValue();
        } while (!overlayVisible.compareAndSet(expected, Boolean.FALSE));

        ExoPlayer playPlayer = getViewModel().getPlayerStateHolder().getPlayerImpl();
        // Sets play-when-ready on every resume, whatever state the status button last set.
        playPlayer.setPlayWhenReady(true);
        // A size that is still UNKNOWN, as before the first frame, is ignored by
        // updateVideoAspectRatio.
        updateVideoAspectRatio((VideoSize) getViewModel().playerState.videoSizeFlow.getValue());
    }

    /** Appends the path and the separator, then returns the whole text. */
    private static String appendAndBuild(StringBuilder builder, String path, char separator) {
        // With a builder holding the server URL, the path "apps/nvr/common/PbMkvStream.cgi" and
        // '?', it returns the URL followed by that path and '?'. The builder itself keeps the
        // appended text.
        return builder.append(path).append(separator).toString();
    }
}
