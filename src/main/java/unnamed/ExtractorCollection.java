/*
 * Collects Media3 extractors in insertion order. addAll appends a whole array in the array's
 * order, and list stays open to direct additions.
 */
package unnamed;

import androidx.media3.extractor.Extractor;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ordered list of extractors being put together.
 */
public final class ExtractorCollection {
    public final ArrayList<Extractor> list;

    public ExtractorCollection(int initialCapacity) {
        this.list = new ArrayList<>(initialCapacity);
    }

    public void addAll(Extractor[] extractors) {
        list.addAll(Arrays.asList(extractors));
    }
}
