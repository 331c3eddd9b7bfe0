/*
 * Thin delegate over an okio source: every read, skip and close goes straight to it, and any
 * IOException passes through unchanged.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * A buffered okio source with the little-endian reads the zip scan uses (see
 * ContextHelper.buffer). skipBytes skips as skip does, with an int count.
 */
public final class BufferedSource implements Closeable {
    public final okio.BufferedSource source;

    public BufferedSource(okio.BufferedSource source) {
        this.source = source;
    }

    /**
     * Little-endian, the byte order of zip headers, so bytes 01 00 00 00 read as 1; okio throws
     * EOFException when too few bytes remain.
     */
    public int readIntLe() throws IOException {
        return source.readIntLe();
    }

    public short readShortLe() throws IOException {
        return source.readShortLe();
    }

    public long readLongLe() throws IOException {
        return source.readLongLe();
    }

    /** Reads byteCount bytes and decodes them as UTF-8. */
    public String readUtf8(long byteCount) throws IOException {
        return source.readUtf8(byteCount);
    }

    public void skip(long byteCount) throws IOException {
        source.skip(byteCount);
    }

    public void skipBytes(int byteCount) throws IOException {
        source.skip(byteCount);
    }

    @Override
    public void close() throws IOException {
        // Closing this wrapper also closes the underlying okio source.
        source.close();
    }
}
