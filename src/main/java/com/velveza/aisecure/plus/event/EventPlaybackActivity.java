/*
 * Plays back one recorded event clip streamed from the server through libVLC, with a seek bar,
 * play/pause and snapshot buttons, and controls that hide themselves. onCreate derives a
 * PlaybackVideo from the file path extra, whose name carries a start timestamp and a length in
 * seconds. It then builds the stream URL, creates the LibVLC, Media and MediaPlayer chain, and
 * wires up gestures and clicks. Player events drive the rest: they size the video view, update the
 * seek bar and the date/time shown in the toolbar subtitle and landscape panel, toggle the
 * buffering spinner and restart the clip when it ends. Lifecycle methods pause and detach the
 * video output, reattach and play on resume, and release the player, media and LibVLC on destroy.
 */
package com.velveza.aisecure.plus.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;
import com.velveza.library.PermissionHelper;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

import unnamed.GestureEventListener;
import unnamed.NotificationParams;
import unnamed.DateTimeHelper;
import unnamed.PiLoginState;
import unnamed.SnapshotPermissionCallback;

/**
 * Extends PermissionHelper, whose requestPermission the snapshot button uses, and is the click
 * listener for the toolbar, the control panel and both buttons.
 */
public class EventPlaybackActivity extends PermissionHelper implements View.OnClickListener {

    /**
     * Set only when the file path parses into a start time and a positive length; onCreate stops
     * early while it is null, and initPlayer and updateProgress read it afterwards.
     */
    public PlaybackVideo video;
    public String cameraName;
    public ConstraintLayout displayViewLayout;
    public PlaybackTextureView videoView;
    public ConstraintLayout controlPanel;
    public Toolbar toolbar;
    public ImageView snapshotButton;
    public ImageView statusButton;
    public TextView cameraNameText; /* Landscape Mode */
    public TextView datetimeText;   /* Landscape Mode */
    public ProgressBar progressBar;
    public AppCompatSeekBar seekBar;

    /**
     * Constraint sets swapped onto controlPanel on orientation change; the portrait set is cloned
     * from the panel as inflated, the landscape one from a separate layout resource.
     */
    public androidx.constraintlayout.widget.ConstraintSet landscapeViewSets;
    public androidx.constraintlayout.widget.ConstraintSet portraitViewSets;

    public LibVLC libVlc;
    public Media media;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public Runnable hideControlsRunnable;

    /**
     * Player time seen at the previous TimeChanged event, in milliseconds; -1 until the first Vout
     * event sets it to 0, so updateProgress can turn each new player time into a delta.
     */
    public long lastPlayerTime = -1;
    /**
     * Date/time shown on screen, in epoch milliseconds: the clip start plus the summed player
     * deltas. -1 means not yet anchored, and updateProgress then seeds it from the video's start.
     */
    public long currentMillis = -1;

    /**
     * Starts true so the first showControls call in onCreate is not skipped by its early return.
     */
    public boolean controlsHidden = true;
    /**
     * Number of 200 ms retries adjustVideoSize has made while waiting for a video track; each
     * caller that starts a new sizing attempt resets it to 0.
     */
    public int retryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velveza.aisecure.plus.R.layout.activity_event_playback);

        // Each check below ends the activity when an extra is missing or the path does not carry a
        // parsable timestamp and length.
        Bundle bundle = getIntent().getExtras();
        // finish() only schedules the close and does not return, so every exit path here leaves
        // video null and onCreate returns after the labelled block.
        parseExtras:
        if (bundle == null) {
            finish();
        } else {
            String filePath = bundle.getString("bundle_filePath");
            if (filePath == null || filePath.length() == 0) {
                finish();
            } else {
                cameraName = bundle.getString("BUNDLE_CAMERA_NAME");
                if (cameraName == null || cameraName.length() == 0) {
                    finish();
                } else {
                    SimpleDateFormat dateFormatForCloud = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);

                    // Group 1 is the date-time part parsed with yyyyMMdd-HHmmss and group 2 is the
                    // clip length in seconds; find() takes the first matching run anywhere in the
                    // path.
                    Pattern pattern = Pattern.compile("([0-9]+-[0-9]+)-([0-9]+)");
                    Matcher matcher = pattern.matcher(filePath);

                    if (!matcher.find()) {
                        finish();
                    } else {
                        Date date;
                        int sequence;
                        try {
                            date = dateFormatForCloud.parse(matcher.group(1));
                            sequence = Integer.parseInt(matcher.group(2));
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                            break parseExtras;
                        }

                        PlaybackVideo playbackVideo = null;
                        // A length of 0 leaves playbackVideo null, which closes the activity;
                        // filePath is already known to be non-empty here.
                        if (filePath.length() != 0 && date != null && sequence > 0) {
                            long startTime = date.getTime() + 1;         // startMillisecond +1ms
                            // Example: a length of 30 with group 1 parsed to T gives a start of
                            // T+1 and an end of T+1+30000-1000 = T+29001.
                            long endTime = (sequence * 1000) + startTime - 1000; // second group is the length in seconds
                            playbackVideo = new PlaybackVideo();
                            playbackVideo.setFilePath(filePath);
                            playbackVideo.setStartMillisecond(startTime);
                            playbackVideo.setEndMillisecond(endTime);
                        }

                        video = playbackVideo;

                        if (video == null) {
                            finish();
                        }
                    }
                }
            }
        }
        // Reached after any finish() above, so views are not looked up or bound for a closing
        // activity.
        if (video == null) {
            return;
        }
        toolbar = findViewById(com.velveza.aisecure.plus.R.id.playback_video_toolbar);
        displayViewLayout = findViewById(com.velveza.aisecure.plus.R.id.playback_video_display_view_layout);
        videoView = findViewById(com.velveza.aisecure.plus.R.id.playback_video_display_view);
        statusButton = findViewById(com.velveza.aisecure.plus.R.id.playback_video_control_status);
        snapshotButton = findViewById(com.velveza.aisecure.plus.R.id.playback_video_control_snapshot);
        progressBar = findViewById(com.velveza.aisecure.plus.R.id.playback_video_progress);
        seekBar = findViewById(com.velveza.aisecure.plus.R.id.playback_video_control_seekBar);
        controlPanel = findViewById(com.velveza.aisecure.plus.R.id.playback_video_control_panel);
        cameraNameText = findViewById(com.velveza.aisecure.plus.R.id.playback_video_control_camera_name);
        datetimeText = findViewById(com.velveza.aisecure.plus.R.id.playback_video_control_datetime);

        toolbar.setTitle(cameraName);
        toolbar.setNavigationIcon(com.velveza.aisecure.plus.R.drawable.ic_action_cancel);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the clip start as the subtitle before playback reports any time.
        updateTimeDisplay(video.getStartMillisecond());

        // Init
        initPlayer();
        initHideHandler();
        // Must run before either apply call below, because the portrait set is cloned from
        // controlPanel's current constraints and applyLandscapeLayout would change them.
        initLayoutSets();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
        // Also starts the 3 second auto-hide timer through resetHideTimer.
        showControls();

        // Init videoView
        videoView.setViewGroup(displayViewLayout);
        // Zoom limits for the texture view: up to 5x, and 2x on a double tap.
        videoView.setMaxScaleSize(5.0f);
        videoView.setDoubleClickScaleSize(2.0f);
        // A single tap toggles the controls; every other gesture only restarts the hide timer, and
        // only while the controls are shown, so no other gesture brings hidden controls back.
        videoView.setGestureEventListener(new GestureEventListener() {
            @Override
            public void onSingleTapped() {
                if (controlsHidden) {
                    showControls();
                } else {
                    hideControls();
                }
            }

            public void onTouched() {
                if (!controlsHidden) {
                    resetHideTimer();
                }
            }

            @Override
            public void onDoubleTapped() {
                if (!controlsHidden) {
                    resetHideTimer();
                }
            }

            @Override
            public void onScrolled() {
                if (!controlsHidden) {
                    resetHideTimer();
                }
            }

            public void onUped() {
                if (!controlsHidden) {
                    resetHideTimer();
                }
            }
        });

        // OnClickListener
        toolbar.setOnClickListener(this);
        controlPanel.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        snapshotButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Empties the shared notification payload map once playback is closed.
        ConcurrentHashMap map = (ConcurrentHashMap) NotificationParams.getInstance().payload;
        map.clear();

        // Teardown order is player (stop, detach output, release), then its Media, then LibVLC in
        // its own try, so LibVLC is still released if releasing the player or media throws.
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.detachViews();
                this.mediaPlayer.release();
            }
            if (this.media != null) {
                this.media.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.libVlc != null) {
                this.libVlc.release();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaching here lets onResume reattach the output to videoView; hasMedia skips a player
        // with nothing loaded.
        try {
            if (this.mediaPlayer != null && this.mediaPlayer.hasMedia()) {
                this.mediaPlayer.pause();
                this.mediaPlayer.detachViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Has an effect only if the controls were hidden, since showControls returns early
        // otherwise.
        showControls();

        // Rebuilds the player only if it is missing; initPlayer reuses any LibVLC and Media that
        // already exist.
        if (this.mediaPlayer == null) {
            initPlayer();
        }
        // Start player
        try {
            // Reattaches the output to videoView if onPause detached it, then plays at full
            // volume.
            if (this.mediaPlayer != null && this.mediaPlayer.hasMedia()) {
                if (!mediaPlayer.getVLCVout().areViewsAttached()) {
                    this.mediaPlayer.getVLCVout().setVideoView(videoView);
                    this.mediaPlayer.getVLCVout().attachViews();
                }
                this.mediaPlayer.setVolume(100);
                this.mediaPlayer.play();
            }
            // A fresh sizing attempt gets the full budget of 50 retries.
            retryCount = 0;
            adjustVideoSize();
            videoView.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is the server URL from PiLoginState, the PbMkvStream.cgi path and the query;
     * start_time is always 0, and sid is inserted without encoding.
     */
    public final String buildStreamUrl(String filePath) {

        String url;
        String host = PiLoginState.getServerUrl();
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        sb.append("/apps/nvr/common/PbMkvStream.cgi?");
        String param = "";
        try {
            String sid = PiLoginState.getSid();
            // cameraName and filePath are URL-encoded. If the encoding throws, param stays empty and
            // the URL carries no query parameters.
            param = String.format("sid=%s&camera_title=%s&file=%s&start_time=0", sid, URLEncoder.encode(cameraName, "utf-8"), URLEncoder.encode(filePath, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        url = sb.toString().concat(param);
        return url;
    }

    /**
     * Creates each constraint set at most once; later calls from the apply methods only fill in a
     * missing set.
     */
    public final void initLayoutSets() {
        if (this.portraitViewSets == null) {
            this.portraitViewSets = new androidx.constraintlayout.widget.ConstraintSet();
            portraitViewSets.clone(controlPanel);
        }
        if (this.landscapeViewSets == null) {
            this.landscapeViewSets = new androidx.constraintlayout.widget.ConstraintSet();
            landscapeViewSets.clone(this, com.velveza.aisecure.plus.R.layout.view_event_playback_control_panel_landscape);
        }
    }

    /**
     * Creates the handler and the runnable that hides the controls, once each. Handler() binds to
     * the calling thread's looper, which is the UI thread when onCreate calls it.
     */
    public final void initHideHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        if (hideControlsRunnable == null) {
            hideControlsRunnable = new Runnable() {
                @Override
                public void run() {
                    hideControls();
                }
            };
        }
    }

    /**
     * Returns at once if already hidden, so a late timer run does nothing. In portrait the toolbar
     * fades over 200 ms before going GONE; in landscape it is set GONE immediately.
     */
    public final void hideControls() {
        if (controlsHidden) {
            return;
        }
        controlsHidden = true;

        // portrait mode
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            toolbar.setVisibility(View.GONE);
                        }
                    });
        } else { // landscape  mode
            toolbar.setVisibility(View.GONE);
        }

        // both portrait and landscape mode
        controlPanel.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        controlPanel.setVisibility(View.GONE);
                    }
                });

        // full screen
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Returns if already shown, so it cannot be used just to restart the timer. Otherwise it fades
     * the panel, and the toolbar in portrait, back in over 200 ms and leaves immersive mode while
     * keeping the layout flags.
     */
    public final void showControls() {
        if (!controlsHidden) {
            return;
        }
        controlsHidden = false;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait mode
            toolbar.setVisibility(View.VISIBLE);
            // setListener(null) is needed because the view's ViewPropertyAnimator keeps the
            // listener set in hideControls; left in place, its onAnimationEnd would set the
            // toolbar GONE again after the fade-in.
            toolbar.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setListener(null);
        } else { // landscape mode
            toolbar.setVisibility(View.GONE);
        }

        // both portrait and landscape mode
        controlPanel.setVisibility(View.VISIBLE);
        // Clears the hide listener for the same reason, so the panel stays visible.
        controlPanel.animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(null);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Reset Hide Control Timer
        resetHideTimer();
    }

    /**
     * Cancels any pending hide and schedules a new one 3000 ms out, so the controls disappear 3 s
     * after the last interaction.
     */
    public final void resetHideTimer() {
        if (handler == null || hideControlsRunnable == null) {
            initHideHandler();
        }
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Creates each of LibVLC, Media and MediaPlayer only if it is missing, so calling it again
     * after a partial failure fills in just the gaps. Any exception shows an unsupported-format
     * toast and closes the activity.
     */
    public final void initPlayer() {
        try {
            if (this.libVlc == null) {
                this.libVlc = new LibVLC(this);
            }
            if (this.media == null) {
                String url = buildStreamUrl(video.getFilePath());
                this.media = new Media(this.libVlc, Uri.parse(url));
                // Hardware decoding is enabled but not forced, so libVLC may fall back to software
                // decoding.
                this.media.setHWDecoderEnabled(true, false);
                this.media.parse();
            }
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer(this.media);
                // eventListener receives all player events from here on; a scale of 0 tells libVLC
                // to fit the video to the output window.
                this.mediaPlayer.setEventListener(eventListener);
                this.mediaPlayer.setVolume(100);
                this.mediaPlayer.setScale(0.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(com.velveza.aisecure.plus.R.string.file_format_is_not_supported), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Sizes videoView and the VLC output window to the largest size that fits the screen at the
     * video's aspect ratio. If the track is not known yet, it polls every 200 ms up to 50 times,
     * with retryCount shared across calls.
     */
    public final void adjustVideoSize() {
        if (this.mediaPlayer == null) {
            return;
        }
        if (videoView == null || this.mediaPlayer == null || !this.mediaPlayer.hasMedia()) {
            return;
        }
        try {
            IMedia.VideoTrack video = this.mediaPlayer.getCurrentVideoTrack();
            if (video == null) {
                // Delay 200ms and retry
                this.retryCount++;
                if (this.retryCount >= 50) {
                    // Give up after 10 seconds
                    this.retryCount = 0;
                    return;
                }

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        adjustVideoSize();
                    }
                }, 200);
                return;
            }

            //视频显示区域的尺寸
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int dispWidth = dm.widthPixels;
            int dispHeight = dm.heightPixels;

            if (dispWidth <= 0 || dispHeight <= 0) {
                return;
            }

            // 视频帧的尺寸
            int width = video.width;
            int height = video.height;

            if (width <= 0 || height <= 0) {
                return;
            }
            // Applies the sample aspect ratio to the width. Example: 720x576 with a SAR of 16:15
            // becomes 768x576.
            if (video.sarNum != video.sarDen) {
                width = width * video.sarNum / video.sarDen;
            }

            float vw, vh;
            vw = width;
            vh = height;
            // One uniform scale that fits both dimensions. Example: a 1080x1920 screen and a
            // 1280x720 video give min(0.84375, 2.667) = 0.84375, so 1080x607 after truncation.
            float scaleWidth = Math.min(dispWidth / vw, dispHeight / vh);

            // calculate
            int newWidth = (int) (vw * scaleWidth);
            int newHeight = (int) (vh * scaleWidth);

            // The VLC window and the view's layout params get the same size, so the frame fills
            // the view without stretching.
            this.mediaPlayer.getVLCVout().setWindowSize(newWidth, newHeight);

            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = newWidth;
            lp.height = newHeight;
            videoView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();

            finish();
        }
    }

    /**
     * Runs on each TimeChanged event. The player's own time drives the seek bar in whole seconds,
     * while currentMillis advances by the change since the last event and feeds the date/time
     * label.
     */
    public static void updateProgress(EventPlaybackActivity activity) {
        if( activity.mediaPlayer == null || !activity.mediaPlayer.hasMedia() )
            return;

        long millis = activity.mediaPlayer.getTime();
        // Example: with lastPlayerTime at 0 after the first Vout and a player time of 1500, delta
        // is 1500 and currentMillis becomes start + 1500.
        long delta = millis - activity.lastPlayerTime;
        activity.lastPlayerTime = millis;

        // -1 means unanchored: the first call after start, or the call right after EndReached.
        if (activity.currentMillis == -1) {
            activity.currentMillis = activity.video.getStartMillisecond();
        }
        activity.currentMillis += delta;


        int currTime = (int)((millis < 0 ? 0 : millis) / 1000); // Milliseconds start from 0
        activity.seekBar.setProgress(currTime);

        activity.updateTimeDisplay(activity.currentMillis);
    }

    /**
     * Shows the given epoch milliseconds as date, a space and time, in the portrait toolbar
     * subtitle and the landscape datetime label. Negative input, such as the -1 sentinel, is
     * ignored.
     */
    public final void updateTimeDisplay(long unixTime) {
        if (unixTime < 0) {
            return;
        }

        String currDate = DateTimeHelper.formatDate(unixTime);
        String currentTime = DateTimeHelper.formatTime(unixTime);

        StringBuilder tsb = new StringBuilder();
        tsb.append(currDate).append(" ").append(currentTime);

        String displayTime = tsb.toString();

        // protrait toolbar
        if (toolbar != null) {
            toolbar.setSubtitle(displayTime);
        }

        // landscape controlPanel
        datetimeText.setText(displayTime);
    }

    /**
     * Hides the toolbar, fills in the camera name label and animates controlPanel to the landscape
     * constraints; only controlPanel is null-checked, so the other views must already be bound.
     */
    public final void applyLandscapeLayout() {
        // hide title bar
        toolbar.setVisibility(View.GONE);

        // camera name
        if (cameraName != null) {
            cameraNameText.setText(cameraName);
        }

        // Controlbar
        if (controlPanel == null) {
            return;
        }
        if (this.landscapeViewSets == null) {
            initLayoutSets();
        }

        // A null transition makes TransitionManager use its default AutoTransition to animate the
        // constraint change.
        TransitionManager.beginDelayedTransition((ViewGroup) controlPanel, null);
        this.landscapeViewSets.applyTo(controlPanel);
    }

    /**
     * Mirror of applyLandscapeLayout: shows the toolbar and restores the constraints captured from
     * the inflated panel.
     */
    public final void applyPortraitLayout() {
         // show titlebar
        toolbar.setVisibility(View.VISIBLE);

        // controlbar
        if (controlPanel == null) {
            return;
        }
        if (this.portraitViewSets == null) {
            initLayoutSets();
        }

        TransitionManager.beginDelayedTransition((ViewGroup) controlPanel, null);
        this.portraitViewSets.applyTo(controlPanel);
    }

    /**
     *   View.OnClickListener method
     * */
    @Override
    public void onClick(View v) {
        // Taps on the toolbar or panel count as interaction and only push back the hide timer.
        if (v.getId() == com.velveza.aisecure.plus.R.id.playback_video_toolbar) {
            resetHideTimer();
        } else if (v.getId() == com.velveza.aisecure.plus.R.id.playback_video_control_panel) {
            resetHideTimer();
        } else if (v.getId() == com.velveza.aisecure.plus.R.id.playback_video_control_status) {
            // Toggles between play and pause; the button icon changes on the Playing and Paused
            // events in eventListener, not here.
            if (this.mediaPlayer != null && this.mediaPlayer.hasMedia()) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                } else {
                    this.mediaPlayer.play();
                }
            }
            resetHideTimer();
        } else if (v.getId() == com.velveza.aisecure.plus.R.id.playback_video_control_snapshot) {
            // Asks for storage write permission through PermissionHelper, with a
            // SnapshotPermissionCallback given this activity; unlike the other buttons, this does
            // not reset the hide timer.
            requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new SnapshotPermissionCallback(this));
        }
    }

    /**
     * Handles rotation in place: swaps the constraint sets, shows the controls, resizes the video
     * for the new screen metrics with a fresh retry budget and resets videoView.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }

        showControls();

        retryCount = 0;
        adjustVideoSize();

        videoView.reset();
    }

    /**
     *   SeekBar change callback
     * */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Only releasing a drag seeks. Progress is in seconds, so the player is set to progress ×
         * 1000 ms. This listener is attached when LengthChanged sets the maximum.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null && mediaPlayer.hasMedia()) {
                int currTime = seekBar.getProgress();
                mediaPlayer.setTime((currTime * 1000));
            }
        }
    }

    /**
     *   Media player event listener
     * */
    public final MediaPlayer.EventListener eventListener = new MediaPlayer.EventListener() {
        // Each branch updates the UI or the player for one event type; events are ignored while
        // mediaPlayer is null.
        @Override
        public void onEvent(MediaPlayer.Event event) {
            MediaPlayer mp = mediaPlayer;
            final EventPlaybackActivity activity = EventPlaybackActivity.this;
            if (mp != null) {
                int event_type = event.type;
                if (event_type == MediaPlayer.Event.Playing) { // event 260
                    activity.statusButton.setImageResource(com.velveza.aisecure.plus.R.drawable.ic_playback_control_pause);
                } else if (event_type == MediaPlayer.Event.Paused) { //event 261
                    activity.statusButton.setImageResource(com.velveza.aisecure.plus.R.drawable.ic_playback_control_play);
                } else if (event_type == MediaPlayer.Event.TimeChanged) { //event-267
                    updateProgress(activity);
                }  else if (event_type == MediaPlayer.Event.LengthChanged) { //event-273
                    if (mp.hasMedia()) {
                        // The length is cut to whole seconds, so 29500 ms gives a seek bar maximum
                        // of 29, matching the seconds progress set in updateProgress.
                        int length = (int) (activity.mediaPlayer.getLength()/1000);
                        activity.seekBar.setMax( length );
                        activity.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
                    }
                } else if (event_type == MediaPlayer.Event.Buffering) { //event-259
                    // Any buffering below 100 percent shows the spinner, and reaching 100 hides
                    // it; the visibility checks skip redundant updates.
                    boolean buffering = event.getBuffering() < 100.0f;
                    if (activity.progressBar != null) {
                        if (buffering && activity.progressBar.getVisibility() != View.VISIBLE) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                        } else if (!buffering && activity.progressBar.getVisibility() != View.GONE) {
                            activity.progressBar.setVisibility(View.GONE);
                        }
                    }
                } else if (event_type == MediaPlayer.Event.Vout) { //event-274
                    // On the first video output, lastPlayerTime is zeroed so the first time delta
                    // counts from the clip start, and the view is sized once the track is known.
                    if (event.getVoutCount() == 1) {
                        lastPlayerTime = 0;

                        retryCount = 0;
                        adjustVideoSize();
                    }
                } else if (event_type == MediaPlayer.Event.EndReached) { //event-265
                    // Clearing currentMillis re-anchors the label to the clip start; the same
                    // Media is then set again and played, so the clip loops.
                    currentMillis = -1;
                    updateProgress(activity);

                    mediaPlayer.setMedia(media);
                    mediaPlayer.play();
                } else if (event_type == MediaPlayer.Event.EncounteredError) { //event-266
                    // Errors only show a toast; the activity stays open.
                    Toast.makeText(activity, activity.getString(com.velveza.aisecure.plus.R.string.an_error_occurs_while_playing_the_video), Toast.LENGTH_LONG).show();
                }
            }
        }
    };
}
