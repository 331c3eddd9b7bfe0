/*
 * Keeps the passed array itself, not a copy, so later writes to it show through.
 */
package unnamed;

/**
 * One chunk of received bytes.
 */
public final class DataChunk {
    public final byte[] data;

    public DataChunk(byte[] data) {
        this.data = data;
    }
}
