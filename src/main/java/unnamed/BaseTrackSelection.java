/*
 * A track selection over a fixed subset of one track group. The constructor copies the chosen
 * formats, sorts them with os(0) and records each sorted format's index in the group, so c and d
 * line up position by position. Lookups map between selection positions and group indices, and
 * equality and the cached hash depend only on the group and those indices. The adaptive hooks do
 * nothing.
 */
package unnamed;

import androidx.media3.common.Format;

import java.util.ArrayList;
import java.util.Arrays;

public final class BaseTrackSelection implements v91 {

    /**
     * Cached hash; 0 means not yet computed, so a hash that really is 0 is recomputed on each
     * call.
     */
    public int e;
    public final int f;
    public final a35 a;
    public final int b;
    public final Format[] d;
    public final int[] c;

    public BaseTrackSelection(int trackGroupIndex, a35 trackGroup, int[] tracks) {
        this.f = trackGroupIndex;
        ya2.o(tracks.length > 0);
        Format[] groupFormats = trackGroup.d;
        this.a = trackGroup;
        this.b = tracks.length;
        this.d = new Format[this.b];
        for (int i = 0; i < tracks.length; i++) {
            this.d[i] = groupFormats[tracks[i]];
        }
        // Sorting changes the order given in tracks, so c is rebuilt from the sorted formats
        // rather than copied from tracks.
        Arrays.sort(this.d, new os(0));
        this.c = new int[this.b];
        int index = 0;
        int length;
        while (true) {
            length = this.b;
            if (index >= length) {
                break;
            }
            int[] indices = this.c;
            Format format = this.d[index];
            // Position of this format in the group's array, or -1
            int position = 0;
            while (true) {
                if (position >= groupFormats.length) {
                    position = -1;
                    break;
                } else if (format == groupFormats[position]) {
                    break;
                } else {
                    position++;
                }
            }
            indices[index] = position;
            index++;
        }

        long[] trackTimes = new long[length];
    }

    /**
     * Sums all samples, then gives each non-null listener an e6 holding that total and the sample
     * at the listener's own index: samples {2, 3} with two listeners give (5, 2) and (5, 3).
     */
    public static void m(ArrayList listeners, long[] samples) {
        long total = 0;
        int index = 0;
        for (int i = 0; i < samples.length; i++) {
            total += samples[i];
        }

        for (; index < listeners.size(); index++) {
            cx1 listener = (gx1) listeners.get(index);
            if (listener != null) {
                listener.a(new e6(total, samples[index]));
            }
        }
    }

    private final void n() {}

    private final void p() {}

    private final void r(float speed) {}

    @Override
    public final a35 a() {
        return this.a;
    }

    @Override
    public final void b(boolean enabled) {}

    @Override
    public final Format c(int index) {
        return this.d[index];
    }

    @Override
    public void d() {
        int value = this.f;
    }

    @Override
    public final int e(int index) {
        return this.c[index];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            BaseTrackSelection other = (BaseTrackSelection) obj;
            if (this.a.equals(other.a) && Arrays.equals(this.c, other.c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void f() {
        int value = this.f;
    }

    @Override
    public final int g() {
        return this.c[0];
    }

    @Override
    public final Format h() {
        return this.d[0];
    }

    @Override
    public final int hashCode() {
        if (this.e == 0) {
            int groupHash = this.a.hashCode() * 31;
            this.e = Arrays.hashCode(this.c) + groupHash;
        }
        return this.e;
    }

    @Override
    public void i(float speed) {
        int value = this.f;
    }

    /**
     * Linear search from a group index to its position in the selection, or -1 when that track is
     * not selected: with c = {4, 1}, l(1) is 1 and l(2) is -1.
     */
    @Override
    public final int l(int indexInGroup) {
        for (int i = 0; i < this.b; i++) {
            if (this.c[i] == indexInGroup) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int length() {
        return this.c.length;
    }

    public final void o() {}

    public final void q() {}

    public final void s(float speed) {}
}
