/*
 * Wraps a media3 MediaSource with a small factory. The factory unwraps the entry's MediaItem,
 * hands it to the wrapped MediaSource.Factory and wraps the result, so playlist code sees only its
 * own types.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

/** A media source for one playlist entry: the media3 MediaSource made from its media item. */
public final class MediaSourceRef {
    /** Makes the media source of an entry with a media3 MediaSource.Factory. */
    public static final class Factory {
        public final MediaSource.Factory factory;

        public Factory(MediaSource.Factory factory) {
            this.factory = factory;
        }

        public MediaSourceRef createMediaSource(MediaEntry entry) {
            // entry must not be null; a null entry fails here with a NullPointerException.
            return new MediaSourceRef(factory.createMediaSource(entry.mediaItem));
        }
    }

    public final MediaSource mediaSource;

    public MediaSourceRef(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }
}
