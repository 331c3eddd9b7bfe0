package unnamed;

/**
 * Set on a ScrollTimelineView to hear time changes made by dragging or flinging. The view handles
 * a TimeChangedAdapter itself: it swaps the controls for the time indicator and seeks the player.
 */
public interface TimeChangedListener {
}
