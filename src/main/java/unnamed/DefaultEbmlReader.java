/*
 * Holds an 8-byte scratch array that method a reuses on every call, filling it from the input and
 * folding it into one long.
 */
package unnamed;

import java.util.ArrayDeque;

public final class DefaultEbmlReader {
    public bh5 d;
    public long g;
    public int e;
    public int f;
    public final byte[] a = new byte[8];
    public final ArrayDeque b = new ArrayDeque();
    public final ra5 c = new ra5();

    /**
     * Reads length bytes big-endian as unsigned values, so length must be at most 8. For example,
     * 0x01 0x02 gives 258. With 8 bytes and the top bit set, the result is negative.
     */
    public final long a(pa1 input, int length) {
        // 首先从输入流中读取指定长度的字节
        input.readFully(this.a, 0, length);

        // 将读取到的字节转换为长整型
        long value = 0L;
        // Example with length 3 and bytes 0x12 0x34 0x56: value goes 0x12, then 0x1234, then
        // 0x123456, which is 1193046.
        for (int i = 0; i < length; ++i) {
            // 将每个字节（无符号）转换为 long，并通过位运算组合起来
            value <<= 8; // 向左移动 8 位，留出空间给下一个字节
            // Without & 0xff, a byte like 0x80 (-128 in Java) would sign-extend and set every
            // higher bit.
            value |= (this.a[i] & 0xff); // 使用位或运算将字节添加到 value 中
        }

        return value;
    }
}
