/*
 * Holds the array of sample outputs; the array is kept by reference, not copied.
 */
package unnamed;

/**
 * Reads caption user data from an MPEG-2 stream into its caption outputs.
 */
public final class UserDataReader {
    public final SampleOutput[] outputs;

    public UserDataReader(SampleOutput[] outputs) {
        this.outputs = outputs;
    }
}
