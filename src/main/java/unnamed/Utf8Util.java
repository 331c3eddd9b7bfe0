/*
 * Picks one UTF-8 processor at class load, based on unsafe-access and platform checks. It also
 * computes how many bytes a string takes in UTF-8 without encoding it.
 */
package unnamed;

public abstract class Utf8Util {
    public static final Utf8Processor implementation;

    static {
        Utf8Processor wrapper;
        // Variant 1 is chosen only when both unsafe array and byte-buffer operations are available
        // and the code is not running on Android; every other case uses variant 0.
        if (!UnsafeAccess.HAS_UNSAFE_ARRAY_OPERATIONS) {
            wrapper = new Utf8ProcessorImpl(0);
        } else {
            if (UnsafeAccess.HAS_UNSAFE_BYTEBUFFER_OPERATIONS) {
                if (AndroidPlatform.isOnAndroidDevice()) {
                    wrapper = new Utf8ProcessorImpl(0);
                } else {
                    wrapper = new Utf8ProcessorImpl(1);
                }
            } else {
                wrapper = new Utf8ProcessorImpl(0);
            }
        }
        implementation = wrapper;
    }

    /** Returns the UTF-8 encoded length of the string; throws on unpaired surrogates. */
    public static int encodedUtf8Length(String input) {
        int strLen = input.length();
        int total = 0;
        char ch;
        int state = 0;
        // Each char of the ASCII prefix costs one byte, which is already counted because myTotal
        // starts at the string length.
        while (state < strLen && (ch = input.charAt(state)) < 128) {
            state++;
        }
        int myTotal = strLen;
        while (state < strLen) {
            ch = input.charAt(state);
            if (ch < 2048) {
                // Adds 1 extra byte for chars from 128 to 2047, because (127 - ch) is negative
                // exactly then and the unsigned shift leaves only its sign bit.
                myTotal += (127 - ch) >>> 31;
                state++;
            } else {
                int pairs = input.length();
                for (int divider = state; divider < pairs; divider++) {
                    char c = input.charAt(divider);
                    if (c < 2048) {
                        total += (127 - c) >>> 31;
                    } else {
                        // A char from 2048 up adds 2 extra bytes. A valid surrogate pair adds 2
                        // for its high char and skips the low one, so the pair costs 4 bytes in
                        // all.
                        total += 2;
                        if (55296 <= c) {
                            if (c <= 57343) {
                                // A surrogate whose code point stays below 65536 is unpaired and
                                // cannot be encoded.
                                if (Character.codePointAt(input, divider) < 65536) {
                                    throw new UnpairedSurrogateException(divider, pairs);
                                }
                                divider++;
                            }
                        }
                    }
                }
                myTotal += total;
                break;
            }
        }
        // An overflow wraps myTotal below strLen; adding 2^32 in the message restores the true
        // length.
        if (myTotal < strLen) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (myTotal + 4294967296L));
        }
        // Example: "aé€" starts at 3, skips 'a', adds 1 for 'é' and 2 for '€', and returns 6.
        return myTotal;
    }
}
