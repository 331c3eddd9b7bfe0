/*
 * Precomputes two read-only lookup tables for float parsing: eleven exact float powers of ten and
 * 634 normalized 64-bit power-of-five mantissas. The mantissa table is filled once, at class
 * initialization, by buildMantissas, which scales each power so its top bit lands at bit 63.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Tables of the fast float parser in DataHolder.parsePathData: exact float powers of ten for the
 * short path, and the high 64 bits of the normalized powers of five (index = decimal exponent +
 * 325) for the 128-bit product path.
 */
public final class FloatTables {
    public static final float[] powersOfTen = {1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f, 1e10f};

    /**
     * Built with BigInteger when the class is first used, so that first use pays for 634
     * big-integer powers.
     */
    public static final long[] mantissas = buildMantissas(-325, 308);

    private FloatTables() {
    }

    private static long[] buildMantissas(int minExponent, int maxExponent) {
        // There are maxExponent - minExponent + 1 entries, 634 for -325..308, so the index q -
        // minExponent runs from 0 for q = -325 to 633 for q = 308.
        long[] table = new long[maxExponent - minExponent + 1];
        BigInteger five = BigInteger.valueOf(5);
        for (int q = minExponent; q <= maxExponent; q++) {
            BigInteger high;
            if (q >= 0) {
                // 5^q with its top bit moved to bit 63; lower bits are truncated.
                BigInteger power = five.pow(q);
                // The shift is negative when 5^q has fewer than 64 bits. For example, q = 1 gives
                // 5 (3 bits), so the shift is -61 and the value moves left by 61.
                int shift = power.bitLength() - 64;
                high = shift > 0 ? power.shiftRight(shift) : power.shiftLeft(-shift);
            } else {
                // 2^k / 5^-q scaled to 128 bits and rounded up, then its upper 64 bits.
                BigInteger power = five.pow(-q);
                // Shifting 1 left by bitLength + 127 gives a quotient of 128 bits. For example, q
                // = -1 gives 2^130 / 5, about 2^127.7. Adding one rounds the truncated quotient
                // up.
                BigInteger scaled = BigInteger.ONE.shiftLeft(power.bitLength() + 127).divide(power).add(BigInteger.ONE);
                high = scaled.shiftRight(scaled.bitLength() - 64);
            }
            // longValue keeps the low 64 bits, so entries with bit 63 set read as negative longs
            // and must be treated as unsigned.
            table[q - minExponent] = high.longValue();
        }
        return table;
    }
}
