/*
 * Immutable triple of length, first byte and marker mask; for example, a first byte of 0x40 has
 * its marker at bit 0x40, which gives a length of 2.
 */
package unnamed;

/**
 * First byte of an EBML variable-length integer as read by TaggedHolder: the total length in bytes
 * (marker byte included), the raw first byte, and the marker bit that announced the length.
 */
public final class VarintHeader {
    public final int length;
    public final int firstByte;
    public final int mask;

    public VarintHeader(int length, int firstByte, int mask) {
        this.length = length;
        this.firstByte = firstByte;
        this.mask = mask;
    }
}
