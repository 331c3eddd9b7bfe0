/*
 * Wraps one object per instance and exposes it through many small interfaces: the constructor sets
 * kind and value, and each callback casts value to the type it expects and acts on it, sometimes
 * branching on kind first. Several callbacks reach private fields and methods of library views
 * through LibraryAccess.read, write and call, so they depend on those members' names. Static
 * helpers start background threads with the application context. parsePathData turns path text
 * into PathNode objects while growing a float buffer kept in a holder's value.
 */
package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigation.NavigationBarView;
import com.google.common.util.concurrent.SettableFuture;

import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

/**
 * kind decides what value holds and which interface methods apply. Seen here: 2 ActionMenuView, 8
 * CamerasFragment, 9 LinkedHashMap, 11 ContentInfo.Builder, 15 TextViewHelper, 18 HashMap, 23
 * Throttle, 27 LongKeyMap, 29 LinkedHashSet. Calling a method meant for another kind fails with a
 * ClassCastException.
 */
public final class DataHolder implements ContentBuilder, MenuBuilder.Callback, ViewUtils.OnApplyWindowInsetsListener, ErrorReporter,
        HintListener, retrofit2.Callback, ChildViewCallback, CompletionSink {
    /**
     * Static slot of this type with no initialiser here; volatile makes a write on one thread
     * visible to reads on other threads.
     */
    public static volatile DataHolder instance;
    /**
     * Single-column projection for query, so each matching row returns only the thumbnail data
     * column.
     */
    public static final String[] projection = {MediaStore.Video.Thumbnails.DATA};
    /**
     * Fixed at construction and read by the switches in onMenuModeChange, onMenuItemSelected and
     * report; the record constructor sets -1, which none of those switches names.
     */
    public final int kind;
    /**
     * Not final: parsePathData swaps in a larger float array when the current one fills, and the
     * field is public so users may assign it after construction.
     */
    public Object value;

    // Fields of a plain record holder (see the no-argument constructor).
    public Object start;
    public Object items;
    public Object end;
    public String label;

    /** A plain record holder: start, items, end and label are filled by its user; kind is unused. */
    public DataHolder() {
        this.kind = -1;
    }

    /**
     * Stores the object as given; the caller must pick a kind whose methods expect that object's
     * type, since nothing is checked until a method casts value.
     */
    public DataHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * value stays null, so any method that casts and uses value needs it assigned before that
     * method runs.
     */
    public DataHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    public DataHolder(int kind) {
        this.kind = kind;
        // Chooses a fresh container from the kind; every kind not listed, such as 2 or 8, gets an
        // empty AtomicReference rather than the object its methods cast value to.
        switch (kind) {
            case 9:
                this.value = new LinkedHashMap<>();
                return;
            case 18:
                this.value = new HashMap<>();
                return;
            case 23:
                this.value = new Throttle(500L);
                return;
            case 27:
                this.value = new LongKeyMap(null);
                return;
            case 29:
                this.value = new LinkedHashSet<>();
                return;
            default:
                this.value = new AtomicReference<>(null);
                return;
        }
    }

    public DataHolder(TextView view) {
        // kind 15 wraps an emoji helper bound to the given view.
        this.kind = 15;
        this.value = new EmojiTextViewHelper(view);
    }

    public DataHolder(ClipData clipData, int source) {
        // setUri, setFlags, setExtras and build all cast value to this builder, so they work only
        // on holders made here or given such a builder.
        this.kind = 11;
        this.value = new ContentInfo.Builder(clipData, source);
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        // Returns the platform manager only when the package manager reports the fingerprint
        // feature; otherwise null, which authenticate treats as nothing to do.
        if (context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    public static void loadAsync(Context context, LoadResultCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The thread gets the application context, so it holds no reference to the caller's
        // context, such as an activity, while it runs.
        Context applicationContext = context.getApplicationContext();
        // Action code 2 of MultiActionRunnable; the method returns at once and the work runs on
        // the new thread.
        new Thread(new MultiActionRunnable(2, applicationContext, callback)).start();
    }

    public static void syncNasLoginInfo(DataHolder holder, Context context, NasLoginInfoEntity nasLoginInfoEntity) {
        // A null context ends the call quietly and no thread is started.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // Action code 5, with the login entity handed to the runnable as given; the call returns
        // without waiting for it.
        new Thread(new MultiActionRunnable(5, applicationContext, nasLoginInfoEntity)).start();
    }

    public static void loadInBackground(Context context, EventHandler replyHandler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        // Action code 4; the reply handler is passed on to the runnable and the call returns
        // without waiting.
        new Thread(new MultiActionRunnable(4, applicationContext, replyHandler)).start();
    }

    private void consume(MenuBuilder menuBuilder) {
    }

    /**
     * Splits path text into PathNode objects. After trimming, each outer pass finds the next
     * command letter, parses the numbers after it into the float array in buffer.value, and emits
     * one node per complete group of numbers; a short tail group is dropped. Example: "M1,2 3,4z"
     * reads four numbers for M, giving MoveTo from the first pair and LineTo from the second, then
     * z gives Close. Precondition: buffer.value is a float array with at least one slot; it may be
     * replaced by a larger one that stays there after the call.
     */
    public static ArrayList parsePathData(DataHolder buffer, String pathData) {
        ArrayList list = new ArrayList<>();
        int end = pathData.length();
        int index;
        // Moves index past leading characters whose code is 32 or lower, which covers spaces,
        // tabs, line breaks and other control characters; the next loop pulls end back the same
        // way.
        for (index = 0; index < end && Intrinsics.compare(pathData.charAt(index), 32) <= 0; index++) {}
        for (; end > index && Intrinsics.compare(pathData.charAt(end - 1), 32) <= 0; end--) {}
        int count = 0;
        while (index < end) {
            int position;
            char command;
            // Skip ahead to the next command letter; 'e' and 'E' belong to numbers.
            while (true) {
                // position is the index just after the candidate letter, where number parsing
                // starts.
                position = index + 1;
                command = pathData.charAt(index);
                // OR with 0x20 lowercases an ASCII capital, so the test below checks 'a' to 'z' at
                // once: the product is at most zero only when lower lies between 97 and 122. Only
                // ASCII letters reach that range, so digits, signs and commas are passed over by
                // this loop.
                int lower = command | 0x20;
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break;
                }
                // No letter before end: '\0' makes the outer pass skip parsing and emitting and
                // move index past end.
                if (position >= end) {
                    command = '\0';
                    break;
                }
                index = position;
            }
            if (command != '\0') {
                // 'z' and 'Z' take no numbers, so parsing is skipped and index moves just past the
                // letter.
                if ((command | 0x20) != 122) {
                    // Each command starts a fresh list, so numbers of an earlier command are never
                    // regrouped with this one's.
                    count = 0;
                    while (true) {
                        // Skips whitespace before each number; commas are handled after the number
                        // instead.
                        if (position < end && Intrinsics.compare(pathData.charAt(position), 32) <= 0) {
                            position++;
                            continue;
                        }
                        float[] powersOfTen = FloatTables.powersOfTen;
                        int previousCount;
                        // High 32 bits hold the next position, low 32 bits the parsed float (NaN when none).
                        long packed;
                        // Labelled block so each early case can set packed and jump straight to
                        // the unpacking below.
                        parse: {
                            // Input ended after the letter or after a separator: NaN marks that no
                            // number was found.
                            if (position == end) {
                                int nanBits = Float.floatToRawIntBits(Float.NaN);
                                previousCount = count;
                                packed = nanBits & 0xffffffffL | (long) position << 32;
                            } else {
                                previousCount = count;
                                char ch = pathData.charAt(position);
                                int negative;
                                // Only '-' is read as a sign; a leading '+' finds no digits and
                                // reads as no number, which ends this command's list.
                                if (ch == '-') {
                                    negative = 1;
                                } else {
                                    negative = 0;
                                }
                                int start;
                                long nanPosition;
                                long nanValue;
                                if (negative != 0) {
                                    start = position + 1;
                                    // A lone '-' at the end, or one followed by neither a digit
                                    // nor '.', gives NaN with position just past the sign.
                                    if (start == end) {
                                        packed = (long) start << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                                        break parse;
                                    }
                                    ch = pathData.charAt(start);
                                    // (char)(ch - 48) wraps characters below '0' to large values,
                                    // so one unsigned compare against 10 tests for a digit; the
                                    // same trick recurs in the loops below.
                                    if ((char) (ch - 48) >= '\n' && ch != '.') {
                                        nanPosition = (long) start << 32;
                                        nanValue = Float.floatToRawIntBits(Float.NaN);
                                        packed = nanPosition | nanValue & 0xffffffffL;
                                        break parse;
                                    }
                                } else {
                                    start = position;
                                }
                                // length bounds each charAt lookahead while end, the trimmed end,
                                // bounds the digits taken; past the string the lookahead character
                                // becomes '\0'.
                                int length = pathData.length();
                                long signBit = 0L;
                                int integerEnd = start;
                                long mantissa = 0L;
                                // Accumulates integer digits; ch ends on the first non-digit,
                                // which decides whether a fraction or exponent follows. A mantissa
                                // with more than 19 digits is rebuilt further down.
                                while (integerEnd != end) {
                                    int digit = ch - 48;
                                    if ((char) digit >= '\n') {
                                        break;
                                    }
                                    mantissa = mantissa * 10L + digit;
                                    if (++integerEnd < length) {
                                        ch = pathData.charAt(integerEnd);
                                        continue;
                                    }
                                    ch = '\0';
                                }
                                // Digits seen so far; fraction digits are added below so it counts
                                // every mantissa digit.
                                int digitCount = integerEnd - start;
                                int fractionEnd;
                                int fractionStart;
                                int exponent;
                                // A '.' begins the fraction; "5." yields an empty fraction and
                                // ".5" an empty integer part, and both still parse.
                                if (integerEnd != end && ch == '.') {
                                    fractionStart = integerEnd + 1;
                                    // Reads four fraction digits at a time while they are all digits.
                                    for (fractionEnd = fractionStart; end - fractionEnd >= 4; fractionEnd += 4) {
                                        long chunk = pathData.charAt(fractionEnd) | (long) pathData.charAt(fractionEnd + 1) << 16
                                                | (long) pathData.charAt(fractionEnd + 2) << 32 | (long) pathData.charAt(fractionEnd + 3) << 48;
                                        // chunkValue becomes -1 when any of the four characters
                                        // fails the mask test; the loop then stops and the
                                        // one-by-one loop below finishes the fraction from the
                                        // same index.
                                        long shifted = chunk - 13511005043687472L;
                                        int chunkValue;
                                        if (((chunk + 19703549022044230L | shifted) & ~0x7f007f007f007fL) != 0L) {
                                            chunkValue = -1;
                                        } else {
                                            chunkValue = (int) (shifted * 281475406208040961L >>> 48);
                                        }
                                        if (chunkValue < 0) {
                                            break;
                                        }
                                        // Four digits shift the mantissa by 10000, e.g. the chunk
                                        // "1234" turns a mantissa of 5 into 51234.
                                        mantissa = mantissa * 10000L + chunkValue;
                                    }
                                    char fractionChar = 0;
                                    int hasChar;
                                    // Primes fractionChar for the digit-at-a-time loop; past the
                                    // string it starts with hasChar 0 and is turned into '\0'
                                    // below.
                                    if (fractionEnd < length) {
                                        fractionChar = pathData.charAt(fractionEnd);
                                        hasChar = 1;
                                    } else {
                                        hasChar = 0;
                                    }
                                    // Takes the remaining fraction digits one at a time until a
                                    // non-digit or end; when the string runs out fractionChar
                                    // becomes '\0' and the next pass leaves the loop.
                                    while (true) {
                                        if (hasChar != 0) {
                                            if (fractionEnd != end) {
                                                int digit = fractionChar - 48;
                                                if ((char) digit < '\n') {
                                                    mantissa = mantissa * 10L + digit;
                                                    if (++fractionEnd < length) {
                                                        fractionChar = pathData.charAt(fractionEnd);
                                                        hasChar = 1;
                                                        continue;
                                                    }
                                                    hasChar = 0;
                                                    continue;
                                                }
                                            }
                                            // exponent becomes minus the number of fraction digits
                                            // and digitCount grows by the same amount. Example:
                                            // "12.345" ends with mantissa 12345, exponent -3 and
                                            // digitCount 5.
                                            exponent = fractionStart - fractionEnd;
                                            digitCount -= exponent;
                                            // ch must hold the character after the fraction so the
                                            // exponent test sees an 'e' that follows it.
                                            ch = fractionChar;
                                            break;
                                        }
                                        fractionChar = '\0';
                                        hasChar = 1;
                                    }
                                } else {
                                    // No fraction: an empty span at integerEnd and no decimal
                                    // shift.
                                    fractionStart = integerEnd;
                                    fractionEnd = fractionStart;
                                    exponent = 0;
                                }
                                // Zero digits, as in "." or a letter, give NaN; position moves to
                                // fractionEnd, which is past a lone '.'.
                                if (digitCount != 0) {
                                    int exponentEnd;
                                    int exponentValue;
                                    // 'e' or 'E' after the digits starts an exponent with an
                                    // optional sign; e.g. "1.5e3" ends with mantissa 15 and
                                    // exponent -1 + 3 = 2.
                                    if ((ch | 0x20) == 101) {
                                        exponentEnd = fractionEnd + 1;
                                        char signChar;
                                        if (exponentEnd < length) {
                                            signChar = pathData.charAt(exponentEnd);
                                        } else {
                                            signChar = '\0';
                                        }
                                        int negativeExponent;
                                        if (signChar == '-') {
                                            negativeExponent = 1;
                                        } else {
                                            negativeExponent = 0;
                                        }
                                        if (negativeExponent != 0 || signChar == '+') {
                                            exponentEnd = fractionEnd + 2;
                                        }
                                        int exponentChar = pathData.charAt(exponentEnd);
                                        exponentValue = 0;
                                        while (exponentEnd != end) {
                                            exponentChar -= 48;
                                            if ((char) exponentChar >= '\n') {
                                                break;
                                            }
                                            // Stops growing once at 1024 or more so the int cannot
                                            // overflow, while later digits are still consumed.
                                            // Example: "1e99999" stops at 9999, and that
                                            // out-of-range exponent sends the text to
                                            // Float.parseFloat, which gives infinity.
                                            if (exponentValue < 1024) {
                                                exponentValue = exponentValue * 10 + exponentChar;
                                            }
                                            exponentChar = ++exponentEnd < length ? (int) pathData.charAt(exponentEnd) : 0;
                                        }
                                        if (negativeExponent != 0) {
                                            exponentValue = -exponentValue;
                                        }
                                        exponent += exponentValue;
                                    } else {
                                        // No exponent: the number ends where the fraction ends.
                                        exponentEnd = fractionEnd;
                                        exponentValue = 0;
                                    }
                                    int truncated;
                                    // More than 19 digits may have overflowed the long mantissa;
                                    // leading zeros and '.' are walked past first and zeros are
                                    // taken off digitCount, so a value padded with zeros after
                                    // "0." can drop back to 19 or fewer.
                                    if (digitCount > 19) {
                                        char leading = pathData.charAt(start);
                                        int leadingIndex = start;
                                        while (exponentEnd != end && (leading == '0' || leading == '.')) {
                                            if (leading == '0') {
                                                digitCount--;
                                            }
                                            leadingIndex++;
                                            if (leadingIndex < length) {
                                                leading = pathData.charAt(leadingIndex);
                                            } else {
                                                leading = '\0';
                                            }
                                        }
                                        if (digitCount > 19) {
                                            // Too many significant digits: keep only the first 19 of them.
                                            char digitChar = pathData.charAt(start);
                                            mantissa = 0L;
                                            // Re-reads integer digits until the mantissa reaches
                                            // 10^18, which leaves it with 19 digits; e.g. a
                                            // 25-digit integer starting with 1 keeps its first 19
                                            // and sets exponent to the 6 unread digits plus any
                                            // explicit exponent.
                                            while (start != integerEnd && Long.compareUnsigned(mantissa, 1000000000000000000L) < 0) {
                                                mantissa = mantissa * 10L + (digitChar - 48);
                                                digitChar = ++start < length ? pathData.charAt(start) : '\0';
                                            }
                                            // The integer part alone reached 10^18, so the
                                            // fraction digits are not read at all.
                                            if (Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                                exponent = integerEnd - start + exponentValue;
                                            } else {
                                                // The integer part ran out below 10^18: fraction
                                                // digits continue the mantissa, and exponent becomes
                                                // minus the fraction digits taken plus the explicit
                                                // exponent.
                                                int fractionDigit = pathData.charAt(fractionStart);
                                                int fractionIndex = fractionStart;
                                                while (fractionIndex != fractionEnd && Long.compareUnsigned(mantissa, 1000000000000000000L) < 0) {
                                                    fractionDigit -= 48;
                                                    mantissa = mantissa * 10L + fractionDigit;
                                                    if (++fractionIndex < length) {
                                                        fractionDigit = pathData.charAt(fractionIndex);
                                                        continue;
                                                    }
                                                    fractionDigit = 0;
                                                }
                                                exponent = fractionStart - fractionIndex + exponentValue;
                                            }
                                            // Marks the mantissa as cut short so the fast path
                                            // below is not taken.
                                            truncated = 1;
                                        } else {
                                            truncated = 0;
                                        }
                                    } else {
                                        truncated = 0;
                                    }
                                    long positionBits;
                                    int valueBits;
                                    // Fast path: any integer up to 16777216 converts to float
                                    // exactly, so one multiply or divide by the table entry for
                                    // the absolute exponent gives the result. Example: "12.5" has
                                    // mantissa 125 and exponent -1, so it computes 125 /
                                    // powersOfTen[1].
                                    if (-10 <= exponent && exponent < 11 && truncated == 0 && Long.compareUnsigned(mantissa, 16777216L) <= 0) {
                                        float value = mantissa;
                                        float scaled;
                                        if (exponent < 0) {
                                            scaled = value / powersOfTen[-exponent];
                                        } else {
                                            scaled = value * powersOfTen[exponent];
                                        }
                                        if (negative != 0) {
                                            scaled = -scaled;
                                        }
                                        positionBits = (long) exponentEnd << 32;
                                        valueBits = Float.floatToRawIntBits(scaled);
                                    } else if (mantissa == 0L) {
                                        // A zero mantissa outside the fast range, e.g. "0e500",
                                        // becomes a signed zero with no further work.
                                        positionBits = (long) exponentEnd << 32;
                                        valueBits = Float.floatToRawIntBits(negative != 0 ? -0.0F : 0.0F);
                                    } else if (-126 <= exponent && exponent < 128) {
                                        // 128-bit product with the power-of-ten table; falls back to Float.parseFloat when inexact.
                                        long factor = FloatTables.mantissas[exponent + 325];
                                        // Outside the fast range but with a decimal exponent from
                                        // -126 to 127: the mantissa is shifted left until its top
                                        // bit is set, and the shift is folded into the binary
                                        // exponent later.
                                        int shift = Long.numberOfLeadingZeros(mantissa);
                                        long normalized = mantissa << shift;
                                        long low = normalized & 0xffffffffL;
                                        long high = normalized >>> 32;
                                        long factorLow = factor & 0xffffffffL;
                                        long factorHigh = factor >>> 32;
                                        // Together these form the upper 64 bits of the 128-bit
                                        // product of normalized and factor, built from 32-bit
                                        // halves; the lower 64 bits are not kept.
                                        long cross = factorHigh * low;
                                        long product = high * factorHigh
                                                + (high * factorLow + (low * factorLow >>> 32) + (cross & 0xffffffffL) >>> 32)
                                                + (cross >>> 32);
                                        // upperBit says whether the product's top bit is set;
                                        // shifting one bit further in that case gives both cases
                                        // the same width, and leadingZeros records the difference
                                        // for the exponent.
                                        int upperBit = (int) (product >>> 63);
                                        long mantissaBits = product >>> upperBit + 9;
                                        int leadingZeros = shift + (upperBit ^ 1);
                                        // lowBits are the lowest nine bits of the product. All
                                        // ones, or all zeros with mantissaBits ending in binary
                                        // 01, are sent to the Float.parseFloat branch; every other
                                        // product is rounded here.
                                        long lowBits = product & 0x1ffL;
                                        if (lowBits != 511L && (lowBits != 0L || (mantissaBits & 3L) != 1L)) {
                                            // Adds one and drops the lowest bit, rounding the
                                            // extra bit away half-up.
                                            long rounded = mantissaBits + 1L >>> 1;
                                            // A carry out of the top bit resets the significand
                                            // and raises the binary exponent by one through
                                            // leadingZeros.
                                            if (rounded >= 9007199254740992L) {
                                                leadingZeros--;
                                                rounded = 4503599627370496L;
                                            }
                                            // Clears bit 52, the bit IEEE 754 doubles keep
                                            // implicit; biasedExponent shifted by 52 supplies the
                                            // bits above it.
                                            long fraction = rounded & ~0x10000000000000L;
                                            long biasedExponent = (exponent * 217706L >> 16) + 1024 + 63 - leadingZeros;
                                            // 1 to 2046 are the exponents of normal doubles;
                                            // anything else falls back to Float.parseFloat.
                                            if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                long bits = biasedExponent << 52 | fraction;
                                                if (negative != 0) {
                                                    signBit = Long.MIN_VALUE;
                                                }
                                                // Builds a double and narrows it to float, which
                                                // rounds a second time.
                                                float value = (float) Double.longBitsToDouble(bits | signBit);
                                                positionBits = (long) exponentEnd << 32;
                                                valueBits = Float.floatToRawIntBits(value);
                                            } else {
                                                // The substring starts at position, before any '-',
                                                // so parseFloat applies the sign itself and negative
                                                // is not used again.
                                                String number = pathData.substring(position, exponentEnd);
                                                Intrinsics.checkNotNullExpressionValue(number, "substring(...)");
                                                float parsed = Float.parseFloat(number);
                                                positionBits = (long) exponentEnd << 32;
                                                valueBits = Float.floatToRawIntBits(parsed);
                                            }
                                        } else {
                                            String number = pathData.substring(position, exponentEnd);
                                            Intrinsics.checkNotNullExpressionValue(number, "substring(...)");
                                            float parsed = Float.parseFloat(number);
                                            positionBits = (long) exponentEnd << 32;
                                            valueBits = Float.floatToRawIntBits(parsed);
                                        }
                                    } else {
                                        String number = pathData.substring(position, exponentEnd);
                                        Intrinsics.checkNotNullExpressionValue(number, "substring(...)");
                                        float parsed = Float.parseFloat(number);
                                        positionBits = (long) exponentEnd << 32;
                                        valueBits = Float.floatToRawIntBits(parsed);
                                    }
                                    packed = positionBits | valueBits & 0xffffffffL;
                                } else {
                                    nanPosition = (long) fractionEnd << 32;
                                    nanValue = Float.floatToRawIntBits(Float.NaN);
                                    packed = nanPosition | nanValue & 0xffffffffL;
                                }
                            }
                        }
                        // Unpacks the next index and the number; NaN means no number was taken
                        // here.
                        position = (int) (packed >>> 32);
                        float parsedValue = Float.intBitsToFloat((int) (packed & 0xffffffffL));
                        if (!Float.isNaN(parsedValue)) {
                            // buffer.value is re-read for every number because a previous grow may
                            // have replaced it.
                            float[] values = (float[]) buffer.value;
                            count = previousCount + 1;
                            values[previousCount] = parsedValue;
                            // Grows once the array is full, doubling from the count, so the next
                            // write always has a slot; e.g. length 4 becomes 8 after the fourth
                            // value.
                            if (count >= values.length) {
                                System.arraycopy(values, 0, buffer.value = new float[count * 2], 0, values.length);
                            }
                        } else {
                            // A failed read adds nothing; count stays the number of values already
                            // stored.
                            count = previousCount;
                        }
                        // Skips any run of commas, so "1,,2" reads as two numbers.
                        for (; position < end && pathData.charAt(position) == ','; position++) {}
                        // Ends this command's list at the end of input or at the first spot that
                        // is not a number, such as the next command letter.
                        if (position >= end || Float.isNaN(parsedValue)) {
                            break;
                        }
                    }
                }
                // The outer loop resumes at the character that stopped parsing.
                index = position;
                // Read after parsing because growth may have swapped the array.
                float[] values = (float[]) buffer.value;
                // The first pair of a move becomes the move itself, so its following line pairs
                // start at index 2.
                int moveIndex = 2;
                switch (command) {
                    case 'A':
                        {
                            // Arcs take seven values each, and the fourth and fifth become
                            // booleans that are true when not zero. Example: 10 10 0 1 0 20 20
                            // passes true for the fourth and false for the fifth; 13 values make
                            // one node and drop the last six.
                            int last = count - 7;
                            for (int offset = 0; offset <= last; offset += 7) {
                                list.add(new PathNode.ArcTo(values[offset], values[offset + 1], values[offset + 2],
                                        Float.compare(values[offset + 3], 0.0F) != 0,
                                        Float.compare(values[offset + 4], 0.0F) != 0, values[offset + 5], values[offset + 6]));
                            }
                            continue;
                        }
                    case 'C':
                        {
                            // Six values per curve; leftovers short of six are dropped.
                            int last = count - 6;
                            for (int offset = 0; offset <= last; offset += 6) {
                                list.add(new PathNode.CurveTo(values[offset], values[offset + 1], values[offset + 2],
                                        values[offset + 3], values[offset + 4], values[offset + 5]));
                            }
                            continue;
                        }
                    case 'H':
                        {
                            // One value per node; last is count - 1 so every value is used.
                            int last = count - 1;
                            for (int offset = 0; offset <= last; offset++) {
                                list.add(new PathNode.HorizontalTo(values[offset]));
                            }
                            continue;
                        }
                    case 'L':
                        {
                            // Pairs; five values give two LineTo nodes and drop the fifth.
                            int last = count - 2;
                            for (int offset = 0; offset <= last; offset += 2) {
                                list.add(new PathNode.LineTo(values[offset], values[offset + 1]));
                            }
                            continue;
                        }
                    case 'M':
                        {
                            // With fewer than two values no node is made, not even the move; pairs
                            // after the first become LineTo, so "M0 0 5 5" yields MoveTo then
                            // LineTo.
                            int last = count - 2;
                            if (last >= 0) {
                                list.add(new PathNode.MoveTo(values[0], values[1]));
                                for (; moveIndex <= last; moveIndex += 2) {
                                    list.add(new PathNode.LineTo(values[moveIndex], values[moveIndex + 1]));
                                }
                            }
                            continue;
                        }
                    case 'Q':
                        {
                            int last = count - 4;
                            for (int offset = 0; offset <= last; offset += 4) {
                                list.add(new PathNode.QuadTo(values[offset], values[offset + 1], values[offset + 2], values[offset + 3]));
                            }
                            continue;
                        }
                    case 'S':
                        {
                            int last = count - 4;
                            for (int offset = 0; offset <= last; offset += 4) {
                                list.add(new PathNode.ReflectiveCurveTo(values[offset], values[offset + 1], values[offset + 2],
                                        values[offset + 3]));
                            }
                            continue;
                        }
                    case 'T':
                        {
                            int last = count - 2;
                            for (int offset = 0; offset <= last; offset += 2) {
                                list.add(new PathNode.ReflectiveQuadTo(values[offset], values[offset + 1]));
                            }
                            continue;
                        }
                    case 'V':
                        {
                            int last = count - 1;
                            for (int offset = 0; offset <= last; offset++) {
                                list.add(new PathNode.VerticalTo(values[offset]));
                            }
                            continue;
                        }
                    case 'Z':
                    case 'z':
                        {
                            // Close takes no numbers; the parse step above was skipped for it.
                            list.add(PathNode.Close.INSTANCE);
                            continue;
                        }
                    case 'a':
                        {
                            // Same seven-value grouping and flag rule as 'A', producing relative
                            // arc nodes.
                            int last = count - 7;
                            for (int offset = 0; offset <= last; offset += 7) {
                                list.add(new PathNode.RelativeArcTo(values[offset], values[offset + 1], values[offset + 2],
                                        Float.compare(values[offset + 3], 0.0F) != 0,
                                        Float.compare(values[offset + 4], 0.0F) != 0, values[offset + 5], values[offset + 6]));
                            }
                            continue;
                        }
                    case 'c':
                        {
                            int last = count - 6;
                            for (int offset = 0; offset <= last; offset += 6) {
                                list.add(new PathNode.RelativeCurveTo(values[offset], values[offset + 1], values[offset + 2],
                                        values[offset + 3], values[offset + 4], values[offset + 5]));
                            }
                            continue;
                        }
                    case 'h':
                        {
                            int last = count - 1;
                            for (int offset = 0; offset <= last; offset++) {
                                list.add(new PathNode.RelativeHorizontalTo(values[offset]));
                            }
                            continue;
                        }
                    case 'l':
                        {
                            int last = count - 2;
                            for (int offset = 0; offset <= last; offset += 2) {
                                list.add(new PathNode.RelativeLineTo(values[offset], values[offset + 1]));
                            }
                            continue;
                        }
                    case 'm':
                        {
                            // Relative move; pairs after the first become relative lines, and
                            // fewer than two values make nothing.
                            int last = count - 2;
                            if (last >= 0) {
                                list.add(new PathNode.RelativeMoveTo(values[0], values[1]));
                                for (; moveIndex <= last; moveIndex += 2) {
                                    list.add(new PathNode.RelativeLineTo(values[moveIndex], values[moveIndex + 1]));
                                }
                            }
                            continue;
                        }
                    case 'q':
                        {
                            int last = count - 4;
                            for (int offset = 0; offset <= last; offset += 4) {
                                list.add(new PathNode.RelativeQuadTo(values[offset], values[offset + 1], values[offset + 2],
                                        values[offset + 3]));
                            }
                            continue;
                        }
                    case 's':
                        {
                            int last = count - 4;
                            for (int offset = 0; offset <= last; offset += 4) {
                                list.add(new PathNode.RelativeReflectiveCurveTo(values[offset], values[offset + 1],
                                        values[offset + 2], values[offset + 3]));
                            }
                            continue;
                        }
                    case 't':
                        {
                            int last = count - 2;
                            for (int offset = 0; offset <= last; offset += 2) {
                                list.add(new PathNode.RelativeReflectiveQuadTo(values[offset], values[offset + 1]));
                            }
                            continue;
                        }
                    case 'v':
                        {
                            int last = count - 1;
                            for (int offset = 0; offset <= last; offset++) {
                                list.add(new PathNode.RelativeVerticalTo(values[offset]));
                            }
                            continue;
                        }
                    // Any other ASCII letter, such as 'B' or 'x', throws; 'e' and 'E' never get
                    // here because the scan passes over them.
                    default:
                        throw new IllegalArgumentException("Unknown command for: " + command);
                }
            }
            // Reached only when no command letter was found; position is then at or past end, so
            // the outer loop stops.
            index = position;
        }
        // Empty or all-blank text returns an empty list, since trimming leaves index equal to end.
        return list;
    }

    /**
     * Starts MergeResetTask with task code 1 on a new thread, after clearing the merged flag when
     * clearMerged is true.
     */
    public static void resetMergedLoginInfo(Context context, boolean clearMerged, ResetCallback callback) {
        Context applicationContext = context.getApplicationContext();
        // apply() updates the in-memory preferences at once, so the flag already reads false when
        // the task starts.
        if (clearMerged) {
            context.getSharedPreferences("PREF_NAME_MERGED_SETTING", Context.MODE_PRIVATE).edit()
                    .putBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", false).apply();
        }
        new Thread(new MergeResetTask(applicationContext, clearMerged, callback, 1)).start();
    }

    /**
     * Only kind 2 forwards: it reads the private menu builder callback of the ActionMenuView in
     * value and passes the mode change on when one is set; other kinds ignore it.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        switch (kind) {
            case 2:
                {
                    MenuBuilder.Callback callback = (MenuBuilder.Callback) LibraryAccess.read(value, ActionMenuView.class, "mMenuBuilderCallback");
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Sets the link uri on the wrapped builder; build picks it up along with flags and extras.
     */
    @Override
    public final void setUri(Uri uri) {
        ((ContentInfo.Builder) value).setLinkUri(uri);
    }

    /**
     * Kind 2 routes a toolbar menu click; every other kind handles a bottom navigation selection
     * for MainActivity.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        boolean handled = false;
        switch (kind) {
            case 2:
                {
                    // Reads the ActionMenuView's private click listener and, from it, the
                    // enclosing Toolbar through the inner-class field this$0.
                    ActionMenuView.OnMenuItemClickListener clickListener = (ActionMenuView.OnMenuItemClickListener) LibraryAccess.read(value, ActionMenuView.class, "mOnMenuItemClickListener");
                    if (clickListener != null) {
                        Toolbar toolbar = (Toolbar) LibraryAccess.read(clickListener, clickListener.getClass(), "this$0");
                        // Keeps the Toolbar's order: each MenuProvider of its MenuHostHelper is
                        // asked first, and the Toolbar's own click listener only when none
                        // consumes the item.
                        Iterator it = ((CopyOnWriteArrayList) LibraryAccess.read(LibraryAccess.read(toolbar, Toolbar.class, "mMenuHostHelper"), MenuHostHelper.class, "mMenuProviders")).iterator();
                        boolean consumed;
                        while (true) {
                            if (!it.hasNext()) {
                                Toolbar.OnMenuItemClickListener itemClickListener = (Toolbar.OnMenuItemClickListener) LibraryAccess.read(toolbar, Toolbar.class, "mOnMenuItemClickListener");
                                consumed = itemClickListener != null ? itemClickListener.onMenuItemClick(menuItem) : false;
                                break;
                            }
                            // The first provider that returns true ends the loop; later providers
                            // are not asked.
                            if (((MenuProvider) it.next()).onMenuItemSelected(menuItem)) {
                                consumed = true;
                                break;
                            }
                        }
                        if (consumed) {
                            handled = true;
                        }
                        return handled;
                    }
                    // No listener set on the ActionMenuView: the click is reported as not handled.
                    return handled;
                }
            default:
                {
                    // Any kind other than 2 treats value as a NavigationBarView.
                    NavigationBarView navBarView = (NavigationBarView) value;
                    NavigationBarView.OnItemSelectedListener listener = (NavigationBarView.OnItemSelectedListener) LibraryAccess.read(navBarView, NavigationBarView.class, "selectedListener");
                    if (listener != null) {
                        // The listener is cast to MultiTaskListener and its target to
                        // MainActivity, so a listener of any other type fails here.
                        MainActivity activity = (MainActivity) ((MultiTaskListener) listener).target;
                        // Sets the toolbar title for the four known navigation items; other ids
                        // keep the current title.
                        if (menuItem.getItemId() == R.id.main_nav_live) {
                            activity.toolbar.setTitle(R.string.live_view);
                        } else if (menuItem.getItemId() == R.id.main_nav_playback) {
                            activity.toolbar.setTitle(R.string.playback);
                        } else if (menuItem.getItemId() == R.id.main_nav_camera) {
                            activity.toolbar.setTitle(R.string.cameras);
                        } else if (menuItem.getItemId() == R.id.main_nav_event) {
                            activity.toolbar.setTitle(R.string.events);
                        }
                        // The item's order indexes activity.fragments, so menu order and list
                        // order must match.
                        Fragment targetFragment = (Fragment) activity.fragments.get(menuItem.getOrder());
                        // Re-selecting the shown fragment skips the transaction but still
                        // invalidates the options menu.
                        if (targetFragment != activity.currentFragment) {
                            // Three cases: an already added fragment is shown and the current one
                            // hidden; with no current fragment the target is added; otherwise the
                            // current one is hidden and the target added.
                            if (targetFragment.isAdded()) {
                                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                                transaction.hide(activity.currentFragment);
                                FragmentManager fragmentManager = targetFragment.getParentFragmentManager();
                                // Throws before show when the target belongs to another
                                // FragmentManager.
                                if (fragmentManager != null && fragmentManager != activity.getSupportFragmentManager()) {
                                    throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                                            + targetFragment.toString() + " is already attached to a FragmentManager.");
                                }
                                transaction.show(targetFragment);
                                // commitAllowingStateLoss does not throw after the activity state
                                // has been saved; the change can then be lost on restore.
                                transaction.commitAllowingStateLoss();
                            } else if (activity.currentFragment == null) {
                                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.main_fragment, targetFragment, null);
                                transaction.commitAllowingStateLoss();
                            } else {
                                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                                transaction.hide(activity.currentFragment);
                                transaction.add(R.id.main_fragment, targetFragment, null);
                                transaction.commitAllowingStateLoss();
                            }
                            // Recorded even for a newly added fragment, so the next selection
                            // hides this one.
                            activity.currentFragment = targetFragment;
                        }
                        activity.invalidateOptionsMenu();
                    }
                    return false;
                }
        }
    }

    @Override
    public final ContentInfoCompat build() {
        // Builds the platform ContentInfo and wraps it in the compat type.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) value).build());
    }

    /**
     * Sets the activity's hint flag to true; clearHintPreference sets it back to false.
     */
    @Override
    public final void enableContainerFlag() {
        ((LoginContainerActivity) value).serverListHintShown = true;
    }

    @Override
    public final void setFlags(int flags) {
        ((ContentInfo.Builder) value).setFlags(flags);
    }

    @Override
    public final void clearHintPreference() {
        // Writes false to the "showHintServerList" preference, checking each step for null, and
        // clears the in-memory flag even when no preferences are available.
        LoginContainerActivity activity = (LoginContainerActivity) value;
        SharedPreferences preferences = AppPreferences.Companion.getInstance(activity).preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean("showHintServerList", false);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
        activity.serverListHintShown = false;
    }

    /**
     * Returns thumbnail rows of kind 1 for the video whose id is the uri's last path segment; e.g.
     * a last segment of 42 matches video_id 42. value must be a ContentResolver; the cursor may be
     * null, as ContentResolver.query allows, and the caller closes it.
     */
    public final Cursor query(Uri uri) {
        return ((ContentResolver) value).query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                "kind = 1 AND video_id = ?",
                new String[]{uri.getLastPathSegment()},
                null);
    }

    /**
     * Keys the entry by its first key and keeps the first entry stored for that key; an entry with
     * no keys is ignored. Example: keys [5, 7] then [5, 9] stores only the first. The long is
     * boxed to Long, and the LinkedHashMap keeps insertion order.
     */
    public final void putIfAbsentByFirstKey(KeyedEntry entry) {
        Map map = (LinkedHashMap) value;
        long[] keys = entry.keys;
        if (keys.length > 0 && !map.containsKey(keys[0])) {
            map.put(entry.keys[0], entry);
        }
    }

    @Override
    public final void report(int code, String message) {
        // Kind 8 shows an error dialog on the fragment's activity; other kinds pass the code to
        // each CameraCapabilities listener in list order, and do nothing when the list is null.
        switch (kind) {
            case 8:
                ErrorDialogs.show(((CamerasFragment) value).getActivity(), code, message);
                return;
            default:
                {
                    CameraCapabilities cameraCapabilities = (CameraCapabilities) value;
                    if (cameraCapabilities.listeners != null) {
                        for (int i = 0; i < cameraCapabilities.listeners.size(); i++) {
                            cameraCapabilities.listeners.get(i).onStatus(code);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Authenticates through the platform FingerprintManager taken from the Context in value;
     * nothing happens when the device lacks the fingerprint feature.
     */
    public void authenticate(FingerprintManagerCompat.CryptoObject crypto, androidx.core.os.CancellationSignal cancellation,
            FingerprintManagerCompat.AuthenticationCallback callback) {
        FingerprintManager.CryptoObject cryptoObject = null;
        CancellationSignal cancellationSignal;
        // Unwraps the platform CancellationSignal from the compat one; null means the request
        // cannot be cancelled.
        if (cancellation != null) {
            cancellationSignal = (CancellationSignal) cancellation.getCancellationSignalObject();
        } else {
            cancellationSignal = null;
        }
        FingerprintManager fingerprintManager = getFingerprintManager((Context) value);
        if (fingerprintManager != null) {
            if (crypto != null) {
                Mac mac = crypto.getMac();
                Signature signature = crypto.getSignature();
                Cipher cipher = crypto.getCipher();
                // Only one crypto primitive is passed on: cipher first, then signature, then mac;
                // with none set, the call proceeds without a CryptoObject.
                if (cipher != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                } else if (signature != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(signature);
                } else if (mac != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(mac);
                }
            }
            // Flags 0 and a null handler; the compat callback is adapted to the platform callback
            // type.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintCallbackAdapter(callback), null);
        }
    }

    /**
     * Resumes the coroutine with the Response itself as a success value, whatever its HTTP status.
     */
    @Override
    public final void onResponse(Call apiCall, Response apiResponse) {
        ((Continuation) value).resumeWith(apiResponse);
    }

    /**
     * Copies system-window insets into BottomAppBar's private inset fields, each only when its
     * matching padding flag is on.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding padding) {
        BottomAppBar bottomAppBar = (BottomAppBar) value;
        if ((Boolean) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "paddingBottomSystemWindowInsets")) {
            LibraryAccess.write(bottomAppBar, BottomAppBar.class, "bottomInset", windowInsets.getSystemWindowInsetBottom());
        }
        boolean leftInsetChanged = false;
        boolean rightInsetChanged = false;
        if ((Boolean) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "paddingLeftSystemWindowInsets")) {
            // The boxed Integer is unboxed for !=, so this compares values rather than references.
            leftInsetChanged = (Integer) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "leftInset") != windowInsets.getSystemWindowInsetLeft();
            LibraryAccess.write(bottomAppBar, BottomAppBar.class, "leftInset", windowInsets.getSystemWindowInsetLeft());
        }
        if ((Boolean) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "paddingRightSystemWindowInsets")) {
            rightInsetChanged = (Integer) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "rightInset") != windowInsets.getSystemWindowInsetRight();
            LibraryAccess.write(bottomAppBar, BottomAppBar.class, "rightInset", windowInsets.getSystemWindowInsetRight());
        }
        // Only a left or right change triggers relayout; a changed bottom inset alone is stored
        // and the insets returned.
        if (!leftInsetChanged && !rightInsetChanged) {
            return windowInsets;
        }
        // Running menu and mode animators are cancelled, then the private setCutoutState and
        // setActionMenuViewPosition recompute the layout from the new insets.
        Animator menuAnimator = (Animator) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "menuAnimator");
        if (menuAnimator != null) {
            menuAnimator.cancel();
        }
        Animator modeAnimator = (Animator) LibraryAccess.read(bottomAppBar, BottomAppBar.class, "modeAnimator");
        if (modeAnimator != null) {
            modeAnimator.cancel();
        }
        LibraryAccess.call(bottomAppBar, BottomAppBar.class, "setCutoutState", new Class[0]);
        LibraryAccess.call(bottomAppBar, BottomAppBar.class, "setActionMenuViewPosition", new Class[0]);
        return windowInsets;
    }

    /**
     * Unregisters the observer held in value, if any, then starts an ObserverTask on its own
     * thread with the application context, the callback and this holder.
     */
    public void registerObserver(Context context, ObserverCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        // A null application context or no stored observer skips the unregister step; the task
        // still starts.
        if (applicationContext != null && value != null) {
            ContentResolver contentResolver = applicationContext.getApplicationContext().getContentResolver();
            LoginInfoObserver observer = (LoginInfoObserver) value;
            Intrinsics.checkNotNull(observer);
            contentResolver.unregisterContentObserver(observer);
        }
        new Thread(new ObserverTask(applicationContext, callback, this)).start();
    }

    public void hideView(View view) {
        // Only a view with a parent is hidden, but the callback gets state 0 in both cases.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((ViewStateCallback) value).onStateChanged(0);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) value).setExtras(bundle);
    }

    /**
     * Turns one batch of pointer samples into changes with previous values. The map in value
     * remembers each pressed pointer between calls; a pointer not in it counts as newly seen, with
     * its own time and position as previous values and not pressed.
     */
    public final InternalPointerEvent buildSnapshot(PointerInputBatch batch, View androidComposeView) {
        LongKeyMap previousStates = (LongKeyMap) value;
        List samples = (List) batch.samples;
        LongKeyMap pointerChanges = new LongKeyMap(samples.size());
        int size = samples.size();
        for (int i = 0; i < size; i++) {
            PointerSample sample = (PointerSample) samples.get(i);
            long id = sample.id;
            PointerState previous = (PointerState) previousStates.get(id);
            long previousUptimeMillis;
            long previousPosition;
            boolean previousPressed;
            if (previous == null) {
                previousUptimeMillis = sample.uptime;
                previousPosition = sample.position;
                previousPressed = false;
            } else {
                previousUptimeMillis = previous.uptime;
                previousPressed = previous.down;
                // The previous position is kept in screen coordinates and converted by the view's
                // screen-to-local method, invoked by name through LibraryAccess, so a view that
                // moved between batches still gets local coordinates.
                previousPosition = (Long) LibraryAccess.call(androidComposeView, androidComposeView.getClass(), "screenToLocal-MK-Hz9U",
                        new Class[]{long.class}, previous.positionOnScreen);
            }
            pointerChanges.put(sample.id, new PointerChange(sample.id, sample.uptime, sample.position, sample.down,
                    sample.pressure, previousUptimeMillis, previousPosition, previousPressed, sample.type,
                    sample.historical, sample.scrollDelta, sample.originalEventPosition));
            // Pressed pointers are stored for the next batch and released ones removed. Example:
            // id 3 down in one batch, then up in the next, gives a change with previousPressed
            // true and leaves no entry for 3.
            boolean down = sample.down;
            if (down) {
                previousStates.put(id, new PointerState(sample.uptime, sample.positionOnScreen, down));
            } else {
                previousStates.remove(id);
            }
        }
        // The event carries the new changes, keyed by pointer id, together with the batch.
        return new InternalPointerEvent(pointerChanges, batch);
    }

    /**
     * Resumes the coroutine with a failure wrapping the throwable, so the suspended caller sees it
     * thrown.
     */
    @Override
    public final void onFailure(Call apiCall, Throwable th) {
        ((Continuation) value).resumeWith(ResultKt.createFailure(th));
    }

    /**
     * Calls RecyclerView's private dispatchChildDetached and clears the child's animation before
     * removing it; removeViewAt runs even when no child is at the index.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) value;
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            LibraryAccess.call(recyclerView, RecyclerView.class, "dispatchChildDetached", new Class[]{View.class}, child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Completes the future exceptionally; value must be a SettableFuture, and setException has no
     * effect once the future is already done.
     */
    public void reportError(Exception exception) {
        SettableFuture future = (SettableFuture) value;
        future.setException(exception);
    }
}
