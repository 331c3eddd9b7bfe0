/*
 * Callback interface called once for each DataChunk as data comes in.
 */
package unnamed;

/**
 * Receives each chunk of data as it arrives.
 */
public interface ChunkListener {
    void onChunk(DataChunk chunk);
}
