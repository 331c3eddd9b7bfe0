/*
 * One class serves two layouts through two constructors. The recordings-panel constructor leaves
 * seekBar null, and the event-clip constructor leaves the next, previous, rate and time buttons
 * null. Code that touches a view one panel lacks must check it for null. Every field is final, so
 * a binding never switches panel.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the playback control panel (playback_video_control_panel): camera name,
 * date/time and the next, previous, rate, snapshot, play-state and time-mode buttons.
 */
public final class ControlPanelBinding {
    public final ConstraintLayout root;
    public final TextView cameraName;
    public final TextView datetime;
    public final ImageView nextButton;
    public final ImageView previousButton;
    public final ImageView rateButton;
    public final ImageView snapshotButton;
    public final ImageView statusButton;
    public final ImageView timeButton;
    /** Seek bar of the event clip panel; null on the recordings panel. */
    public final android.widget.SeekBar seekBar;

    /**
     * Recordings panel: the eight views are stored exactly as passed, without null checks.
     */
    public ControlPanelBinding(ConstraintLayout root, TextView cameraName, TextView datetime, ImageView nextButton,
                               ImageView previousButton, ImageView rateButton, ImageView snapshotButton,
                               ImageView statusButton, ImageView timeButton) {
        this.root = root;
        this.cameraName = cameraName;
        this.datetime = datetime;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.rateButton = rateButton;
        this.snapshotButton = snapshotButton;
        this.statusButton = statusButton;
        this.timeButton = timeButton;
        this.seekBar = null;
    }

    /** The event clip panel: camera name, date/time, seek bar, snapshot and play-state buttons. */
    public ControlPanelBinding(ConstraintLayout root, TextView cameraName, TextView datetime, android.widget.SeekBar seekBar,
                               ImageView snapshotButton, ImageView statusButton) {
        this.root = root;
        this.cameraName = cameraName;
        this.datetime = datetime;
        // Buttons this layout lacks are null, so setting a listener on one without a check throws
        // NullPointerException.
        this.nextButton = null;
        this.previousButton = null;
        this.rateButton = null;
        this.snapshotButton = snapshotButton;
        this.statusButton = statusButton;
        this.timeButton = null;
        this.seekBar = seekBar;
    }
}
