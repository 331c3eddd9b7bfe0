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
import androidx.constraintlayout.widget.d;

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

import unnamed.BuilderHelper;
import unnamed.ClickListener;
import unnamed.ConcatHelper;
import unnamed.ControlPanelBinding;
import unnamed.EventPlaybackViewModel;
import unnamed.GestureEventHandler;
import unnamed.NotificationParams;
import unnamed.PiLoginState;
import unnamed.PiLoginStateCompanion;
import unnamed.PlaybackPosition;
import unnamed.PlaybackStateCollector;
import unnamed.PlayerStateHolder;
import unnamed.SeekBarChangeHandler;
import unnamed.StoragePermissionCallback;
import unnamed.SystemBarsPaddingListener;
import unnamed.TextureGestureState;
import unnamed.ViewModelSupplier;
import unnamed.bq2;
import unnamed.fq2;
import unnamed.gd5;
import unnamed.hx1;
import unnamed.k91;
import unnamed.ko2;
import unnamed.kw;
import unnamed.lz3;
import unnamed.nq4;
import unnamed.nx1;
import unnamed.pd5;
import unnamed.pl5;
import unnamed.uy3;
import unnamed.vp2;
import unnamed.wp2;
import unnamed.xp2;
import unnamed.y81;
import unnamed.yc5;
import unnamed.ye;
import unnamed.yp2;
import unnamed.yr4;
import unnamed.z4;
import unnamed.zp2;

/**
 * Plays back one recorded event clip. onCreate finishes the activity unless the view model holds a
 * non-empty video path and a non-empty camera name other than "--".
 */
public final class EventPlaybackActivity extends BaseActivity implements View.OnClickListener {

    public static final int $stable = 0;

    public z4 mBinding;

    public d landscapeControlSet;

    public d portraitControlSet;

    public final z4 viewModel$delegate;

    /**
     * The supplier built with index 0 is passed as the factory argument; indices 1 and 2 fill the
     * other two slots of the view model delegate.
     */
    public EventPlaybackActivity() {
        ViewModelSupplier factorySupplier = new ViewModelSupplier(this, 0);
        viewModel$delegate = new z4(uy3.a(EventPlaybackViewModel.class), new ViewModelSupplier(this, 1),
                factorySupplier, new ViewModelSupplier(this, 2));
    }

    public final EventPlaybackViewModel getViewModel() {
        return (EventPlaybackViewModel) viewModel$delegate.getValue();
    }

    /**
     * Builds each panel layout set only while its field is still null, so repeated calls are
     * harmless. Each set is loaded from its own layout resource.
     */
    public final void initControlPanels() {
        if (portraitControlSet == null) {
            this.portraitControlSet = new d();
            d portraitConstraintSet = portraitControlSet;
            portraitConstraintSet.e(this, R.layout.view_event_playback_control_panel_portrait);
        }

        if (landscapeControlSet == null) {
            this.landscapeControlSet = new d();
            d landscapeConstraintSet = landscapeControlSet;
            landscapeConstraintSet.e(this, R.layout.view_event_playback_control_panel_landscape);
        }
    }

    /**
     * Sizes the display view to the largest box that fits the container and keeps the video's
     * width to height ratio, then clears any zoom and pan.
     */
    public final void updateVideoAspectRatio(yc5 videoSize) {
        // A size equal to yc5.d is ignored, and the current layout and zoom stay as they are.
        if (Objects.equals(videoSize, yc5.d)) {
            return;
        }

        int videoWidth = videoSize.a;
        int videoHeight = videoSize.b;

        // If no container size is available, the view keeps its current size.
        Size platformSize = ko2.y(this);
        if (platformSize == null) {
            return;
        }

        int containerWidth = platformSize.getWidth();
        int containerHeight = platformSize.getHeight();

        // Example: a 1920 x 1080 video gives 1.777; a 1080 x 2340 container gives 0.4615.
        float videoAspectRatio = (float) videoWidth / videoHeight;
        float containerAspectRatio = (float) containerWidth / containerHeight;

        // A wider video keeps the container width and shrinks the height. In the example, height =
        // (int) (1080 / 1.777) = 607, giving 1080 x 607. A narrower video keeps the height and
        // shrinks the width instead. The int casts round toward zero.
        if (videoAspectRatio > containerAspectRatio) {
            containerHeight = (int) (containerWidth / videoAspectRatio);
        } else {
            containerWidth = (int) (containerHeight * videoAspectRatio);
        }

        ViewGroup.LayoutParams playerViewLayoutParams =
                ((PlaybackTextureView) mBinding.r).getLayoutParams();

        playerViewLayoutParams.width = containerWidth;
        playerViewLayoutParams.height = containerHeight;

        ((PlaybackTextureView) mBinding.r).setLayoutParams(playerViewLayoutParams);

        // Reset zoom and pan of the display view
        PlaybackTextureView displayView = (PlaybackTextureView) mBinding.r;
        displayView.touchMode = 0;
        displayView.scale = 1.0F;
        displayView.setScaleX(1.0F);
        displayView.setScaleY(displayView.scale);
        // Offsets and touch points from the old size would not match the new one, so every gesture
        // field goes back to its neutral value.
        TextureGestureState gestureState = displayView.gestureState;
        gestureState.translateX = 0.0F;
        gestureState.translateY = 0.0F;
        gestureState.lastX = 0.0F;
        gestureState.lastY = 0.0F;
        gestureState.downX = 0.0F;
        gestureState.downY = 0.0F;
        gestureState.focusX = 0.0F;
        gestureState.focusY = 0.0F;
        gestureState.scale = 1.0F;
        // applyScale runs last, after all the fields above are reset, and gets the view's scale of
        // 1.
        gestureState.applyScale(displayView.scale);
    }

    /**
     * Applies the portrait or landscape panel set to the control panel root. If a set has not been
     * built yet, it is built first.
     */
    public final void applyControlPanelLayout(Configuration configuration) {
        // Any orientation other than portrait, including an undefined one, uses the landscape set.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitControlSet == null) {
                initControlPanels();
            }
            d portraitConstraintSet = portraitControlSet;
            if (portraitConstraintSet != null) {
                portraitConstraintSet.b((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root);
            }
        } else {
            if (landscapeControlSet == null) {
                initControlPanels();
            }
            d landscapeConstraintSet = landscapeControlSet;
            if (landscapeConstraintSet != null) {
                landscapeConstraintSet.b((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root);
            }
        }

        nq4 overlayVisible = getViewModel().overlayVisible;
        Object expected;
        // Rereads the value and retries until h returns true for that value and FALSE, so the
        // overlay flag always ends as FALSE after a layout change.
        do {
            expected = overlayVisible.getValue();
        } while (!overlayVisible.h(expected, Boolean.FALSE));
    }

    @Override
    public void onClick(View view) {
        PlayerStateHolder playerStateHolder;

        int vId = view.getId();
        // Taps on the toolbar or on the control panel background only toggle the overlay.
        if (vId != R.id.playback_video_toolbar && vId != R.id.playback_video_control_panel) {
            switch (vId) {
                case R.id.playback_video_control_snapshot:
                    // On API 29 and below, the snapshot goes through a storage permission request.
                    // On newer versions, pl5.X is called with the display view straight away.
                    if (Build.VERSION.SDK_INT <= 29) {
                        requestStoragePermission(new StoragePermissionCallback(5, this));
                    } else {
                        PlaybackTextureView playerView = (PlaybackTextureView) mBinding.r;
                        pl5.X(this, playerView);
                    }
                    break;
                case R.id.playback_video_control_status:
                    playerStateHolder = getViewModel().getPlayerStateHolder();
                    k91 statePlayer = (k91) playerStateHolder.getPlayerImpl();
                    // playing becomes true only when Z.e is 3, Z.l is true and Z.n is 0. H() is
                    // called before each field read.
                    boolean playing = false;
                    statePlayer.H();
                    if (statePlayer.Z.e == 3) {
                        statePlayer.H();
                        if (statePlayer.Z.l) {
                            statePlayer.H();
                            playing = statePlayer.Z.n == 0;
                        }
                    }

                    k91 controlPlayer = (k91) playerStateHolder.getPlayerImpl();
                    controlPlayer.H();
                    // E gets the inverse of the state read above, so each tap flips it.
                    controlPlayer.E(1, !playing);

                    // The status button also toggles the overlay, after the player call.
                    getViewModel().toggleOverlayVisible();
                    break;
                default:
                    break;
            }
        } else {
            getViewModel().toggleOverlayVisible();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the panel set for the new orientation and refits the video to the new
        // container size.
        super.onConfigurationChanged(newConfig);
        applyControlPanelLayout(newConfig);
        updateVideoAspectRatio((yc5) getViewModel().playerState.videoSizeFlow.getValue());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, because setContentView attaches the root later.
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_event_playback, null,
                false);

        // i always holds the ID of the top-level view looked up last. The exception at the end
        // uses it to name the missing view.
        int i = R.id.control_panel_container;
        findViews: {
            ConstraintLayout controlPanelContainer =
                    (ConstraintLayout) pl5.y(inflate, R.id.control_panel_container);
            if (controlPanelContainer != null) {
                i = R.id.playback_video_control_panel;
                View controlPanelView = pl5.y(inflate, R.id.playback_video_control_panel);
                if (controlPanelView != null) {
                    // controlViewId does the same for views inside the control panel. Its
                    // exception resolves the name through the panel's resources.
                    int controlViewId = R.id.playback_video_control_camera_name;
                    TextView cameraNameText =
                            (TextView) pl5.y(controlPanelView, R.id.playback_video_control_camera_name);
                    if (cameraNameText != null) {
                        controlViewId = R.id.playback_video_control_datetime;
                        TextView dateTimeText =
                                (TextView) pl5.y(controlPanelView, R.id.playback_video_control_datetime);
                        if (dateTimeText != null) {
                            controlViewId = R.id.playback_video_control_guideline_vertical_40;
                            Guideline detailGuideline =
                                    (Guideline) pl5.y(controlPanelView,
                                            R.id.playback_video_control_guideline_vertical_40);
                            if (detailGuideline != null) {
                                controlViewId = R.id.playback_video_control_seekBar;
                                AppCompatSeekBar seekBar =
                                        (AppCompatSeekBar) pl5.y(controlPanelView,
                                                R.id.playback_video_control_seekBar);
                                if (seekBar != null) {
                                    controlViewId = R.id.playback_video_control_snapshot;
                                    ImageView controlSnapshot =
                                            (ImageView) pl5.y(controlPanelView,
                                                    R.id.playback_video_control_snapshot);
                                    if (controlSnapshot != null) {
                                        controlViewId = R.id.playback_video_control_status;
                                        ImageView controlStatus =
                                                (ImageView) pl5.y(controlPanelView,
                                                        R.id.playback_video_control_status);
                                        if (controlStatus != null) {

                                            ControlPanelBinding controlPanelBinding =
                                                    new ControlPanelBinding((ConstraintLayout) controlPanelView,
                                                            cameraNameText, dateTimeText, seekBar,
                                                            controlSnapshot, controlStatus);
                                            i = R.id.playback_video_display_view;
                                            PlaybackTextureView displayView =
                                                    (PlaybackTextureView) pl5.y(inflate,
                                                            R.id.playback_video_display_view);
                                            if (displayView != null) {
                                                i = R.id.playback_video_display_view_layout;
                                                ConstraintLayout displayViewLayout =
                                                        (ConstraintLayout) pl5.y(inflate,
                                                                R.id.playback_video_display_view_layout);
                                                if (displayViewLayout != null) {
                                                    i = R.id.playback_video_progress;
                                                    ProgressBar progressBar =
                                                            (ProgressBar) pl5.y(inflate,
                                                                    R.id.playback_video_progress);
                                                    if (progressBar != null) {
                                                        i = R.id.playback_video_toolbar;
                                                        Toolbar toolbar =
                                                                (Toolbar) pl5.y(inflate,
                                                                        R.id.playback_video_toolbar);
                                                        if (toolbar != null) {

                                                            // mBinding must be assigned before the panel layout,
                                                            // aspect ratio, click and destroy code run, because
                                                            // all of them read it.
                                                            z4 binding = new z4();
                                                            binding.q = controlPanelBinding;
                                                            binding.r = displayView;
                                                            binding.o = displayViewLayout;
                                                            binding.s = progressBar;
                                                            binding.p = toolbar;
                                                            mBinding = binding;

                                                            setContentView((ConstraintLayout) inflate);

                                                            EventPlaybackViewModel viewModel = getViewModel();
                                                            nq4 cameraName = viewModel.cameraName;
                                                            String videoPath = viewModel.videoPath;
                                                            openVideo: {
                                                                // Each failed check from here on drops to
                                                                // this.finish() at the end of the block. The
                                                                // activity only stays open when a playable video is
                                                                // found.
                                                                if (videoPath != null && videoPath.length() != 0) {
                                                                    CharSequence cameraTitle =
                                                                            (CharSequence) cameraName.getValue();
                                                                    if (cameraTitle != null && cameraTitle.length() != 0
                                                                            && !Objects.equals(cameraName.getValue(), "--")) {
                                                                        // The file name holds the start time and the duration in seconds
                                                                        Locale locale = Locale.US;
                                                                        DateFormat format =
                                                                                new SimpleDateFormat("yyyyMMdd-HHmmss", locale);
                                                                        // The first match is taken. Group 1 is two digit
                                                                        // runs joined by a dash, which must fit
                                                                        // "yyyyMMdd-HHmmss". Group 2 is the digit run after
                                                                        // the next dash, read as seconds.
                                                                        Pattern pattern =
                                                                                Pattern.compile("([0-9]+-[0-9]+)-([0-9]+)", 0);
                                                                        Matcher matcher = pattern.matcher(videoPath);
                                                                        // A path with no such pattern ends the activity.
                                                                        if (matcher.find()) {
                                                                            Date startDate;
                                                                            Integer durationSeconds;
                                                                            try {
                                                                                String startText = matcher.group(1);
                                                                                if (startText != null) {
                                                                                    // Parsed in the device's default time zone. The US
                                                                                    // locale keeps digit parsing independent of the
                                                                                    // user's locale.
                                                                                    startDate = format.parse(startText);
                                                                                } else {
                                                                                    startDate = null;
                                                                                }
                                                                                String durationText = matcher.group(2);
                                                                                if (durationText != null) {
                                                                                    // A digit run too long for an int throws
                                                                                    // NumberFormatException, which the catch below turns
                                                                                    // into finish().
                                                                                    durationSeconds = Integer.parseInt(durationText);
                                                                                } else {
                                                                                    durationSeconds = null;
                                                                                }
                                                                                if (startDate == null || durationSeconds == null) {
                                                                                    break openVideo;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                // Any parse failure ends the activity without
                                                                                // playback.
                                                                                e.getLocalizedMessage();
                                                                                break openVideo;
                                                                            }

                                                                            int duration = durationSeconds;
                                                                            PlaybackVideo parsedVideo;
                                                                            // A zero duration also leaves parsedVideo null and
                                                                            // ends the activity.
                                                                            if (videoPath.length() == 0 || duration <= 0) {
                                                                                parsedVideo = null;
                                                                            } else {
                                                                                // Example: a start that parses to T ms with a
                                                                                // duration of 60 gives start = T + 1 and end = T + 1
                                                                                // + 60000 - 1000 = T + 59001.
                                                                                long startMillis = startDate.getTime() + 1L;
                                                                                parsedVideo = new PlaybackVideo();
                                                                                parsedVideo.setFilePath(videoPath);
                                                                                parsedVideo.setStartMillisecond(startMillis);
                                                                                parsedVideo.setEndMillisecond(
                                                                                        duration * 1000L + startMillis - 1000);
                                                                            }

                                                                            if (parsedVideo != null) {
                                                                                viewModel.playbackVideo = parsedVideo;

                                                                                // Toolbar
                                                                                Toolbar playbackToolbar = (Toolbar) mBinding.p;
                                                                                SystemBarsPaddingListener listener =
                                                                                        new SystemBarsPaddingListener(7, 1);
                                                                                WeakHashMap viewMap = pd5.a;
                                                                                gd5.m(playbackToolbar, listener);

                                                                                SystemBarsPaddingListener listener2 =
                                                                                        new SystemBarsPaddingListener(13, 1);
                                                                                gd5.m((ConstraintLayout) ((ControlPanelBinding) mBinding.q).root,
                                                                                        listener2);

                                                                                ((Toolbar) mBinding.p)
                                                                                        .setNavigationIcon(R.drawable.ic_menu_cancel);
                                                                                ((Toolbar) mBinding.p)
                                                                                        .setNavigationOnClickListener(new ClickListener(5, this));
                                                                                // End toolbar

                                                                                // Control Panel
                                                                                initControlPanels();

                                                                                // Using the current configuration lets the first
                                                                                // layout match the orientation the activity opens
                                                                                // in. This call also resets the overlay flag to
                                                                                // FALSE.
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
                                                                                // onDestroy checks the player's O field against this
                                                                                // same view.
                                                                                y81 playerHolder = getViewModel().playerHolder;
                                                                                PlaybackTextureView playerView =
                                                                                        (PlaybackTextureView) mBinding.r;
                                                                                ((k91) playerHolder).C(playerView);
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

                                                                                ko2.G(
                                                                                        kw.u(this),
                                                                                        null, null,
                                                                                        playbackStateCollector, 3
                                                                                );

                                                                                // Every break out of this block still reaches the
                                                                                // return below, so the activity stays open even when
                                                                                // no media item is set.
                                                                                startPlayback: {
                                                                                    EventPlaybackViewModel playbackModel = getViewModel();
                                                                                    PlaybackVideo playbackVideo = playbackModel.playbackVideo;
                                                                                    if (playbackVideo == null) {
                                                                                        break startPlayback;
                                                                                    }

                                                                                    nq4 playbackRange = playbackModel.playbackRange;
                                                                                    Object currentRange;
                                                                                    Long startMillisecond;
                                                                                    Long offset;
                                                                                    // Same retry pattern as the overlay flag: the range
                                                                                    // ends as the video's start with an offset of 0.
                                                                                    do {
                                                                                        currentRange = playbackRange.getValue();
                                                                                        startMillisecond = playbackVideo.getStartMillisecond();
                                                                                        offset = 0L;
                                                                                    } while (!playbackRange.h(currentRange,
                                                                                            new PlaybackPosition(startMillisecond, offset)));

                                                                                    nq4 cameraNameFlow = playbackModel.cameraName;
                                                                                    String recordFolder = playbackModel.recordFolder;
                                                                                    String filePath = playbackVideo.getFilePath();
                                                                                    boolean useFileExplorer = playbackModel.useFileExplorer;
                                                                                    // If building the query throws in either branch,
                                                                                    // query stays "" and the URL is the base URL alone.
                                                                                    String query = "";
                                                                                    PiLoginStateCompanion loginState = PiLoginState.Companion;
                                                                                    String videoUrl;
                                                                                    // The file explorer download path is used only when
                                                                                    // useFileExplorer is set and recordFolder is
                                                                                    // non-empty. Otherwise the stream CGI is used.
                                                                                    if (useFileExplorer && recordFolder != null
                                                                                            && recordFolder.length() != 0) {
                                                                                        loginState.ensureLoaded();
                                                                                        String baseUrl = PiLoginState.getServerUrl()
                                                                                                .concat("portal/apis/fileExplorer/download.cgi?");
                                                                                        try {
                                                                                            loginState.ensureLoaded();
                                                                                            String sid = PiLoginState.getSid();
                                                                                            String camera = (String) cameraNameFlow.getValue();
                                                                                            // Throwing here lands in the catch below, so a null
                                                                                            // camera name leaves the query empty.
                                                                                            if (camera == null) {
                                                                                                throw new IllegalStateException("Camera name is null");
                                                                                            }
                                                                                            // The whole path, made of folder, camera and part of
                                                                                            // filePath, is URL-encoded as UTF-8. The file
                                                                                            // parameter is appended unencoded.
                                                                                            String encodedPath = URLEncoder.encode(recordFolder
                                                                                                    + "/" + camera + yr4.B0(filePath), "utf-8");
                                                                                            query = "act=download&mod_cntype=2&total=1&sid="
                                                                                                    + sid + "&path=" + encodedPath + "&file="
                                                                                                    + yr4.A0(filePath, '/', filePath);
                                                                                        } catch (Exception e) {
                                                                                            e.getLocalizedMessage();
                                                                                        }
                                                                                        videoUrl = ConcatHelper.concat(baseUrl, query);
                                                                                    } else {
                                                                                        StringBuilder builder = new StringBuilder();
                                                                                        loginState.ensureLoaded();
                                                                                        StringBuilder urlBuilder =
                                                                                                builder.append(PiLoginState.getServerUrl());
                                                                                        LoginInfo loginInfo = PiLoginState.loginInfo;
                                                                                        String nasAppPackage;
                                                                                        // A missing login info or package name falls back to
                                                                                        // "nvr".
                                                                                        if (loginInfo == null
                                                                                                || (nasAppPackage = loginInfo.getNasAppPackage())
                                                                                                == null) {
                                                                                            nasAppPackage = "nvr";
                                                                                        }
                                                                                        // Only a package of exactly "webnvr" selects the
                                                                                        // webnvr path. Every other value uses the nvr path.
                                                                                        String baseUrl = BuilderHelper.appendAndBuild(urlBuilder,
                                                                                                !nasAppPackage.equals("nvr")
                                                                                                        && nasAppPackage.equals("webnvr")
                                                                                                        ? "apps/webnvr/common/PbMkvStream.cgi"
                                                                                                        : "apps/nvr/common/PbMkvStream.cgi",
                                                                                                '?');
                                                                                        try {
                                                                                            loginState.ensureLoaded();
                                                                                            // Only the camera title is encoded. filePath goes
                                                                                            // into the query as is. A null camera title makes
                                                                                            // URLEncoder.encode throw, which leaves the query
                                                                                            // empty.
                                                                                            query = "sid=" + PiLoginState.getSid() + "&camera_title="
                                                                                                    + URLEncoder.encode((String) cameraNameFlow.getValue(),
                                                                                                    "utf-8") + "&file=" + filePath
                                                                                                    + "&start_time=0";
                                                                                        } catch (Exception e) {
                                                                                            e.getLocalizedMessage();
                                                                                        }
                                                                                        videoUrl = ConcatHelper.concat(baseUrl, query);
                                                                                    }

                                                                                    ye clippingBuilder = new ye();
                                                                                    hx1 emptyList = nx1.p;
                                                                                    lz3 emptySubtitles = lz3.s;
                                                                                    List streamKeys = Collections.EMPTY_LIST;
                                                                                    lz3 subtitles = lz3.s;
                                                                                    wp2 liveBuilder = new wp2();
                                                                                    zp2 requestMetadata = zp2.a;
                                                                                    // The clip's start millisecond, the parsed time plus
                                                                                    // 1, doubles as the media ID.
                                                                                    String mediaId = String.valueOf(playbackVideo.getStartMillisecond());
                                                                                    Uri uri = Uri.parse(videoUrl);
                                                                                    yp2 localConfiguration = uri != null
                                                                                            ? new yp2(uri, null, null, streamKeys, subtitles,
                                                                                            -9223372036854775807L) : null;
                                                                                    bq2 mediaItem = new bq2(mediaId, new vp2(clippingBuilder),
                                                                                            localConfiguration, new xp2(liveBuilder), fq2.B,
                                                                                            requestMetadata);
                                                                                    // The media item is set last, after the player has
                                                                                    // the display view and the playback range is set.
                                                                                    PlayerStateHolder.setMediaItem$default(
                                                                                            playbackModel.getPlayerStateHolder(), mediaItem, 0L, 12);
                                                                                }
                                                                                // This is the only path that leaves the activity
                                                                                // open. Every other path ends in finish() or an
                                                                                // exception.
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached when the path, camera name or file name
                                                            // checks fail. No playback is set up.
                                                            this.finish();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when a top-level view is missing. The
                                            // exception after the outer block names it through i.
                                            break findViews;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A missing child of the control panel is reported by the ID in controlViewId.
                    throw new NullPointerException("Missing required view with ID: ".concat(controlPanelView.getResources().getResourceName(controlViewId)));
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        y81 playerHolder = getViewModel().playerHolder;

        PlaybackTextureView displayView = (PlaybackTextureView) mBinding.r;
        k91 player = (k91) playerHolder;
        player.H();
        // The player calls only run while player.O is this activity's display view. When O refers
        // to another view, they are skipped. The payload map below is cleared in both cases.
        if (displayView == player.O) {
            player.H();
            player.z();
            player.B(null);
            player.y(0, 0);
        }
        ((ConcurrentHashMap) NotificationParams.getInstance().payloadMap).clear();
    }

    @Override
    public final void onPause() {
        super.onPause();
        k91 pausePlayer = (k91) getViewModel().getPlayerStateHolder().getPlayerImpl();
        pausePlayer.H();
        // Calls E(1, false) whenever the activity leaves the foreground. onResume calls E(1,
        // true).
        pausePlayer.E(1, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The overlay flag is forced to FALSE on every resume, with the same retry loop as the
        // layout change.
        nq4 overlayVisible = getViewModel().overlayVisible;
        Object expected;
        do {
            expected = overlayVisible.getValue();
        } while (!overlayVisible.h(expected, Boolean.FALSE));

        k91 playPlayer = (k91) getViewModel().getPlayerStateHolder().getPlayerImpl();
        playPlayer.H();
        // Calls E(1, true) on every resume, whatever state the status button last set.
        playPlayer.E(1, true);
        // Refits the video in case the container size changed while the activity was paused.
        updateVideoAspectRatio((yc5) getViewModel().playerState.videoSizeFlow.getValue());
    }
}
