/*
 * Forwards every call to one okio FileHandle; sourceAt makes a new source on each call, so reads
 * at different offsets each need their own source.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * A read-only file opened by FileSystem.openReadOnly (an okio FileHandle): its size, and sources
 * that start reading at a given offset. Closing it closes the handle.
 */
public final class ZipSource implements Closeable {
    public final okio.FileHandle handle;

    public ZipSource(okio.FileHandle handle) {
        this.handle = handle;
    }

    /** The file size in bytes. */
    public long size() throws IOException {
        return handle.size();
    }

    /** A new source reading from the given offset of the file. */
    public okio.Source sourceAt(long offset) throws IOException {
        // offset is a byte position from the start of the file, e.g. 0 reads from the beginning.
        return handle.source(offset);
    }

    @Override
    public void close() throws IOException {
        handle.close();
    }
}
