/*
 * An immutable pair of a uid and a media source, stored as passed; nothing is copied or checked
 * for null.
 */
package unnamed;

/** What the app side keeps of a playlist entry: its uid and its media source. */
public final class SourceHolderSnapshot {
    public final Object uid;
    public final MediaSourceRef mediaSource;

    public SourceHolderSnapshot(Object uid, MediaSourceRef mediaSource) {
        this.uid = uid;
        this.mediaSource = mediaSource;
    }
}
