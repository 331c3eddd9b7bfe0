/*
 * Reads EBML variable-length integers through peeks on an ExtractorInput, which do not move its
 * read position. It keeps a running count of peeked bytes in peekLength, so
 * MatroskaExtractor.sniff can tell how far it has looked.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * What {@link MatroskaExtractor#sniff} peeks EBML elements with: a scratch buffer and the count of
 * bytes peeked so far.
 */
public final class EbmlSniffer {
    /**
     * Eight bytes is enough, because an integer the reader accepts is at most one marker byte plus
     * seven more.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(8);
    /**
     * Starts at the value passed in and grows by each integer's total size, marker byte included.
     */
    public int peekLength;

    public EbmlSniffer(int peekLength) {
        this.peekLength = peekLength;
    }

    /** Peeks an EBML variable-length integer without its length marker; Long.MIN_VALUE for a first byte of 0. */
    public long readUint(ExtractorInput input) throws IOException {
        // Peeks continue from the input's current peek position, so consecutive calls read
        // consecutive integers.
        input.peekFully(scratch.getData(), 0, 1);
        int first = scratch.getData()[0] & 0xff;
        if (first == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 0x80;
        int length = 0;
        // The number of leading zero bits is the count of extra bytes. A first byte that is not 0
        // stops the loop by mask 0x01, so length is at most 7.
        while ((first & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Clears the marker bit. For example, 0x41 gives mask 0x40, length 1 and value 0x01; a
        // following byte 0x23 then gives 0x0123, which is 291, and peekLength grows by 2.
        long value = first & ~mask;
        input.peekFully(scratch.getData(), 1, length);
        for (int i = 1; i <= length; i++) {
            value = value << 8 | scratch.getData()[i] & 0xff;
        }
        peekLength += length + 1;
        return value;
    }
}
