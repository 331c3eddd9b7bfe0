/*
 * Bundles the playback screen's views in public, non-final fields with no constructor, so each
 * stays null until assigned.
 */
package unnamed;

/**
 * View binding of layout activity_event_playback (EventPlaybackActivity): the player's frame
 * layout (o), the toolbar (p), the control panel binding (q), the texture view that shows the
 * clip (r) and the loading indicator (s). Typed as the screen casts them.
 */
public final class ActivityEventPlaybackBinding {
    public Object o;
    public Object p;
    public Object q;
    public Object r;
    public Object s;
}
