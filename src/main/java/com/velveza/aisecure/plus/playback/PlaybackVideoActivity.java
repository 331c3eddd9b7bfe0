/*
 * Runs a full-screen video playback screen. onCreate inflates the layout, checks each required
 * child view, builds the binding, and then checks the camera name, the start date and the shared
 * NotificationParams cache. If any of these is missing it finishes at once. Otherwise it wires the
 * toolbar, control-panel buttons, timeline and gesture listeners, attaches the view model's
 * ExoPlayer to the texture view, and seeks to the first cached video. Taps in onClick and rate
 * picks in onMenuItemClick act on the player and PlaybackViewModel. Orientation changes swap two
 * ConstraintSets and refit the display view. onResume, onPause and onDestroy resume or pause
 * playback, request neighbouring days, and detach the view and cache.
 */
package com.velveza.aisecure.plus.playback;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.velveza.aisecure.plus.BaseActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;
import com.velveza.aisecure.plus.playback.component.ScrollTimelineView;

import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.ClickListener;
import unnamed.ControlPanelBinding;
import unnamed.DateChangedAdapter;
import unnamed.GestureEventHandler;
import unnamed.LiveDataObserver;
import unnamed.PlayerUtils;
import unnamed.PlaybackVideoBinding;
import unnamed.NotificationParams;
import unnamed.PlaybackGestureListener;
import unnamed.PlaybackLifecycleTask;
import unnamed.PlaybackVideoCallback;
import unnamed.PlaybackVideoListener;
import unnamed.PlaybackViewModel;
import unnamed.PlayerStateHolder;
import unnamed.SharedViewModel;
import unnamed.SystemBarsPaddingListener;
import unnamed.TimeChangedAdapter;
import unnamed.ViewModelSupplier;

/**
 * The activity is its own click listener for each control and its own listener for the rate popup,
 * so both paths dispatch by id inside onClick and onMenuItemClick.
 */
public final class PlaybackVideoActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public static final int DEFAULT_VALUE;

    /**
     * Assigned in onCreate just after every required view is found, and before the title and date
     * check, so it is already set when onCreate goes on to call finish. It stays null only when a
     * required view is missing and onCreate throws.
     */
    public PlaybackVideoBinding binding;

    /**
     * Filled lazily by ensureConstraintSets from the landscape control-panel layout resource.
     * updateControlPanelLayout applies it for every orientation that is not portrait.
     */
    public ConstraintSet landscapeConstraints;

    /**
     * Filled lazily by ensureConstraintSets from the portrait control-panel layout resource.
     * updateControlPanelLayout applies it when the configuration reports portrait.
     */
    public ConstraintSet portraitConstraints;

    /**
     * Built once by ensureRateMenu and anchored to the rate button. Each later tap on that button
     * reuses this same menu.
     */
    public PopupMenu rateMenu;

    /**
     * Nothing is created until the first getValue call. getPlaybackViewModel is the only accessor,
     * and the many calls to it across this class all act on one instance.
     */
    public final ViewModelLazy viewModel;

    /**
     * Read only in onCreate, where its locationPermissionChanged LiveData is observed.
     */
    public final ViewModelLazy sharedViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public PlaybackVideoActivity() {
        // In ViewModelLazy's argument order, the second supplier gives the ViewModelStore, the
        // third the factory and the fourth the creation extras. Each lazy gets its own factory
        // supplier instance, built here before the lazy itself.
        ViewModelSupplier playbackFactoryProducer = new ViewModelSupplier(this, 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PlaybackViewModel.class), new ViewModelSupplier(this, 1), playbackFactoryProducer, new ViewModelSupplier(this, 2));
        ViewModelSupplier sharedFactoryProducer = new ViewModelSupplier(this, 0);
        sharedViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ViewModelSupplier(this, 1), sharedFactoryProducer, new ViewModelSupplier(this, 2));
    }

    /**
     * ViewModelLazy creates the view model on the first getValue and caches it, so every later
     * call returns the same PlaybackViewModel. The unchecked cast relies on the class passed to
     * the lazy in the constructor.
     */
    public final PlaybackViewModel getPlaybackViewModel() {
        return (PlaybackViewModel) viewModel.getValue();
    }

    /**
     * Clones from layout resources, not from the live view, so each set holds the constraints as
     * declared in XML. After the first call both fields are non-null, and later calls change
     * nothing.
     */
    public final void ensureConstraintSets() {
        if (portraitConstraints == null) {
            (portraitConstraints = new ConstraintSet()).clone(this, R.layout.view_playback_control_panel_portrait);
        }
        if (landscapeConstraints == null) {
            (landscapeConstraints = new ConstraintSet()).clone(this, R.layout.view_playback_control_panel_landscape);
        }
    }

    /**
     * Needs binding to be set, because the popup is anchored to the rate button. That is why
     * onCreate calls it only after the binding exists.
     */
    public final void ensureRateMenu() {
        if (rateMenu != null) {
            return;
        }
        ImageView rateButton = (ImageView) ((ControlPanelBinding) binding.controlPanel).rateButton;
        PopupMenu popupMenu = new PopupMenu(this, rateButton);
        popupMenu.getMenuInflater().inflate(R.menu.playback_rate_menu, popupMenu.getMenu());
        // Item clicks come back to onMenuItemClick on this activity, which maps each item id to a
        // playback speed.
        popupMenu.setOnMenuItemClickListener(this);
        rateMenu = popupMenu;
    }

    /**
     * Resizes the display view to the largest box that fits inside the screen size while keeping the
     * video's width-to-height ratio. Nothing changes when the value equals VideoSize.UNKNOWN or when the size
     * returns null.
     */
    public final void updateVideoAspectRatio(VideoSize videoSize) {
        if (!Intrinsics.areEqual(videoSize, VideoSize.UNKNOWN)) {
            int videoWidth = videoSize.width;
            int videoHeight = videoSize.height;
            // The box is the whole display in its current orientation, taken from the display
            // metrics, and not the measured size of displayViewLayout.
            Size size = new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            if (size != null) {
                int planWidth = size.getWidth();
                int planHeight = size.getHeight();
                // The float cast keeps the fraction, where integer division would turn 1920/1080
                // into 1. Example: a 1920x1080 video on a 1080x2340 portrait screen gives
                // videoRatio about 1.778 against a screen ratio of about 0.462, so the first
                // branch keeps width 1080.
                float videoRatio = (float) videoWidth / videoHeight;
                float planWidthF = planWidth;
                float planHeightF = planHeight;
                // Fit the video inside the screen while keeping its aspect ratio
                if (videoRatio > planWidthF / planHeightF) {
                    // The height shrinks and the cast truncates. In the portrait example, 1080 /
                    // 1.778 is about 607.5, so the view becomes 1080x607.
                    planHeight = (int) (planWidthF / videoRatio);
                } else {
                    // Example: the same 1920x1080 video on a 2340x1080 landscape screen has 1.778
                    // against 2.167, so the height stays 1080 and the width becomes (int)(1080 x
                    // 1.778) = 1920.
                    planWidth = (int) (planHeightF * videoRatio);
                }
                // The layout params are changed in place and set back, so the new width and height
                // take effect on the next layout pass.
                ViewGroup.LayoutParams layoutParams = ((PlaybackTextureView) binding.displayView).getLayoutParams();
                layoutParams.width = planWidth;
                layoutParams.height = planHeight;
                ((PlaybackTextureView) binding.displayView).setLayoutParams(layoutParams);
                // A resized view starts unzoomed and unpanned. The view's own scale and touch
                // start are reset, then every translation, limit and scaled size in its gesture
                // listener is zeroed, and currentScale returns to 1.
                PlaybackTextureView playbackTextureView2 = (PlaybackTextureView) binding.displayView;
                playbackTextureView2.touchStartX = 0;
                playbackTextureView2.scaleRatio = 1.0F;
                playbackTextureView2.setScaleX(1.0F);
                playbackTextureView2.setScaleY(playbackTextureView2.scaleRatio);
                PlaybackGestureListener gestureListener = playbackTextureView2.gestureListener;
                gestureListener.scaledWidth = 0.0F;
                gestureListener.scaledHeight = 0.0F;
                gestureListener.translateX = 0.0F;
                gestureListener.translateY = 0.0F;
                gestureListener.leftLimit = 0.0F;
                gestureListener.topLimit = 0.0F;
                gestureListener.rightLimit = 0.0F;
                gestureListener.bottomLimit = 0.0F;
                gestureListener.currentScale = 1.0F;
                // applyScale receives scaleRatio, which was set to 1.0 just above, so the listener
                // recomputes its state from the reset values.
                gestureListener.applyScale(playbackTextureView2.scaleRatio);
            }
        }
    }

    /**
     * Called from onCreate and onConfigurationChanged. Any orientation other than portrait,
     * including undefined, takes the landscape branch. applyTo rewrites the constraints of the
     * control panel root's children in place. Each call also ends by setting loadingFlag to FALSE.
     */
    public final void updateControlPanelLayout(Configuration configuration) {
        // ensureConstraintSets fills both fields at once, so the null checks in each branch only
        // trigger the clone the first time.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitConstraints == null) {
                ensureConstraintSets();
            }
            ConstraintSet constraintSet = portraitConstraints;
            if (constraintSet != null) {
                constraintSet.applyTo((ConstraintLayout) ((ControlPanelBinding) binding.controlPanel).root);
            }
        } else {
            if (landscapeConstraints == null) {
                ensureConstraintSets();
            }
            ConstraintSet constraintSet = landscapeConstraints;
            if (constraintSet != null) {
                constraintSet.applyTo((ConstraintLayout) ((ControlPanelBinding) binding.controlPanel).root);
            }
        }
        // Retries compareAndSet with the value just read until it succeeds. This leaves
        // loadingFlag at FALSE even if another writer changes it between the read and the call.
        MutableStateFlow loadingFlag = getPlaybackViewModel().loadingFlag;
        Object loading;
        do {
            loading = loadingFlag.getValue();
        } while (!loadingFlag.compareAndSet(loading, Boolean.FALSE));
    }

    @Override
    public void onClick(View v) {
        // Every handled button except rate and snapshot ends by calling showControlsBriefly, so any
        // tap on the controls, timeline or toolbar calls it again.
        switch (v.getId()) {
            // selectedTimeMillis is read as a Number and unboxed, so it must hold a Long. onCreate
            // seeds it with the first video's start.
            case R.id.playback_video_control_next: {
                PlaybackViewModel playbackViewModel = getPlaybackViewModel();
                // Looks for the next video relative to the current playing time. When there is
                // none, the position stays where it is, but showControlsBriefly is still called.
                PlaybackVideo video = playbackViewModel.nextVideo(((Number) playbackViewModel.selectedTimeMillis.getValue()).longValue());
                if (video != null) {
                    playbackViewModel.playVideo(video);
                }
                // Called on both outcomes, whether or not a next video was found and played.
                getPlaybackViewModel().showControlsBriefly();
                break;
            }
            case R.id.playback_video_control_panel:
            case R.id.playback_video_timeline:
            case R.id.playback_video_toolbar: {
                getPlaybackViewModel().showControlsBriefly();
                break;
            }
            // Mirrors the next case with previousVideo. When no earlier video exists, playback is
            // left as is and only showControlsBriefly runs.
            case R.id.playback_video_control_previous: {
                PlaybackViewModel playbackViewModel = getPlaybackViewModel();
                PlaybackVideo video = playbackViewModel.previousVideo(((Number) playbackViewModel.selectedTimeMillis.getValue()).longValue());
                if (video != null) {
                    playbackViewModel.playVideo(video);
                }
                getPlaybackViewModel().showControlsBriefly();
                break;
            }
            case R.id.playback_video_control_rate: {
                // After onCreate this is a no-op, since the menu already exists. show displays it
                // anchored to the rate button.
                ensureRateMenu();
                PopupMenu popupMenu = rateMenu;
                if (popupMenu != null) {
                    popupMenu.show();
                }
                // Unlike the other buttons, the rate button cancels hideControlsJob, when one
                // exists, instead of showControlsBriefly.
                Job hideControlsJob = getPlaybackViewModel().hideControlsJob;
                if (hideControlsJob != null) {
                    hideControlsJob.cancel((java.util.concurrent.CancellationException) null);
                }
                break;
            }
            case R.id.playback_video_control_snapshot: {
                // On API level 29 and below, the snapshot goes through requestStoragePermission
                // and its callback. On higher levels, PlayerUtils.saveSnapshot is called directly with the display
                // view.
                if (Build.VERSION.SDK_INT <= 29) {
                    requestStoragePermission(new PlaybackVideoCallback(this, 1));
                } else {
                    PlayerUtils.saveSnapshot(this, (PlaybackTextureView) binding.displayView);
                }
                break;
            }
            case R.id.playback_video_control_status: {
                // The player is fetched from the holder again in each branch through
                // getPlayerImpl, rather than reusing the player read here.
                PlayerStateHolder componentHolder = getPlaybackViewModel().getComponent();
                ExoPlayer player = componentHolder.getPlayerImpl();
                // Pause only when the player is ready, set to play and not suppressed
                if (player.getPlaybackState() == Player.STATE_READY) {
                    if (player.getPlayWhenReady()) {
                        if (player.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                            ExoPlayer pausingPlayer = componentHolder.getPlayerImpl();
                            // After pausing, break skips the resume lines below, so a single tap
                            // never both pauses and resumes.
                            pausingPlayer.setPlayWhenReady(false);
                            getPlaybackViewModel().showControlsBriefly();
                            break;
                        }
                    }
                }
                // Reached whenever the test above fails at any step, including a state other than
                // 3 or a nonzero suppression reason. So every such case takes the resume path.
                ExoPlayer resumingPlayer = componentHolder.getPlayerImpl();
                // Example: a player in STATE_ENDED with playWhenReady false, or one that is
                // buffering, lands here and gets playWhenReady set to true.
                resumingPlayer.setPlayWhenReady(true);
                getPlaybackViewModel().showControlsBriefly();
                break;
            }
            case R.id.playback_video_control_time: {
                // Any mode other than 0 is treated as the second case and set back to 0. The
                // button background switches to the zoom-out icon when entering mode 1 and to the
                // zoom-in icon when entering mode 0.
                if (((ScrollTimelineView) binding.timeline).getTimeMode() == 0) {
                    ((ScrollTimelineView) binding.timeline).setTimeMode(1);
                    ((ImageView) ((ControlPanelBinding) binding.controlPanel).timeButton)
                            .setBackgroundResource(R.drawable.ic_playback_control_time_zoom_out);
                } else {
                    ((ScrollTimelineView) binding.timeline).setTimeMode(0);
                    ((ImageView) ((ControlPanelBinding) binding.controlPanel).timeButton)
                            .setBackgroundResource(R.drawable.ic_playback_control_time_zoom_in);
                }
                getPlaybackViewModel().showControlsBriefly();
                break;
            }
            // Ids not listed here do nothing. Unlike the handled ids, they do not call
            // showControlsBriefly.
            default:
                break;
        }
    }

    /**
     * The activity is not recreated on this path, so the constraint set and the video fit have to
     * be reapplied by hand using the new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Called before the refit. It also sets loadingFlag to FALSE, as on every call.
        updateControlPanelLayout(configuration);
        // Uses the last video size stored in videoSizeBinding, with the display metrics that now
        // match the new orientation.
        updateVideoAspectRatio((VideoSize) getPlaybackViewModel().getComponent().videoSizeBinding.getValue());
    }

    /**
     * Builds the binding by hand from nested lookups. It then either finishes early or completes
     * the whole setup and seeks to the first video. Each failed lookup throws a
     * NullPointerException that names the missing view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. The root is cast to ConstraintLayout later and becomes the
        // content view.
        View view = getLayoutInflater().inflate(R.layout.activity_playback_video, null, false);
        // missingId always holds the id being checked, so when a lookup fails, the throw at the
        // end names exactly that view.
        int missingId = R.id.control_panel_container;
        // Success returns from inside this block. break bindViews is reached only when the whole
        // control panel was found but a later top-level view is missing, and it jumps to the outer
        // throw with missingId.
        bindViews: {
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.control_panel_container) != null) {
                missingId = R.id.date_message;
                TextView dateMessage = (TextView) ViewBindings.findChildViewById(view, R.id.date_message);
                if (dateMessage != null) {
                    missingId = R.id.datetime_layout;
                    ConstraintLayout datetimeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.datetime_layout);
                    if (datetimeLayout != null) {
                        missingId = R.id.playback_video_control_panel;
                        View controlPanelView = ViewBindings.findChildViewById(view, R.id.playback_video_control_panel);
                        if (controlPanelView != null) {
                            // Panel children are looked up inside controlPanelView, and their
                            // progress is tracked in their own missingPanelId. A failure there
                            // falls through to the throw just after the nested checks, which uses
                            // the panel's resources.
                            int missingPanelId = R.id.playback_video_control_camera_name;
                            TextView cameraNameView = (TextView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_camera_name);
                            if (cameraNameView != null) {
                                missingPanelId = R.id.playback_video_control_datetime;
                                TextView datetimeView = (TextView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_datetime);
                                if (datetimeView != null) {
                                    missingPanelId = R.id.playback_video_control_guideline_vertical_40;
                                    if ((Guideline) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_guideline_vertical_40) != null) {
                                        missingPanelId = R.id.playback_video_control_next;
                                        ImageView buttonNext = (ImageView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_next);
                                        if (buttonNext != null) {
                                            missingPanelId = R.id.playback_video_control_previous;
                                            ImageView buttonPrev = (ImageView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_previous);
                                            if (buttonPrev != null) {
                                                missingPanelId = R.id.playback_video_control_rate;
                                                ImageView buttonRate = (ImageView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_rate);
                                                if (buttonRate != null) {
                                                    missingPanelId = R.id.playback_video_control_snapshot;
                                                    ImageView buttonSnapshot = (ImageView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_snapshot);
                                                    if (buttonSnapshot != null) {
                                                        missingPanelId = R.id.playback_video_control_status;
                                                        ImageView buttonState = (ImageView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_status);
                                                        if (buttonState != null) {
                                                            missingPanelId = R.id.playback_video_control_time;
                                                            ImageView buttonTime = (ImageView) ViewBindings.findChildViewById(controlPanelView, R.id.playback_video_control_time);
                                                            if (buttonTime != null) {
                                                                // Built as soon as every panel child exists, before
                                                                // the remaining top-level views are checked. It is
                                                                // then passed into PlaybackVideoBinding.
                                                                ControlPanelBinding controlPanelBinding = new ControlPanelBinding((ConstraintLayout) controlPanelView, cameraNameView, datetimeView, buttonNext, buttonPrev, buttonRate, buttonSnapshot, buttonState, buttonTime);
                                                                missingId = R.id.playback_video_control_timeline_thumb;
                                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.playback_video_control_timeline_thumb);
                                                                if (imageView != null) {
                                                                    missingId = R.id.playback_video_date_message;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.playback_video_date_message);
                                                                    if (textView2 != null) {
                                                                        missingId = R.id.playback_video_display_view;
                                                                        PlaybackTextureView playbackTextureView = (PlaybackTextureView) ViewBindings.findChildViewById(view, R.id.playback_video_display_view);
                                                                        if (playbackTextureView != null) {
                                                                            missingId = R.id.playback_video_display_view_layout;
                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.playback_video_display_view_layout);
                                                                            if (constraintLayout2 != null) {
                                                                                missingId = R.id.playback_video_message;
                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.playback_video_message);
                                                                                if (textView3 != null) {
                                                                                    missingId = R.id.playback_video_message_layout;
                                                                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.playback_video_message_layout);
                                                                                    if (constraintLayout3 != null) {
                                                                                        missingId = R.id.playback_video_progress;
                                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.playback_video_progress);
                                                                                        if (progressBar != null) {
                                                                                            missingId = R.id.playback_video_time_message;
                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.playback_video_time_message);
                                                                                            if (textView4 != null) {
                                                                                                missingId = R.id.playback_video_timeline;
                                                                                                ScrollTimelineView scrollTimelineView = (ScrollTimelineView) ViewBindings.findChildViewById(view, R.id.playback_video_timeline);
                                                                                                if (scrollTimelineView != null) {
                                                                                                    missingId = R.id.playback_video_toolbar;
                                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.playback_video_toolbar);
                                                                                                    if (toolbar != null) {
                                                                                                        missingId = R.id.time_message;
                                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.time_message);
                                                                                                        if (textView5 != null) {
                                                                                                            ConstraintLayout rootLayout;
                                                                                                            // binding is stored and the content view set before
                                                                                                            // the title and date check. So even the finish path
                                                                                                            // leaves a bound, visible layout, and onDestroy can
                                                                                                            // read binding.displayView.
                                                                                                            binding = new PlaybackVideoBinding(rootLayout = (ConstraintLayout) view, dateMessage, datetimeLayout, controlPanelBinding, imageView, textView2, playbackTextureView, constraintLayout2, textView3, constraintLayout3, progressBar, textView4, scrollTimelineView, toolbar, textView5);
                                                                                                            setContentView(rootLayout);
                                                                                                            PlaybackViewModel playbackViewModel = getPlaybackViewModel();
                                                                                                            // The camera name and start date are read from the
                                                                                                            // view model as it stands now. The check below needs
                                                                                                            // both to be non-empty and not "--".
                                                                                                            String selectedDate = playbackViewModel.startDate;
                                                                                                            MutableStateFlow titleText = playbackViewModel.cameraName;
                                                                                                            CharSequence charSequence = (CharSequence) titleText.getValue();
                                                                                                            // Only continue when both the title and the date are known and videos are cached
                                                                                                            if (charSequence != null && charSequence.length() != 0
                                                                                                                    && !Intrinsics.areEqual(titleText.getValue(), "--")
                                                                                                                    && selectedDate != null && selectedDate.length() != 0
                                                                                                                    && !selectedDate.equals("--")
                                                                                                                    && !((ConcurrentHashMap) NotificationParams.getInstance().payload).isEmpty()) {
                                                                                                                PlaybackViewModel playbackViewModel2 = getPlaybackViewModel();
                                                                                                                // A null result from getList is replaced
                                                                                                                // with an empty list, so playbackVideos is never set to null
                                                                                                                // here.
                                                                                                                List playbackVideoList = NotificationParams.getInstance().getList(playbackViewModel2.startDate);
                                                                                                                if (playbackVideoList == null) {
                                                                                                                    playbackVideoList = CollectionsKt.emptyList();
                                                                                                                }
                                                                                                                // Worked case: a start date whose getList result is
                                                                                                                // null stores an empty list. firstOrNull below then
                                                                                                                // returns null, and setup ends without a seek.
                                                                                                                MutableStateFlow playbackVideos = playbackViewModel2.playbackVideos;
                                                                                                                Object currentVideos;
                                                                                                                // Uses the same compareAndSet retry as loadingFlag
                                                                                                                // to store the list.
                                                                                                                do {
                                                                                                                    currentVideos = playbackVideos.getValue();
                                                                                                                } while (!playbackVideos.compareAndSet(currentVideos, playbackVideoList));
                                                                                                                // The toolbar, the control-panel root and the
                                                                                                                // activity root each get their own
                                                                                                                // SystemBarsPaddingListener, so window insets reach
                                                                                                                // all three views.
                                                                                                                Toolbar toolbarTop = (Toolbar) binding.toolbar;
                                                                                                                SystemBarsPaddingListener systemBarsPaddingListener = new SystemBarsPaddingListener(7, 1);
                                                                                                                ViewCompat.setOnApplyWindowInsetsListener(toolbarTop, systemBarsPaddingListener);
                                                                                                                ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) ((ControlPanelBinding) binding.controlPanel).root, new SystemBarsPaddingListener(13, 1));
                                                                                                                ViewCompat.setOnApplyWindowInsetsListener(binding.root, new SystemBarsPaddingListener(5, 1));
                                                                                                                ((Toolbar) binding.toolbar).inflateMenu(R.menu.menu_playback_video);
                                                                                                                ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_menu_cancel);
                                                                                                                ((Toolbar) binding.toolbar).setOnMenuItemClickListener(new PlaybackVideoListener(this));
                                                                                                                ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ClickListener(23, this));
                                                                                                                // The rate menu and both constraint sets are
                                                                                                                // prepared here, after binding exists.
                                                                                                                // updateControlPanelLayout then applies the set for
                                                                                                                // the current orientation and sets loadingFlag to
                                                                                                                // FALSE.
                                                                                                                ensureRateMenu();
                                                                                                                ensureConstraintSets();
                                                                                                                Configuration configuration = getResources().getConfiguration();
                                                                                                                updateControlPanelLayout(configuration);
                                                                                                                ((PlaybackTextureView) binding.displayView).setViewGroup(binding.displayViewLayout);
                                                                                                                ((PlaybackTextureView) binding.displayView).setMaxScaleSize(5.0F);
                                                                                                                ((PlaybackTextureView) binding.displayView).setDoubleClickScaleSize(2.0F);
                                                                                                                ((PlaybackTextureView) binding.displayView).setGestureEventListener(new GestureEventHandler(26, this));
                                                                                                                // The player comes from the view model's
                                                                                                                // playerHolder. onDestroy clears this same texture
                                                                                                                // view from the same holder.
                                                                                                                ExoPlayer playerHolder = getPlaybackViewModel().playerHolder;
                                                                                                                PlaybackTextureView textureView = (PlaybackTextureView) binding.displayView;
                                                                                                                playerHolder.setVideoTextureView(textureView);
                                                                                                                ((ScrollTimelineView) binding.timeline).setDateChangedListener(new DateChangedAdapter(this));
                                                                                                                ((ScrollTimelineView) binding.timeline).setTimeChangedListener(new TimeChangedAdapter(this));
                                                                                                                ((Toolbar) binding.toolbar).setOnClickListener(this);
                                                                                                                ((ConstraintLayout) ((ControlPanelBinding) binding.controlPanel).root).setOnClickListener(this);
                                                                                                                ((ScrollTimelineView) binding.timeline).setOnClickListener(this);
                                                                                                                ((ImageView) ((ControlPanelBinding) binding.controlPanel).previousButton).setOnClickListener(this);
                                                                                                                ((ImageView) ((ControlPanelBinding) binding.controlPanel).statusButton).setOnClickListener(this);
                                                                                                                ((ImageView) ((ControlPanelBinding) binding.controlPanel).nextButton).setOnClickListener(this);
                                                                                                                ((ImageView) ((ControlPanelBinding) binding.controlPanel).timeButton).setOnClickListener(this);
                                                                                                                ((ImageView) ((ControlPanelBinding) binding.controlPanel).rateButton).setOnClickListener(this);
                                                                                                                ((ImageView) ((ControlPanelBinding) binding.controlPanel).snapshotButton).setOnClickListener(this);
                                                                                                                // The task runs in this activity's lifecycleScope
                                                                                                                // with default start. It is scheduled at once and
                                                                                                                // cancelled when the lifecycle is destroyed.
                                                                                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackLifecycleTask(this, null));
                                                                                                                MutableLiveData locationPermissionChanged = ((SharedViewModel) sharedViewModel.getValue()).locationPermissionChanged;
                                                                                                                PlaybackVideoCallback permissionCallback = new PlaybackVideoCallback(this, 0);
                                                                                                                // Because the observer is tied to this activity's
                                                                                                                // lifecycle, permission changes are delivered only
                                                                                                                // while it is started and stop after destroy.
                                                                                                                locationPermissionChanged.observe(this, new LiveDataObserver(permissionCallback, 5));
                                                                                                                PlaybackViewModel playbackViewModel3 = getPlaybackViewModel();
                                                                                                                // Starts at the first video of the list. If firstOrNull
                                                                                                                // returns null, setup stops here with nothing
                                                                                                                // selected and nothing started.
                                                                                                                PlaybackVideo video = (PlaybackVideo) CollectionsKt.firstOrNull((List) playbackViewModel3.playbackVideos.getValue());
                                                                                                                if (video == null) {
                                                                                                                    return;
                                                                                                                }
                                                                                                                // The selected time is set to the first video's
                                                                                                                // start before the seek. Next, previous and onResume
                                                                                                                // all read selectedTimeMillis, so they compute from
                                                                                                                // this start.
                                                                                                                MutableStateFlow selectedTimeMillis = playbackViewModel3.selectedTimeMillis;
                                                                                                                Object currentMillis;
                                                                                                                do {
                                                                                                                    currentMillis = selectedTimeMillis.getValue();
                                                                                                                } while (!selectedTimeMillis.compareAndSet(currentMillis, (Long) video.getStartMillisecond()));
                                                                                                                // The seek target is the same start millisecond that
                                                                                                                // was just stored, with null as the second argument.
                                                                                                                playbackViewModel3.seekTo(video.getStartMillisecond(), null);
                                                                                                                return;
                                                                                                            }
                                                                                                            // Reached when the title is null, empty or "--",
                                                                                                            // when the date is null, empty or "--", or when the
                                                                                                            // payload map is empty. None of the listeners, the
                                                                                                            // player attachment or the coroutine are set up on
                                                                                                            // this path.
                                                                                                            finish();
                                                                                                            return;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Jumps past the panel throw to the outer one.
                                                                // missingId then names the first top-level view
                                                                // after the panel that was not found.
                                                                break bindViews;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The name comes from the panel view's resources, and the message has
                            // the same form as the outer throw.
                            String resourceName = controlPanelView.getResources().getResourceName(missingPanelId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        // Reached when the container, the date message, the datetime layout or the panel view
        // itself is missing, or through break bindViews.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroy also clears the shared NotificationParams payload. A later launch then finds an
        // empty map and finishes in onCreate, unless the cache is filled again first.
        ExoPlayer playerHolder = getPlaybackViewModel().playerHolder;
        PlaybackTextureView textureView = (PlaybackTextureView) binding.displayView;
        // Release the video output only if it is still bound to this activity's view
        playerHolder.clearVideoTextureView(textureView);
        ((ConcurrentHashMap) NotificationParams.getInstance().payload).clear();
    }

    /**
     * Maps the five rate items to fixed speeds of 0.25, 0.5, 1, 2 and 4. Any other id returns
     * false so the popup treats it as unhandled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        float rate;
        switch (item.getItemId()) {
            case R.id.menu_rate_four:
                rate = 4.0F;
                break;
            case R.id.menu_rate_half:
                rate = 0.5F;
                break;
            case R.id.menu_rate_normal:
                rate = 1.0F;
                break;
            case R.id.menu_rate_quarter:
                rate = 0.25F;
                break;
            case R.id.menu_rate_two:
                rate = 2.0F;
                break;
            default:
                return false;
        }
        // The player is taken from getComponent().getPlayerImpl(), the same source used by the
        // status button and onPause.
        ExoPlayer player = getPlaybackViewModel().getComponent().getPlayerImpl();
        PlaybackParameters currentParams = player.getPlaybackParameters();
        // Only the rate is replaced. The pitch of the current parameters is copied over unchanged.
        PlaybackParameters playbackParams = new PlaybackParameters(rate, currentParams.pitch);
        // Choosing the speed that is already active returns true right away, without calling
        // player.setPlaybackParameters.
        if (player.getPlaybackParameters().equals(playbackParams)) {
            return true;
        }
        // Example: at speed 1.0 and pitch 1.0, choosing the half item builds parameters of (0.5,
        // 1.0). These differ from the current ones, so they are applied here.
        player.setPlaybackParameters(playbackParams);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onResume sets playWhenReady back to true only when the view model's isPlaying() reports
        // true.
        ExoPlayer player = getPlaybackViewModel().getComponent().getPlayerImpl();
        // Calls setPlayWhenReady(false) on every pause, whatever state the player is in.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same compareAndSet retry as in updateControlPanelLayout, so loadingFlag is FALSE
        // after every resume.
        MutableStateFlow loadingFlag = getPlaybackViewModel().loadingFlag;
        Object loading;
        do {
            loading = loadingFlag.getValue();
        } while (!loadingFlag.compareAndSet(loading, Boolean.FALSE));
        PlaybackViewModel playbackViewModel = getPlaybackViewModel();
        MutableStateFlow selectedTimeMillis = playbackViewModel.selectedTimeMillis;
        // A negative selected time skips both neighbour requests. After onCreate has seeked, the
        // value is the first video's start.
        if (((Number) selectedTimeMillis.getValue()).longValue() >= 0L) {
            // Load the day before and the day after the selected time
            Calendar calendar = Calendar.getInstance();
            // The calendar uses the default time zone and locale, so the day shift follows local
            // calendar days.
            calendar.setTimeInMillis(((Number) selectedTimeMillis.getValue()).longValue());
            // Example: a selected time on the 10th requests the 9th at the same clock time.
            // Calendar.add rolls over months, so the 1st gives the last day of the previous month.
            calendar.add(Calendar.DATE, -1);
            playbackViewModel.requestVideos(calendar.getTimeInMillis());
            // Adds two days to the already shifted calendar, so this request is for the day after
            // the selected one, for example the 11th.
            calendar.add(Calendar.DATE, 2);
            playbackViewModel.requestVideos(calendar.getTimeInMillis());
        }
        PlaybackViewModel playbackViewModel2 = getPlaybackViewModel();
        // Calls setPlayWhenReady(true) only if isPlaying() reports true, so a player that was stopped before
        // the pause stays stopped after resume.
        if (playbackViewModel2.isPlaying()) {
            ExoPlayer player = playbackViewModel2.getComponent().getPlayerImpl();
            player.setPlayWhenReady(true);
        }
        // The video is refitted on every resume, using the last stored video size and the current
        // display metrics.
        updateVideoAspectRatio((VideoSize) getPlaybackViewModel().getComponent().videoSizeBinding.getValue());
    }
}
