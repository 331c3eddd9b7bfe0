/*
 * A ValueSheet of Integer. Both constructors pass through to ValueSheet, the second with the
 * consumer that receives the picked index.
 */
package unnamed;

import androidx.core.util.Consumer;

/**
 * Bottom sheet listing options: the picked index goes to sheetCallback and the sheet hides itself
 * (ActionDispatcher kind 17).
 */
public class OptionPickerSheet extends ValueSheet<Integer> {
    public OptionPickerSheet() {
    }

    public OptionPickerSheet(Consumer<Integer> sheetCallback) {
        super(sheetCallback);
    }
}
