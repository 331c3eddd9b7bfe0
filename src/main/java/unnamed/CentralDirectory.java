/*
 * Holds the three values read from a zip's end of central directory record; the entry count and
 * the offset are longs, so values beyond the int range fit.
 */
package unnamed;

/**
 * The end of central directory record of a zip: how many entries the central directory holds,
 * the length of the archive comment, and the offset where the central directory starts.
 */
public final class CentralDirectory {
    public final long entryCount;
    public final int commentByteCount;
    public final long offset;

    public CentralDirectory(long entryCount, int commentByteCount, long offset) {
        this.entryCount = entryCount;
        this.commentByteCount = commentByteCount;
        this.offset = offset;
    }
}
