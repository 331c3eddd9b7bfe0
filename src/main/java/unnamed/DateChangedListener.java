package unnamed;

/**
 * Set on a ScrollTimelineView to hear when scrolling crosses into another day. The view handles a
 * DateChangedAdapter itself: it loads the recordings of the day next to the new one.
 */
public interface DateChangedListener {
}
