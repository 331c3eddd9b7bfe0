/*
 * Keeps a shuffled order of playlist indices together with its Random. cloneAndInsert builds a
 * longer order in which count new items take indices 0..count-1.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/** A shuffled order of playlist indices and the random generator that made it. */
public final class ShuffleIndices {
    public final int[] shuffled;
    public final Random random;

    public ShuffleIndices(int[] shuffled, Random random) {
        this.shuffled = shuffled;
        this.random = random;
    }

    /** A copy with the indices 0..count-1 inserted at random places and the old indices moved up by count. */
    public ShuffleIndices cloneAndInsert(int count) {
        int[] insertionPoints = new int[count];
        int[] insertionValues = new int[count];
        // This is an inside-out shuffle: each i lands in a random slot and the value already there
        // moves to slot i. insertionValues ends as a random permutation of 0..count-1.
        for (int i = 0; i < count; i++) {
            insertionPoints[i] = random.nextInt(shuffled.length + 1);
            int swapIndex = random.nextInt(i + 1);
            insertionValues[i] = insertionValues[swapIndex];
            insertionValues[swapIndex] = i;
        }
        // Sorting lets one pass merge the points. Equal points put several new values side by
        // side, ahead of the old entry at that spot.
        Arrays.sort(insertionPoints);
        int[] result = new int[shuffled.length + count];
        int oldIndex = 0;
        int inserted = 0;
        // Example: shuffled [1,0], count 1 and point 1 give [2,0,1]. Old 1 becomes 2, then 0 is
        // inserted, then old 0 becomes 1.
        for (int i = 0; i < result.length; i++) {
            if (inserted < count && oldIndex == insertionPoints[inserted]) {
                result[i] = insertionValues[inserted++];
            } else {
                result[i] = shuffled[oldIndex++] + count;
            }
        }
        // The copy gets a Random seeded from this one's next long, so its later inserts follow
        // from this generator's state.
        return new ShuffleIndices(result, new Random(random.nextLong()));
    }
}
