/*
 * Groups two unrelated kinds of helper: a notification check and a zip reader. readEntry parses
 * one central directory record from a BufferedSource. buildIndex turns a list of such records into
 * a path map that includes made-up parent directories, and ZipFileSystem holds that map. hex
 * formats values for the zip error messages.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Static helpers shared by screens and view models. hasNotificationPermission: notifications are
 * enabled for the app and, from API 33, POST_NOTIFICATIONS is granted.
 */
public final class ViewModelExtras {
    private ViewModelExtras() {
    }

    public static boolean hasNotificationPermission(Context context) {
        // Below API 33 there is no runtime permission to check, so only whether notifications are
        // enabled decides.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The value as "0x" followed by its hex digits, for zip error messages. */
    public static String hex(int value) {
        // Integer.toHexString treats the value as unsigned, e.g. hex(255) is "0xff" and hex(-1) is
        // "0xffffffff".
        return "0x" + Integer.toHexString(value);
    }

    /**
     * Reads one central directory file header from the source: its signature, flags, method,
     * CRC, sizes, name, extra field (zip64 sizes and offset replace 0xffffffff values) and comment.
     */
    public static LocalFileHeader readEntry(BufferedSource source) throws IOException {
        int signature = source.readIntLe();
        // A record that does not start with the expected signature stops the read with an
        // IOException naming both values in hex.
        if (signature != 33639248) {
            throw new IOException("bad zip: expected " + hex(33639248) + " but was " + hex(signature));
        }
        // Version made by, version needed to extract.
        source.skip(4L);
        int bitFlag = source.readShortLe() & 0xffff;
        // Bit 0 of the flag marks an encrypted entry in the zip format; such entries are refused.
        if ((bitFlag & 1) != 0) {
            throw new IOException("unsupported zip: general purpose bit flag=" + hex(bitFlag));
        }
        int compressionMethod = source.readShortLe() & 0xffff;
        // Last modified time and date.
        source.skip(4L);
        // Masking with 0xffffffffL reads the four bytes as unsigned, so a stored -1 becomes
        // 4294967295 instead of a negative size.
        long crc = source.readIntLe() & 0xffffffffL;
        long compressedSize = source.readIntLe() & 0xffffffffL;
        long size = source.readIntLe() & 0xffffffffL;
        int nameSize = source.readShortLe() & 0xffff;
        int extraSize = source.readShortLe() & 0xffff;
        int commentSize = source.readShortLe() & 0xffff;
        // Disk number start, internal and external attributes.
        source.skip(8L);
        long offset = source.readIntLe() & 0xffffffffL;
        String name = source.readUtf8(nameSize);
        if (name.indexOf('\0') != -1) {
            throw new IOException("bad zip: filename contains 0x00");
        }
        // Each extra block is a 2-byte id, a 2-byte size and that many data bytes; blocks are read
        // while at least a 4-byte header remains.
        long remaining = extraSize;
        while (remaining >= 4L) {
            int headerId = source.readShortLe() & 0xffff;
            int dataSize = source.readShortLe() & 0xffff;
            // Example: extraSize 28 with one block of dataSize 24 leaves 0, while dataSize 30
            // would leave -6 and throw.
            remaining -= 4L + dataSize;
            if (remaining < 0L) {
                throw new IOException("bad zip: truncated header in extra field");
            }
            // left counts the unread data bytes of this block; fields read from a zip64 block are
            // subtracted, and the rest, or the whole block for other ids, is skipped.
            long left = dataSize;
            if (headerId == 1) {
                // Zip64 extended information: only the fields that overflowed are present.
                if (size == 0xffffffffL && left >= 8L) {
                    size = source.readLongLe();
                    left -= 8L;
                }
                if (compressedSize == 0xffffffffL && left >= 8L) {
                    compressedSize = source.readLongLe();
                    left -= 8L;
                }
                if (offset == 0xffffffffL && left >= 8L) {
                    offset = source.readLongLe();
                    left -= 8L;
                }
            }
            source.skip(left);
        }
        // Leftover bytes fewer than one block header, e.g. extraSize 3, mean the field was cut
        // short.
        if (remaining != 0L) {
            throw new IOException("bad zip: truncated extra field");
        }
        String comment = source.readUtf8(commentSize);
        return new LocalFileHeader(ClasspathScanner.ROOT.resolve(name), name.endsWith("/"), comment, crc, compressedSize, size, compressionMethod, offset);
    }

    /**
     * Indexes the entries by path, in path order, adding a directory entry for every parent
     * that the archive does not list; each directory lists its children.
     */
    public static LinkedHashMap<FilePath, LocalFileHeader> buildIndex(List<LocalFileHeader> entries) {
        // Sorting a copy leaves the caller's list untouched; the sort is stable, so among entries
        // with the same path the earlier one in the list comes first and is kept.
        ArrayList<LocalFileHeader> sorted = new ArrayList<>(entries);
        Collections.sort(sorted, (a, b) -> a.fileName.compareTo(b.fileName));
        LinkedHashMap<FilePath, LocalFileHeader> index = new LinkedHashMap<>();
        // The root is always present as a directory with crc 0, sizes and offset -1 and method 0,
        // the same values used for made-up parents.
        index.put(ClasspathScanner.ROOT, new LocalFileHeader(ClasspathScanner.ROOT, true, "", 0L, -1L, -1L, 0, -1L));
        for (LocalFileHeader entry : sorted) {
            // A path that is already indexed, whether a duplicate or a parent made up for an
            // earlier entry, is skipped.
            if (index.containsKey(entry.fileName)) {
                continue;
            }
            index.put(entry.fileName, entry);
            FilePath child = entry.fileName;
            // Climbs to the nearest indexed ancestor and creates every missing directory on the
            // way; e.g. with only a/b/c.txt it adds a/b holding c.txt and a holding a/b, then
            // links a under the root.
            while (true) {
                FilePath parent = child.parent();
                if (parent == null) {
                    break;
                }
                LocalFileHeader parentEntry = index.get(parent);
                // Once an ancestor exists, the chain above it is already linked, so the climb
                // stops there.
                if (parentEntry != null) {
                    parentEntry.children.add(child);
                    break;
                }
                parentEntry = new LocalFileHeader(parent, true, "", 0L, -1L, -1L, 0, -1L);
                index.put(parent, parentEntry);
                parentEntry.children.add(child);
                child = parent;
            }
        }
        return index;
    }
}
