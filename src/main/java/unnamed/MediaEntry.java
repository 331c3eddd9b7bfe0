/*
 * Wraps a media3 MediaItem for the playlist. The static factory returns null for a null item
 * instead of wrapping it, so callers must check the result.
 */
package unnamed;

import androidx.media3.common.MediaItem;

/** One item of the player's playlist: wraps the media3 MediaItem it was made from. */
public final class MediaEntry {
    public final MediaItem mediaItem;

    public MediaEntry(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /** The entry for a media item, or null for none. */
    public static MediaEntry of(MediaItem mediaItem) {
        return mediaItem == null ? null : new MediaEntry(mediaItem);
    }
}
