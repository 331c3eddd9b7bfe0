/*
 * Holds one archive entry's central-directory values, which never change after construction, plus
 * a list of child paths that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One zip entry as read from the central directory (ViewModelExtras.readEntry): its absolute path
 * in the archive ("/" + name), sizes, CRC, compression method and the offset of its local file
 * header. children is filled by ViewModelExtras.buildIndex for directories.
 */
public final class LocalFileHeader {
    public final FilePath fileName;
    public final boolean isDirectory;
    public final String comment;
    public final long crc;
    public final long compressedSize;
    public final long size;
    public final int compressionMethod;
    /**
     * This is the offset of the entry's local header, not of its data. The data begins after that
     * header's own variable-length name and extra fields.
     */
    public final long localHeaderOffset;
    /**
     * The only field written after construction; it starts empty for every entry.
     */
    public final List<FilePath> children = new ArrayList<>();

    public LocalFileHeader(FilePath fileName, boolean isDirectory, String comment, long crc, long compressedSize, long size, int compressionMethod, long localHeaderOffset) {
        this.fileName = fileName;
        this.isDirectory = isDirectory;
        this.comment = comment;
        this.crc = crc;
        this.compressedSize = compressedSize;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.localHeaderOffset = localHeaderOffset;
    }
}
