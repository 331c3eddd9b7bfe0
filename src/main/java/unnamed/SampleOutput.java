package unnamed;

/**
 * A track output that caption samples are written to.
 */
public interface SampleOutput extends androidx.media3.extractor.TrackOutput {
}
