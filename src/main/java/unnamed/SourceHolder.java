package unnamed;

/** A playlist entry as the player holds it: its media source and a uid of its own. */
public final class SourceHolder {
    /**
     * Each holder gets a new Object, so two holders of one media source still have different uids,
     * compared by identity.
     */
    public final Object uid = new Object();
    public final MediaSourceRef mediaSource;
    public final boolean useLazyPreparation;

    public SourceHolder(MediaSourceRef mediaSource, boolean useLazyPreparation) {
        this.mediaSource = mediaSource;
        this.useLazyPreparation = useLazyPreparation;
    }
}
