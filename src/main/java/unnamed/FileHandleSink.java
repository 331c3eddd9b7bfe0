/*
 * Writes buffered segments into a shared RandomAccessFileHandle at this sink's own position,
 * advancing it by each byte count written. Every chunk is written under the handle's monitor with
 * a seek first, so several streams on one handle do not write at each other's offsets. Drained
 * segments are popped from the source and recycled. Closing decrements the handle's open stream
 * count, and only the last stream closes the file, and only once the handle is also closed.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandleSink implements ByteSink {

    public final RandomAccessFileHandle fileHandle;
    public long position;
    public boolean closed;

    public FileHandleSink(RandomAccessFileHandle fileHandle) {
        Intrinsics.k(fileHandle, "fileHandle");
        this.fileHandle = fileHandle;
        this.position = 0L;
    }

    @Override
    public final void write(SegmentBuffer source, long byteCount) {
        try {
            if (!this.closed) {
                RandomAccessFileHandle fileHandle = this.fileHandle;
                long pos = this.position;
                RangeChecks.checkOffsetAndCount(source.size, 0L, byteCount);
                long end = pos + byteCount;
                long offset = pos;
                while (offset < end) {
                    BufferSegment segment = source.head;
                    Intrinsics.h(segment);
                    // Copies at most the rest of the current segment; with 100 bytes left to write
                    // and a segment at pos 10, limit 50, this copies 40 and the loop moves to the
                    // next head.
                    int toCopy = (int) Math.min(end - offset, segment.limit - segment.pos);
                    byte[] data = segment.data;
                    int start = segment.pos;
                    synchronized (fileHandle) {
                        Intrinsics.k(data, "array");
                        // Seek and write share one synchronized block because the file pointer is
                        // shared by every stream on the handle.
                        fileHandle.file.seek(offset);
                        fileHandle.file.write(data, start, toCopy);
                    }
                    segment.pos += toCopy;
                    long copied = toCopy;
                    offset += copied;
                    source.size -= copied;
                    if (segment.pos == segment.limit) {
                        source.head = segment.pop();
                        SegmentRecycler.recycle(segment);
                    }
                }
                this.position += byteCount;
                return;
            }
            throw new IllegalStateException("closed");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final WriteTimeout timeout() {
        return WriteTimeout.NONE;
    }

    @Override
    public final void close() {
        try {
            RandomAccessFileHandle handle = this.fileHandle;
            if (!this.closed) {
                this.closed = true;
                ReentrantLock lock = handle.lock;
                lock.lock();
                try {
                    int remaining = handle.openStreamCount - 1;
                    handle.openStreamCount = remaining;
                    // Returns while other streams remain open or the handle is still open; the
                    // finally still releases the lock.
                    if (remaining != 0 || !handle.closed) {
                        return;
                    }
                } finally {
                    lock.unlock();
                }
                // The close runs outside the ReentrantLock but under the same monitor that guards
                // file access in write and flush.
                synchronized (handle) {
                    handle.file.close();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        RandomAccessFileHandle handle = this.fileHandle;
        synchronized (handle) {
            handle.file.getFD().sync();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
