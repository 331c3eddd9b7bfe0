/*
 * Builds one candidate layout of small, medium and large items across a width and scores it, and
 * findBestArrangement tries combinations of item counts for the lowest score, stopping early at
 * zero. The constructor fits the small size between minSize and maxSize to absorb space left over
 * by the default sizes. It then derives the large size from what remains and sets the medium size
 * halfway between. Part of any large-size shortfall is moved between medium and large items. The
 * score is the priority-weighted gap between the final and default large sizes.
 */
package unnamed;

public final class Arrangement {
    public int smallCount;
    public float smallSize;

    public int mediumCount;
    public float mediumSize;

    public final int largeCount;

    public float largeSize;

    /**
     * Zero means the large size matches its default exactly; Float.MAX_VALUE marks a rejected size
     * ordering.
     */
    public final float cost;
    public final int priority;

    // Calculate the cost and sizes of this arrangement
    public Arrangement(final int priority, final float largeSize, final float minSize, final float maxSize,
            final int smallCount, final float mediumSize, final int mediumCount, final float largeSizeDefault,
            final int largeCount, final float width) {
        this.priority = priority;
        // The largeSize argument is the starting small size, clamped into [minSize, maxSize].
        this.smallSize = androidx.core.math.MathUtils.clamp(largeSize, minSize, maxSize);
        this.smallCount = smallCount;
        this.mediumSize = mediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = largeSizeDefault;
        this.largeCount = largeCount;

        // Try to determine small size
        final float surplus = width - (this.smallSize * smallCount + (mediumSize * mediumCount + largeSizeDefault * largeCount));
        if (smallCount > 0 && surplus > 0) {
            // A positive surplus is spread evenly over the small items, but the small size never
            // exceeds maxSize.
            this.smallSize += Math.min(surplus / smallCount, maxSize - this.smallSize);
        }
        else if (smallCount > 0 && surplus < 0) {
            // A negative surplus shrinks each small item by its share, but never below minSize.
            this.smallSize += Math.max(surplus / smallCount, minSize - this.smallSize);
        }
        // With no small items the small size is forced to 0, so it adds nothing to the later sums
        // and comparisons.
        this.smallSize = smallCount > 0 ? this.smallSize : 0;

        // Size the large items from the remaining space, a medium item counting as half a large one
        this.largeSize = (width - (smallCount + mediumCount / 2F) * this.smallSize)
                / (mediumCount / 2F + largeCount);
        // Here (10 + 30) / 2 = 20.
        this.mediumSize = (this.smallSize + this.largeSize) / 2;
        // Shift part of the difference between the target and the computed large size onto the medium items,
        // at most a tenth of the total medium size.
        final float delta = (largeSizeDefault - this.largeSize) * largeCount;
        // A positive delta means the large items came out smaller than their default; the shift
        // only happens when medium items exist and the large size moved.
        if (mediumCount > 0 && this.largeSize != largeSizeDefault) {
            final float deltaSize = Math.min(Math.abs(delta), 0.1f * this.mediumSize * mediumCount);
            // Each branch takes deltaSize from one group's total and gives it to the other, so the
            // width used by medium and large items together is unchanged.
            if (delta > 0) {
                this.mediumSize -= deltaSize / this.mediumCount;
                this.largeSize += deltaSize / largeCount;
            }
            else {
                this.mediumSize += deltaSize / this.mediumCount;
                this.largeSize -= deltaSize / largeCount;
            }
        }

        // Calculate cost function: the distance of the large size from its target, weighted by priority.
        // Arrangements whose sizes are not ordered small < medium < large are rejected.
        float costValue;

        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
            if (this.largeSize > this.mediumSize && this.mediumSize > this.smallSize) {
                // In the example 30 > 20 > 10, so the cost is priority * |30 - 30| = 0.
                costValue = priority * Math.abs(largeSizeDefault - this.largeSize);
            }
            else {
                costValue = Float.MAX_VALUE;
            }
        }
        else if (largeCount <= 0 || this.smallCount <= 0 || this.largeSize > this.smallSize) {
            costValue = priority * Math.abs(largeSizeDefault - this.largeSize);
        }
        else {
            costValue = Float.MAX_VALUE;
        }

        this.cost = costValue;
    }

    /**
     * Priority starts at 1 and rises by one per candidate, large counts in the outer loop and
     * small counts in the inner one, so later combinations pay more for the same gap. Strict <
     * keeps the earliest on ties. A zero cost returns at once because no candidate with priority 1
     * or more can score lower, and an empty array gives null.
     */
    public static Arrangement findBestArrangement(final float width, final float largeSize, final float minSize, final float maxSize,
            final int[] small, final float mediumSize, final int[] medium, final float largeSizeDefault, final int[] large) {
        Arrangement c = null;

        int i = 1;
        for (final int l : large) {
            for (final int m : medium) {
                for (final int s : small) {
                    final Arrangement c2 = new Arrangement(i++, largeSize, minSize, maxSize, s, mediumSize, m, largeSizeDefault, l,
                            width);
                    if (c == null || c2.cost < c.cost) {
                        if (c2.cost == 0) {
                            return c2;
                        }
                        c = c2;
                    }
                }
            }
        }
        return c;
    }

    @Override
    public final String toString() {
        return "Arrangement [priority=" + this.priority + ", smallCount=" + this.smallCount + ", smallSize=" + this.smallSize + ", mediumCount="
                + this.mediumCount + ", mediumSize=" + this.mediumSize + ", largeCount=" + this.largeCount + ", largeSize=" + this.largeSize
                + ", cost=" + this.cost + "]";
    }
}
