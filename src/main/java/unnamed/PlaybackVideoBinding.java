/*
 * Holds the playback screen's views as final fields, filled once by the constructor so callers
 * reach each view without lookups. Three fields are not separate views but are derived from the
 * arguments: timelineView is the same object as timeline, playbackControls is the control panel
 * binding's root, and timeIndicator is the same layout as datetimeLayout. The constructor does no
 * checks and stores every argument as given. The one exception is controlPanel, which must be
 * non-null because its root is read during construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;
import com.velveza.aisecure.plus.playback.component.ScrollTimelineView;

/**
 * View binding of PlaybackVideoActivity's layout (player, timeline, toolbar, control panel).
 * timelineView, playbackControls and timeIndicator are the names ScrollTimelineView uses for
 * timeline, the control panel root and the date/time indicator layout.
 */
public final class PlaybackVideoBinding {
    public final ConstraintLayout root;
    public final TextView dateMessage;
    public final ConstraintLayout datetimeLayout;
    /**
     * Nested binding of the control panel; its root is also exposed through playbackControls.
     */
    public final ControlPanelBinding controlPanel;
    public final ImageView timelineThumb;
    public final TextView videoDateMessage;
    public final PlaybackTextureView displayView;
    public final ConstraintLayout displayViewLayout;
    public final TextView message;
    public final ConstraintLayout messageLayout;
    public final ProgressBar progress;
    public final TextView videoTimeMessage;
    public final ScrollTimelineView timeline;
    public final Toolbar toolbar;
    public final TextView timeMessage;
    /**
     * Alias fields: each refers to an object already held by another field, so a pair can never
     * point at different views.
     */
    public final ScrollTimelineView timelineView;
    public final ConstraintLayout playbackControls;
    public final ConstraintLayout timeIndicator;

    public PlaybackVideoBinding(ConstraintLayout root, TextView dateMessage, ConstraintLayout datetimeLayout,
                                ControlPanelBinding controlPanel, ImageView timelineThumb, TextView videoDateMessage,
                                PlaybackTextureView displayView, ConstraintLayout displayViewLayout, TextView message,
                                ConstraintLayout messageLayout, ProgressBar progress, TextView videoTimeMessage,
                                ScrollTimelineView timeline, Toolbar toolbar, TextView timeMessage) {
        this.root = root;
        this.dateMessage = dateMessage;
        this.datetimeLayout = datetimeLayout;
        this.controlPanel = controlPanel;
        this.timelineThumb = timelineThumb;
        this.videoDateMessage = videoDateMessage;
        this.displayView = displayView;
        this.displayViewLayout = displayViewLayout;
        this.message = message;
        this.messageLayout = messageLayout;
        this.progress = progress;
        this.videoTimeMessage = videoTimeMessage;
        this.timeline = timeline;
        this.toolbar = toolbar;
        this.timeMessage = timeMessage;
        // Assigned from the same arguments as timeline and datetimeLayout, so each alias and its
        // source are one object.
        this.timelineView = timeline;
        // Dereferences controlPanel here, so a null controlPanel throws NullPointerException
        // before the binding exists.
        this.playbackControls = controlPanel.root;
        this.timeIndicator = datetimeLayout;
    }
}
